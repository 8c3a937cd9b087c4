// Stand-in of the Bukkit API: a dropper or dispenser block dispenses an item.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDispenseEvent extends Event implements Cancellable {

    private final Block block;

    public BlockDispenseEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
