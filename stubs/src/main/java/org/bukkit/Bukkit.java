package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

/** Stand-in for Bukkit's static entry point: it hands each call on to the running console server. */
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}
}
