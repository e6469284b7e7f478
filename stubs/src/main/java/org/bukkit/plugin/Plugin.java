// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls, and what the stand-in server needs.
package org.bukkit.plugin;

public interface Plugin {
}
