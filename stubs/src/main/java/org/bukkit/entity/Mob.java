// Stand-in of the Bukkit API: a living entity with its own mind, such as an animal.
package org.bukkit.entity;

import org.bukkit.World;

public class Mob extends Entity {

    private Entity leashHolder;

    public Mob(EntityType type, World world) {
        super(type, world);
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public boolean setLeashHolder(Entity holder) {
        this.leashHolder = holder;
        return true;
    }
}
