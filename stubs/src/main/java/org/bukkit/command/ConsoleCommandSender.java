package org.bukkit.command;

import java.io.PrintStream;

/**
 * Stand-in for Bukkit's ConsoleCommandSender: the console server's console, which prints what it is
 * sent and, like an op, has every permission.
 */
public class ConsoleCommandSender implements CommandSender {
	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
