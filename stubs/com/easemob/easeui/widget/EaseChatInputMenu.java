// Stand-in for the Easemob EaseUI kit's chat input bar: a text field, a send button and the extend menu buttons, built in code.
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final EditText editText;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout primaryMenu = new LinearLayout(context);
        editText = new EditText(context);
        primaryMenu.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (content.length() > 0 && listener != null) {
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
        primaryMenu.addView(send);
        addView(primaryMenu);
        // The extend menu is always shown here; in the kit it stays hidden until the more button
        // is pressed, and the bar also has voice and emoji buttons, which this stub leaves out.
        extendMenu = new LinearLayout(context);
        addView(extendMenu);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a button named by nameRes with drawableRes above its text; a click reports itemId.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        Button item = new Button(getContext());
        item.setText(nameRes);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }
}
