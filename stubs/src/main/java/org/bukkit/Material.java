// Stand-in of the Bukkit API: the block and item types the plug-in and the stand-in server use.
package org.bukkit;

public enum Material {
    DROPPER, DISPENSER, HOPPER, TNT, BOOK, ARROW, BARRIER, GRAY_STAINED_GLASS_PANE,
    STONE, DIRT, DIAMOND, COBBLESTONE, SAND, GRAVEL, GLASS, OAK_LOG, OAK_PLANKS, STICK, COAL,
    IRON_INGOT, GOLD_INGOT, EMERALD, REDSTONE, APPLE, BREAD, WHEAT, BONE, FEATHER;

    /** The material of that name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
