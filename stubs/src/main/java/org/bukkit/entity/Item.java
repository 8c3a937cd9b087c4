// Stand-in of the Bukkit API: a dropped item stack.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack itemStack;

    public Item(World world, ItemStack itemStack) {
        super(EntityType.DROPPED_ITEM, world);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
