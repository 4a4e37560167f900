package cn.melsavan.icfw.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.melsavan.icfw.R;

/**
 * Shows images through Universal Image Loader (set up by the app's start, AppLifecyclesImpl) with the app's placeholder options: user head, car logo, no picture, or a given drawable.
 */
public class ImageLoaderUtils {
    private static ImageLoaderUtils instance;

    private ImageLoaderUtils() {
    }

    public static synchronized ImageLoaderUtils getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtils();
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public DisplayImageOptions getDefaultOptions() {
        return getCustomOptions(R.drawable.pic_defult);
    }

    public DisplayImageOptions getDefaultUserOptions() {
        return getCustomOptions(R.drawable.default_user);
    }

    public DisplayImageOptions getDefaultCarLogoOptions() {
        return getCustomOptions(R.drawable.default_car_logo);
    }

    public DisplayImageOptions getDefaultNoPicOptions() {
        return getCustomOptions(R.drawable.pic_defult);
    }

    /** Options that show the drawable while loading, for an empty uri and on failure; cached in memory and on disk. */
    public DisplayImageOptions getCustomOptions(int drawable) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
