package cz.telmeria.clearlag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.telmeria.clearlag.commands.ClearlagCMD;
import cz.telmeria.clearlag.commands.TabCompleter;
import cz.telmeria.clearlag.placeholders.Placeholders;
import me.clip.placeholderapi.PlaceholderAPI;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test enables the plug-in from its plugin.yml on the stand-in server, as a server does, with
 * the shipped config.yml changed by the settings it gives.
 */
class MainTest {

    @TempDir
    Path plugins;
    World world;
    Player admin;
    Main main;
    Location here;

    /** settings: path, value, path, value... set in the shipped config.yml before the enable. */
    Main start(Object... settings) throws Exception {
        Bukkit.reset();
        world = Bukkit.addWorld("world");
        admin = Bukkit.addPlayer("Admin", "fcl.admin");
        Bukkit.getPluginManager().addEnabled("PlaceholderAPI");
        File folder = new File(plugins.toFile(), "FastClearLag");
        folder.mkdirs();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(getClass().getResource("/config.yml").toURI()));
        for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
        config.save(new File(folder, "config.yml"));
        main = (Main) Bukkit.loadPlugin(plugins.toFile());
        here = new Location(world, 0, 64, 0);
        return main;
    }

    @AfterEach
    void stop() {
        Bukkit.reset();
    }

    /** Whether a listener cancelled the event. */
    static boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /** What the player got from the command: the messages it adds. */
    static List<String> run(Player player, String command) {
        int before = player.getMessages().size();
        Bukkit.dispatchCommand(player, command);
        return List.copyOf(player.getMessages().subList(before, player.getMessages().size()));
    }

    static String last(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @Test
    void enableWritesTheDataFolderAndStartsEveryPart() throws Exception {
        start("system.dropper.use", true);
        File folder = main.getDataFolder();
        assertTrue(new File(folder, "config.yml").isFile());
        assertTrue(new File(folder, "logs.yml").isFile());
        assertEquals(7, new File(folder, "languages").list().length);
        assertEquals("§4§l▎ §f", main.getLanguageLibrary().getString("prefix"));

        PluginCommand command = Bukkit.getPluginCommand("fastclearlag");
        assertInstanceOf(ClearlagCMD.class, command.getExecutor());
        assertInstanceOf(TabCompleter.class, command.getTabCompleter());
        assertInstanceOf(Placeholders.class, PlaceholderAPI.EXPANSIONS.get("fastclearlag"));

        Bukkit.tick(1);
        assertEquals(299, main.getClearLagTimer().getTimer());

        Block dropper = world.getBlockAt(0, 0, 0);
        dropper.setType(Material.DROPPER);
        assertFalse(cancelled(new BlockDispenseEvent(dropper)));
        assertTrue(cancelled(new BlockDispenseEvent(dropper)));
    }

    // ---- clears ----

    @Test
    void timedClearRemovesWhatTheRulesAllowAndLogsItFirst() throws Exception {
        start("timer-settings.timer", "3s", "system.disabled-worlds", List.of("nether"), "logs.file-settings.max-logs-amount", 2);
        World nether = Bukkit.addWorld("nether");
        nether.dropItem(here, new ItemStack(Material.DIRT, 5));
        world.dropItem(here, new ItemStack(Material.STONE, 64));
        world.dropItem(here, new ItemStack(Material.STONE, 64));
        world.dropItem(here, new ItemStack(Material.DIAMOND, 1));
        world.spawnEntity(here, EntityType.ZOMBIE);
        ((Mob) world.spawnEntity(here, EntityType.ZOMBIE)).setLeashHolder(admin);
        world.spawnEntity(here, EntityType.COW);
        main.getLogsC().set("logs", List.of("older", "oldest"));

        Bukkit.tick(61);
        assertTrue(admin.getMessages().contains("§4§l▎ §fClearing in §c3§f..."));
        assertEquals(6, world.getEntities().size());
        Bukkit.tick(1);
        assertEquals("§4§l▎ §fRemoved §c128 §fitems and §c1 §fentities.", last(admin));
        assertEquals(3, world.getEntities().size());
        assertEquals(1, nether.getEntities().size());

        List<String> logs = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "logs.yml")).getStringList("logs");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).matches("[0-9. :]+;128;1;20[.,]00, 20[.,]00, 20[.,]00, ;1;STONE-128;ZOMBIE-1"), logs.get(0));
        assertEquals("older", logs.get(1));
    }

    @Test
    void clearCommandClearsAtOnceAndRestartsTheCountdown() throws Exception {
        start("system.types.entity-list", List.of("ZOMBIE", "COW"), "system.types.use-ticks-lived", true, "system.types.max-entity-ticks-lived", 100);
        world.spawnEntity(here, EntityType.ZOMBIE).setTicksLived(500);
        world.spawnEntity(here, EntityType.COW).setTicksLived(500);
        Bukkit.tick(41);
        world.spawnEntity(here, EntityType.ZOMBIE);
        world.spawnEntity(here, EntityType.COW);
        world.dropItem(here, new ItemStack(Material.DIRT, 3));

        assertEquals(List.of("§4§l▎ §fClearing dropped items and entities now...", "§4§l▎ §fRemoved §c3 §fitems and §c2 §fentities."),
                run(admin, "fastclearlag clear"));
        assertEquals(2, world.getEntities().size());
        assertEquals(300, main.getClearLagTimer().getTimer());
    }

    @Test
    void triggerThatHoldsClearsAndTheTimerGoesOn() throws Exception {
        start("timer-settings.timer", "3s", "triggers.use", true, "triggers.check-every", "5s", "triggers.list", Map.of(
                "never", Map.of("type", "<", "intput", "%fastclearlag_timer%", "output", "0", "actions", List.of("[broadcast] never")),
                "once", Map.of("type", "==", "intput", "%fastclearlag_timer%", "output", "1", "actions", List.of("[broadcast] trigger %items%"))));
        Bukkit.tick(62);
        assertEquals("§4§l▎ §fRemoved §c0 §fitems and §c0 §fentities.", last(admin));

        // The sixth run checks the triggers with the countdown at 1; the clear comes a tick later.
        world.dropItem(here, new ItemStack(Material.STONE, 4));
        Bukkit.tick(40);
        assertEquals("trigger 4", last(admin));
        assertEquals(2, main.getLogsC().getStringList("logs").size());

        world.dropItem(here, new ItemStack(Material.STONE, 6));
        Bukkit.tick(80);
        assertEquals("§4§l▎ §fRemoved §c6 §fitems and §c0 §fentities.", last(admin));
        assertFalse(admin.getMessages().contains("never"));
    }

    @Test
    void timerPlaceholderFollowsTheCountdown() throws Exception {
        start();
        Bukkit.tick(1);
        assertEquals("299 left", PlaceholderAPI.setPlaceholders(admin, "%fastclearlag_timer% left"));
        Bukkit.tick(40);
        assertEquals("297 left", PlaceholderAPI.setPlaceholders(admin, "%fastclearlag_timer% left"));
    }

    // ---- chat commands ----

    @Test
    void commandAloneGivesTheUsageOrTheVersion() throws Exception {
        start();
        Player guest = Bukkit.addPlayer("Guest");
        assertEquals(List.of("§4§l▎ §fUsage: §c/fastclearlag help"), run(admin, "fastclearlag"));
        assertEquals(List.of("§4§l▎ §f§fThis server is running §cFastClearLag v.1.0§f by §cPluginAuthor"), run(guest, "fastclearlag"));
    }

    @Test
    void helpListsTheSubcommandsAndIsDeniedWithoutPermission() throws Exception {
        start();
        List<String> help = run(admin, "fastclearlag help");
        assertEquals(7, help.size());
        assertEquals("§4§l▎ §cFastClearLag §fcommands", help.get(0));
        assertEquals("§4§l▎ §7/fastclearlag §cgraph (clear/items/entities/players)", help.get(3));
        assertEquals(List.of("§4§l▎ §fYou do not have permission to do this!", "/fastclearlag help"),
                run(Bukkit.addPlayer("Guest"), "fastclearlag help"));
    }

    @Test
    void infoIsForEveryPlayer() throws Exception {
        start();
        List<String> info = run(Bukkit.addPlayer("Guest"), "fastclearlag info");
        assertEquals(3, info.size());
        assertEquals("§4§l▎ §fPlugin version: §cv.1.0", info.get(1));
    }

    @Test
    void graphDrawsABarPerLogScaledToTheLargest() throws Exception {
        start();
        assertEquals(List.of("§4§l▎ §fThere are no logs yet.", "/fastclearlag help"), run(admin, "fastclearlag graph items"));
        world.dropItem(here, new ItemStack(Material.STONE, 10));
        run(admin, "fastclearlag clear");
        world.dropItem(here, new ItemStack(Material.STONE, 5));
        run(admin, "fastclearlag clear");

        List<String> graph = run(admin, "fastclearlag graph items");
        assertEquals(3, graph.size());
        assertEquals("§4§l▎ §fShowing the last §c15 §flogs of §citems§f:", graph.get(0));
        assertEquals(25, graph.get(1).split("§c\\|", -1).length - 1);
        assertTrue(graph.get(1).endsWith("Data: §c5"));
        assertEquals(50, graph.get(2).split("§c\\|", -1).length - 1);
        assertEquals(List.of("§4§l▎ §fUsage: §c/fastclearlag graph (clear/items/entities/players)", "/fastclearlag help"),
                run(admin, "fastclearlag graph foo"));

        start("logs.use", false);
        assertEquals(List.of("§4§l▎ §fThere are no logs yet.", "/fastclearlag help"), run(admin, "fastclearlag graph items"));
        assertEquals(List.of("§4§l▎ §fThere are no logs yet.", "/fastclearlag help"), run(admin, "fastclearlag logs"));
    }

    @Test
    void reloadReadsTheChangedConfigAtOnce() throws Exception {
        start();
        File file = new File(main.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("system.language", "de_DE");
        config.set("system.dropper.use", true);
        config.set("system.tnt.use", true);
        config.save(file);

        run(admin, "fastclearlag reload");
        run(admin, "fastclearlag reload");
        cancelled(new EntityExplodeEvent(world.spawnEntity(here, EntityType.PRIMED_TNT), here, new ArrayList<>()));
        assertEquals(1, world.getEntities().stream().filter(entity -> entity instanceof Item).count());
        assertEquals(List.of("§4§l▎ §fVerwendung: §c/fastclearlag help"), run(admin, "fastclearlag"));
        Block dropper = world.getBlockAt(0, 0, 0);
        dropper.setType(Material.DROPPER);
        cancelled(new BlockDispenseEvent(dropper));
        assertTrue(cancelled(new BlockDispenseEvent(dropper)));
    }

    @Test
    void tabCompletesWhatIsTyped() throws Exception {
        start();
        PluginCommand command = Bukkit.getPluginCommand("fastclearlag");
        org.bukkit.command.TabCompleter completer = command.getTabCompleter();
        assertEquals(List.of("graph"), completer.onTabComplete(admin, command, "fastclearlag", new String[]{"gr"}));
        assertEquals(6, completer.onTabComplete(admin, command, "fastclearlag", new String[]{""}).size());
        assertEquals(List.of("items"), completer.onTabComplete(admin, command, "fastclearlag", new String[]{"graph", "i"}));
        assertEquals(List.of(), completer.onTabComplete(admin, command, "fastclearlag", new String[]{"clear", ""}));
    }

    // ---- logs menu ----

    void click(int slot) {
        assertTrue(cancelled(new InventoryClickEvent(admin, admin.getOpenInventory(), slot)));
    }

    Set<Material> shownItems() {
        Set<Material> items = new HashSet<>();
        for (int slot = 27; slot < 45; slot++) {
            ItemStack item = admin.getOpenInventory().getItem(slot);
            if (item != null) items.add(item.getType());
        }
        return items;
    }

    @Test
    void logsMenuOpensEachLogWithAllItsItems() throws Exception {
        start("system.types.item-blacklist", List.of());
        List<Material> types = Arrays.asList(Material.values()).subList(8, 28);
        types.forEach(type -> world.dropItem(here, new ItemStack(type, 2)));
        run(admin, "fastclearlag clear");
        run(admin, "fastclearlag clear");

        assertEquals("§4§l▎ §fOpening the clear logs...", run(admin, "fastclearlag logs").get(0));
        Inventory menu = admin.getOpenInventory();
        assertEquals("§cClear logs", menu.getTitle());
        assertEquals(Set.of(Enchantment.ARROW_FIRE), menu.getItem(10).getItemMeta().getEnchants().keySet());
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), menu.getItem(10).getItemMeta().getItemFlags());
        assertEquals("§fItems: §c40", menu.getItem(11).getItemMeta().getLore().get(1));
        assertEquals(null, menu.getItem(12));

        click(10);
        assertEquals(Material.BARRIER, admin.getOpenInventory().getItem(31).getType());
        click(16);
        click(11);
        assertEquals("§fItems: §440", admin.getOpenInventory().getItem(10).getItemMeta().getLore().get(2));
        Set<Material> shown = shownItems();
        assertEquals(14, shown.size());
        click(53);
        assertEquals(6, shownItems().size());
        shown.addAll(shownItems());
        assertEquals(Set.copyOf(types), shown);
    }

    // ---- limiters ----

    @Test
    void dropperLimiterLetsEachBlockDispenseOncePerWindow() throws Exception {
        start("system.dropper.use", true);
        Block dispenser = world.getBlockAt(0, 0, 0);
        dispenser.setType(Material.DISPENSER);
        Block other = world.getBlockAt(1, 0, 0);
        assertFalse(cancelled(new BlockDispenseEvent(dispenser)));
        assertTrue(cancelled(new BlockDispenseEvent(dispenser)));
        assertFalse(cancelled(new BlockDispenseEvent(other)));
        assertFalse(cancelled(new BlockDispenseEvent(other)));
        Thread.sleep(1100);
        assertFalse(cancelled(new BlockDispenseEvent(dispenser)));
    }

    @Test
    void hopperLimiterLimitsMovesIntoTheSameHopper() throws Exception {
        start("system.hopper.use", true);
        world.getBlockAt(0, 0, 0).setType(Material.HOPPER);
        world.getBlockAt(1, 0, 0).setType(Material.HOPPER);
        Inventory from = ((Hopper) world.getBlockAt(0, 0, 0).getState()).getInventory();
        Inventory into = ((Hopper) world.getBlockAt(1, 0, 0).getState()).getInventory();
        assertFalse(cancelled(new InventoryMoveItemEvent(from, into)));
        assertTrue(cancelled(new InventoryMoveItemEvent(from, into)));
        assertFalse(cancelled(new InventoryMoveItemEvent(into, from)));
        assertFalse(cancelled(new InventoryMoveItemEvent(Bukkit.createInventory(null, 27, "Chest"), into)));
    }

    @Test
    void tntLimiterKeepsBlocksItemsAndPlayersAsConfigured() throws Exception {
        start("system.tnt.use", true);
        Block block = world.getBlockAt(0, 0, 0);
        EntityExplodeEvent tnt = new EntityExplodeEvent(world.spawnEntity(here, EntityType.PRIMED_TNT), here, new ArrayList<>(List.of(block)));
        assertFalse(cancelled(tnt));
        assertTrue(tnt.blockList().isEmpty());
        assertTrue(world.getEntities().stream().anyMatch(entity -> entity instanceof Item item && item.getItemStack().getType() == Material.TNT));
        EntityExplodeEvent creeper = new EntityExplodeEvent(world.spawnEntity(here, EntityType.CREEPER), here, new ArrayList<>(List.of(block)));
        assertFalse(cancelled(creeper));
        assertEquals(1, creeper.blockList().size());

        Entity item = world.dropItem(here, new ItemStack(Material.STONE));
        assertTrue(cancelled(new EntityDamageEvent(item, DamageCause.ENTITY_EXPLOSION)));
        assertFalse(cancelled(new EntityDamageEvent(item, DamageCause.FALL)));
        assertFalse(cancelled(new EntityDamageEvent(admin, DamageCause.ENTITY_EXPLOSION)));

        start("system.tnt.use", true, "system.tnt.disable-all", true, "system.tnt.disable-damage", true);
        assertTrue(cancelled(new EntityExplodeEvent(world.spawnEntity(here, EntityType.PRIMED_TNT), here, new ArrayList<>())));
        assertTrue(cancelled(new EntityDamageEvent(admin, DamageCause.ENTITY_EXPLOSION)));
    }
}
