/*
 * Tones down primed TNT and explosion damage according to five flags fixed at construction. The
 * explode handler either cancels a TNT explosion outright (all) or empties the list of blocks it
 * would break (destroy). With destroy set, it can also drop one TNT item where the explosion
 * happened (drop). The damage handler cancels explosion damage to dropped item entities
 * (itemsBreak) and to players (damage).
 */
package cz.telmeria.clearlag.listeners;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class TntLimiter implements Listener {

    private final boolean all;
    private final boolean destroy;
    private final boolean drop;
    private final boolean itemsBreak;
    private final boolean damage;

    public TntLimiter(boolean all, boolean destroy, boolean drop, boolean itemsBreak, boolean damage) {
        this.all = all;
        this.destroy = destroy;
        this.drop = drop;
        this.itemsBreak = itemsBreak;
        this.damage = damage;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onExplode(EntityExplodeEvent event) {
        // Only primed TNT goes further; every other exploding entity is left to this event's
        // normal outcome here.
        if (!(event.getEntity().getType().equals(EntityType.PRIMED_TNT))) return;

        // all takes precedence over destroy and drop: the whole explosion is cancelled and neither
        // of the other flags is read.
        if (all) {
            event.setCancelled(true);
            return;
        }

        if (destroy) {
            event.blockList().clear();

            // drop is only read when destroy is set; each exploding TNT drops one TNT item at the
            // explosion location.
            if (drop)
                event.getLocation().getWorld().dropItemNaturally(event.getLocation(), new ItemStack(Material.TNT));
        }
    }


    @EventHandler(priority = EventPriority.MONITOR)
    public void onExplode(EntityDamageEvent event) {
        if (event.getEntity() instanceof Item && itemsBreak) {
            if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION))
                event.setCancelled(true);
        }
        if (event.getEntity() instanceof Player && damage) {
            if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION))
                event.setCancelled(true);
        }
    }

    public boolean isDrop() {
        return drop;
    }

    public boolean isDamage() {
        return damage;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public boolean isItemsBreak() {
        return itemsBreak;
    }
}
