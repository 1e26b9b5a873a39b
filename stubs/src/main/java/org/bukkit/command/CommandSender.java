package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

/**
 * Stand-in of the server API's command sender: a component is sent as its text and its color.
 */
public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(Component message) {
        // Needs a TextComponent with a color, unlike the server API, which sends any component.
        sendMessage(((TextComponent) message).content() + " " + message.color().asHexString());
    }

    boolean hasPermission(String permission);

    boolean isOp();
}
