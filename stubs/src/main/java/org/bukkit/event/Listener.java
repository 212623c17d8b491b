package org.bukkit.event;

/**
 * Stands in for the Bukkit server API: a holder of @EventHandler methods.
 */
public interface Listener {
}
