package org.bukkit.command;

/**
 * Stand-in of the server API's command: only its name.
 */
public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
