/*
 * Shows a timeline of posts, each row with its text, up to four thumbnails plus a total image
 * count, and a location. Publish dates are parsed with format2 and rendered with format1. A date
 * header with dot and connecting lines appears only on the first row and wherever a post's day
 * differs from the previous post's. In the current year the header drops the year, and the current
 * day shows the "today" string. Only the last row shows the bottom block.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.space.SpaceData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleHistoryAdapter extends BaseAdapter{
	private List<SpaceData> mList;
	private Context mContext;
	private SimpleDateFormat format1 = null;	//yyyy年M月d日
	private SimpleDateFormat format2 = null;	//yyyy-MM-dd HH:mm:ss
	/**
	 * Replaced in the constructor by the current date rendered with format1; only its first four
	 * characters, the year, and a full-string equality check are used.
	 */
	private String today = "2016";
	/**
	 * Formatted date for each position, keyed by the position as a string. Rows decide whether
	 * they start a new day from the previous post's date in mList.
	 */
	private Map<String, String> mMap;
	public FriendCircleHistoryAdapter(Context context, List<SpaceData> mList) {
		this.mContext = context;
		this.mList = mList;
		format1 = new SimpleDateFormat("yyyy年M月d日");
		format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		today = format1.format(new Date());		//获取当前时间
		mMap = new HashMap<String, String>();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		int count = 0;
		if(mList != null) {
			Log.d("mList ", new StringBuilder(String.valueOf(mList.size())).toString());
			count = mList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("cmJUN", "position=" + position);
		SpaceData spaceData = mList.get(position);
		Log.e("cmJUN", "date  =" + spaceData.getPublishDate());
		Holder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_history_item, null);
			holder = new Holder();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.line_top = convertView.findViewById(R.id.line_top);
			holder.line_bottom = convertView.findViewById(R.id.line_bottom);
			holder.dividerLine = convertView.findViewById(R.id.dividerLine);
			holder.line_head = convertView.findViewById(R.id.line_head);
			holder.imageCount = (TextView) convertView.findViewById(R.id.imageCount);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.pointImageView = (ImageView) convertView.findViewById(R.id.pointImageView);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.imageLayout);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		//设置日期变量，列表精简使用
		String mDateString = "日期";
		try {
			Date date = format2.parse(spaceData.getPublishDate());
			mDateString = format1.format(date);
			mMap.put(new StringBuilder("" + position).toString(), mDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//列表精简
		if(position == 0){
			holder.date.setVisibility(View.VISIBLE);
			holder.pointImageView.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
			holder.line_head.setVisibility(View.GONE);
			holder.line_top.setVisibility(View.INVISIBLE);
			// The first four characters of today are the year. Since "yyyy年" is five characters,
			// substring(5) leaves just "M月d日". A placeholder date does not start with the year and
			// is shown unchanged.
			if(!mDateString.startsWith(today.substring(0, 4))){		//不是同年
				holder.date.setText(mDateString);
			} else {
				if (mDateString.equals(today)) {		//日期是当前日期
					holder.date.setText(mContext.getString(R.string.today));
				} else {
					holder.date.setText(mDateString.substring(5));
				}
			}
		} else {
			// An unparseable date for the previous position counts as a different day, so the
			// header is shown.
			if(!mDateString.equals(formatDate(position - 1))) {
				holder.date.setVisibility(View.VISIBLE);
				holder.pointImageView.setVisibility(View.VISIBLE);
				holder.dividerLine.setVisibility(View.VISIBLE);
				holder.line_head.setVisibility(View.VISIBLE);
				holder.line_top.setVisibility(View.VISIBLE);
				if(!mDateString.startsWith(today.substring(0, 4))){		//不是同年
					holder.date.setText(mDateString);
				} else { 								//是同年
					if (mDateString.equals(today)) { 		//日期是当前日期
						holder.date.setText(mContext.getString(R.string.today));
					} else {
						holder.date.setText(mDateString.substring(5));
					}
				}
			} else {
				// A post from the same day as the one above hides all five header views, so
				// consecutive posts share one header.
				holder.date.setVisibility(View.GONE);
				holder.pointImageView.setVisibility(View.GONE);
				holder.dividerLine.setVisibility(View.GONE);
				holder.line_head.setVisibility(View.GONE);
				holder.line_top.setVisibility(View.GONE);
			}
		}
		
		if(spaceData.getContent() != null && !spaceData.getContent().trim().isEmpty()) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(spaceData.getContent());
		} else {
			holder.content.setVisibility(View.GONE);
		}

		
		// With images, the content gets a white background and the content area a fixed height.
		// The count text always shows the full number, even above four.
		int count = spaceData.getImages().size();
		if(count != 0) {
			holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
			layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.friendCircleHistoryContentLayoutSize);;
			layoutParams.width = LayoutParams.MATCH_PARENT;
			holder.contentLayout.setLayoutParams(layoutParams);
			List<String> list = spaceData.getImages();
			holder.imageCount.setVisibility(View.VISIBLE);
			holder.imageCount.setText("共" + count +"张");
			holder.imageLayout.setVisibility(View.VISIBLE);
			
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user)
					.showImageForEmptyUri(R.drawable.default_user)
					.showImageOnFail(R.drawable.default_user)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			// Counts from one to four each show exactly that many thumbnails, filled from the
			// image list in order.
			switch (count) {
			case 1:
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.GONE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(0),
						holder.image1, mDisplayImageOptions);
				break;
			case 2:
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(0),
						holder.image1, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(1),
						holder.image2, mDisplayImageOptions);
				break;
			case 3:
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(0),
						holder.image1, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(1),
						holder.image2, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(2),
						holder.image3, mDisplayImageOptions);
				break;
			case 4:
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(0),
						holder.image1, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(1),
						holder.image2, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(2),
						holder.image3, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(3),
						holder.image4, mDisplayImageOptions);
				break;
			default:
				break;
			}
			// More than four falls through the switch's default and is handled here, showing only
			// the first four images.
			if(count > 4) {
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(0),
						holder.image1, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(1),
						holder.image2, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(2),
						holder.image3, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(3),
						holder.image4, mDisplayImageOptions);
			} 
			
		} else {
			// Without images the height goes back to wrap-content, since a recycled view may still
			// carry the fixed height set for image posts.
			holder.imageLayout.setVisibility(View.GONE);
			holder.imageCount.setVisibility(View.GONE);
			holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.friendCircelShareColor));
			LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			layoutParams.width = LayoutParams.MATCH_PARENT;
			holder.contentLayout.setLayoutParams(layoutParams);
		}
		
		//list列表底部白色四方块高度显示处理
		if(mList.size() - 1 == position) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}
		
		String address = spaceData.getPosition();
		if(address == null || address.isEmpty()) {
			holder.address.setVisibility(View.GONE);
		} else {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(address);
		}
		
		return convertView;
	}

	/**
	 * Recomputes the date from the post itself instead of reading mMap, so it works even when the
	 * previous row has not been bound yet, as when scrolling upward.
	 */
	private String formatDate(int position) {
		try {
			return format1.format(format2.parse(mList.get(position).getPublishDate()));
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Holds the views found once per inflated row, stored as the row's tag so that recycled rows
	 * skip the lookups.
	 */
	static class Holder {
		View line_top, line_bottom, dividerLine, line_head;
		ImageView pointImageView, image1, image2, image3, image4;
		LinearLayout imageLayout, leftLayout, rightLayout,bottomLayout;
		RelativeLayout contentLayout;
		TextView imageCount, content, date, address;
	}
}
