/*
 * Starts the assistant plug-in: on enable it encrypts a plain API key in config.yml once, builds
 * the AI core client from the decrypted key, and loads the mode, assistant ID and character into
 * static fields, then routes commands by name to the ask and character-update handlers.
 */
package dev.arctic.aiserverassistant;

import dev.arctic.aicore.CoreService;
import dev.arctic.aiserverassistant.commands.AskCommand;
import dev.arctic.aiserverassistant.commands.UpdateCharacterCommand;
import dev.arctic.aiserverassistant.utilities.AssistantCharacter;
import dev.arctic.aiserverassistant.utilities.Encryption;
import dev.arctic.aiserverassistant.utilities.UpdateCharacter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class AiServerAssistant extends JavaPlugin {
    public static AiServerAssistant plugin;
    public static CoreService coreService;
    public static AssistantCharacter character;
    public static String assistantID;
    public static boolean mode;

    /**
     * Encrypts a plain API key in config.yml once; the AI core gets it decrypted.
     */
    @Override
    public void onEnable() {
        // Set first, because UpdateCharacter, called below, reaches the config through this static
        // field.
        plugin = this;
        saveDefaultConfig();
        // The flag keeps a restart from encrypting the already stored key a second time.
        if(!getConfig().getBoolean("key-encrypted")) {
            getConfig().set("api-key", Encryption.encryptKey(getConfig().getString("api-key")));
            getConfig().set("key-encrypted", true);
            saveConfig();
        }
        coreService = new CoreService(Encryption.decryptKey(getConfig().getString("api-key")));
        mode = getConfig().getBoolean("assistant-mode");
        assistantID = getConfig().getString("assistant-id");
        // UpdateCharacter reloads config.yml from disk, which would drop unsaved changes, so the
        // save above must come first.
        character = new UpdateCharacter().updateCharacter();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equals("ask")) {
            new AskCommand().execute(sender, args);
        } else if(command.getName().equals("updatecharacter")) {
            new UpdateCharacterCommand().execute(sender);
        }
        // True for every name, handled or not, so the server never prints a usage message.
        return true;
    }
}
