// Stand-in of the Bukkit API: chat colour codes.
package org.bukkit;

public enum ChatColor {
    ;

    /** Turns altColorChar followed by a colour or format code into the section-sign form. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "§");
    }
}
