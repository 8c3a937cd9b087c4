// Stand-in of the Bukkit API: the entity types the plug-in and the stand-in server use.
package org.bukkit.entity;

public enum EntityType {
    PRIMED_TNT, DROPPED_ITEM, PLAYER,
    ZOMBIE, SKELETON, CREEPER, SPIDER,
    COW, PIG, SHEEP, CHICKEN
}
