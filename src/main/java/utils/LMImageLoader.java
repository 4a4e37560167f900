/*
 * Loads an image source of any type Glide accepts into an ImageView, or decodes it to a Bitmap for
 * a SimpleTarget, and only starts the request while its host can still use it. Each host type (a
 * plain Context, a framework Fragment, a support Fragment or an Activity) has a four-argument
 * method that does the guards and the Glide call. It also has a three-argument overload that
 * passes null options. A null host is logged through LogUtils and nothing loads. A finishing or
 * destroyed Activity, or a fragment that is not added or is detached, returns without a log.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

public class LMImageLoader {

    /**
     * Tag that LogUtils receives for the null-host error messages.
     */
    private static final String TAG = "LMImageLoader";

    // -------------------------------------------加载通用图片------------------------------------------
    /**
     * 加载图片
     *
     * @param context  上下文
     * @param url      图片的URL
     * @param options  图片的配置
     * @param imageView 图片的展示控件
     */
    public static void loadImage(Context context, Object url, RequestOptions options, ImageView imageView) {
        // The null check comes first because Glide.with needs a host whose lifecycle the request
        // is bound to.
        if (context == null) {
            LogUtils.e(TAG, "context is null");
            return;
        }
        // Only a Context that is an Activity is checked for finishing or destroyed; an application
        // or service context goes straight to Glide.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }
        // Null options means Glide's defaults apply; otherwise the given options are applied
        // before the target is set.
        if (options != null) {
            Glide.with(context).load(url).apply(options).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void loadImage(Context context, Object url, ImageView imageView) {
        loadImage(context, url, null, imageView);
    }
    public static void loadImage(android.app.Fragment appFragment, Object url, RequestOptions options, ImageView imageView) {
        if (appFragment == null) {
            LogUtils.e(TAG, "app fragment is null");
            return;
        }
        // A fragment that is not attached to its activity is skipped, so Glide.with is never
        // called for it in that state.
        if (!appFragment.isAdded() || appFragment.isDetached()) {
            return;
        }
        if (options != null) {
            Glide.with(appFragment).load(url).apply(options).into(imageView);
        } else {
            Glide.with(appFragment).load(url).into(imageView);
        }
    }

    public static void loadImage(android.app.Fragment appFragment, Object url, ImageView imageView) {
        loadImage(appFragment, url, null, imageView);
    }

    public static void loadImage(android.support.v4.app.Fragment v4Fragment, Object url, RequestOptions options, ImageView imageView) {
        if (v4Fragment == null) {
            LogUtils.e(TAG, "v4 fragment is null");
            return;
        }
        if (!v4Fragment.isAdded() || v4Fragment.isDetached()) {
            return;
        }
        if (options != null) {
            Glide.with(v4Fragment).load(url).apply(options).into(imageView);
        } else {
            Glide.with(v4Fragment).load(url).into(imageView);
        }
    }

    public static void loadImage(android.support.v4.app.Fragment v4Fragment, Object url, ImageView imageView) {
        loadImage(v4Fragment, url, null, imageView);
    }

    /**
     * Same guards as the Context overload, but with the Activity type known no instanceof test is
     * needed.
     */
    public static void loadImage(Activity activity, Object url, RequestOptions options, ImageView imageView) {
        if (activity == null) {
            LogUtils.e(TAG, "context is null");
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        if (options != null) {
            Glide.with(activity).load(url).apply(options).into(imageView);
        } else {
            Glide.with(activity).load(url).into(imageView);
        }
    }

    public static void loadImage(Activity activity, Object url, ImageView imageView) {
        loadImage(activity, url, null, imageView);
    }

    /**
     * Same guards as the Context overload, but asBitmap makes Glide decode to a Bitmap and hand it
     * to the target's callback instead of an ImageView.
     */
    public static void loadImageAsBitMap(Context context, Object url, RequestOptions options, SimpleTarget target) {
        if (context == null) {
            LogUtils.e(TAG, "context is null");
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        if (options != null) {
            Glide.with(context).asBitmap().load(url).apply(options).into(target);
        } else {
            Glide.with(context).asBitmap().load(url).into(target);
        }
    }
}
