package dev.arctic.aicore;

import com.openai.client.OpenAIClientAsync;
import com.openai.client.okhttp.OpenAIOkHttpClientAsync;
import com.openai.models.chat.completions.ChatCompletionCreateParams;

import dev.arctic.aicore.assistants.TrackedRun;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the AI core library: one openai-java client, which OPENAI_BASE_URL or openai.baseUrl
 * points at a server.
 */
public class CoreService {
    private final OpenAIClientAsync client;
    private final ChatService chatService = new ChatService();
    private final AssistantService assistantService = new AssistantService();

    public CoreService(String apiKey) {
        client = OpenAIOkHttpClientAsync.builder().fromEnv().apiKey(apiKey).build();
    }

    public ChatService getChatService() {
        return chatService;
    }

    public AssistantService getAssistantService() {
        return assistantService;
    }

    /**
     * The input is the user's message, and the answer the first choice's content.
     */
    public class ChatService {
        public CompletableFuture<String> getLastResponseAsync(String input, String model) {
            return client.chat().completions().create(ChatCompletionCreateParams.builder().addUserMessage(input).model(model).build()).thenApply(completion -> completion.choices().get(0).message().content().orElse(""));
        }
    }

    /**
     * A chat completion with the assistant's ID as the model answers a run.
     */
    public class AssistantService {
        public final Map<UUID, TrackedRun> trackedRuns = new ConcurrentHashMap<>();

        public TrackedRun createNewRun(String assistantId, String input) {
            TrackedRun run = new TrackedRun(assistantId, input);
            trackedRuns.put(run.getUuid(), run);
            return run;
        }

        public void createRunCompletion(TrackedRun run) {
            chatService.getLastResponseAsync(run.input, run.assistantId).thenAccept(run::complete);
        }
    }
}
