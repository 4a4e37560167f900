package com.melsavan.commonsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures (a URL, a file path or a drawable id) into image views or bitmap targets with
 * Glide, tied to the lifecycle of the given context or fragment.
 */
public class LMImageLoader {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        loadImage(context, model, null, imageView);
    }

    public static void loadImage(Context context, Object model, RequestOptions options, ImageView imageView) {
        into(Glide.with(context), model, options, imageView);
    }

    public static void loadImage(Fragment fragment, Object model, ImageView imageView) {
        loadImage(fragment, model, null, imageView);
    }

    public static void loadImage(Fragment fragment, Object model, RequestOptions options, ImageView imageView) {
        into(Glide.with(fragment), model, options, imageView);
    }

    /**
     * Decodes the picture to a bitmap and hands it to the target.
     */
    public static void loadImageAsBitMap(Context context, Object model, RequestOptions options, Target<Bitmap> target) {
        if (options == null) {
            Glide.with(context).asBitmap().load(model).into(target);
        } else {
            Glide.with(context).asBitmap().load(model).apply(options).into(target);
        }
    }

    private static void into(RequestManager manager, Object model, RequestOptions options, ImageView imageView) {
        if (options == null) {
            manager.load(model).into(imageView);
        } else {
            manager.load(model).apply(options).into(imageView);
        }
    }
}
