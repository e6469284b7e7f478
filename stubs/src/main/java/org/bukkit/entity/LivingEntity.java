// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity {
    String getName();

    Location getLocation();

    Player getKiller();
}
