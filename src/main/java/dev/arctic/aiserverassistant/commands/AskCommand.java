/*
 * Handles a player's question by joining the arguments into one prompt and sending it off the main
 * thread. A global mode flag picks either the assistant request or the chat request, and the reply
 * comes back on the main thread. Failures are printed and turned into a fixed apology, while
 * console senders are refused with a log line.
 */
package dev.arctic.aiserverassistant.commands;

import dev.arctic.aiserverassistant.AiServerAssistant;
import dev.arctic.aiserverassistant.gpt.Requests;

import java.util.logging.Level;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AskCommand {


    public void execute(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            StringBuilder result = new StringBuilder();
            // Each argument is followed by a space, so "how do I" becomes "how do I " with a
            // trailing space, and no arguments give an empty prompt.
            for(String arg : args) {
                result.append(arg).append(" ");
            }
                // Both request kinds block until a reply arrives, so the work runs asynchronously
                // to keep the server tick from stalling.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        try {
                            Component response;
                            if(AiServerAssistant.mode) {
                                response = new Requests().runAssistantRequest(result.toString());
                            }else {
                                response = new Requests().runChatRequest(result.toString());
                            }
                            // The reply is sent from a task scheduled back on the main thread
                            // rather than from the async worker.
                            Bukkit.getScheduler().runTask(AiServerAssistant.plugin, () -> {
                                sender.sendMessage(response);
                            });
                        }catch (Exception e){
                            // This catch covers timeouts, cancellation when the tracked run
                            // disappears, and failed requests alike.
                            e.printStackTrace();
                            Bukkit.getScheduler().runTask(AiServerAssistant.plugin, () -> sender.sendMessage("Sorry, no answer could be had."));
                        }
                    }
                }.runTaskAsynchronously(AiServerAssistant.plugin);
        }else {
            AiServerAssistant.plugin.getLogger().log(Level.INFO, "Sorry, Console can't do this command");
        }
    }
}
