package org.bukkit.scoreboard;

/** Stand-in for Bukkit's DisplaySlot: the slot the plugin shows its objective in. */
public enum DisplaySlot {
	SIDEBAR
}
