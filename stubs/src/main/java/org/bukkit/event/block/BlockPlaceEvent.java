// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
