/*
 * A vertical comment input with a primary-menu container above an extend container, which holds an
 * emoji container and its horizontal scroller. The caller may set a custom primary menu and a
 * listener in either order, and must then call init(). init() puts the primary menu in place,
 * creating a default one if none was set, and builds a tappable row from the fixed emoji list.
 * Tapping an emoji inserts it at the primary menu's cursor.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * The comment input of the friend circle: the primary menu (text and send) above an extend menu
 * container that holds the emoji row. Tapping an emoji adds it to the text.
 */
public class SpaceEaseChatInputMenu extends LinearLayout {
    private static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\u2764"};

    private final FrameLayout primaryMenuContainer;
    private final FrameLayout chatExtendMenuContainer;
    private final FrameLayout emojiconMenuContainer;
    private final HorizontalScrollView emojiconMenu;
    private SpaceChatPrimaryMenu primaryMenu;
    private ChatInputMenuListener listener;

    /**
     * Implementers receive sent text; onBigExpressionClicked has an empty default, so implementers
     * may leave it out.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        default void onBigExpressionClicked(EaseEmojicon emojicon) {
        }
    }

    public SpaceEaseChatInputMenu(Context context) {
        this(context, null);
    }

    public SpaceEaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenuContainer = new FrameLayout(context);
        addView(primaryMenuContainer);
        chatExtendMenuContainer = new FrameLayout(context);
        emojiconMenuContainer = new FrameLayout(context);
        emojiconMenu = new HorizontalScrollView(context);
        emojiconMenuContainer.addView(emojiconMenu);
        chatExtendMenuContainer.addView(emojiconMenuContainer);
        addView(chatExtendMenuContainer);
    }

    /**
     * Takes effect only if called before init(); otherwise init() will already have created a
     * default menu.
     */
    public void setCustomPrimaryMenu(SpaceChatPrimaryMenu primaryMenu) {
        this.primaryMenu = primaryMenu;
    }

    /**
     * Forwards the listener to the primary menu if one is already set; init() forwards it again,
     * so either call order works.
     */
    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
        if (primaryMenu != null) {
            primaryMenu.setChatInputMenuListener(listener);
        }
    }

    /** Puts the primary menu (a default one when none was set) and the emoji row in place. */
    public void init() {
        // If no custom menu was set, a default one is created here.
        if (primaryMenu == null) {
            primaryMenu = new SpaceChatPrimaryMenu(getContext());
        }
        primaryMenu.setChatInputMenuListener(listener);
        // Both containers are emptied before adding, so a second call to init() replaces the views
        // instead of duplicating them.
        primaryMenuContainer.removeAllViews();
        primaryMenuContainer.addView(primaryMenu);
        LinearLayout row = new LinearLayout(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        // Each emoji becomes its own tappable view; the loop variable is final so each click
        // handler captures its own emoji.
        for (final String emoji : EMOJIS) {
            TextView item = new TextView(getContext());
            item.setText(emoji);
            item.setTextSize(24);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the primaryMenu field at tap time, so the text goes to whichever menu
                    // is current then.
                    primaryMenu.insertText(emoji);
                }
            });
            row.addView(item);
        }
        emojiconMenu.removeAllViews();
        emojiconMenu.addView(row);
    }

    public FrameLayout getChatExtendMenuContainer() {
        return chatExtendMenuContainer;
    }

    public FrameLayout getEmojiconMenuContainer() {
        return emojiconMenuContainer;
    }

    public View getEmojiconMenu() {
        return emojiconMenu;
    }
}
