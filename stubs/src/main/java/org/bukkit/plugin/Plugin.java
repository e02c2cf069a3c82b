package org.bukkit.plugin;

/** Stand-in for Bukkit's Plugin: a plugin that the console server loaded. */
public interface Plugin {
}
