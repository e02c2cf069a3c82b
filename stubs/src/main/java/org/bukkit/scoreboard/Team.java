package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/** Stand-in for Bukkit's Team: nothing that the console server shows depends on its players. */
public class Team {
	public void addPlayer(OfflinePlayer player) {
	}
}
