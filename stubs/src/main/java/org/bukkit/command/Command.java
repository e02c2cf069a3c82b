package org.bukkit.command;

/** Stand-in for Bukkit's Command: a plugin's command, by its name in plugin.yml. */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
