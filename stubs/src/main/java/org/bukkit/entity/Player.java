package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for Bukkit's Player: a player of the console server, with the permissions it joined with. */
public class Player extends OfflinePlayer implements CommandSender {
	private final Set<String> permissions;
	private final PrintStream out;
	/**
	 * This is null until set, unlike Bukkit, where a player starts on the server's main
	 * scoreboard.
	 */
	private Scoreboard scoreboard;

	public Player(String name, Collection<String> permissions, PrintStream out) {
		super(name);
		this.permissions = new HashSet<>(permissions);
		this.out = out;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(getName()) == this;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + getName() + "] " + message);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
