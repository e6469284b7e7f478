// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit;

public enum Material {
    AIR, PAPER, CHEST;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) return m;
        }
        return null;
    }
}
