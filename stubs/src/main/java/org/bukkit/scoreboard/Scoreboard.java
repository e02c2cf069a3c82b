package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Bukkit's Scoreboard: a player's board, with its objectives. */
public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(name);
		objectives.add(objective);
		return objective;
	}

	/**
	 * This stub accepts a repeated name, while Bukkit throws IllegalArgumentException for one
	 * already registered.
	 */
	public Team registerNewTeam(String name) {
		return new Team();
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives)
			if (objective.slot == slot)
				return objective;
		return null;
	}
}
