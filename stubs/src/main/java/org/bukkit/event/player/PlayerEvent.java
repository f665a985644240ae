// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Holds the player and, for chat and commands, the typed text. The host skips what a cancelled
 * event would do.
 */
public abstract class PlayerEvent {

	private final Player player;
	private final String message;
	private boolean cancelled;

	protected PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Fixed here; Bukkit's chat and command events offer setMessage.
	 */
	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
