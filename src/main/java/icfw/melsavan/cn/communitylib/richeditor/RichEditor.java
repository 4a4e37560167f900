package icfw.melsavan.cn.communitylib.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import icfw.melsavan.cn.communitylib.richeditor.model.InsertModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The post and comment editor. Mentions ("@name") and topics ("#topic#") are inserted as
 * coloured pieces that remember what they name; getHtmlContent turns them into the
 * "/kaoujump" links the post pages read back.
 */
public class RichEditor extends AppCompatEditText {

    private static final int INSERT_COLOR = Color.parseColor("#F98700");

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the piece in place of the selection (or at the cursor), followed by a space, and
     * moves the cursor after it.
     */
    public void insertSpecialStr(InsertModel model) {
        if (model == null) {
            return;
        }
        String shown = shownText(model);
        Editable editable = getText();
        int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
        int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);
        editable.replace(start, end, shown + " ");
        editable.setSpan(new InsertSpan(model, shown), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + shown.length() + 1);
    }

    /** The pieces still whole in the text, in text order. */
    public List<InsertModel> getInsertModelList() {
        List<InsertModel> models = new ArrayList<InsertModel>();
        for (InsertSpan span : wholeSpans()) {
            models.add(span.model);
        }
        return models;
    }

    /**
     * The text as HTML: each whole piece becomes a link to "/kaoujump?type=user&id=..." (mention)
     * or "/kaoujump?type=topic&id=..." (topic), the rest is escaped and line breaks become
     * "&lt;br&gt;". Emoji codes stay as they are.
     */
    public String getHtmlContent() {
        Editable editable = getText();
        StringBuilder html = new StringBuilder();
        int pos = 0;
        for (InsertSpan span : wholeSpans()) {
            int start = editable.getSpanStart(span);
            appendEscaped(html, editable.subSequence(pos, start).toString());
            String type = "#".equals(span.model.getInsertRule()) ? "topic" : "user";
            html.append("<a href=\"/kaoujump?type=").append(type).append("&id=").append(span.model.getInsertId())
                    .append("\">").append(TextUtils.htmlEncode(span.shown)).append("</a>");
            pos = editable.getSpanEnd(span);
        }
        appendEscaped(html, editable.subSequence(pos, editable.length()).toString());
        return html.toString();
    }

    private static String shownText(InsertModel model) {
        String content = model.getInsertContent() == null ? "" : model.getInsertContent();
        if ("#".equals(model.getInsertRule())) {
            return "#" + content + "#";
        }
        return model.getInsertRule() + content;
    }

    private static void appendEscaped(StringBuilder html, String text) {
        html.append(TextUtils.htmlEncode(text).replace("\n", "<br>"));
    }

    /** Pieces whose text is unchanged, sorted by position; a piece partly deleted is plain text. */
    private List<InsertSpan> wholeSpans() {
        final Editable editable = getText();
        InsertSpan[] spans = editable.getSpans(0, editable.length(), InsertSpan.class);
        Arrays.sort(spans, new Comparator<InsertSpan>() {
            @Override
            public int compare(InsertSpan a, InsertSpan b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        List<InsertSpan> whole = new ArrayList<InsertSpan>();
        for (InsertSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (editable.subSequence(start, end).toString().equals(span.shown)) {
                whole.add(span);
            }
        }
        return whole;
    }

    /** Colours an inserted piece and keeps its model. */
    private static class InsertSpan extends ForegroundColorSpan {

        final InsertModel model;

        final String shown;

        InsertSpan(InsertModel model, String shown) {
            super(INSERT_COLOR);
            this.model = model;
            this.shown = shown;
        }
    }
}
