package cn.melsavan.icfw.message_module.constant;

/**
 * Message categories. The type is the code the server and the stored MessageData use ("0" car,
 * "1" service, "2" system, "5" community, as the message list rows and the older message store
 * read them); the name is what the message list request sends.
 */
public enum MessageCategory {
    CAR("0", "car"),
    SERVICE("1", "service"),
    SYSTEM("2", "system"),
    COMMUNITY("5", "community"),
    ALL("", "all");

    private final String type;
    private final String name;

    MessageCategory(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The category with this type code, or null when none has it.
     */
    public static MessageCategory getCategory(String type) {
        for (MessageCategory category : values()) {
            if (category.type.equals(type)) {
                return category;
            }
        }
        return null;
    }
}
