// Part of the stand-in Bukkit server (not the real one): an item's name and lore.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps only a name and lore, so equals ignores enchantments and the other data Bukkit's ItemMeta
 * holds.
 */
public class StandInMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public StandInMeta copy() {
        StandInMeta copy = new StandInMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInMeta && Objects.equals(displayName, ((StandInMeta) o).displayName)
                && Objects.equals(lore, ((StandInMeta) o).lore);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore); }

    @Override
    public String toString() { return "\"" + displayName + "\" " + lore; }
}
