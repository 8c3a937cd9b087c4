// Stand-in of the Bukkit API: a world of the stand-in server, holding its entities and the blocks asked for.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Monster;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A copy, so that entities can be removed while it is walked. */
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** A Monster for monster types, a Mob for animals, a plain Entity otherwise. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case ZOMBIE, SKELETON, CREEPER, SPIDER -> new Monster(type, this);
            case COW, PIG, SHEEP, CHICKEN -> new Mob(type, this);
            default -> new Entity(type, this);
        };
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(this, item);
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    /** The same Block each time for the same coordinates. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block());
    }
}
