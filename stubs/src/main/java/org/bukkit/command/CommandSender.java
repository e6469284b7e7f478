// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
