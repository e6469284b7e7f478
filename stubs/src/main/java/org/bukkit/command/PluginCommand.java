// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) { super(name); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** The host runs the command; a false answer gets the usage line, as on a server. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // This stub has no permission or enabled check, unlike Bukkit's execute.
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done) sender.sendMessage("/" + label);
        return done;
    }
}
