/*
 * Shows one image from the "urlString" extra and closes when the surrounding layout is tapped.
 * When "isRichText" is true the URL is used as given; otherwise it is appended to
 * Constant.DOWNLOAD_URL. The default_user drawable appears while loading, on error, and when the
 * URL is null.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;

import utils.LMImageLoader;

public class BigImgActivity extends Activity {

    ImageView img;
    LinearLayout ll;
    String urlString;
    RequestOptions optionsBig;
    /**
     * Defaults to false when the extra is absent, so a plain path gets the download prefix.
     */
    boolean isRichText = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        urlString = getIntent().getStringExtra("urlString");
        isRichText = getIntent().getBooleanExtra("isRichText", false);
        optionsBig = new RequestOptions().error(R.drawable.default_user).placeholder(R.drawable.default_user).fallback(R.drawable.default_user);


        img = findViewById(R.id.img);

        ll = findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (isRichText) {
            LMImageLoader.loadImage(this, urlString, optionsBig, img);
        } else {
            LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + urlString, optionsBig, img);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns the transition off when the screen pauses, so it
        // closes without the default animation.
        overridePendingTransition(0, 0);
    }
}
