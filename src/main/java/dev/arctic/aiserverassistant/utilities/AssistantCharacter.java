package dev.arctic.aiserverassistant.utilities;

/**
 * The model that answers and the hex color its answers are shown in.
 */
public class AssistantCharacter {
    private final String model;
    private final String color;

    /**
     * Either value is null when its config key is missing, since getString then gives null.
     */
    public AssistantCharacter(String model, String color) {
        this.model = model;
        this.color = color;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }
}
