// Stand-in of the Bukkit API: the slots of a chest, hopper or menu; a player who opens it is its viewer.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * This is a concrete class here, while Bukkit's Inventory is an interface that the server creates.
 */
public class Inventory {

    private final InventoryType type;
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryType type, InventoryHolder holder, int size, String title) {
        this.type = type;
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
