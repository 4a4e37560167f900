/*
 * Shows photos full screen in a pager, taking their paths from the "images" intent extra, with a
 * delete icon and a send button. initPageView builds one zoomable photo view per path into
 * listViews and one matching ImageItem into dataList, so the two lists stay index-aligned and are
 * trimmed together on delete. The page listener keeps location on the selected page, and that
 * index picks what the delete icon removes. The send button's label shows the dataList count, and
 * tapping it opens MainActivity.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ViewPagerAdapter;
import cn.melsavan.icfw.ui.ViewPagerFixed;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

	private Button send_bt;
	/**
	 * Read from the "position" extra. It is also the start page when no "ID" extra is given.
	 */
	private int position;
	/**
	 * Index of the currently selected page, set only by pageChangeListener. It starts at 0 to
	 * match the first page.
	 */
	private int location = 0;
	
	private List<ImageItem> dataList = new ArrayList<ImageItem>();
	private ViewPagerFixed pager;
	private ViewPagerAdapter adapter;
	private ArrayList<View> listViews = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);

		initTitle();

		send_bt = (Button) this.findViewById(R.id.send_button);
		send_bt.setOnClickListener(new GallerySendListener());

		initPageView();
		isShowOkBt();
	}

	private void initTitle() {
		ImageView back_bt = (ImageView) this.findViewById(R.id.ib_back);
		back_bt.setOnClickListener(this);

		ImageView del_bt = (ImageView) this.findViewById(R.id.iv_right1);
		del_bt.setOnClickListener(this);

		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
	}

	private void initPageView() {
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);

		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		pager.setOnPageChangeListener(pageChangeListener);
		// The "images" extra must be present because the loop iterates it directly. With an empty
		// list, listViews is never created and the adapter receives null.
		ArrayList<String> list = intent.getStringArrayListExtra("images");
		for(String string: list){
			initListViews(string);
			ImageItem item = new ImageItem();
			item.setImagePath(string);
			dataList.add(item);
		}
		adapter = new ViewPagerAdapter(listViews);
		pager.setAdapter(adapter);

		pager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.ui_10_dip));

		// The start page comes from "ID" and falls back to position. For example, position 2 with
		// no "ID" opens the third photo.
		int id = intent.getIntExtra("ID", position);
		pager.setCurrentItem(id);

	}

	private void initListViews(String photo) {
		// The list is created lazily when the first photo is added.
		if (listViews == null){
			listViews = new ArrayList<View>();
		}
		EasePhotoView img = new EasePhotoView(this);
		img.setBackgroundColor(0xff000000);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		DisplayImageOptions  mDisplayImageOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.pic_defult)//设置图片在下载期间显示的图片
          .showImageForEmptyUri(R.drawable.pic_defult)//设置图片Uri为空或是错误的时候显示的图片
          .showImageOnFail(R.drawable.pic_defult)//设置图片加载/解码过程中错误时候显示的图片
          .cacheInMemory(true)//设置下载的图片是否缓存在内存中
          .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
          .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
          .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
          .displayer(new SimpleBitmapDisplayer())
          .build();//构建完成
		// Universal Image Loader fills the view asynchronously, so the view joins listViews at
		// once, before its bitmap arrives.
		ImageLoader.getInstance().displayImage(photo, img, mDisplayImageOptions);
		listViews.add(img);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int state) {}

		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {}

		public void onPageSelected(int selectedPage) {
			location = selectedPage;
		}
	};

	public void refreshSendButtton() {
		// The label is the Album_activity_finish format string filled with the image count, for
		// example 3 for three images.
		String string = String.format(mContext.getString(R.string.Album_activity_finish), dataList.size());
		send_bt.setText(string);
	}

	/**
	 * With at least one image, the send button gets the counted label and is styled pressed,
	 * clickable and white. Otherwise it is unpressed, unclickable and greyed.
	 */
	public void isShowOkBt() {
		if (dataList.size() > 0) {
			refreshSendButtton();
			send_bt.setPressed(true);
			send_bt.setClickable(true);
			send_bt.setTextColor(Color.WHITE);
		} else {
			send_bt.setPressed(false);
			send_bt.setClickable(false);
			send_bt.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_4));
		}
	}

	/**
	 * 完成按钮的监听
	 * 
	 */
	private class GallerySendListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,MainActivity.class);
			startActivity(intent);
			GalleryActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (position == 1) {
				finish();
			} else {
				finish();
			}
			// Returning true consumes the back key after the screen is finished.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			back(v);
			break;
		case R.id.iv_right1:
			// When only one photo is left, deleting it empties dataList and closes the screen
			// instead of leaving an empty pager.
			if (listViews.size() == 1) {
				dataList.clear();
				refreshSendButtton();
				finish();
			} else {
				// The bounds check guards only dataList. listViews is removed at location without
				// a check, so both lists must still be the same length here.
				if (location < dataList.size()) {
					dataList.remove(location);
				}
				pager.removeAllViews();
				listViews.remove(location);
				// The adapter gets the shortened list. location is not changed here and moves only
				// when the pager reports a newly selected page.
				adapter.refresh(listViews);
				refreshSendButtton();
			}
			break;
		}
	}

}
