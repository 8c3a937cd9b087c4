// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// compares the two sides of a trigger's condition.
package cz.telmeria.library.conditions;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;

public class Conditions {

    /** Placeholders are set when PlaceholderAPI is enabled; numbers compare as numbers, other text only by == and !=. */
    public static boolean booleanCondition(String type, String input, String output) {
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            input = PlaceholderAPI.setPlaceholders(null, input);
            output = PlaceholderAPI.setPlaceholders(null, output);
        }
        try {
            int compared = Double.compare(Double.parseDouble(input), Double.parseDouble(output));
            return switch (type) {
                case "==" -> compared == 0;
                case "!=" -> compared != 0;
                case ">" -> compared > 0;
                case ">=" -> compared >= 0;
                case "<" -> compared < 0;
                case "<=" -> compared <= 0;
                default -> false;
            };
        } catch (NumberFormatException exception) {
            return switch (type) {
                case "==" -> input.equals(output);
                case "!=" -> !input.equals(output);
                default -> false;
            };
        }
    }
}
