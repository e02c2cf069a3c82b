package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's JavaPlugin: the base of a plugin, with its config.yml in its data folder. */
public abstract class JavaPlugin implements Plugin {
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.loading, "config.yml");
	private FileConfiguration config;

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder anew, with the one in the plugin jar as its defaults. */
	public void reloadConfig() {
		config = new FileConfiguration(configFile, getClass().getClassLoader().getResource("config.yml"));
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
