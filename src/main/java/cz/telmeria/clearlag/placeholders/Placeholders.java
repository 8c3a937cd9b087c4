package cz.telmeria.clearlag.placeholders;

import cz.telmeria.clearlag.Main;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderAPI expansion; %fastclearlag_timer% is the seconds left to the next timed clear.
 */
public class Placeholders extends PlaceholderExpansion {

    @Override
    public @NotNull String getIdentifier() {
        return "fastclearlag";
    }

    @Override
    public @NotNull String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return Main.getInstance().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if(params.equals("timer")) {
            return Main.getInstance().getClearLagTimer().getTimer() + "";
        }
        return null;
    }
}
