// Stand-in for the Minecraft 1.8.8 server (not the real one): it loads a plug-in from plugin.yml, keeps the online
// players, the plug-ins with their listeners and tasks, Vault's Economy service over a balance per player, and runs
// the commands of the players and the console, and the server's ticks. An exception in a plug-in's task, handler or
// command is printed in one line, and the server goes on.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.scoreboard.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class CraftServer implements Server, PluginManager, ServicesManager, ScoreboardManager, BukkitScheduler {
	private final File pluginsFolder;
	private final PrintStream out;
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Set<Plugin> enabled = new HashSet<Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private long currentTick;
	/** The server console: it has every permission and prints messages as "[Server] message". */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[Server] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server in folder, printing to out, with the named plug-ins installed and enabled as stand-ins. */
	public CraftServer(File folder, PrintStream out, String... installed) {
		pluginsFolder = new File(folder, "plugins");
		this.out = out;
		Bukkit.setServer(this);
		for (String name : installed) {
			add(new JavaPlugin() {
			}, new PluginDescriptionFile(name, "stand-in", name));
			if (name.equals("Vault")) {
				Economy economy = player -> balances.getOrDefault(player.getName(), 0.0);
				services.put(Economy.class, new RegisteredServiceProvider<Economy>(economy));
			}
		}
	}

	private void add(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		enabled.add(plugin);
	}

	/** Loads the plug-in that plugin.yml on the classpath describes, as a server does, and enables it. */
	public void load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		add(plugin, description);
		// Unlike Bukkit, which calls onLoad before onEnable, this stub calls only onEnable.
		attempt("enabling " + description.getName(), plugin::onEnable);
	}

	/** The player joins with a ping in ms, a balance and a PermissionsEx prefix, and is online before the join event. */
	public void join(String name, int ping, double balance, String prefix) {
		CraftPlayer player = new CraftPlayer(name, ping, out);
		players.put(name, player);
		balances.put(name, balance);
		PermissionsEx.setPrefix(name, prefix);
		call(new PlayerJoinEvent(player));
	}

	public void quit(String name) {
		call(new PlayerQuitEvent(players.get(name)));
		players.remove(name);
	}

	public void op(String name) {
		players.get(name).setOp(true);
	}

	/** The named player, or the console when name is null, runs /label args; a label that no plugin.yml declares is unknown. */
	public void command(String name, String label, String... args) {
		CommandSender sender = name == null ? console : players.get(name);
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.getDescription().getCommands().containsKey(label.toLowerCase())) {
				if (!enabled.contains(plugin)) {
					sender.sendMessage("Cannot run /" + label + ": " + plugin.getDescription().getName() + " is disabled");
				} else {
					Command command = new Command(label.toLowerCase()) {
					};
					attempt("/" + label, () -> plugin.onCommand(sender, command, label, args));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** Runs count ticks, 20 a second; each runs the tasks that are due. */
	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (tasks.contains(task) && task.due <= currentTick) {
					// A period of 0 runs once here; Bukkit's scheduler turns it into 1, so the
					// task repeats every tick.
					if (task.period > 0) {
						task.due += task.period;
					} else {
						tasks.remove(task);
					}
					attempt("a task", task.runnable::run);
				}
			}
		}
	}

	/** What the named player sees. */
	public String board(String name) {
		return ((CraftScoreboard) players.get(name).getScoreboard()).describe();
	}

	private void call(Object event) {
		for (Map.Entry<Listener, Plugin> listener : new ArrayList<Map.Entry<Listener, Plugin>>(listeners.entrySet())) {
			for (Method method : listener.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event) && enabled.contains(listener.getValue())) {
					attempt(event.getClass().getSimpleName(), () -> method.invoke(listener.getKey(), event));
				}
			}
		}
	}

	private interface Action {
		void run() throws Exception;
	}

	private void attempt(String what, Action action) {
		try {
			action.run();
		} catch (Throwable e) {
			out.println("Error in " + what + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(plugins.get(name));
	}

	/** Stops the plug-in: its tasks are cancelled, its listeners dropped and its commands refused. */
	public void disablePlugin(Plugin plugin) {
		// Unlike Bukkit, the plug-in's onDisable is never called here.
		enabled.remove(plugin);
		tasks.removeIf(task -> task.plugin == plugin);
		listeners.values().removeIf(owner -> owner == plugin);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public Scoreboard getNewScoreboard() {
		return new CraftScoreboard();
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, currentTick + delay, period);
		tasks.add(task);
		return task;
	}

	public List<BukkitTask> getPendingTasks() {
		return new ArrayList<BukkitTask>(tasks);
	}

	private class Task implements BukkitTask {
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long due;

		Task(Plugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		public void cancel() {
			tasks.remove(this);
		}
	}
}
