// Stand-in of the Bukkit API: a human, the one who clicks in an inventory.
package org.bukkit.entity;

public class HumanEntity extends Entity {

    public HumanEntity() {
        super(EntityType.PLAYER, null);
    }
}
