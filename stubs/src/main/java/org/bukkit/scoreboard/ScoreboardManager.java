package org.bukkit.scoreboard;

/** Stand-in for Bukkit's ScoreboardManager: it makes empty boards. */
public class ScoreboardManager {
	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
