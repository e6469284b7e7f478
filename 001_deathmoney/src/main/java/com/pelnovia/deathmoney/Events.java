package com.pelnovia.deathmoney;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {

    Main plugin;
    Economy econ = Main.getEcon();

    public Events(Main instance) {
        this.plugin = instance;
    }

    @EventHandler
    public void onDeathEvent(EntityDeathEvent e) {

        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player killer = e.getEntity().getKiller();
        Player killed = (Player) e.getEntity();
        if (killed.hasPermission("deathmoney.drop") && e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player) {

            Double killedbal = econ.getBalance(killed.getName());
            String bal = String.valueOf(killedbal);

            Double percentage = plugin.getConfig().getDouble("percentage");
            String percentbal = String.valueOf(percentage);
            Double finalbal = (percentage) / 100 * killedbal;

            DecimalFormat format = new DecimalFormat("#.##");
            String lorebal = format.format(finalbal);

            killed.getLocation();
            Double locX = killed.getLocation().getX();
            Integer locXInt = (int) (double) locX;
            Double locY = killed.getLocation().getY();
            Integer locYInt = (int) (double) locY;
            Double locZ = killed.getLocation().getZ();
            Integer locZInt = (int) (double) locZ;

            String locXString = String.valueOf(locXInt);
            String locYString = String.valueOf(locYInt);
            String locZString = String.valueOf(locZInt);

            ItemStack note = new ItemStack(Material.getMaterial(plugin.getConfig().getString("money-drop-item")));

            ItemMeta noteMeta = note.getItemMeta();
            noteMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("money-drop-name")));
            ArrayList<String> noteLore = new ArrayList<>();
            noteLore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "Value: ");
            noteLore.add(ChatColor.GRAY + "$" + lorebal);
            noteLore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "Issuer: ");
            noteLore.add(ChatColor.GRAY + "" + killed.getName());
            plugin.saveConfig();
            noteMeta.setLore(noteLore);
            note.setItemMeta(noteMeta);

            if (econ.getBalance(killed.getName()) < 1) {
                return;
            }

            if (plugin.getConfig().getBoolean("death-message-toggle")) {
                String deathmessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("death-message"));
                deathmessage = deathmessage.replaceAll("%killed%", e.getEntity().getName());
                deathmessage = deathmessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
                deathmessage = deathmessage.replaceAll("%percentage%", percentbal);
                deathmessage = deathmessage.replaceAll("%balance%", bal);
                deathmessage = deathmessage.replaceAll("%loc_x%", locXString);
                deathmessage = deathmessage.replaceAll("%loc_y%", locYString);
                deathmessage = deathmessage.replaceAll("%loc_z%", locZString);
                killed.sendMessage(deathmessage);
            }

            if (plugin.getConfig().getBoolean("broadcast-message-toggle")) {
                String broadcastmessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("broadcast-message"));
                broadcastmessage = broadcastmessage.replaceAll("%killed%", e.getEntity().getName());
                broadcastmessage = broadcastmessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
                broadcastmessage = broadcastmessage.replaceAll("%loc_x%", locXString);
                broadcastmessage = broadcastmessage.replaceAll("%loc_y%", locYString);
                broadcastmessage = broadcastmessage.replaceAll("%loc_z%", locZString);
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.sendMessage(broadcastmessage);
                }
            }

            if (plugin.getConfig().getBoolean("killer-message-toggle")) {
                String killermessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("killer-message"));
                killermessage = killermessage.replaceAll("%killed%", e.getEntity().getName());
                killermessage = killermessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
                killermessage = killermessage.replaceAll("%balance%", bal);
                killermessage = killermessage.replaceAll("%percentage%", percentbal);
                killermessage = killermessage.replaceAll("%loc_x%", locXString);
                killermessage = killermessage.replaceAll("%loc_y%", locYString);
                killermessage = killermessage.replaceAll("%loc_z%", locZString);
                killer.sendMessage(killermessage);
            }

            econ.withdrawPlayer(killed.getName(), finalbal);
            e.getDrops().add(note);
        }
    }
    @EventHandler
    public void onRightClick(PlayerInteractEvent e){
        Player p = e.getPlayer();
        ItemStack hand = p.getItemInHand();

        Double bal = econ.getBalance(p.getName());
        String balance = String.valueOf(bal);

        if(p.hasPermission("deathmoney.use")){
        if (e.getAction().name().contains("RIGHT") && hand.getType().equals(Material.getMaterial(plugin.getConfig().getString("money-drop-item"))) && hand.hasItemMeta() && hand.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig()
                .getString("money-drop-name")))) {
            String redeembal = (String) hand.getItemMeta().getLore().get(1);
            redeembal = redeembal.replace("$", "");
            redeembal = (String) ChatColor.stripColor(redeembal);

            Double finalbal = Double.parseDouble(redeembal);
            econ.depositPlayer(p.getName(), finalbal);

            DecimalFormat format = new DecimalFormat("#,###");
            format.format(finalbal);

            if (plugin.getConfig().getBoolean("redeem-message-toggle")) {
                String redeemmessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("redeem-message"));
                redeemmessage = redeemmessage.replaceAll("%redeem-amount%", format.format(finalbal));
                redeemmessage = redeemmessage.replaceAll("%balance%", balance);
                redeemmessage = redeemmessage.replaceAll("%player%", p.getName());
                p.sendMessage(redeemmessage);
            }
            p.getInventory().remove(p.getInventory().getItemInHand());
        }
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig()
                    .getString("no-use-access-message")));
        }
    }

}
