/*
 * Clickable text span that passes its AuthorData to an optional listener on tap and paints its
 * text in a fixed orange without underline.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.entity.AuthorData;

public class ATClickableSpan extends ClickableSpan {

    final String TAG = this.getClass().getSimpleName();
    int color = Color.parseColor("#F98700");
    private AuthorData data;
    private Constant.OnAtClickListener onAtClickListener;

    public ATClickableSpan(AuthorData data, Constant.OnAtClickListener onAtClickListener) {
        this.data = data;
        this.onAtClickListener = onAtClickListener;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the tap is simply ignored, so passing null to the constructor is
        // allowed.
        if (onAtClickListener != null) {
            onAtClickListener.onAtClick(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Turning off the underline overrides the default link styling of ClickableSpan.
        ds.setUnderlineText(false);
    }

}
