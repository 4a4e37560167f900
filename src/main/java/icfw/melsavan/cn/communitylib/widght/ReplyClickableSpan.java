/*
 * A clickable span for a member's name: a tap passes the stored MemberData to the reply listener,
 * if one was given, and the text is drawn in a fixed colour with no underline.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.entity.MemberData;

public class ReplyClickableSpan extends ClickableSpan {

    final String TAG = getClass().getSimpleName();
    /**
     * Parsed once per span instance and applied in updateDrawState, which replaces the link colour
     * the paint would otherwise use.
     */
    int color = Color.parseColor("#F98700");
    private MemberData data;


    private Constant.OnReplyClickListener onReplyClickListener;

    public ReplyClickableSpan(MemberData data, Constant.OnReplyClickListener onReplyClickListener) {
        this.data = data;
        this.onReplyClickListener = onReplyClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (onReplyClickListener != null) {
            onReplyClickListener.onReplyClick(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

}
