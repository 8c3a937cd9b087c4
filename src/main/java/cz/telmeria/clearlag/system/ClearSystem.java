/*
 * Removes dropped items and selected mobs from every world not listed as disabled and, when
 * logging is active, records the result as one semicolon-separated log line. clear walks each
 * world's entities and hands each one to removeEntity. removeEntity removes the entity if the
 * settings allow it and returns the running item and mob totals as text, which clear parses back.
 * Per-material and per-type tallies are filled through maps that clear passes in. The returned
 * "items;mobs" string is what ClearLagTimer splits into its placeholders, and the log lines are
 * what GraphCreator reads.
 */
package cz.telmeria.clearlag.system;

import cz.telmeria.clearlag.Main;
import cz.telmeria.library.other.TPSUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Monster;

public class ClearSystem {

    /**
     * Settings for what may be removed; the use-ticks-lived flag and the log limit are read from
     * the plugin's main config instead.
     */
    private final YamlConfiguration configuration;

    public ClearSystem(YamlConfiguration configuration){
        this.configuration = configuration;
    }

    public String clear(){
        int mobs = 0;
        int items = 0;

        Map<Material, Integer> itemsList = new HashMap<>();
        Map<EntityType, Integer> mobsList = new HashMap<>();

        // World names are compared exactly against system.disabled-worlds; a listed world is
        // skipped entirely, so its entities are neither removed nor counted.
        for(World world : Bukkit.getWorlds()) {
            if(configuration.getStringList("system.disabled-worlds").contains(world.getName()))
                continue;

            for(Entity entity : world.getEntities()) {
                // The totals travel through removeEntity as a string and are parsed back after
                // each entity, because the int arguments are passed by value; the maps, by
                // contrast, are updated in place.
                String s = removeEntity(entity, mobs, items, itemsList, mobsList);
                items = Integer.parseInt(s.split(";")[0]);
                mobs = Integer.parseInt(s.split(";")[1]);
            }
        }

        // A null logs object turns logging off; the counts are still returned.
        if(Main.getInstance().getLogs() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            List<String> logs = new ArrayList<>();

            // TPS values are joined with ", " and keep a trailing separator, e.g. "19.98, 20.00,
            // 20.00, "; no semicolon is added, so they stay one log field.
            String tps = "";
            for(double recentTp : TPSUtil.getRecentTps()) {
                tps += new DecimalFormat("#.00").format(recentTp) + ", ";
            }

            String itemsString = "";

            // Tallies become "MATERIAL-count" pairs joined by '+', e.g. DIRT-64+STONE-3, in the
            // HashMap's iteration order.
            boolean itemsStringFirst = true;
            for(Material material : itemsList.keySet()) {
                if(itemsStringFirst) {
                    itemsString += material.name() + "-" + itemsList.get(material);
                    itemsStringFirst = false;
                } else {
                    itemsString += "+" + material.name() + "-" + itemsList.get(material);
                }
            }

            String mobsString = "";

            boolean mobsStringFirst = true;
            for(EntityType entityType : mobsList.keySet()) {
                if(mobsStringFirst) {
                    mobsString += entityType.name() + "-" + mobsList.get(entityType);
                    mobsStringFirst = false;
                } else {
                    mobsString += "+" + entityType.name() + "-" + mobsList.get(entityType);
                }
            }

            // An empty tally is written as "null-null" so the field is never blank.
            if(itemsString.isEmpty())
                itemsString = "null-null";
            if(mobsString.isEmpty())
                mobsString = "null-null";

            // Field order is date;items;mobs;tps;players;itemsTally;mobsTally, and GraphCreator
            // reads fields 1, 2 and 4 by these positions.
            logs.add(simpleDateFormat.format(new Date()) + ";" + items + ";" + mobs + ";" + tps + ";" + Bukkit.getOnlinePlayers().size() + ";" + itemsString + ";" + mobsString);
            // The new line goes before the stored ones, so index 0 always holds the newest log.
            logs.addAll(Main.getInstance().getLogsC().getStringList("logs"));

            // Only the single entry at index max-logs-amount is dropped per clear; e.g. with a
            // limit of 100 and 101 lines, the oldest line, at index 100, goes.
            if(logs.size() > Main.getInstance().getConfig().getInt("logs.file-settings.max-logs-amount"))
                logs.remove(Main.getInstance().getConfig().getInt("logs.file-settings.max-logs-amount"));

            // The rebuilt list replaces the whole logs key before save is called.
            Main.getInstance().getLogs().get().set("logs", logs);
            Main.getInstance().getLogs().save();
        }
        return items + ";" + mobs;
    }

    // Returns the updated counts as "items;mobs"
    public String removeEntity(Entity entity, int mobsAmount, int itemsAmount, Map<Material, Integer> itemList, Map<EntityType, Integer> mobsList) {

        // Settings are read again for every entity, so a change to the configuration object takes
        // effect from the very next entity.
        boolean items = configuration.getBoolean("system.types.items");
        List<String> itemsBlacklist = configuration.getStringList("system.types.item-blacklist");

        boolean entities = configuration.getBoolean("system.types.entities");
        List<String> entityList = configuration.getStringList("system.types.entity-list");
        int entityTickLived = configuration.getInt("system.types.max-entity-ticks-lived");

        // Items count by stack size, not as one entity: a dropped stack of 64 adds 64 to the item
        // total and to that material's tally.
        if(items) {
            if (entity instanceof Item) {
                Item item = (Item) entity;

                // The blacklist holds Material names; a dropped item whose material is listed is
                // kept and not counted.
                if(!itemsBlacklist.contains(item.getItemStack().getType().toString())) {
                    item.remove();
                    itemsAmount = itemsAmount + item.getItemStack().getAmount();
                    if(itemList.containsKey(item.getItemStack().getType()))
                        itemList.put(item.getItemStack().getType(), itemList.get(item.getItemStack().getType()) + item.getItemStack().getAmount());
                    else
                        itemList.put(item.getItemStack().getType(), item.getItemStack().getAmount());
                }
            }
        }

        // A mob is removed only when its type name is in entity-list and it is not leashed; if
        // use-ticks-lived is on, it must also have lived at most max-entity-ticks-lived ticks.
        // Entities that are not a Mob are never removed by this branch.
        if(entities) {
            // Monster is checked before the general Mob case; both branches apply the same rules,
            // and the else-if keeps one entity from being counted twice.
            if (entity instanceof Monster) {
                Monster monster = (Monster) entity;

                if(entityList.contains(monster.getType().toString())) {

                    if(Main.getInstance().getConfig().getBoolean("system.types.use-ticks-lived")) {
                        // With use-ticks-lived on, an entity older than the limit stays; e.g. a
                        // limit of 6000 removes a zombie aged 1200 ticks but keeps one aged 8000.
                        if(monster.getTicksLived() <= entityTickLived) {

                            if(!monster.isLeashed()) {
                                monster.remove();
                                mobsAmount++;

                                if (mobsList.containsKey(monster.getType()))
                                    mobsList.put(monster.getType(), mobsList.get(monster.getType()) + 1);
                                else
                                    mobsList.put(monster.getType(), 1);
                            }
                        }
                    } else {
                        if(!monster.isLeashed()) {
                            monster.remove();
                            mobsAmount++;

                            if (mobsList.containsKey(monster.getType()))
                                mobsList.put(monster.getType(), mobsList.get(monster.getType()) + 1);
                            else
                                mobsList.put(monster.getType(), 1);
                        }
                    }
                }
            } else if(entity instanceof Mob) {
                Mob mob = (Mob) entity;
                if(entityList.contains(mob.getType().toString())) {
                    if(Main.getInstance().getConfig().getBoolean("system.types.use-ticks-lived")) {
                        if(mob.getTicksLived() <= entityTickLived) {

                            if(!mob.isLeashed()) {
                                mob.remove();
                                mobsAmount++;

                                if (mobsList.containsKey(mob.getType()))
                                    mobsList.put(mob.getType(), mobsList.get(mob.getType()) + 1);
                                else
                                    mobsList.put(mob.getType(), 1);
                            }
                        }
                    }else {
                        if(!mob.isLeashed()) {
                            mob.remove();
                            mobsAmount++;

                            if (mobsList.containsKey(mob.getType()))
                                mobsList.put(mob.getType(), mobsList.get(mob.getType()) + 1);
                            else
                                mobsList.put(mob.getType(), 1);
                        }
                    }
                }
            }
        }
        // Totals are returned in items;mobs order, the reverse of the parameter order.
        return itemsAmount + ";" + mobsAmount;
    }
}
