package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Stand-in of the server API's player.
 */
public interface Player extends CommandSender {
}
