/*
 * Supplies drawables for img tags during HTML-to-span conversion, loading each source through
 * Glide. For an Activity that is still alive it returns an empty LevelListDrawable at once; when
 * the bitmap arrives it is added as level 1, sized, and the TextView's text is reset so the spans
 * are laid out again with the real image. A finishing or destroyed Activity gets the
 * R.drawable.none resource instead, and any other Context gets an empty drawable with no load
 * started.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import icfw.melsavan.cn.communitylib.R;
import utils.LogUtils;

public class MImageGetter implements Html.ImageGetter {

    TextView container;
    Context mContext;

    public MImageGetter(TextView text, Context context) {
        this.mContext = context;
        container = text;
    }

    @Override
    public Drawable getDrawable(String source) {
        LogUtils.e("MImageGetter", "source = " + source);
        // Returned before the image loads; with no level added and zero bounds it takes no space
        // until onResourceReady fills it.
        final LevelListDrawable drawable = new LevelListDrawable();
        if (mContext instanceof Activity) {
            // Glide.with rejects an Activity that is already destroyed, so the load is only
            // started for a live one.
            if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                Glide.with(mContext).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), resource);
                            drawable.addLevel(1, 1, bitmapDrawable);
                            // Scales the image to the TextView width (its own width if the view
                            // is not laid out yet) and keeps its aspect ratio.
                            // For example, a 540x300 bitmap in a 1080-wide view gets bounds of
                            // 1080x600.
                            float w = container.getWidth();
                            if (w <= 0) {
                                w = resource.getWidth();
                            }
                            float h = resource.getHeight() * (w / resource.getWidth());
                            drawable.setBounds(0, 0, (int) w, (int) h);
                            // Switching to level 1 selects the bitmap just added in place of the
                            // empty state.
                            drawable.setLevel(1);
                            container.invalidate();
                            // Setting the same text again makes the TextView rebuild its layout,
                            // since invalidate alone redraws without picking up the new bounds.
                            container.setText(container.getText());
                        }
                    }
                });
                return drawable;
            } else {
                return mContext.getResources().getDrawable(R.drawable.none);
            }
        }
        return drawable;
    }
}
