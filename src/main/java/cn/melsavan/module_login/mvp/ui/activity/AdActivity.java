/*
 * Shows a full-screen advertisement passed in by the caller. The screen leaves for the main screen
 * when a countdown ends, when the countdown label is tapped, or on any key press. initActivity
 * starts the timer and reads the RecommendData extra into mdata. The image URL, the HTML text and
 * the tap target all come from mdata, and showAdPage reads it again to pick a route by its type.
 * If reading the extra or building the view fails, the activity finishes without navigating, and
 * onDestroy stops the timer so its callback cannot fire after the screen is gone.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.constant.constant;
import cn.melsavan.module_login.mvp.model.entity.RecommendData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.RxTimerUtils;

import java.util.List;

import utils.LogUtils;

@Route(path = "/login/AdActivity")
public class AdActivity extends LmkjBaseActivity {
    TextView timeView;
    ImageView imageView;
    TextView contentView;
    ImageLoader mImageLoader;
    /**
     * Created with the activity, so the timer exists before initActivity runs; onDestroy closes it
     * and sets it to null.
     */
    protected RxTimerUtils timerUtils = new RxTimerUtils();
    /**
     * Set only in initActivity; showAdPage relies on it having been filled there.
     */
    RecommendData mdata;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mImageLoader = appComponent.imageLoader();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.login_activity_ad;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Each tick's value is shown in the skip label; a tick of 0 opens the home page instead,
        // so no text is set on that last tick.
        timerUtils.startCountTimer(0, 1000, 3, new RxTimerUtils.RxTimerUtilsCallBack() {
            @Override
            public void onTimer(Long time) {
                if (time == 0) {
                    showHomePage();
                } else {
                    timeView.setText(time + "秒跳过");
                }
            }
        });


        try {
            // A missing extra leaves mdata null, so the getImages call below throws into the catch
            // block, which finishes the activity.
            mdata = (RecommendData) getIntent().getSerializableExtra("homepage_ad_catch");

            List<String> imgs = mdata.getImages();
            String lastsegment = "";
            // Only the file name of the first image is kept and appended to the local
            // advertisement folder; for "a/b/c.png", split gives [a, b, c.png] and lastsegment
            // becomes "c.png". With no images, or a string that splits into nothing such as "/",
            // lastsegment stays empty.
            if (imgs.size() > 0) {
                String[] segments = imgs.get(0).split("/");
                if (segments.length != 0) {
                    lastsegment = imgs.get(0);
                    if (segments != null) {
                        lastsegment = segments[segments.length - 1];
                    }
                }
            }

            // The bundled ad background is used both while the image loads and if loading fails.
            mImageLoader.loadImage(this, ImageConfigImpl
                    .builder()
                    .placeholder(R.drawable.bg_ad)
                    .errorPic(R.drawable.bg_ad)
                    .url(constant.Advertisement_folder + lastsegment)
                    .imageView(imageView)
                    .build());

            // Content is rendered as HTML; when content is empty the text view keeps the
            // visibility set in its layout.
            if (!TextUtils.isEmpty(mdata.getContent())) {
                contentView.setText(Html.fromHtml(mdata.getContent()));
                contentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
            finish();
        }

    }

    void onTimeViewClick(View view) {
        showHomePage();
    }

    /**
     * The activity closes even when showAdPage returns without navigating, and in that case the
     * home page is not opened.
     */
    void onImageviewClick(View view) {
        showAdPage();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerUtils != null) {
            timerUtils.closeTimer();
            timerUtils = null;
        }
    }

    void showHomePage() {
        // CLEAR_TOP reuses an existing main screen in the task by clearing what sits above it,
        // instead of stacking a new one.
        ARouter.getInstance().build("/app/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        finish();
    }

    void showAdPage(){

        String contentTag = mdata.getType();
        String targetId = mdata.getSourceData().getId();
        String targetType = mdata.getSourceData().getType();
        String targetSubType = mdata.getSourceData().getSubType();
        // targetSubType may be null and is forwarded as is; the other three values must be present
        // or the tap does nothing.
        if(targetId == null || targetType == null || contentTag == null){
            return;
        }
        // Types "1", "2" and "6" open the web container with different JS_TYPE values, and "4"
        // opens either a web page or a channel; "3", "5", "7" and any other value do nothing.
        switch (contentTag) {
            case "1":{//活动
                ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_RECENTACTIVITY)
                        .withString("activityId", targetId)
                        .withString("typeId", targetType)
                        .withString("shape", targetSubType)
                        .navigation(this);
                break;
            }
            case "2":{//促销活动
                ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_PROMOTION_ACTIVE)
                        .withString("promotionId", targetId)
                        .withString("typeId", targetType)
                        .withString("shape", targetSubType)
                        .navigation(this);
                break;
            }
            case "3":{
                break;
            }
            case "4":{
                // A target type of "2" opens the source path in the help web page; any other
                // target type, including an empty one, opens the channel page with the target id.
                if (!TextUtils.isEmpty(targetType) && targetType.equals("2")) {

                    String sourceType = mdata.getSourceData().getSourceType();
                    String path = mdata.getSourceData().getPath();
                    // A source type of "0" marks a relative path, so with download URL D and path
                    // "vr/1" the page opened is D followed by "vr/1".
                    if (!TextUtils.isEmpty(sourceType) && sourceType.equals("0")) {
                        path = ArmsUtils.obtainAppComponentFromContext(this).userService().getDownloadUrl() + path;
                    }
                    String title = !TextUtils.isEmpty(mdata.getTitle()) ? mdata.getTitle() : "VR";
                    ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                            .withString("title", title)
                            .withInt("from", 343)
                            .withString("url", path)
                            .navigation(this);
                }else {
                    ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_Channel).withString("id", targetId).navigation(this);
                }
                break;
            }
            case "5":{
                break;
            }
            case "6":{//通道
                ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type",JS_TYPE.JS_Channel_Recommend).withString("id",targetId).navigation(this);
                break;
            }
            case "7":{
                break;
            }
            default:
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, leaves for the home page; returning false reports the event as
        // unhandled.
        showHomePage();
        return false;
    }

    @Override
    protected int backButtonVisibility() {
        return View.GONE;
    }

    @Override
    protected String titleName() {
        return "";
    }
}
