package dev.arctic.aicore.assistants;

import java.util.Date;
import java.util.UUID;

/**
 * Stand-in of the AI core library's run: a new Date as its last update marks it as answered.
 */
public class TrackedRun {
    private final UUID uuid = UUID.randomUUID();
    public final String assistantId;
    public final String input;
    private volatile String lastMessage;
    private volatile Date lastUpdated = new Date();

    public TrackedRun(String assistantId, String input) {
        this.assistantId = assistantId;
        this.input = input;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void complete(String message) {
        lastMessage = message;
        lastUpdated = new Date();
    }
}
