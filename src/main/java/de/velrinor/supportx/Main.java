/*
 * Plugin entry point that keeps all shared state in static fields: the waiting queue, the staff
 * list, the open channels with their counter, and the loaded GlobalConfig. onEnable creates the
 * channel list and the config before it registers the supportx executor and the event listeners,
 * because those read both. Its own onCommand answers a command named "support". With no arguments
 * it queues the caller. "list" shows the queue, "close" ends the caller's channel, and "open
 * <name>" pulls a queued player into a new channel with the staff member.
 */
package de.velrinor.supportx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static final String prefix = "§7[§9SupportX§7]§b ";
	/**
	 * Incremented before each channel is built, so the first channel gets number 1. It is never
	 * reset.
	 */
	public static int channelnum = 0;
	/**
	 * Null until onEnable creates it. Copy-on-write, as chat reads it off the main thread.
	 */
	public static List<Channel> channels;
	/**
	 * Players waiting for support, in request order. The list is read by the reminder task and by
	 * "list", and "open" takes players out of it.
	 */
	public static ArrayList<Player> suplist = new ArrayList<Player>();
	/**
	 * Gets an entry for each player who holds supportx.admin when joining, filled by
	 * Listeners.onJoin.
	 */
	public static ArrayList<Player> supmembers = new ArrayList<Player>();
	public static GlobalConfig globalConfig;
	
	@Override
	public void onEnable() {
		channels = new CopyOnWriteArrayList<Channel>();
		globalConfig = new GlobalConfig(this);
		getCommand("supportx").setExecutor(new Support());
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
		// Runs once, 6000 ticks (about five minutes at 20 ticks per second) after enabling. It
		// messages supmembers only if someone is queued.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				if (suplist.size() == 0) {
					return;	
				} else {
					for (Player player : supmembers) {
						player.sendMessage(prefix + "Es warten noch " + suplist.size() + " Spieler auf Support.");
					}
				}
				
			}
			
		}, 6000);
		
		 
	}
	
	@Override
	public void onDisable() {
		
	}
	
	 /**
	  * Returns true for handled and unmatched input alike. The exception is "list" and "open"
	  * without supportx.admin, where false makes Bukkit show the usage text instead of a
	  * permission message.
	  */
	 public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	            if (!(sender instanceof Player)) {
	                sender.sendMessage(prefix + "Du musst ein Spieler sein.");
	                return true;
	            }
	            Player player = (Player) sender;
	    
	            
	            if (command.getName().equalsIgnoreCase("support")) {
	                // With no arguments the player joins the queue, but holders of supportx.admin
	                // cannot. Repeated calls keep a single entry.
	                if (args.length == 0) {
	                	if (player.hasPermission("supportx.admin")) {
	                		player.sendMessage(prefix + "Du kannst keine Supportanfrage stellen.");
	                		return true;
	                	}
	                	if (!suplist.contains(player)) {
	                		suplist.add(player);
	                	}
	                	player.sendMessage(prefix + "Du wurdest zur Warteschlange hinzugefügt.");
	                	return true;
	                } else if (args.length == 1) {
	                	if (args[0].equalsIgnoreCase("list")) {
	                		if (!player.hasPermission("supportx.admin")) {
	                			return false;
	                		} else {
	                			if (suplist.size() == 0) {
	                				player.sendMessage(prefix + "Es ist kein Spieler in der Warteschlange.");
	                				return true;
	                			}
	                			String str = "";
	                			for (Player p : suplist) {
	                				// Each name is followed by two spaces, so a queue of alpha
	                				// then beta prints "alpha  beta  ", sent without the prefix.
	                				str += p.getName() + "  ";
	                			}
	                			player.sendMessage(str);
	                		}
	                		return true;
	                	} else if (args[0].equalsIgnoreCase("close")) {
	                		Channel tchannel = null;
	                		// An empty channel list is answered early with the same message as
	                		// when no channel is found.
	                		if (channels.size() == 0) {
	                			player.sendMessage(prefix + "Du bist nicht in einem Support Chat.");
	                			return true;
	                		}
	                		// The loop does not stop at a match, so if the player were in several
	                		// channels, the last one found would be closed.
	                		for (Channel channel : channels) {
	                			if (channel.contains(player)) {
	                				tchannel = channel;
	                			}
	                		}
	                		if (tchannel == null) {
	                			player.sendMessage(prefix + "Du bist nicht in einem Support Chat.");
	                			return true;
	                		}
	                		// The notice goes out before clear(), so both members still receive
	                		// it. Emptying the channel also stops the chat listener from routing
	                		// them.
	                		tchannel.sendMessage(prefix + "Der Supportchannel wurde geschlossen.");
	                		tchannel.clear();
		                	channels.remove(tchannel);
	                		return true;
	                	}
	                } else if (args.length == 2) {
	                	if (args[0].equalsIgnoreCase("open")) {
	                		if (!player.hasPermission("supportx.admin")) {
	                			return false;
	                		} else {
	                			// Resolves an online player by name. When no online player
	                			// matches, the result is null and is reported as a missing name.
	                			Player p = Bukkit.getPlayer(args[1]);
		                		if (p == null) {
		                			player.sendMessage(prefix + "Du musst einen Spielernamen eingeben.");
		                			return true;
		                		}
		                		// Only queued players can be pulled in. Removing them here drops
		                		// them from the reminder count and from "list".
		                		if (suplist.contains(p)) {
		                			suplist.remove(p);
		                			channelnum++;
		                			// The sender comes first and the queued player second. Both
		                			// receive every following notice.
		                			Channel channel = new Channel(player, p, channelnum);
		                			channel.sendMessage("");
		                			channel.sendMessage(prefix + "Du bist nun im Supportchannel.");
		                			channel.sendMessage("");
		                			channel.sendMessage(prefix + "Mit '/support close' kannst du den Channel wieder verlassen.");
		                			channel.sendMessage("");
		                			// The channel is added only after the notices, so the chat and
		                			// command listeners start treating both players as members
		                			// from here on.
		                			channels.add(channel);
		                			return true;
		                		} else {
		                			player.sendMessage(prefix + "Dieser Spieler ist nicht in der Warteschlange.");
		                			return true;
		                		}
	                		}
	                	}
	                }
	            }
	        
	        return true;
	}

}
