/*
 * Dialog fragment that shows an image from a resource, an optional title and message, and up to
 * two buttons. It is configured through chained setters that only store values. initView applies
 * the stored values to the bound views, so setter calls made after the view is built do not change
 * views already shown. Each button calls its listener when one is set, and otherwise dismisses the
 * dialog.
 */
package com.melsavan.commonres.dialog.gifDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavan.commonres.dialog.LmkjBaseDialogFragment;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;

import icfw.melsavan.cn.baselib.R;

/**
 * 带gif的dialog
 */

public class GifDialog extends LmkjBaseDialogFragment {
    /**
     * Assigned from the layout by GifDialog_ViewBinding.
     */
    TextView message1, title1;

    Button nBtn, pBtn;
    ImageView gifImageView;
    private String title, positiveBtnText, negativeBtnText,pBtnColor,nBtnColor;
    /**
     * Defaults: back key and cancel are allowed, and touching outside does not cancel.
     */
    private boolean cancel = true;
    private boolean canceledOnTouchOutside = false;

    private String message;

    private GifDialog.GifDialogListener okListener;
    private GifDialog.GifDialogListener cancleListener;

    /**
     * Stays 0 unless setGifResource is called.
     */
    int gifImageResource;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The image resource is passed as the loader's placeholder. The loader is then obtained
        // from the app component and asked to load into gifImageView.
        ImageConfigImpl imageConfig = ImageConfigImpl
                .builder()
                .placeholder(gifImageResource)
                .imageView(gifImageView)
                .build();
        ArmsUtils.obtainAppComponentFromContext(gifImageView.getContext()).imageLoader().loadImage(gifImageView.getContext(), imageConfig);
        // The title and message are hidden when null or empty.
        if (!TextUtils.isEmpty(title)) {
            title1.setText(title);
        } else {
            title1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            message1.setText(message);
        } else {
            message1.setVisibility(View.GONE);
        }
        // Buttons are hidden only when their text is null, so an empty string still shows a blank
        // button.
        if (positiveBtnText != null) {
            pBtn.setText(positiveBtnText);
        } else {
            pBtn.setVisibility(View.GONE);
        }
        if (negativeBtnText != null) {
            nBtn.setText(negativeBtnText);
        } else {
            nBtn.setVisibility(View.GONE);
        }

        // Color.parseColor accepts strings like "#FF0000" and throws IllegalArgumentException on
        // an unknown format.
        if (pBtnColor != null) {
            pBtn.setBackgroundColor(Color.parseColor(pBtnColor));
        }

        if (nBtnColor != null) {
            nBtn.setBackgroundColor(Color.parseColor(nBtnColor));
        }

        pBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, only the listener runs; this code does not dismiss the
                // dialog in that case.
                if (okListener != null) {
                    okListener.OnClick();
                } else {
                    GifDialog.super.dismiss();
                }
            }
        });
        nBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancleListener != null) {
                    cancleListener.OnClick();
                } else {
                    GifDialog.super.dismiss();
                }
            }
        });
        // Applied last from the stored flags. Setting cancellable to false also stops the back key
        // from closing the dialog.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancel);
    }


    @Override
    public int viewResource() {
        return R.layout.commonres_dialog_gif;
    }

    public GifDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public GifDialog setPositiveBtnText(String text) {
        this.positiveBtnText = text;
        return this;
    }

    public GifDialog setPositiveBtnBackground(String color) {
        this.pBtnColor = color;
        return this;
    }

    public GifDialog setNegativeBtnText(String text) {
        this.negativeBtnText = text;
        return this;
    }

    public GifDialog setNegativeBtnBackground(String color) {
        this.nBtnColor = color;
        return this;
    }

    public GifDialog OnOkClicked(GifDialog.GifDialogListener listener) {
        this.okListener = listener;
        return this;
    }

    public GifDialog OnCancleClicked(GifDialog.GifDialogListener listener) {
        this.cancleListener = listener;
        return this;
    }

    /**
     * Stores the flag that initView passes to setCancelable, and returns this for chaining.
     */
    public GifDialog isCancellable(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public GifDialog setGifResource(int resourceID) {
        this.gifImageResource = resourceID;
        return this;
    }

    public GifDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GifDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * Both button setters take this nested interface, not the top-level GifDialogListener.
     */
    public interface GifDialogListener {
        void OnClick();
    }
}
