package com.melsavan.frame.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads images into views with Glide, following an ImageConfigImpl.
 */
@Singleton
public final class ImageLoader {

    @Inject
    public ImageLoader() {
    }

    /**
     * Loads config's url into config's image view. A null url shows the fallback image (or the
     * error image, or the placeholder, whichever is set first).
     */
    public void loadImage(@Nullable Context context, ImageConfigImpl config) {
        if (context == null || config == null || config.getImageView() == null) {
            throw new IllegalArgumentException("Context and ImageConfigImpl with an ImageView are required");
        }
        RequestOptions options = new RequestOptions();
        if (config.getPlaceholder() != 0) {
            options = options.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            options = options.error(config.getErrorPic());
        }
        if (config.getFallback() != 0) {
            options = options.fallback(config.getFallback());
        }
        if (config.isCircle()) {
            options = options.circleCrop();
        }
        Glide.with(context).load(config.getUrl()).apply(options).into(config.getImageView());
    }

    /**
     * Cancels the load into config's image view, if one is set. With isClearDiskCache it also
     * empties Glide's memory cache and, in the background, its disk cache.
     */
    public void clear(@Nullable Context context, ImageConfigImpl config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("Context and ImageConfigImpl are required");
        }
        if (config.getImageView() != null) {
            Glide.with(context).clear(config.getImageView());
        }
        if (config.isClearDiskCache()) {
            Glide.get(context).clearMemory();
            Context appContext = context.getApplicationContext();
            Completable.fromAction(() -> Glide.get(appContext).clearDiskCache())
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, Throwable::printStackTrace);
        }
    }
}
