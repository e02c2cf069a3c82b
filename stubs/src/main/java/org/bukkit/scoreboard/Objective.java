package org.bukkit.scoreboard;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.OfflinePlayer;

/** Stand-in for Bukkit's Objective: a title and a score for each entry, shown in a display slot. */
public class Objective {
	DisplaySlot slot;
	private String displayName;
	private final Map<String, Integer> scores = new TreeMap<>();

	Objective(String name) {
		displayName = name;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** The entry is the player's name as given, colour code included. */
	public Score getScore(OfflinePlayer player) {
		return score -> scores.put(player.getName(), score);
	}

	/** The title, then each entry with its score, highest first, as a sidebar shows them. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(displayName);
		scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.forEach(entry -> text.append("\n  ").append(entry.getKey()).append(' ').append(entry.getValue()));
		return text.toString();
	}
}
