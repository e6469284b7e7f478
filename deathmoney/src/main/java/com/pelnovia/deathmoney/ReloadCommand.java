/*
 * Handles the reload command: a sender with deathmoney.reload gets the config reread from disk and
 * the reload message, and any other sender gets the no-access message.
 */
package com.pelnovia.deathmoney;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    Main plugin;

    public ReloadCommand(Main instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("deathmoney.reload")) {
            plugin.reloadConfig();
            // The message is looked up after reloadConfig, so an edited reload-message shows at
            // once.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("reload-message")));
            return true;
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no-access-message")));
            // Returning false also makes the server print the command's usage line after the
            // refusal.
            return false;
        }
    }
}
