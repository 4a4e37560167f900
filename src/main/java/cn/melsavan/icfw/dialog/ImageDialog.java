/*
 * Builds its whole layout in code in onCreateView: an optional centered title, the image, and an
 * optional centered button, stacked in a vertical LinearLayout. The title and button strings only
 * appear if they are set before the view is created. Only the image can change afterwards, because
 * imageView is kept while the view exists and cleared in onDestroyView.
 */
package cn.melsavan.icfw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one image resource, with an optional title above and an optional button below. A tap on
 * the image or the button closes the dialog. setDisplay changes the image, also while shown.
 */
public class ImageDialog extends DialogFragment {
    /**
     * Zero means no image, and onCreateView then leaves the ImageView empty.
     */
    private int resId;
    private String titleString;
    private String buttonString;
    /**
     * Non-null only between onCreateView and onDestroyView, which is how setDisplay tells whether
     * a view is showing.
     */
    private ImageView imageView;

    public ImageDialog() {
    }

    /**
     * The context argument is not stored; only resId is kept.
     */
    public ImageDialog(Context context, int resId) {
        this.resId = resId;
    }

    public void setDisplay(int resId) {
        this.resId = resId;
        // Before the view exists, only the field changes, and onCreateView applies it later.
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setButtonString(String buttonString) {
        this.buttonString = buttonString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // 12 dp in pixels, for example 24 px at density 2.0, used as padding on all four sides of
        // the title and the button.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // isEmpty treats null and the empty string alike, so either one leaves out the title.
        if (!TextUtils.isEmpty(titleString)) {
            TextView title = new TextView(context);
            title.setText(titleString);
            title.setTextSize(17);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        imageView = new ImageView(context);
        // Keeps the image's aspect ratio when the view is scaled to fit the dialog's width.
        imageView.setAdjustViewBounds(true);
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        imageView.setOnClickListener(close);
        root.addView(imageView);
        if (!TextUtils.isEmpty(buttonString)) {
            TextView button = new TextView(context);
            button.setText(buttonString);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(close);
            root.addView(button);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops setDisplay from writing into a detached view.
        imageView = null;
    }
}
