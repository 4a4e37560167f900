/*
 * Shows a QR code image: onCreate reads the "qrCode" extra and builds Glide request options that
 * use the default user drawable as placeholder, error and fallback image. initView then binds the
 * views and loads the image from Constant.DOWNLOAD_URL joined with that code. The back icon
 * finishes the activity.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;

import utils.LMImageLoader;

public class QRcodeActivity extends Activity {

    String qrCode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        qrCode = getIntent().getStringExtra("qrCode");

        // Built before initView runs, because the image load there passes these options.
        optionsBig = new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
        initView();
    }

    private void initView() {
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRcodeActivity.this.finish();
            }
        });

        LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + qrCode, optionsBig, iv_qr);
    }
    ImageView iv_qr, iv_back;

    RequestOptions optionsBig;
}
