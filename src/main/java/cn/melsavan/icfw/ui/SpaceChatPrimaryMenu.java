/*
 * A horizontal row with an edit field that fills the remaining width and a send button. Sending
 * reads the text, ignores blank input, clears the field, and then passes the untrimmed text to the
 * listener that the input menu sets. insertText places emoji or other text at the cursor, and the
 * two keyboard helpers show or hide the soft keyboard for this field.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The text row of the comment input: an edit field and a send button. Send passes the text to the
 * input menu's listener and clears the field.
 */
public class SpaceChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;
    private SpaceEaseChatInputMenu.ChatInputMenuListener listener;

    public SpaceChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public SpaceChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // A width of 0 with weight 1 makes the field take all the width the button does not use.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Blank or whitespace-only text is ignored. With no listener set, nothing happens
                // and the text stays in the field.
                if (content.trim().length() > 0 && listener != null) {
                    // The field is cleared before the callback, and the callback receives the
                    // original untrimmed text.
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        addView(sendButton);
    }

    /**
     * Package-private; the input menu sets this when its own listener is set and again in init().
     */
    void setChatInputMenuListener(SpaceEaseChatInputMenu.ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Adds text at the cursor. */
    void insertText(CharSequence text) {
        // getSelectionStart() is -1 when the field has no selection, so the value is clamped to 0
        // and the text is inserted at the start.
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
    }

    public void showSoftInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
