/*
 * Turns a player-on-player kill into a redeemable drop. When a victim with the drop permission is
 * killed by another player, a configured percentage of the victim's balance is withdrawn and
 * dropped as a named item whose lore carries the amount, with optional messages and a short-lived
 * hologram. Right-clicking such an item parses the amount back out of its lore, deposits it and
 * consumes one item. Placing an item with the note's display name is cancelled. Every handler
 * reads the item type, item name and messages from the plugin config on each event, and all three
 * handlers use the economy held in a field.
 */
package com.pelnovia.deathmoney;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {
	
	Main plugin;
	
	/**
	 * Read once when the listener is constructed, so the economy must already be set up in Main
	 * before this class is instantiated.
	 */
	Economy econ = Main.getEcon();
	
	public Events(Main instance) {
		this.plugin = instance;
	}
	

	@EventHandler
	public void onDeathEvent(EntityDeathEvent e) {
		if ((e.getEntity() instanceof Player) && (e.getEntity().getKiller() instanceof Player)) {
			
			Player killer = e.getEntity().getKiller();
			Player killed = (Player) e.getEntity();
			if (killed.hasPermission("deathmoney.drop")){
			Double killedbal = econ.getBalance(killed.getName());  
			String bal = String.valueOf(killedbal);
			Double percentage = plugin.getConfig().getDouble("percentage");
			String percentbal = String.valueOf(percentage);
			// Amount taken from the victim: a percentage of 15 and a balance of 10000 give 0.15 *
			// 10000 = 1500.
			Double finalbal = (percentage/100)*killedbal; 
			// US symbols keep the comma grouping and dot decimal that the redeem handler strips
			// and parses; 1500 formats as "1,500" and 1234.5 as "1,234.5".
			DecimalFormat format = new DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US));
			String lorebal = format.format(finalbal);
			// Coordinates are truncated toward zero by intValue, so an X of -3.7 prints as -3.
			Double locX = killed.getLocation().getX();
			Integer locXInt = locX.intValue();
			Double locY = killed.getLocation().getY();
			Integer locYInt = locY.intValue();
			Double locZ = killed.getLocation().getZ();
			Integer locZInt = locZ.intValue();
			String locXString = String.valueOf(locXInt);
			String locYString = String.valueOf(locYInt);
			String locZString = String.valueOf(locZInt);
			ItemStack note = new ItemStack(Material.getMaterial(this.plugin.getConfig().getString("money-drop-item")));
			ItemMeta noteMeta = note.getItemMeta();
			noteMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("money-drop-name")));
			ArrayList<String> noteLore = new ArrayList<String>();
			// Lore line order matters: index 1 holds the "$" amount that onRightClick reads back.
			noteLore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "Value: ");
			noteLore.add(ChatColor.GRAY + "$" + lorebal);
			noteLore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "Issuer: ");
			noteLore.add(ChatColor.GRAY + "" + killed.getName());
			plugin.saveConfig();
			noteMeta.setLore(noteLore);
			note.setItemMeta(noteMeta);
			
			// The note is built first, but it is only withdrawn, dropped and announced when the
			// victim holds at least 1.00; below that the handler returns with no messages.
			if (econ.getBalance(killed.getName()) <1.00) return;
			
			if (this.plugin.getConfig().getBoolean("death-message-toggle") == true){
				
			String deathmessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("death-message"));
			deathmessage =deathmessage.replaceAll("%killed%", e.getEntity().getName());
			deathmessage =deathmessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
			deathmessage =deathmessage.replaceAll("%percentage%", percentbal);
			// %balance% is the victim's full balance before the withdrawal, not the dropped
			// amount.
			deathmessage =deathmessage.replaceAll("%balance%", bal);
			deathmessage =deathmessage.replaceAll("%loc_x%", locXString);
			deathmessage =deathmessage.replaceAll("%loc_y%", locYString);
			deathmessage =deathmessage.replaceAll("%loc_z%", locZString);
				killed.sendMessage(deathmessage);
			}
			
			if (this.plugin.getConfig().getBoolean("broadcast-message-toggle") == true) {
				
			// The broadcast supports only the name and location placeholders.
			String broadcastmessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("broadcast-message"));
			broadcastmessage =broadcastmessage.replaceAll("%killed%", e.getEntity().getName());
			broadcastmessage =broadcastmessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
			broadcastmessage =broadcastmessage.replaceAll("%loc_x%", locXString);
			broadcastmessage =broadcastmessage.replaceAll("%loc_y%", locYString);
			broadcastmessage =broadcastmessage.replaceAll("%loc_z%", locZString);
			for (Player p : Bukkit.getOnlinePlayers()) { 
				p.sendMessage(broadcastmessage);
			}
			}
			
		 if (this.plugin.getConfig().getBoolean("killer-message-toggle") == true) {
			 
			 String killermessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("killer-message"));
			 killermessage =killermessage.replaceAll("%killed%", e.getEntity().getName());
			 killermessage =killermessage.replaceAll("%killer%", e.getEntity().getKiller().getName());
			 killermessage =killermessage.replaceAll("%balance%", bal);
			 killermessage =killermessage.replaceAll("%percentage%", percentbal);
			 killermessage =killermessage.replaceAll("%loc_x%", locXString);
			 killermessage =killermessage.replaceAll("%loc_y%", locYString);
			 killermessage =killermessage.replaceAll("%loc_z%", locZString);
				killer.sendMessage(killermessage);
		}
		
		
		 // Withdraws the unrounded amount, while the note carries the value rounded to two
		 // decimals, so the two can differ by a fraction of a cent.
		 econ.withdrawPlayer(killed.getName(), finalbal);
		 e.getDrops().add(note);
		 
		 if (this.plugin.getConfig().getBoolean("holograms-enabled")){
			 Location holoLoc = killed.getLocation();
			 Double holoY = holoLoc.getY() + 3.5;
			 holoLoc.setY(holoY);
			 final Hologram deathHolo = HologramsAPI.createHologram(this.plugin, holoLoc);
			 String holomsg = this.plugin.getConfig().getString("death-hologram");
			 holomsg = holomsg.replace("%killed%", e.getEntity().getName());
			 holomsg = holomsg.replace("%killer%", e.getEntity().getKiller().getName());
			 holomsg = holomsg.replace("%amount%", lorebal);
			 
			 deathHolo.appendTextLine(ChatColor.translateAlternateColorCodes('&', holomsg));
			 
			 // Deletes the hologram after 100 server ticks, five seconds at the normal 20 ticks
			 // per second.
			 Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
			    @Override
			    public void run() {
			        deathHolo.delete();
			    }
			}, 100L);
		 }
		 }
			
		}
	}
	
	@EventHandler
	public void onRightClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		ItemStack hand = p.getItemInHand();
		// The balance is read before the deposit, so %balance% in the redeem message shows the
		// amount held before redeeming.
		Double bal = econ.getBalance(p.getName());  
		String balance = String.valueOf(bal);
		// An item counts as a note when the action is a right click on air or a block, its
		// material matches money-drop-item and its display name equals the colour-translated
		// money-drop-name; the lore plays no part in the match.
		boolean isNote = e.getAction().name().contains("RIGHT") && (hand.getType().equals(Material.getMaterial(this.plugin.getConfig().getString("money-drop-item")))) && hand.hasItemMeta() && ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("money-drop-name")).equals(hand.getItemMeta().getDisplayName());
		if (p.hasPermission("deathmoney.use")){
		if (isNote) {
			
			// Recovers the amount from the lore value line: "§7$1,500" loses "$" and "," to become
			// "§71500", stripColor leaves "1500", and that parses as 1500.0.
			String redeembal = hand.getItemMeta().getLore().get(1);
			redeembal = redeembal.replace("$", "");
			redeembal = redeembal.replace(",", "");
			redeembal = ChatColor.stripColor(redeembal);
			Double finalbal = Double.parseDouble(redeembal);
			econ.depositPlayer(p.getName(), finalbal);
			// Whole-number grouping for the message, so 1500.0 prints as "1,500" and any decimals
			// are rounded away.
			DecimalFormat format = new DecimalFormat("#,###");
			
			if (this.plugin.getConfig().getBoolean("redeem-message-toggle")){
				
			String redeemmessage = ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("redeem-message"));
			redeemmessage =redeemmessage.replaceAll("%redeem-amount%", format.format(finalbal));
			redeemmessage =redeemmessage.replaceAll("%balance%", balance);
			redeemmessage =redeemmessage.replaceAll("%player%", p.getName());
				p.sendMessage(redeemmessage);
			}
			
			// Consumes exactly one note from the stack and clears the hand when it was the last
			// one.
			if (hand.getAmount() > 1) hand.setAmount(hand.getAmount() - 1);
			else p.getInventory().setItemInHand(null);
		}
		}
		else if (isNote){
			// Players without deathmoney.use get the refusal message only when they right-clicked
			// a note; other interactions stay silent.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("no-use-access-message")));
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		PlayerInventory pi = p.getInventory();
		ItemStack hand = pi.getItemInHand();
		// Compares only the display name, so any held item named like the note is blocked from
		// placement whatever its material.
		if (ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("money-drop-name")).equals(hand.getItemMeta().getDisplayName())) {
			e.setCancelled(true);
		}
	 	
	}

	}
