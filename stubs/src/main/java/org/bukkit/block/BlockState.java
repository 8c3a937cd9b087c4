// Stand-in of the Bukkit API: the state of a block.
package org.bukkit.block;

public interface BlockState {

    Block getBlock();
}
