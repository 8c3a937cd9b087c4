// Stand-in of the Bukkit API: a hopper block's state, holding its HOPPER inventory.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Hopper implements BlockState, InventoryHolder {

    private final Block block;
    private final Inventory inventory;

    public Hopper(Block block) {
        this.block = block;
        this.inventory = new Inventory(InventoryType.HOPPER, this, 5, "Hopper");
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
