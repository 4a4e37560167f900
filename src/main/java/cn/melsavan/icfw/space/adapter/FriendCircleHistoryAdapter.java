/*
 * Binds a list of SpaceData posts to timeline rows for a ListView, recycling each row's child
 * views through a Holder stored as the view tag. getView parses each post's publish date into a
 * day label, and compares it with the previous post's day to decide whether the row opens a new
 * day group with a date header. Each row then shows one of three bodies: a grid of up to four
 * images when the post has images and its type is "0", a share card when the type is "1" with a
 * titled share, or plain text otherwise. Layout parameters, visibilities and backgrounds are set
 * on every bind, because a recycled row still carries the state of the post it last showed.
 */
package cn.melsavan.icfw.space.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.SpaceShareData;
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

import utils.LogUtils;

public class FriendCircleHistoryAdapter extends BaseAdapter{
	/**
	 * Caches the child views of one inflated friend_circle_history_item so findViewById runs once
	 * per row view rather than on every bind.
	 */
	static class Holder {
		TextView content;
		View line_head;
		View line_top;
		View line_bottom;
		View dividerLine;
		TextView date;
		ImageView pointImageView;
		LinearLayout imageLayout;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		RelativeLayout contentLayout;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		TextView address;
		LinearLayout bottomLayout;
		TextView imageCount;
		LinearLayout shareLayout;
		ImageView shareImage;
		TextView shareText;
		TextView shareTitle;
	}
	
	private Context mContext;
	private List<SpaceData> mList;
	/**
	 * dayFormat produces the day labels that rows are grouped and compared by, and
	 * publishDateFormat parses the publish date strings the posts carry.
	 */
	private SimpleDateFormat dayFormat = null, publishDateFormat = null;
	/**
	 * Replaced in the constructor by the real current date in dayFormat's pattern.
	 */
	private String today = "2016";
	/**
	 * Maps a row position (as a string) to that row's formatted day.
	 */
	private Map<String,String> mMap;
	/**
	 * The current date is formatted once here with dayFormat, so getView can test "is today" by
	 * plain string equality against each row's formatted day.
	 */
	public FriendCircleHistoryAdapter(Context context,List<SpaceData> list){
		this.mContext = context;
		this.mList = list;
		dayFormat = new SimpleDateFormat("yyyy年M月d日");
		publishDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		today = dayFormat.format(new Date());
		mMap = new HashMap<>();
	}
	
	/**
	 * Only swaps the list reference; the view shows the new rows after the caller signals a data
	 * change on this adapter.
	 */
	public void setData(List<SpaceData> list){
		this.mList = list;
	}

	/**
	 * Gives the day label of a neighbouring post for group comparison, and returns null if its
	 * publish date cannot be parsed, which never equals a row's label.
	 */
	private String formatDay(SpaceData data) {
		try {
			return dayFormat.format(publishDateFormat.parse(data.getPublishDate()));
		} catch (ParseException e) {
			return null;
		}
	}
	
	@Override
	public int getCount() {
		
		// A null list counts as zero rows, so getView, which reads mList without a null check, is
		// not asked for any position.
		if (mList != null) {
			LogUtils.d("mList " , "" + mList.size());
			return mList.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LogUtils.e("cmJUN", "position="+position);
		SpaceData item = mList.get(position);
		LogUtils.e("cmJUN", "date  ="+item.getPublishDate());
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_history_item, null);
			holder = new Holder();
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.line_top = view.findViewById(R.id.line_top);
			holder.line_bottom = view.findViewById(R.id.line_bottom);
			holder.dividerLine = view.findViewById(R.id.dividerLine);
			holder.line_head = view.findViewById(R.id.line_head); 
			holder.imageCount = (TextView) view.findViewById(R.id.imageCount);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.pointImageView = (ImageView) view.findViewById(R.id.pointImageView);
			holder.imageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);
			holder.leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
			holder.rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
			holder.contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
			holder.image1 = (ImageView) view.findViewById(R.id.image1);
			holder.image2 = (ImageView) view.findViewById(R.id.image2);
			holder.image3 = (ImageView) view.findViewById(R.id.image3);
			holder.image4 = (ImageView) view.findViewById(R.id.image4);
			holder.address = (TextView) view.findViewById(R.id.address);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
			holder.shareImage = (ImageView) view.findViewById(R.id.shareImage);
			holder.shareText = (TextView) view.findViewById(R.id.shareText);
			holder.shareTitle = (TextView) view.findViewById(R.id.shareTitle);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Stays as this placeholder if the publish date fails to parse, and that placeholder then
		// goes through the same header logic as a real day.
		String date = "日期";
		try {
			date = dayFormat.format(publishDateFormat.parse(item.getPublishDate()));
			mMap.put(position+"", date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The first row always opens a group; line_top is INVISIBLE rather than GONE so it keeps
		// its space, and no divider is drawn above the first header.
		if (position == 0) {
			holder.date.setVisibility(View.VISIBLE);
			holder.pointImageView.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.GONE);
			holder.line_head.setVisibility(View.GONE);
			holder.line_top.setVisibility(View.INVISIBLE);
			// Same-year days drop the year prefix: with today "2016年3月5日", a row dated "2016年2月9日"
			// shows substring(5) = "2月9日", since "2016年" is five characters; today's row shows the
			// today string and other years show the full label.
			if (date.startsWith(today.substring(0,4))) {
				if (date.equals(today)) {
					holder.date.setText(mContext.getString(R.string.today));
				} else {
					holder.date.setText(date.substring(5));
				}
			} else {
				holder.date.setText(date);
			}
		}else if(!date.equals(formatDay(mList.get(position-1)))){
			holder.date.setVisibility(View.VISIBLE);
			holder.pointImageView.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.VISIBLE);
			holder.line_head.setVisibility(View.VISIBLE);
			holder.line_top.setVisibility(View.VISIBLE);
			if (date.startsWith(today.substring(0,4))) {
				if (date.equals(today)) {
					holder.date.setText(mContext.getString(R.string.today));
				} else {
					holder.date.setText(date.substring(5));
				}
			} else {
				holder.date.setText(date);
			}
		}
		else{
			// Rows in the same day as the row above hide every header view with GONE, so the posts
			// read as one continuous group.
			holder.date.setVisibility(View.GONE);
			holder.pointImageView.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
			holder.line_head.setVisibility(View.GONE);
			holder.line_top.setVisibility(View.GONE);
		}
		// Content made only of whitespace counts as empty and hides the text view.
		if (item.getContent() != null && !item.getContent().trim().isEmpty()) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(item.getContent());
		} else {
			holder.content.setVisibility(View.GONE);
		}
		// getImages() is dereferenced directly, so every post must carry a non-null image list,
		// possibly empty.
		final int size = item.getImages().size();
		// A null or empty space type is treated as "0", the type that allows the image grid.
		String type = "0";
		if (item.getSpaceType() != null && !item.getSpaceType().equals("")) {
			type = item.getSpaceType();
		}
		if (size != 0 && type.equals("0")) {//___________________朋友圈图片
			holder.contentLayout.setBackgroundResource(R.color.white);
			holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			// Image rows get a fixed height from the dimension resource; the other branch resets
			// the height to WRAP_CONTENT, because a recycled view otherwise keeps whichever height
			// its previous post set.
			ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
			params.height = mContext.getResources().getDimensionPixelSize(R.dimen.friendCircleHistoryContentLayoutSize);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			holder.contentLayout.setLayoutParams(params);
			List<String> images = item.getImages();
			holder.imageCount.setVisibility(View.VISIBLE);
			// The count shows the full number of images even though at most four are drawn, so six
			// images show "共6张" above four thumbnails.
			holder.imageCount.setText("共"+size+"张");
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.GONE);

			// Every image state, loading, empty URI and failure, falls back to the same default
			// drawable, and RGB_565 halves memory per pixel compared with ARGB_8888.
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.default_user )
                    .showImageForEmptyUri( R.drawable.default_user )
                    .showImageOnFail( R.drawable.default_user )
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig( Bitmap.Config.RGB_565 )
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
			// Sizes 1 to 4 are handled here, each image path being appended to
			// Common.DOWNLOAD_URL; larger sizes match no case and are handled by the check below.
			switch(size){
				case 1: 
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					
					holder.image1.setVisibility(View.VISIBLE);
					holder.image3.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(0), holder.image1, mDisplayImageOptions);
					break;
				case 2: 
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					
					holder.image1.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
					
					holder.image3.setVisibility(View.GONE);
					holder.image4.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(0), holder.image1, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(1), holder.image2, mDisplayImageOptions);
					break;
				case 3: 
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					
					holder.image1.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
					holder.image3.setVisibility(View.VISIBLE);
					
					holder.image4.setVisibility(View.GONE);
					
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(0), holder.image1, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(1), holder.image2, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(2), holder.image3, mDisplayImageOptions);
					break;
				case 4: 
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					
					holder.image1.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
					holder.image3.setVisibility(View.VISIBLE);
					holder.image4.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(0), holder.image1, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(1), holder.image2, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(2), holder.image3, mDisplayImageOptions);
					ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(3), holder.image4, mDisplayImageOptions);
					break;
			}
			// With more than four images only the first four are loaded, filling the same four
			// slots as the size-4 case.
			if (size > 4) {
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(0), holder.image1, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(1), holder.image2, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(2), holder.image3, mDisplayImageOptions);
				ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + images.get(3), holder.image4, mDisplayImageOptions);
			}
		} else {//_____________________分享或无图
			holder.imageLayout.setVisibility(View.GONE);
			holder.imageCount.setVisibility(View.GONE);
			holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.friendCircelShareColor));
			// Non-grid rows shrink to their content and the text takes the share background
			// colour, undoing the fixed height an image row may have left on this recycled view.
			ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			holder.contentLayout.setLayoutParams(params);
			// The share card needs type "1" and a share whose title is non-null and non-empty; any
			// other combination falls through to a plain text row.
			if (type.equals("1") && item.getShare() != null && item.getShare().getTitle() != null && !item.getShare().getTitle().equals("")) {
				holder.contentLayout.setBackgroundResource(R.color.background_3);
				final SpaceShareData shareData = item.getShare();
				holder.shareLayout.setVisibility(View.VISIBLE);
				holder.shareLayout.setTag(shareData);
				holder.shareTitle.setText(shareData.getTitle() == null ? "" : shareData.getTitle());
				holder.shareText.setText(shareData.getContent() == null ? "" : shareData.getContent());
				if (shareData.getImage() != null) {

					DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.share_default )
                            .showImageForEmptyUri( R.drawable.share_default )
                            .showImageOnFail( R.drawable.share_default )
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig( Bitmap.Config.RGB_565 )
                            .displayer(new SimpleBitmapDisplayer())
                            .build();
					// Unlike the grid images, the share image string is passed to the loader as
					// is, without the download URL prefix.
					ImageLoader.getInstance().displayImage(shareData.getImage(), holder.shareImage, mDisplayImageOptions);
					LogUtils.e("CMjun","##="+shareData.getImage());
				} else {
					// Cancelling first stops a load still pending from this view's previous post
					// from later replacing the default drawable set next.
					ImageLoader.getInstance().cancelDisplayTask(holder.shareImage);
					holder.shareImage.setImageResource(R.drawable.share_default);
				}
			} else {
				holder.contentLayout.setBackgroundResource(R.color.white);
				holder.shareLayout.setVisibility(View.GONE);
			}
		}
		// Only the last row shows the bottom layout, so it appears once, at the end of the list.
		if (mList.size() - 1 == position) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}
		// The post's position text is shown as the address, and is hidden when null or empty.
		String address = item.getPosition();
		if (address == null || address.isEmpty()) {
			holder.address.setVisibility(View.GONE);
		} else {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(address);
		}
		return view;
	}
}
