// Stand-in of the Bukkit API: an entity in a world of the stand-in server.
package org.bukkit.entity;

import org.bukkit.World;

public class Entity {

    private final EntityType type;
    private final World world;
    private int ticksLived;

    public Entity(EntityType type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType getType() {
        return type;
    }

    public void remove() {
        world.removeEntity(this);
    }

    public int getTicksLived() {
        return ticksLived;
    }

    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }
}
