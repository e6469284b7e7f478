/*
 * Answers the deathmoney command: console senders get a fixed reply, permitted players typing no
 * arguments get the configured info message, and everyone else gets the no-access message.
 */
package com.pelnovia.deathmoney;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand implements CommandExecutor {

    Main plugin;

    public InfoCommand(Main instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Use DeathMoney in-game to maximise your gameplay!");
            // Returning true here stops Bukkit from also sending the usage text.
            return true;
        }

        Player p = (Player) sender;
        if (p.hasPermission("deathmoney.info")) {

            if (cmd.getName().equalsIgnoreCase("deathmoney") && args.length == 0) {
                // Config messages use & colour codes, which are translated before sending.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("info-message")));
                return true;
            }

            // Returning false for extra arguments makes Bukkit send the command's usage text.
            return false;
        } else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no-access-message")));
            return false;
        }
    }
}
