// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInMeta;

public class ItemStack {
    private final Material type;
    private StandInMeta meta;
    private int amount = 1;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public boolean hasItemMeta() { return meta != null; }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new StandInMeta() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((StandInMeta) itemMeta).copy();
        return true;
    }

    /**
     * Prints amount, type, name and lore; Bukkit's ItemStack prints an ItemStack{...} form
     * instead.
     */
    @Override
    public String toString() { return (amount == 1 ? "" : amount + " ") + type + (meta == null ? "" : " " + meta); }
}
