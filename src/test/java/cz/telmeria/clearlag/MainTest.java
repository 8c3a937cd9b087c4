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
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDispenseEvent;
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
}
