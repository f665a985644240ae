/*
 * Executor for the supportx command, registered in Main.onEnable. With no arguments it prints a
 * help text. "list" shows the support groups stored under Groups in global.yml, and "close" ends
 * the caller's support channel the same way Main does. "create <group>" appends a group name and
 * saves the configuration at once.
 */
package de.velrinor.supportx;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Support implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("§7[§9SupportX§7]§b Du musst ein Spieler sein");
			return true;
		}
		Player p = (Player) sender;
		
		if (args.length == 0) {
			p.sendMessage("§7[§9SupportX§7]§b Commands:");
			p.sendMessage("§b/support send <support group>  -To send a support request");
			p.sendMessage("");
			p.sendMessage("§b/support delete <support group>  -To delete a support request");
			p.sendMessage("");
			p.sendMessage("§b/support list  -To list all support groups");
			p.sendMessage("");
			p.sendMessage("§b/support close  -For close of support chats");
			return true;
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("list")) {
				// String.join separates the entries with a comma and a space, so the default
				// groups print as "Admin, Moderator".
				p.sendMessage("§bEs gibt folgende Supportgruppen: " + String.join(", ", Main.globalConfig.get().getStringList("Groups")));
				return true;
			} else if (args[0].equalsIgnoreCase("close")) {
				Channel tchannel = null;
				if (Main.channels.isEmpty()) {
					p.sendMessage("§7[§9SupportX§7]§b Du bist nicht in einem Support Chat.");
					return true;
				}
				// Every channel is scanned, and the last one containing the player is the one that
				// gets closed.
				for (Channel channel : Main.channels) {
					System.out.println("test");
					if (channel.contains(p)) {
						tchannel = channel;
					}
				}
				if (tchannel == null) {
					p.sendMessage("§7[§9SupportX§7]§b Du bist nicht in einem Support Chat.");
					return true;
				}
				tchannel.sendMessage("§7[§9SupportX§7]§b Der Supportchannel wurde geschlossen.");
				tchannel.clear();
            	Main.channels.remove(tchannel);
            	return true;
			}
			// One-argument input other than list or close returns true silently, so no usage text
			// appears.
			return true;
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("create")) {
				// Allowed with supportx.create or operator status. Anyone else gets false, which
				// triggers the usage text.
				if (!p.hasPermission("supportx.create") && !p.isOp()) {
					return false;
				} else {
					List<String> groups = Main.globalConfig.get().getStringList("Groups");
					// The new name is appended without a duplicate check, so creating an existing
					// group adds a second copy to the list.
					groups.add(args[1]);
					Main.globalConfig.get().set("Groups", groups);
					Main.globalConfig.save();
					p.sendMessage("§7[§9SupportX§7]§b Du hast die Supportgruppe §c" + args[1] + "§b hinzugefügt.");
					return true;
				}
				
			}
		}
		// Reached by unmatched two-argument input. A false return makes Bukkit show usage.
		return false;
	}

}
