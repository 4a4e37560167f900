/*
 * Holds one image load for ImageLoader as fixed values: the url, the target view, drawable ids for
 * the loading, error and null-url cases, circle cropping, and whether clear also empties Glide's
 * caches. The Builder collects the values, and build copies them once into final fields.
 */
package com.melsavan.frame.imageloader.glide;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * What to load and how, for ImageLoader. Build it with builder().
 */
public class ImageConfigImpl {
    private final String url;
    private final ImageView imageView;
    /**
     * These are drawable ids where 0 means unset, and ImageLoader then skips that option.
     */
    private final int placeholder;
    private final int errorPic;
    private final int fallback;
    private final boolean isCircle;
    /**
     * Only ImageLoader.clear reads this; loadImage ignores it.
     */
    private final boolean isClearDiskCache;

    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.fallback = builder.fallback;
        this.isCircle = builder.isCircle;
        this.isClearDiskCache = builder.isClearDiskCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getFallback() {
        return fallback;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        /**
         * Int fields default to 0, which counts as not set.
         */
        private int placeholder;
        private int errorPic;
        private int fallback;
        private boolean isCircle;
                    private boolean isClearDiskCache;

        /**
         * The constructor is private, so instances come only from ImageConfigImpl.builder().
         */
        private Builder() {
        }

        /**
         * A null url is allowed and leads to the fallback drawable.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * clear accepts a config with no view and then only works on the caches.
         */
        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Shown while the image loads.
         */
        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Shown when the load fails.
         */
        public Builder errorPic(@DrawableRes int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        /**
         * Shown when the url is null.
         */
        public Builder fallback(@DrawableRes int fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            this.isCircle = isCircle;
            return this;
        }

        public Builder isClearDiskCache(boolean isClearDiskCache) {
            this.isClearDiskCache = isClearDiskCache;
            return this;
        }

        /**
         * Nothing is checked here: a config without an image view builds, but loadImage throws
         * IllegalArgumentException for it.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
