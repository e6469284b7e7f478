// Part of the stand-in Bukkit server (not the real one): an online player with permissions and an inventory.
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
    private final String name;
    private final PrintStream out;
    private final Collection<String> permissions;
    final List<ItemStack> items = new ArrayList<>();
    Location location = new Location(0, 0, 0);
    Player killer;

    StandInPlayer(String name, PrintStream out, Collection<String> permissions) {
        this.name = name;
        this.out = out;
        this.permissions = permissions;
    }

    public String getName() { return name; }

    public Location getLocation() { return new Location(location.getX(), location.getY(), location.getZ()); }

    public Player getKiller() { return killer; }

    public void sendMessage(String message) { out.println("[" + name + "] " + message); }

    /**
     * Only the listed names count; Bukkit also grants permissions whose default is true or op.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public ItemStack getItemInHand() { return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0); }

    public PlayerInventory getInventory() { return this; }

    public void setItemInHand(ItemStack item) {
        if (!items.isEmpty()) items.remove(0);
        if (item != null) items.add(0, item);
    }

    /** Adds a picked-up item to a stack of the same item, else puts it in the hand. */
    void pickUp(ItemStack item) {
        // Stacks without a cap; a server limits a stack of paper to 64.
        for (ItemStack stack : items) {
            if (stack.getType() == item.getType() && Objects.equals(stack.getItemMeta(), item.getItemMeta())) {
                stack.setAmount(stack.getAmount() + item.getAmount());
                return;
            }
        }
        items.add(0, item);
    }
}
