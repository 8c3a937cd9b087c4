// Stand-in of the Bukkit API: a block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private Material type = Material.STONE;
    private Hopper hopper;

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** A hopper block's Hopper state (the same one each time, with its inventory), else a plain state. */
    public BlockState getState() {
        if (type != Material.HOPPER) return () -> this;
        if (hopper == null) hopper = new Hopper(this);
        return hopper;
    }
}
