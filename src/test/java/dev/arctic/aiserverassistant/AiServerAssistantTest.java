/*
 * Runs the plug-in end to end against a local HTTP server that answers as the model API, with the
 * test object as the player: each message the plug-in sends is queued, and each command waits for
 * the next one. start writes a fresh config.yml with a plain key and enables a new plug-in
 * instance, so each test begins unencrypted.
 */
package dev.arctic.aiserverassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dev.arctic.aiserverassistant.utilities.Encryption;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test is the player, and keeps what it is sent.
 */
public class AiServerAssistantTest extends LinkedBlockingQueue<String> implements Player {
    static final Path CONFIG = Path.of("plugins/AiServerAssistant/config.yml");
    /**
     * hasPermission passes only this exact name; the update test sets it partway through.
     */
    String permission = "";

    /**
     * The model answers with the bearer token, the model and the user's text.
     */
    @BeforeClass
    public static void serveModel() throws Exception {
        // Port 0 takes any free port, read back when the base URL is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Expects content, role and model in that order in the request JSON and answers with
            // the bearer header, the model and the content: key sk-Key_9, model m1 and content
            // "What is it?" give "Bearer sk-Key_9 m1 What is it?".
            String answer = exchange.getRequestHeaders().getFirst("Authorization") + new String(exchange.getRequestBody().readAllBytes()).replaceAll(".*content\":\"(.*)\",\"role.*model\":\"(.*)\"}", " $2 $1");
            byte[] body = ("{\"choices\":[{\"message\":{\"content\":\"" + answer + "\"}}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The client's fromEnv reads this property, so it is set once before any plug-in is
        // enabled.
        System.setProperty("openai.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void sendMessage(String message) {
        add(message);
    }

    public boolean hasPermission(String permission) {
        return permission.equals(this.permission);
    }

    public boolean isOp() {
        return false;
    }

    static void start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "api-key: sk-Key_9\nkey-encrypted: false\ncharacter: {model: m1, color: '#123456'}\n" + config);
        new AiServerAssistant().onEnable();
    }

    String command(String name, String... args) throws Exception {
        AiServerAssistant.plugin.onCommand(this, new Command(name), name, args);
        // poll gives null after 20 seconds without a reply, which then fails the assertEquals.
        return poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void askAnswersInCharacterColor() throws Exception {
        start("");
        // The words are joined into one question, and the reply ends with the character color.
        assertEquals("Bearer sk-Key_9 m1 What is it?  #123456", command("ask", "What", "is", "it?"));
    }

    @Test
    public void askInAssistantModeAnswersThroughRun() throws Exception {
        start("assistant-mode: true\nassistant-id: asst_1");
        // In assistant mode the assistant ID goes where the model did, so asst_1 replaces m1.
        assertEquals("Bearer sk-Key_9 asst_1 hi  #123456", command("ask", "hi"));
    }

    @Test
    public void updateCharacterNeedsPermissionAndRereadsConfig() throws Exception {
        start("");
        assertEquals("You do not have permission to perform this action.", command("updatecharacter"));
        // The new file has no api-key; the client keeps the key it was built with, and only the
        // character is reread.
        Files.writeString(CONFIG, "character: {model: m2, color: '#654321'}");
        permission = "aisa.character";
        assertEquals("Character updated!", command("updatecharacter"));
        assertEquals("Bearer sk-Key_9 m2 hi  #654321", command("ask", "hi"));
    }

    /**
     * A restart keeps the stored key.
     */
    @Test
    public void apiKeyIsStoredEncrypted() throws Exception {
        // Pins the cipher's output for a short input, so a change to Encryption shows here.
        assertEquals("3C3e1a", Encryption.encryptKey("Aa0"));
        start("");
        // This second enable sees key-encrypted true and must leave the stored key as it is, which
        // the check below confirms.
        new AiServerAssistant().onEnable();
        assertTrue(Files.readString(CONFIG).startsWith("api-key: " + Encryption.encryptKey("sk-Key_9") + "\nkey-encrypted: true"));
    }
}
