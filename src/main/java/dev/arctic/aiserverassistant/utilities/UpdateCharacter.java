package dev.arctic.aiserverassistant.utilities;

import dev.arctic.aiserverassistant.AiServerAssistant;

public class UpdateCharacter {

    /**
     * Reloads config.yml, so an edited character is picked up without a restart.
     */
    public AssistantCharacter updateCharacter() {
        // Reloading drops set values that were not saved first, and a missing character key leaves
        // model or color null.
        AiServerAssistant.plugin.reloadConfig();
        return new AssistantCharacter(AiServerAssistant.plugin.getConfig().getString("character.model"), AiServerAssistant.plugin.getConfig().getString("character.color"));
    }
}
