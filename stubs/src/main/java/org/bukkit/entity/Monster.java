// Stand-in of the Bukkit API: a hostile mob.
package org.bukkit.entity;

import org.bukkit.World;

public class Monster extends Mob {

    public Monster(EntityType type, World world) {
        super(type, world);
    }
}
