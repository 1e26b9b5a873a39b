/*
 * Turns a prompt into a coloured chat component through one of two paths. The assistant path
 * creates a run, requests its completion, then polls the tracked run from a repeating server task
 * and completes a future that the caller blocks on. The chat path simply waits on the chat
 * service's response. Both colour the text with the current character's hex colour.
 */
package dev.arctic.aiserverassistant.gpt;

import dev.arctic.aicore.assistants.TrackedRun;
import dev.arctic.aiserverassistant.AiServerAssistant;

import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.scheduler.BukkitRunnable;

public class Requests {

    /**
     * Blocks the calling thread until the run's reply is seen, or fails after 10 minutes, so callers
     * must not be on the main thread.
     */
    public Component runAssistantRequest(String input) throws ExecutionException, InterruptedException {
        // orTimeout makes get() fail with an ExecutionException wrapping a timeout if nothing
        // completes the future within 10 minutes.
        CompletableFuture<Component> future = new CompletableFuture<Component>().orTimeout(10, TimeUnit.MINUTES);
        TrackedRun run = AiServerAssistant.coreService.getAssistantService().createNewRun(AiServerAssistant.assistantID, input);
        // The timestamp taken before completion is requested is the baseline, and any later change
        // to it is treated as the reply having arrived.
        Date date = run.getLastUpdated();
        AiServerAssistant.coreService.getAssistantService().createRunCompletion(run);
        AiServerAssistant.plugin.getLogger().log(Level.INFO, "Run created in Assistant Mode");
        // First check after 5 ticks, then every 240 ticks (12 seconds at 20 ticks per second)
        // until the timestamp changes or the run fails.
        new BukkitRunnable(){
            @Override
            public void run(){
                AiServerAssistant.plugin.getLogger().log(Level.INFO, "Checking for completion");
                TrackedRun tempRun = AiServerAssistant.coreService.getAssistantService().trackedRuns.get(run.getUuid());
                // A run that is no longer tracked cancels the future, so get() throws. A future
                // that is already finished, for instance after the timeout, just stops the
                // polling.
                if(tempRun == null || future.isDone()){
                    future.cancel(false);
                    cancel();
                }else if(tempRun.getLastUpdated() != date){
                    String response = tempRun.getLastMessage();
                    Component assistantAnswer = Component.text().content(response).color(TextColor.fromHexString(AiServerAssistant.character.getColor())).build();
                    future.complete(assistantAnswer);
                    AiServerAssistant.plugin.getLogger().log(Level.INFO, "Run completed in Assistant Mode");
                    cancel();
                }
            }
        }.runTaskTimer(AiServerAssistant.plugin, 5, 240);
                AiServerAssistant.plugin.getLogger().log(Level.INFO, "Returning Future");
        return future.get();
    }

    public Component runChatRequest(String input) throws ExecutionException, InterruptedException {
        // Waits on the asynchronous chat response with no timeout of its own, using the
        // character's configured model.
        String response = AiServerAssistant.coreService.getChatService().getLastResponseAsync(input, AiServerAssistant.character.getModel()).get();
        return Component.text().content(response).color(TextColor.fromHexString(AiServerAssistant.character.getColor())).build();
    }
}
