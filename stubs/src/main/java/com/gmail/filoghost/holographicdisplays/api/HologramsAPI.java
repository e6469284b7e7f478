// Stand-in for the HolographicDisplays API (not the real one): holograms are printed by the stand-in server.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import standin.StandInHologram;
import standin.StandInServer;

public class HologramsAPI {
    /**
     * The plugin argument is ignored in this stub; the real API ties the hologram to it.
     */
    public static Hologram createHologram(Plugin plugin, Location location) {
        return new StandInHologram(((StandInServer) Bukkit.getServer()).out, location);
    }
}
