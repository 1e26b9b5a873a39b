package org.bukkit.craftbukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of the game server: enables the plug-in that plugin.yml names, then reads the console.
 * A line that starts with / is typed by the player Steve, any other by the console; stop ends it.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Map<String, String> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        Bukkit.MAIN.submit(plugin::onEnable).get();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            CommandSender sender = line.startsWith("/") ? new Steve() : new Sender();
            String[] words = line.replaceFirst("^/", "").trim().split("\\s+");
            Bukkit.MAIN.execute(() -> plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)));
        }
        System.exit(0);
    }

    static class Sender implements CommandSender {
        public void sendMessage(String message) {
            System.out.println("[" + (isOp() ? "Console" : "Steve") + "] " + message);
        }

        public boolean hasPermission(String permission) {
            // Grants every node to the console and none to players, where Bukkit checks each node.
            return isOp();
        }

        public boolean isOp() {
            return !(this instanceof Player);
        }
    }

    static class Steve extends Sender implements Player {
    }
}
