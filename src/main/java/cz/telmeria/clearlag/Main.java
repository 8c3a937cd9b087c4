/*
 * Boots the plugin and holds its shared state. onEnable loads the YAML config through a
 * ConfigManager, opens the logs file if logging is on, starts the clear timer, loads the language
 * files, and registers the PlaceholderAPI hook, the limiter listeners the config asks for, and the
 * command handler. Other classes reach the config, logs, timer and language through the static
 * getInstance. getConfig is overridden to read the ConfigManager's YAML, so nothing may call it
 * before configManager is assigned in onEnable.
 */
package cz.telmeria.clearlag;

import cz.telmeria.clearlag.commands.ClearlagCMD;
import cz.telmeria.clearlag.commands.TabCompleter;
import cz.telmeria.clearlag.listeners.DropperLimiter;
import cz.telmeria.clearlag.listeners.HopperLimiter;
import cz.telmeria.clearlag.listeners.TntLimiter;
import cz.telmeria.clearlag.placeholders.Placeholders;
import cz.telmeria.clearlag.system.ClearLagTimer;
import cz.telmeria.library.TelmeriaLibrary;
import cz.telmeria.library.other.ConfigManager;
import cz.telmeria.library.other.Metrics;
import cz.telmeria.library.other.Utils;
import cz.telmeria.library.other.language.LanguageLibrary;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class Main extends JavaPlugin {

    private static Main instance;

    private ConfigManager configManager;
    private ConfigManager logs;

    private ClearLagTimer clearLagTimer;
    private LanguageLibrary languageLibrary;
    private TelmeriaLibrary library;

    @Override
    public void onEnable() {
        instance = this;

        library = new TelmeriaLibrary(this);

        // This must come before any getConfig() call, since getConfig() reads configManager and
        // would throw while it is still null.
        configManager = new ConfigManager(this, getDataFolder() + "/config.yml", "config.yml");
        if (getConfig().getBoolean("logs.use")) {
            // The file name comes from the config plus ".yml", with the bundled logs.yml as its
            // template; for a name of "logs" this gives <dataFolder>/logs.yml. If logs.use is
            // false, logs stays null.
            logs = new ConfigManager(this, getDataFolder() + "/" + getConfig().getString("logs.file-settings.file-name") + ".yml", "logs.yml");
        }

        clearLagTimer = new ClearLagTimer(getConfig());
        // Starts with no delay and repeats every 20 ticks, which is once a second at a normal 20
        // TPS. The task runs off the main server thread.
        clearLagTimer.runTaskTimerAsynchronously(this, 0, 20);

        // Runs after the config is loaded because it reads system.language.
        reloadLanguage();

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new Placeholders().register();
        }

        if (getConfig().getBoolean("system.dropper.use")) {
            // The drop-every string is passed through Utils.decodeTime before it reaches the
            // limiter. The reload subcommand repeats this step, so both places must stay in step.
            Bukkit.getPluginManager().registerEvents(new DropperLimiter(Utils.decodeTime(getConfig().getString("system.dropper.drop-every"))), this);
        }
        if (getConfig().getBoolean("system.hopper.use")) {
            Bukkit.getPluginManager().registerEvents(new HopperLimiter(Utils.decodeTime(getConfig().getString("system.hopper.drop-every"))), this);
        }
        if (getConfig().getBoolean("system.tnt.use")) {
            Bukkit.getPluginManager().registerEvents(new TntLimiter(
                    getConfig().getBoolean("system.tnt.disable-all"),
                    getConfig().getBoolean("system.tnt.disable-destroy"),
                    getConfig().getBoolean("system.tnt.drop-back"),
                    getConfig().getBoolean("system.tnt.disable-items-break"),
                    getConfig().getBoolean("system.tnt.disable-damage")
            ), this);
        }

        getCommand("fastclearlag").setExecutor(new ClearlagCMD());
        getCommand("fastclearlag").setTabCompleter(new TabCompleter());

        new Metrics(this, 15422);

    }

    /**
     * Copies the seven bundled language files only when the languages folder is missing; if the
     * folder already exists, no file is restored. Each call then builds a new LanguageLibrary, so
     * callers should fetch it again through getLanguageLibrary rather than keep an old one.
     */
    public void reloadLanguage() {
        File langFolder = new File(getDataFolder() + "/languages");
        if (!langFolder.exists()) {
            langFolder.mkdir();

            new ConfigManager(this, getDataFolder() + "/languages/en_GB.yml", "languages/en_GB.yml");
            new ConfigManager(this, getDataFolder() + "/languages/cs_CZ.yml", "languages/cs_CZ.yml");
            new ConfigManager(this, getDataFolder() + "/languages/ca_ES.yml", "languages/ca_ES.yml");
            new ConfigManager(this, getDataFolder() + "/languages/de_DE.yml", "languages/de_DE.yml");
            new ConfigManager(this, getDataFolder() + "/languages/sk_SK.yml", "languages/sk_SK.yml");
            new ConfigManager(this, getDataFolder() + "/languages/tr_TR.yml", "languages/tr_TR.yml");
            new ConfigManager(this, getDataFolder() + "/languages/zh_TW.yml", "languages/zh_TW.yml");
        }

        languageLibrary = new LanguageLibrary(this);
        // The language to load is named by system.language in the current config.
        languageLibrary.loadLanguage(langFolder, getConfig().getString("system.language"));
    }

    @Override
    public void onDisable() {
    }

    @NotNull
    public YamlConfiguration getLogsC() {
        return logs.get();
    }

    public ConfigManager getLogs() {
        return logs;
    }

    public LanguageLibrary getLanguageLibrary() {
        return languageLibrary;
    }

    public ClearLagTimer getClearLagTimer() {
        return clearLagTimer;
    }

    @Override
    @NotNull
    public YamlConfiguration getConfig() {
        return configManager.get();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Null until onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }

}
