/*
 * Lists driving records grouped under date headers. Each row is a ViewHolder layout showing a
 * thumbnail, the start address and the time of day from the record's begin time. getView passes in
 * the previous record's date, so a row shows its header only when its date differs from the row
 * above. Records therefore group under one header only if the list is ordered by date. Clicks read
 * their record from the view tags that setData refreshes on every bind. A picture record (type
 * "0") opens a gallery, and other types open a full-screen player.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarDrivingRecordFullScreen;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.domain.response.DrivingRecordData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DriveRecoderAdapter extends BaseAdapter {

	public DriveRecoderAdapter(Context context,
			List<DrivingRecordData> records) {
		this.mContext = context;
		this.listData = records;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DrivingRecordData drivingRecordData = (DrivingRecordData) getItem(position);
		if (convertView == null) {
			int res = R.layout.drive_record_list_item;
			convertView = new ViewHolder(mContext, res, drivingRecordData);
		}
		ViewHolder holder = (ViewHolder) convertView;
		// The first row gets "", which never equals a 10-character date, so its header always
		// shows.
		if (position == 0) {
			holder.setData(drivingRecordData, "");
		} else {
			DrivingRecordData previousData = (DrivingRecordData) getItem(position - 1);
			// Only the first 10 characters are compared, the date part of a begin time such as
			// "yyyy-MM-dd HH:mm:ss", so begin times need at least 10 characters.
			holder.setData(drivingRecordData, previousData.getBeginTime()
					.substring(0, 10));
		}

		return convertView;
	}

	class ViewHolder extends LinearLayout {
		ImageView vedioImageView;
		TextView address_starTextView, duration, titleDate;
		ImageView vedio_play_btn;

		public ViewHolder(Context context, int res,
				DrivingRecordData drivingRecordData) {
			super(context);
			LayoutInflater.from(context).inflate(res, this);
			vedioImageView = (ImageView) findViewById(R.id.vedio_image);
			address_starTextView = (TextView) findViewById(R.id.address_start);
			duration = (TextView) findViewById(R.id.duration);
			titleDate = (TextView) findViewById(R.id.titleDate);
			vedio_play_btn = (ImageView) findViewById(R.id.vedio_play_btn);

			// The listeners are set once, in the constructor. Each reads the record from the
			// view's tag at click time, so a recycled row acts for the record it now shows.
			vedio_play_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("CMjun", "#drivingRecordData="
							+ ((DrivingRecordData) (v.getTag())).getBeginTime());
					// The play button opens the player only for type "1". A null type throws here.
					if (((DrivingRecordData) (v.getTag())).getType().equals(
							"1")) {
						Intent intent = new Intent(mContext,
								CarDrivingRecordFullScreen.class);
						intent.putExtra("DrivingRecordData",
								((DrivingRecordData) (v.getTag())));
						mContext.startActivity(intent);
					}
				}
			});
			
			vedioImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("CMjun", "#drivingRecordData="
							+ ((DrivingRecordData) (v.getTag())).getBeginTime());
					// A record with a null type ignores thumbnail clicks.
					if (((DrivingRecordData) (v.getTag())).getType() != null) {
						if (((DrivingRecordData) (v.getTag())).getType()
								.equals("0")) {
							Intent intent = new Intent();
							// A one-image gallery starting at index "0", passed as a string.
							intent.putExtra("position", "0");
							ArrayList<String> list = new ArrayList<String>();
							list.add(((DrivingRecordData) (v.getTag()))
									.getPicture());
							intent.putStringArrayListExtra("images", list);
							intent.setClass(mContext, GalleryActivity.class);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									CarDrivingRecordFullScreen.class);
							intent.putExtra("DrivingRecordData",
									((DrivingRecordData) (v.getTag())));
							mContext.startActivity(intent);

						}

					}
				}
			});
		}

		public void setData(DrivingRecordData drivingRecordData,
				String DateValue) {
			vedioImageView.setTag(drivingRecordData);
			vedio_play_btn.setTag(drivingRecordData);
			// Throws if the begin time is shorter than 10 characters.
			String dateTemp = drivingRecordData.getBeginTime().substring(0, 10);
			if (dateTemp.equals(DateValue)) {
				titleDate.setVisibility(View.GONE);

			} else {
				titleDate.setVisibility(View.VISIBLE);
				titleDate.setText(dateTemp);
			}
			address_starTextView.setText(drivingRecordData.getBeginAddress());
			StringBuffer sBuffer = new StringBuffer();
			String bTime = drivingRecordData.getBeginTime();
			// Characters 11 to 18 are the time of day: "yyyy-MM-dd HH:mm:ss" gives "HH:mm:ss".
			// Shorter begin times leave the text empty.
			if (!bTime.isEmpty() && bTime.length() >= 19) {
				sBuffer.append(bTime.substring(11, 19));
			}
			duration.setText(sBuffer.toString());

			// With a null type neither branch runs, so the image and play-button state stay as the
			// view last showed them.
			if (drivingRecordData.getType() != null) {
				if (drivingRecordData.getType().equals("0")) {
					vedio_play_btn.setVisibility(View.VISIBLE);
					// One placeholder serves for loading, empty URI and failure. Images are cached
					// in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
					DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.icon_4sdefault)
							.showImageForEmptyUri(R.drawable.icon_4sdefault)
							.showImageOnFail(R.drawable.icon_4sdefault)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer()).build();
					ImageLoader.getInstance().displayImage(
							drivingRecordData.getPicture(), vedioImageView,
							mOptions);
					// Picture records load their picture URL and end with the play button hidden.
					vedio_play_btn.setVisibility(View.GONE);

				} else {
					// Other types load the cover image and keep the play button visible.
					vedio_play_btn.setVisibility(View.VISIBLE);
					DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.icon_4sdefault)
							.showImageForEmptyUri(R.drawable.icon_4sdefault)
							.showImageOnFail(R.drawable.icon_4sdefault)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer()).build();
					ImageLoader.getInstance().displayImage(
							drivingRecordData.getCover(), vedioImageView,
							mOptions);

				}
			}

		}
	}

	/**
	 * Context used both to inflate rows and to start activities from clicks.
	 */
	Context mContext;
	List<DrivingRecordData> listData;
}
