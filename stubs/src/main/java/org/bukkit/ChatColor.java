package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's ChatColor: the colours the plugin uses, and the translation of & codes. */
public enum ChatColor {
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns each altChar that stands before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
