package org.bukkit.event.player;

/** Stand-in for Bukkit's PlayerQuitEvent: a player is leaving and still counts as online. */
public class PlayerQuitEvent {
}
