/*
 * Bukkit event handlers connect the support channels to normal play. Chat from a channel member
 * goes only to that channel, staff who join are recorded for the waiting reminder, and commands
 * are blocked while the player is inside a channel. The chat and command handlers scan
 * Main.channels and stop at the first channel that holds the player.
 */
package de.velrinor.supportx;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener {

	/**
	 * HIGHEST runs after lower priorities, so this cancellation decides whether the message still
	 * reaches public chat.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		for (Channel channel : Main.channels) {
			if (channel.contains(p)) {
				event.setCancelled(true);
				channel.sendMessage("§7[§9Support Chat§7] " + p.getDisplayName() + ": " + event.getMessage());
				return;
			}
		}
	}
	
	// Staff holding supportx.admin get the reminder of waiting players.
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (event.getPlayer().hasPermission("supportx.admin")) {
			Main.supmembers.add(event.getPlayer());
		}
	}
	
	// Players in a support chat may only use "/support close".
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		for (Channel c : Main.channels) {
			if (c.contains(event.getPlayer())) {
				// For "/support close" the split gives "/support" and "close". A single word falls
				// back to an empty argument and is therefore blocked.
				String command = event.getMessage().split(" ")[0];
				String arg = event.getMessage().split(" ").length > 1 ? event.getMessage().split(" ")[1] : "";
				System.out.println(command);
				System.out.println(arg);
				if (command.equalsIgnoreCase("/support") && arg.equalsIgnoreCase("close")) {
					return;
				} else {
					event.setCancelled(true);
					event.getPlayer().sendMessage("§7[§9SupportX§7]§b Du musst erst den Supportchat schließen.");
					return;
				}
			}
		}
	}

}
