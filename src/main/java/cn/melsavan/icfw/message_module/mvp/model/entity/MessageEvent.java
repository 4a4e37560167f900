package cn.melsavan.icfw.message_module.mvp.model.entity;

/**
 * Event posted when a push message arrives: its type and, when known, its category.
 */
public class MessageEvent {
    private final String type;
    private final String category;

    public MessageEvent(String type) {
        this(type, null);
    }

    public MessageEvent(String type, String category) {
        this.type = type;
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
