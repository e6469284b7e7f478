// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.event;

public interface Listener {
}
