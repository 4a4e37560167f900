/*
 * Builds, in code, a seven-column grid of the emoji of Constant.EMOJIS, in the iteration order of
 * that map's keys, followed by one delete cell. Both insert and delete work on the EditText given
 * by setEditTextSmile and do nothing until it is set. An inserted code stays in the text as
 * characters with an image span drawn over it. Delete removes a whole code at once by matching
 * Constant.regex against the text up to the cursor.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.richeditor.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji panel under an editor: a grid of the emoji of Constant.EMOJIS and a delete key.
 * A tap puts the emoji code at the editor's cursor, shown as its image.
 */
public class EmojiLayout extends LinearLayout {

    private static final int COLUMNS = 7;

    /**
     * Keys are copied once at construction; grid position i is codes.get(i), so the adapter and
     * the click handler share this order.
     */
    private final List<String> codes = new ArrayList<String>(Constant.EMOJIS.keySet());

    private EditText editText;

    public EmojiLayout(Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        final int cellHeight = ScreenUtils.dip2px(context, 40);
        final int padding = ScreenUtils.dip2px(context, 8);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setPadding(padding, padding, padding, padding);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell after the emoji for the delete key; for example, 20 codes give 21
                // cells, and position 20 deletes.
                return codes.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < codes.size() ? codes.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled ImageView when the grid passes one in.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (position < codes.size()) {
                    image.setImageResource(Constant.getResource(codes.get(position)));
                } else {
                    image.setImageResource(android.R.drawable.ic_input_delete);
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < codes.size()) {
                    insertEmoji(codes.get(position));
                } else {
                    deleteBeforeCursor();
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The editor the emoji go into. */
    public void setEditTextSmile(EditText editText) {
        this.editText = editText;
    }

    /** Hides the soft keyboard of the editor (or of this panel when no editor is set). */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With no editor set, this panel's window token is used instead.
            View target = editText != null ? editText : this;
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    private void insertEmoji(String code) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // Selection ends can be reversed, or -1 when there is no cursor; min/max and clamping to 0
        // give an ordered range, so with no cursor the code goes at the start.
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        editable.replace(start, end, code);
        // Uses the same resource as the grid cell; with no drawable the code is still inserted, as
        // plain text without a span.
        Drawable drawable = ContextCompat.getDrawable(getContext(), Constant.getResource(code));
        if (drawable != null) {
            // A square image as tall as the editor's text size in pixels, so it fits the line.
            int size = (int) editText.getTextSize();
            drawable.setBounds(0, 0, size, size);
            // Exclusive on both ends, so text typed right before or after the code stays outside
            // the image span.
            editable.setSpan(new CenteredImageSpan(drawable), start, start + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editText.setSelection(start + code.length());
    }

    /** Deletes the selection, or the emoji code or the one character before the cursor. */
    private void deleteBeforeCursor() {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        // With only a cursor, the range is worked out backwards from it; a selection is deleted as
        // it is.
        if (start == end) {
            if (end == 0) {
                return;
            }
            // By default one code point goes, so a surrogate pair of 2 chars is removed whole, not
            // split.
            start = end - Character.charCount(Character.codePointBefore(editable, end));
            // If the text up to the cursor ends in an emoji code, the whole code is taken instead;
            // e.g. a 4-character code ending at cursor 10 gives start 6. The pattern is compiled
            // again on each delete.
            Matcher m = Pattern.compile("(" + Constant.regex + ")$").matcher(editable.subSequence(0, end));
            if (m.find()) {
                start = m.start();
            }
        }
        editable.delete(start, end);
    }
}
