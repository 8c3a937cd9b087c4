// Stand-in of the Bukkit API: an enchantment (the glow that marks the newest log).
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_FIRE
}
