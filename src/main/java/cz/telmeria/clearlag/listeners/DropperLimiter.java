/*
 * Rate-limits droppers and dispensers, one timer per block. A block's first dispense is allowed
 * and starts its timer. Later dispenses from that same block are cancelled until the timer,
 * divided by 1000 and rounded, reaches limit. At that point the dispense goes through and the
 * timer restarts.
 */
package cz.telmeria.clearlag.listeners;

import cz.telmeria.library.other.StopWatch;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;

public class DropperLimiter implements Listener {

    private final int limit;
    /**
     * One running timer per dropper or dispenser block, started at its last allowed dispense and
     * replaced each time a new dispense is allowed.
     */
    private Map<Block, StopWatch> blocks;

    public DropperLimiter(int limit) {
        this.limit = limit;
        this.blocks = new HashMap<>();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onDrop(BlockDispenseEvent event) {
        // Any other dispensing block is ignored and keeps working normally.
        if (!(event.getBlock().getType().equals(Material.DROPPER)) && !(event.getBlock().getType().equals(Material.DISPENSER))) return;

        if (blocks.containsKey(event.getBlock())) {
            // With limit 3, a timer that reads 2 after the division cancels the dispense and
            // leaves the timer running; once it reads 3, the dispense passes and the else branch
            // restarts the timer.
            if (Math.round(blocks.get(event.getBlock()).getTime() / 1000) < limit) {
                event.setCancelled(true);
            } else {
                StopWatch stopWatch = new StopWatch();
                stopWatch.start();
                blocks.put(event.getBlock(), stopWatch);

            }
        } else {
            // The first dispense seen from a block is never cancelled; it only starts that block's
            // timer.
            StopWatch stopWatch = createTimer();
            stopWatch.start();
            blocks.put(event.getBlock(), stopWatch);
        }
    }

    /**
     * Returns a new, unstarted StopWatch, so callers must start it before storing it.
     */
    public StopWatch createTimer() {
        StopWatch stopWatch = null;
        try {
            stopWatch = new StopWatch();
        } catch (Exception exception) {
            return createTimer();
        }
        if(stopWatch == null) {
            return createTimer();
        }

        return stopWatch;
    }

    public int getLimit() {
        return limit;
    }
}
