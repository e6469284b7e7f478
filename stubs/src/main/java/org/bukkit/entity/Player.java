// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    ItemStack getItemInHand();

    PlayerInventory getInventory();
}
