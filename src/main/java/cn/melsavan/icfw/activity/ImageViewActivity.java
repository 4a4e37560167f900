/*
 * Shows a QR-code image with a title and caption chosen by the Intent extras "from" and "tag".
 * Only when tag equals TYPE_QR_CODE is an image loaded. Then from == 403 selects the group-join
 * texts and placeholder, and any other value selects the user's own QR texts and icon. The
 * "image_url" path is appended to a fixed host and loaded by Universal Image Loader with memory
 * and disk caching. Any other tag just clears the title.
 */
package cn.melsavan.icfw.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片查看界面。用于查看二维码
 * 
 */
public class ImageViewActivity extends BaseActivity {

	private ImageView imageView,leftImage,rightImage,topImage,bottomImage;
	private TextView  textView;

	private static final String TAG =ImageViewActivity.class.getSimpleName();
	public static final int TYPE_QR_CODE = 1;
	/**
	 * Width of the default display in pixels, filled in onCreate.
	 */
	public int screenWidth ;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);
        //获取屏幕宽度
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		initView();
	}

	private void initView() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title.setText("");
		imageView = (ImageView) findViewById(R.id.ImageView1);
		textView = (TextView) findViewById(R.id.textView2);
		String imageUrl = getIntent().getStringExtra("image_url");
		
		// Both extras default to 0, so a missing "from" takes the else branch and a missing "tag"
		// only clears the title.
		int from = getIntent().getIntExtra("from",0);
		int type = getIntent().getIntExtra("tag", 0);
		if( from == 403 ) {
			if (type == TYPE_QR_CODE) {
				tv_title.setText(mContext.getString(R.string.twoDimensional));
				textView.setText(mContext.getString(R.string.twoDimensionalScanAndjoin));
				// With no URL the texts stay set and the ImageView keeps whatever the layout gave
				// it.
				if (imageUrl == null || "".equals(imageUrl)) {
					return;
				}
				String url = imageUrl;

				// The same placeholder is shown while loading, for an empty URI and on failure.
				// RGB_565 stores 2 bytes per pixel instead of 4.
				DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_qrcode_icon)
						.showImageForEmptyUri(R.drawable.default_qrcode_icon).showImageOnFail(R.drawable.default_qrcode_icon).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
				// image_url must be a path that fits after the host, e.g. "/qr/a.png" gives the
				// host followed by "/qr/a.png".
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, imageView,
						localDisplayImageOptions);

			} else {
				tv_title.setText("");
			}
		}else {
			if (type == TYPE_QR_CODE) {
				tv_title.setText(mContext.getString(R.string.twoDimensionalMineMy));
				textView.setText(mContext.getString(R.string.twoDimensionalScanAndAddFriend));
				// The icon is set before the URL check, so it stays visible when no URL is given.
				imageView.setImageResource(R.drawable.icon_erweima);
				if (imageUrl == null || "".equals(imageUrl)) {
					return;
				}
				String url = imageUrl;

				DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_erweima)
						.showImageForEmptyUri(R.drawable.icon_erweima).showImageOnFail(R.drawable.icon_erweima).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, imageView,
						localDisplayImageOptions);

			} else {
				tv_title.setText("");
			}
		}

	}
}
