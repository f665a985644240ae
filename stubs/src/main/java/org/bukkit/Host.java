// Stand-in for a Bukkit server, not the real one: it loads the plug-in named by plugin.yml and reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Lines: "join NAME [op|PERMISSION]...", "NAME TEXT" (a command where TEXT starts with "/", else
 * chat), "/COMMAND ARGS" at the console, and "tick N".
 */
public class Host implements PluginManager, BukkitScheduler {

	private record Handler(Listener listener, Method method) {
	}

	private final File pluginsFolder;
	private final PrintStream out;
	private final CommandSender console;
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;
	private int lastTaskId;
	private File dataFolder;
	private JavaPlugin plugin;

	public Host(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.console = message -> out.println("[console] " + message);
	}

	public static void main(String[] args) throws Exception {
		new Host(new File("plugins"), System.out).run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public void run(Reader input) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		dataFolder = new File(pluginsFolder, (String) description.get("name"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> entry : declared.entrySet()) {
			commands.put(entry.getKey(), new Command(entry.getKey(), entry.getValue().get("usage")));
		}
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		BufferedReader lines = new BufferedReader(input);
		for (String line = lines.readLine(); line != null; line = lines.readLine()) {
			handle(line);
		}
		plugin.onDisable();
	}

	private void handle(String line) throws Exception {
		String[] words = line.split(" ");
		if (line.startsWith("/")) {
			dispatch(console, line);
		} else if (words[0].equals("join")) {
			// Words after the name become permissions; no join message is broadcast, unlike
			// Bukkit, which broadcasts one.
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), out);
			players.add(player);
			fire(new PlayerJoinEvent(player));
		} else if (words[0].equals("tick")) {
			tick += Long.parseLong(words[1]);
			List<Runnable> due = tasks.keySet().stream().filter(task -> tasks.get(task) <= tick).sorted(Comparator.comparing(tasks::get)).toList();
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		} else {
			Player player = getPlayer(words[0]);
			if (player == null || words.length < 2) {
				console.sendMessage("Unknown line: " + line);
				return;
			}
			String text = line.substring(words[0].length() + 1);
			if (text.startsWith("/")) {
				if (!fire(new PlayerCommandPreprocessEvent(player, text))) {
					dispatch(player, text);
				}
			} else if (!fire(new AsyncPlayerChatEvent(player, text))) {
				// Every online player gets the line; Bukkit sends only to the event's recipients,
				// which handlers can narrow.
				for (Player receiver : players) {
					receiver.sendMessage("<" + player.getName() + "> " + text);
				}
			}
		}
	}

	/**
	 * Runs the command on its executor, else on the plug-in, and sends the usage where it returns false.
	 */
	private void dispatch(CommandSender sender, String text) {
		String[] words = text.substring(1).split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		CommandExecutor executor = command.getExecutor() != null ? command.getExecutor() : plugin;
		if (!executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// Sent as one message, while Bukkit sends each line of the usage separately and sends
			// nothing for an empty usage.
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	/**
	 * Hands the event to each handler whose parameter takes it, and tells whether it was cancelled.
	 */
	private boolean fire(PlayerEvent event) throws Exception {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				handler.method().invoke(handler.listener(), event);
			}
		}
		return event.isCancelled();
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Scheduling the same Runnable again replaces its due tick here, while Bukkit would run it
		// twice.
		tasks.put(task, tick + delay);
		return ++lastTaskId;
	}

	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
