package icfw.melsavan.cn.communitylib.widght;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A text view for post bodies in lists: a text longer than MAX_LINES lines is cut at the end of
 * the last line and ends in "...全文", which carries the full-text span (opening the whole post).
 */
public class FullTextView extends AppCompatTextView {

    private static final int MAX_LINES = 6;

    private static final String ELLIPSIS = "...";

    private static final String FULL_TEXT = "全文";

    private CharSequence fullText;

    private FullTextClickableSpan fullTextClickableSpan;

    /** True once the shown text is the cut one, so it is not cut again. */
    private boolean cut;

    public FullTextView(Context context) {
        super(context);
    }

    public FullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpannableString(SpannableStringBuilder text) {
        fullText = text;
        cut = false;
        setMovementMethod(CustomClickMovementMethod.getInstance());
        // Setting a movement method makes the view focusable, clickable and long-clickable. With
        // these off again, a tap on plain text goes on to the list row; the spans still take theirs.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setText(text);
    }

    public void setFullTextClickableSpan(FullTextClickableSpan span) {
        fullTextClickableSpan = span;
        // Measure again from the whole text, so a text already cut gets the span.
        if (fullText != null) {
            cut = false;
            setText(fullText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (cut || fullText == null || layout == null || layout.getLineCount() <= MAX_LINES) {
            return;
        }
        cut = true;
        int lastLineStart = layout.getLineStart(MAX_LINES - 1);
        int end = layout.getLineEnd(MAX_LINES - 1);
        // Leave room on the last line for the ending, and drop a line break there.
        end = Math.max(lastLineStart, end - ELLIPSIS.length() - FULL_TEXT.length() - 1);
        while (end > lastLineStart && fullText.charAt(end - 1) == '\n') {
            end--;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder(fullText.subSequence(0, end));
        shown.append(ELLIPSIS);
        int start = shown.length();
        shown.append(FULL_TEXT);
        if (fullTextClickableSpan != null) {
            shown.setSpan(fullTextClickableSpan, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(shown);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
