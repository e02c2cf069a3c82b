package org.bukkit.scoreboard;

/** Stand-in for Bukkit's Score: one entry's score on an objective. */
public interface Score {
	void setScore(int score);
}
