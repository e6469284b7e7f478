// Stand-in for a Minecraft (Bukkit) server with Vault's economy (not the real ones): it loads one plug-in,
// then acts out one line a time from standard input (see README.md) and prints what players see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, CommandSender, Economy {
    public final PrintStream out;
    private final List<String> otherPlugins;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;
    private JavaPlugin plugin;

    /** otherPlugins: the names of the plug-ins present beside the loaded one, e.g. Vault. */
    public StandInServer(PrintStream out, String... otherPlugins) {
        this.out = out;
        this.otherPlugins = Arrays.asList(otherPlugins);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s %4$s] %5$s%n");
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(out, Arrays.copyOfRange(args, 1, args.length));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.trim().isEmpty()) server.handle(line);
            } catch (Exception e) {
                out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
        server.disablePlugin(server.plugin);
    }

    /** Reads plugin.yml from the loader, creates its main class and enables it, as a server does. */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        setEnabled(true);
        return plugin;
    }

    private void setEnabled(boolean enabled) throws ReflectiveOperationException {
        Method setEnabled = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
        setEnabled.setAccessible(true);
        setEnabled.invoke(plugin, enabled);
    }

    /** Acts out one console line. */
    public void handle(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "join":
                players.put(w[1], new StandInPlayer(w[1], out, Arrays.asList(w).subList(3, w.length)));
                balances.put(w[1], Double.parseDouble(w[2]));
                break;
            case "give":
                player(w[1]).items.add(0, new ItemStack(Material.valueOf(w[2])));
                break;
            case "kill":
                StandInPlayer killer = w[1].equals("-") ? null : player(w[1]);
                StandInPlayer victim = player(w[2]);
                victim.killer = killer;
                victim.location = new Location(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
                for (ItemStack drop : fire(new EntityDeathEvent(victim, new ArrayList<ItemStack>())).getDrops()) {
                    out.println("[drop] " + drop);
                    if (killer != null) killer.pickUp(drop);
                }
                break;
            case "click":
                fire(new PlayerInteractEvent(player(w[1]), Action.valueOf(w[2])));
                break;
            case "place":
                if (player(w[1]).getItemInHand().getType() == Material.AIR) out.println("[place] nothing in hand");
                else out.println("[place] " + (fire(new BlockPlaceEvent(player(w[1]))).isCancelled() ? "cancelled" : "placed"));
                break;
            case "cmd":
                CommandSender sender = w[1].equals("console") ? this : player(w[1]);
                PluginCommand command = plugin.isEnabled() ? plugin.getCommand(w[2]) : null;
                if (command == null) out.println("[" + sender.getName() + "] Unknown command: /" + w[2]);
                else command.execute(sender, w[2], Arrays.copyOfRange(w, 3, w.length));
                break;
            case "hand":
                out.println("[hand] " + player(w[1]).getItemInHand());
                break;
            case "bal":
                out.println("[bal] " + w[1] + " " + getBalance(w[1]));
                break;
            case "wait":
                for (long end = tick + Long.parseLong(w[1]); tick < end; ) {
                    tick++;
                    List<Runnable> due = new ArrayList<>();
                    tasks.entrySet().removeIf(task -> task.getValue() <= tick && due.add(task.getKey()));
                    due.forEach(Runnable::run);
                }
                break;
            default:
                out.println("Unknown action: " + w[0]);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("Unknown player: " + name);
        return player;
    }

    /** Calls each @EventHandler of the enabled plug-in's listeners that takes this event. */
    private <E extends Event> E fire(E event) throws ReflectiveOperationException {
        if (!plugin.isEnabled()) return event;
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public @EventHandler methods are called, in reflection order; Bukkit also
                // registers non-public handlers and calls handlers by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    public Collection<StandInPlayer> getOnlinePlayers() { return players.values(); }

    public PluginManager getPluginManager() { return this; }

    public ServicesManager getServicesManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    public void registerEvents(Listener listener, Plugin owner) { listeners.add(listener); }

    public void disablePlugin(Plugin owner) {
        try {
            // Only clears the enabled flag; Bukkit's disablePlugin also unregisters the listeners
            // and cancels the plug-in's tasks, so here queued tasks still run on wait.
            setEnabled(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True only for names passed at construction, never for the loaded plug-in itself, which
     * Bukkit would report while it is enabled.
     */
    public boolean isPluginEnabled(String name) { return otherPlugins.contains(name); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class && otherPlugins.contains("Vault") ? new RegisteredServiceProvider<>(service.cast(this)) : null;
    }

    public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
        tasks.put(task, tick + delay);
        // Returns the count of pending tasks, which can repeat; Bukkit returns a unique task id.
        return tasks.size();
    }

    public void sendMessage(String message) { out.println("[console] " + message); }

    public boolean hasPermission(String name) { return true; }

    public String getName() { return "console"; }

    public double getBalance(String playerName) { return balances.getOrDefault(playerName, 0.0); }

    public EconomyResponse withdrawPlayer(String playerName, double amount) { return depositPlayer(playerName, -amount); }

    public EconomyResponse depositPlayer(String playerName, double amount) {
        // Never refuses a withdrawal, so a balance can go below zero, and the response is empty,
        // unlike Vault's, which reports success and the new balance.
        balances.merge(playerName, amount, Double::sum);
        return new EconomyResponse();
    }
}
