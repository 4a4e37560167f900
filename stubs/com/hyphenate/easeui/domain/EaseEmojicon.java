// Stand-in for the Hyphenate EaseUI kit: one emoji or big expression and its icons and text.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    public enum Type { NORMAL, BIG_EXPRESSION }

    private final int icon;
    private final String emojiText;
    private final Type type;
    private int bigIcon;
    private String name;
    private String identityCode;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
