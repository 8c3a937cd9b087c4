/*
 * Throttles items moving from one hopper into another. The first move into a destination hopper
 * block is allowed and starts an Apache Commons StopWatch for that block. Any later move into that
 * block is cancelled until limit whole seconds have passed; then the move is allowed and the timer
 * restarts. Moves where either inventory is not a hopper, or where the destination's holder is not
 * a Hopper block state, are not touched.
 */
package cz.telmeria.clearlag.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.time.StopWatch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;

public class HopperLimiter implements Listener{

    private final int limit;
    /**
     * Keyed by the destination hopper's block, so the limit counts all moves into a hopper,
     * whichever hopper they come from.
     */
    private Map<Block, StopWatch> blocks;

    public HopperLimiter(int limit) {
        this.limit = limit;
        this.blocks = new HashMap<>();
    }

    @EventHandler
    public void hopperMove(InventoryMoveItemEvent event) {
        // Destination is not a hopper -> not filtered
        if (event.getDestination().getType() != InventoryType.HOPPER) {
            return;
        }

        // Source is not a hopper -> not filtered
        if (event.getSource().getType() != InventoryType.HOPPER) {
            return;
        }

        // Not a hopper block -> not filtered
        if (!(event.getDestination().getHolder() instanceof Hopper)) {
            return;
        }

        // The instanceof check above guarantees this cast succeeds.
        Hopper hopper = (Hopper) event.getDestination().getHolder();

        if (blocks.containsKey(hopper.getBlock())) {
            // getTime(TimeUnit.SECONDS) truncates, so with limit 2 a move at 1.9 s is cancelled (1
            // < 2) and one at 2.1 s passes (2 is not below 2) and restarts the timer; a cancelled
            // move leaves the timer running.
            if(blocks.get(hopper.getBlock()).getTime(TimeUnit.SECONDS) < limit) {
                event.setCancelled(true);
            } else {
                StopWatch stopWatch = new StopWatch();
                stopWatch.start();
                blocks.put(hopper.getBlock(), stopWatch);
            }
        } else {
            StopWatch stopWatch = createTimer();
            stopWatch.start();
            blocks.put(hopper.getBlock(), stopWatch);
        }
    }

    /**
     * Supplies the new, unstarted StopWatch used to time the first move into a hopper; the caller
     * starts it.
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
