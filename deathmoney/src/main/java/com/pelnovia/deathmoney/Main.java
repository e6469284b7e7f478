/*
 * Enables the plugin. It looks up a Vault economy and stops early if none is registered. Otherwise
 * it registers the death listener and two command executors, fills in missing config keys with
 * defaults and saves them. It then disables itself when holograms are on but HolographicDisplays
 * is not enabled. The economy is kept in a static field that the listener copies when it is
 * constructed.
 */
package com.pelnovia.deathmoney;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public static Economy getEcon() {
		return econ;
	}

	/**
	 * Stays null until setupEconomy finds a provider; getEcon returns whatever the field holds at
	 * call time.
	 */
	public static Economy econ = null;
	
	FileConfiguration config = getConfig();

	/**
	 * Returns true only when the services manager has an Economy registration whose provider is
	 * non-null.
	 */
	private boolean setupEconomy() {
	        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
	        if (economyProvider != null) {
	            econ = economyProvider.getProvider();
	        }

	        return (econ != null);
	    }
	
	@Override
	public void onEnable() {
	
		if (!setupEconomy() ) {
            getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
		}
		
		// Registered after setupEconomy succeeds, because Events copies the economy at
		// construction and would otherwise keep null.
		Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
		getCommand("deathmoney").setExecutor(new InfoCommand(this));
		getCommand("dmreload").setExecutor(new ReloadCommand(this));
		config.addDefault("percentage", 15);
		config.addDefault("money-drop-item", "PAPER");
		config.addDefault("money-drop-name", "&4&lDeath Drop &7(Right Click)");
		config.addDefault("killer-message", "&4&l&nYou&c&l have killed &4&l&n%killed%&c&l!");
		config.addDefault("killer-message-toggle", true);
		config.addDefault("death-message", "&4&l&nYou&c&l have been killed by &4&l&n%killer%&c&l!");
		config.addDefault("death-message-toggle", true);
		config.addDefault("broadcast-message","&4&l&n%killed%&c&l has been killed by &4&l&n%killer%&c&l! &a&lLocation: &aX: %loc_x%, Y: %loc_y%, Z: %loc_z%");
		config.addDefault("broadcast-message-toggle", true);
		config.addDefault("redeem-message", "&a&l+ $%redeem-amount%!");
		config.addDefault("redeem-message-toggle", true);
		config.addDefault("no-access-message", "&4You do not have access to this command!");
		config.addDefault("reload-message", "&b&lDeathMoney has been successfully reloaded!");
		config.addDefault("info-message", "&a&lDeathMoney is currently running!");
		config.addDefault("no-use-access-message", "&bDonate for a rank to claim these notes! &3example.com");
		config.addDefault("death-hologram", "&6&l%killed%&e has dropped &6&l%amount%&e!");
		config.addDefault("holograms-enabled", true);
		// With copyDefaults on, saveConfig writes every default key that is missing from the file
		// and leaves existing values as they are.
		config.options().copyDefaults(true);
		saveConfig();
		
		
		// Reads the saved config, so setting holograms-enabled to false lets the plugin run
		// without HolographicDisplays.
		if (config.getBoolean("holograms-enabled") && !Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays")) {
			getLogger().severe("*** HolographicDisplays is not installed or not enabled. ***");
            getLogger().severe("*** This plugin will be disabled. ***");
            this.setEnabled(false);
            return;
		}
		
	}
	
	@Override
	public void onDisable() {
		getLogger().info(String.format("[%s] Disabled Version %s", getDescription().getName(),getDescription().getVersion()));
		// saveDefaultConfig writes the bundled config.yml only when no config file exists yet.
		this.saveDefaultConfig();
	}
	
}
