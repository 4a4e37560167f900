/*
 * Clickable text span that passes its PostData to an optional listener on tap, drawn in the same
 * fixed orange without underline as ATClickableSpan.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.entity.PostData;

public class FullTextClickableSpan extends ClickableSpan {


    final String TAG = this.getClass().getSimpleName();
    int color = Color.parseColor("#F98700");
    private PostData data;
    private Constant.OnFullTextClickListener onFullTextClickListener;

    public FullTextClickableSpan(PostData data, Constant.OnFullTextClickListener onFullTextClickListener) {
        this.data = data;
        this.onFullTextClickListener = onFullTextClickListener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the tap a no-op instead of throwing.
        if (onFullTextClickListener != null) {
            onFullTextClickListener.onFullTextClick(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Clearing the underline overrides the default link look of ClickableSpan.
        ds.setUnderlineText(false);
    }

}
