// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}
