package icfw.melsavan.cn.communitylib.widght;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text take their taps, and leaves every other touch unhandled so
 * it reaches the views under the text (e.g. the list row).
 */
public class CustomClickMovementMethod extends LinkMovementMethod {

    private static CustomClickMovementMethod sInstance;

    public static CustomClickMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomClickMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.removeSelection(buffer);
                    span.onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                }
                return true;
            }
            Selection.removeSelection(buffer);
        }
        return false;
    }

    /** The span under the touch, or null when the touch is beside the text or on plain text. */
    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
