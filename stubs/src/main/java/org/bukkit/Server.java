package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server with the Bukkit API, run from a console. It loads plugins through
 * their plugin.yml, keeps the online players, hands the plugins events, commands and ticks, and
 * reads the lines: join NAME [PERMISSION...], quit NAME, as NAME COMMAND [ARGS...], board NAME,
 * tick [N], stop; any other line runs as a console command.
 */
public class Server {
	/** The data folder of the plugin being constructed, which JavaPlugin takes as its own. */
	public File loading;
	private final File folder;
	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, String> usages = new HashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new ConsoleCommandSender(out);
		Bukkit.server = this;
	}

	/** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		loading = new File(folder, "plugins/" + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : pluginCommands.entrySet()) {
			commands.put(command.getKey().toLowerCase(), plugin);
			usages.put(command.getKey().toLowerCase(), String.valueOf(command.getValue().get("usage")));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Runs a command line; when the plugin's onCommand returns false the sender gets its usage. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(usages.get(name).replace("<command>", words[0]));
		return true;
	}

	public void schedule(Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	/** Runs one console line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), out);
			players.put(words[1].toLowerCase(), player);
			out.println(words[1] + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent());
			players.remove(words[1].toLowerCase());
			out.println(words[1] + " left the game");
			break;
		case "as":
			dispatchCommand(getPlayer(words[1]), line.trim().split("\\s+", 3)[2]);
			break;
		case "board":
			Player viewer = getPlayer(words[1]);
			Objective sidebar = viewer == null || viewer.getScoreboard() == null ? null : viewer.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			out.println(sidebar == null ? words[1] + " has no sidebar" : sidebar);
			break;
		case "tick":
			for (long ticks = words.length > 1 ? Long.parseLong(words[1]) : 1; ticks > 0; ticks--) {
				tick++;
				List<Runnable> due = new ArrayList<>();
				tasks.entrySet().removeIf(task -> task.getValue() <= tick && due.add(task.getKey()));
				due.forEach(Runnable::run);
			}
			break;
		default:
			dispatchCommand(console, line);
		}
	}

	/** Starts the console server in the current folder with the plugin jars named as arguments. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Server server = new Server(new File("."), out);
		for (String jar : args)
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				if (!line.trim().isEmpty())
					server.handle(line);
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		server.stop();
	}
}
