/*
 * Holds the players of one support chat and the number it was given when created, and relays a
 * message to every current member. The list is copy-on-write, so a chat event running off the main
 * thread can iterate it while commands add or remove members.
 */
package de.velrinor.supportx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class Channel {
	
	private List<Player> players = new CopyOnWriteArrayList<Player>();
	
	private int channelnum;
	
	public Channel(Player p, Player s, int channelnum) {
		players.add(p);
		players.add(s);
		this.channelnum = channelnum;
	}
	
	public void add(Player player) {
		players.add(player);
	}
	
	public boolean contains(Player player) {
		if (players.contains(player)) {
			return true;
		}
		return false;
	}
	
	public void remove(Player player) {
		players.remove(player);
	}
	
	public void sendMessage(String msg) {
		for (Player p : players) {
			p.sendMessage(msg);
		}
	}
	
	public int getNumber() {
		return channelnum;
	}
	
	public List<Player> getPlayers() {
		return this.players;
	}
	
	public void clear() {
		players.clear();
	}
}
