/*
 * Binds a list of SpaceData posts to ListView rows. Each row shows the poster's avatar, display
 * name and gender icon, the car plate and brand logo, the text, a relative publish time, an image
 * grid, a nested comment list and the names of members who liked the post. Rows are recycled
 * through ViewHolder, so getView sets or clears most widgets on each bind. Clicks on the location,
 * like and comment areas and on a comment go to FriendCircleClickListenter with the row position,
 * which is read back from view tags that getView refreshes. An avatar click hands the listener a
 * ready Intent, while an image click starts GalleryActivity directly.
 */
package cn.melsavan.icfw.adapter.friendcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.FriendCircleHistoryActivity;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.constant.CustomDateUtils;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.space.SpaceCommentData;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.domain.space.SpaceSupportData;
import cn.melsavan.icfw.ui.FriendCircleGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendCircleAdapter extends BaseAdapter {
	private List<SpaceData> mList;
	private Context mContext;
	private int screenWidth;
	/**
	 * May be null when the one-argument constructor is used, so every listener-based click handler
	 * checks it before calling.
	 */
	FriendCircleClickListenter listenter;
	/**
	 * Event codes passed as the type argument of OnFriendCircleClick.
	 */
	public static final int AGREE_CLICK = 0x01;//点赞
	public static final int COMMENT_CLICK = 0x02;//评论
	public static final int LOCATION_CLICK = 0x03;//位置点击

	/**
	 * Base prefix joined to each relative image path of a post before the path reaches the grid.
	 */
	private static final String imageUrlUrl = "http://203.0.113.10";

	/**
	 * Swaps the list without notifying, so the ListView shows it only after notifyDataSetChanged,
	 * which refresh calls.
	 */
	public void setListData(List<SpaceData> _list) {
		this.mList = _list;
	}
	/**
	 * format is created only here, and getView uses it to parse publish dates; screenWidth is
	 * passed on to each GridViewAdapter to size the thumbnails.
	 */
	public FriendCircleAdapter(Context _context,FriendCircleClickListenter listenter,int screenWidth) {
		this(_context);
		this.listenter = listenter;
		this.screenWidth = screenWidth;
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	public FriendCircleAdapter(Context _context) {
		mContext = _context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SpaceData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private SimpleDateFormat format;
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// On a row's first use, inflate it, cache its views and install the fixed click listeners
		// once. The listeners find their row through view tags rather than a captured position,
		// because the view is later reused for other positions.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.friends_circle_item, parent, false);
			viewHolder.gridView = (FriendCircleGridView) convertView.findViewById(R.id.gridView);
			viewHolder.commentList=(ListView) convertView.findViewById(R.id.comment_container);
			viewHolder.contentTextView=(TextView) convertView.findViewById(R.id.content);
			viewHolder.nameTextView=(TextView) convertView.findViewById(R.id.friend_circle_name);
			viewHolder.timeTextView=(TextView) convertView.findViewById(R.id.timeTextView);
			viewHolder.commentCountTextView=(TextView) convertView.findViewById(R.id.commentCount);
			viewHolder.commentCountNumImg=(ImageView)convertView.findViewById(R.id.commentCountNumImg);
			viewHolder.agreeNum=(TextView) convertView.findViewById(R.id.agreeNum);
			viewHolder.agreeNumImg=(ImageView)convertView.findViewById(R.id.agreeNumImg);
			viewHolder.sexImage=(ImageView)convertView.findViewById(R.id.sexImage);
			viewHolder.plateNumber=(TextView)convertView.findViewById(R.id.plateNumber);
			viewHolder.carLogo=(ImageView)convertView.findViewById(R.id.carLogo);
			viewHolder.agreeLayout=(LinearLayout)convertView.findViewById(R.id.agreeLayout);
			viewHolder.commentLayout=(LinearLayout)convertView.findViewById(R.id.commentLayout);
			viewHolder.share_layout=(RelativeLayout)convertView.findViewById(R.id.share_layout);
			viewHolder.agreeNames=(TextView)convertView.findViewById(R.id.tv_share_names);
			viewHolder.headView=(ImageView)convertView.findViewById(R.id.friend_circle_image);
			viewHolder.address=(TextView)convertView.findViewById(R.id.address);

			// Final copy so the anonymous listener can read this row's address view.
			final ViewHolder holder1 = viewHolder;
			viewHolder.address.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listenter != null) {
						String address = holder1.address.getText()
								.toString();
						// The tag holds the position set at the latest bind, so the index follows
						// recycling.
						int index = (Integer) v.getTag();
						listenter.OnFriendCircleClick(LOCATION_CLICK, index, address);
					}
				}
			});
			viewHolder.agreeLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listenter != null) {
						listenter.OnFriendCircleClick(AGREE_CLICK, (Integer)v.getTag(), null);
					}
				}
			});
			viewHolder.commentLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listenter != null) {
						listenter.OnFriendCircleClick(COMMENT_CLICK, (Integer)v.getTag(), null);
					}
				}
			});
			viewHolder.commentList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (listenter != null) {
						// parent is the comment ListView, whose tag holds the post position; id
						// comes from FriendCircleCommentAdapter.getItemId, the comment's parsed id
						// or 0, and is sent as text.
						listenter.OnFriendCircleClick(COMMENT_CLICK, (Integer)parent.getTag(), String.valueOf(id));
					}
				}
			});

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are refreshed on every bind so the listeners installed at inflation report the
		// position this row now shows.
		viewHolder.address.setTag(position);
		viewHolder.agreeLayout.setTag(position);
		viewHolder.commentLayout.setTag(position);
		viewHolder.commentList.setTag(position);
		SpaceData data = getItem(position);
		
		if (data != null) {
			
			// A null or empty image list hides the grid entirely (GONE, taking no space).
			if (data.getImages() == null||data.getImages().size() == 0 ) {
				viewHolder.gridView.setVisibility(View.GONE);
			} else {
				viewHolder.gridView.setVisibility(View.VISIBLE);

				List<String> images = data.getImages();

				final ArrayList<String> dataStrings = new ArrayList<String>();
				// Each relative path is prefixed with imageUrlUrl to form the full URL given to
				// the grid and the gallery.
				for (String string : images) {
					dataStrings.add(imageUrlUrl + string);
				}
				// A fresh grid adapter per bind with the add cell off, no delete buttons and 3
				// columns; with the add cell off, the grid shows exactly images.size() cells.
				viewHolder.gridView.setAdapter(new GridViewAdapter(
						dataStrings, mContext,false,false,screenWidth,3));
				
				viewHolder.gridView.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							if (dataStrings != null && dataStrings.size() > 0) {
								Intent intent = new Intent();
								// GalleryActivity gets the full URL list and the tapped cell index
								// as "ID"; the "position" extra is always the string "0".
								intent.putExtra("position", "0");
								intent.putStringArrayListExtra("images", dataStrings);
								intent.putExtra("ID", position);
								intent.setClass(mContext, GalleryActivity.class);
								mContext.startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
			}
			List<SpaceCommentData> comments = data.getComments();
			if (comments != null) {
				viewHolder.commentList.setAdapter(new FriendCircleCommentAdapter(comments,mContext));
				int num = data.getComments().size();
				if ( num == 0) { 
					// INVISIBLE rather than GONE keeps the comment list's space in the layout.
					viewHolder.commentList.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.commentList.setVisibility(View.VISIBLE);
				}
				if (num > 0) { 
					viewHolder.commentCountTextView.setText(String.valueOf(num));
				}else {
					viewHolder.commentCountTextView.setText("0");
				}
			} else {
				// Clearing the adapter stops a recycled row from still showing another post's
				// comments.
				viewHolder.commentList.setAdapter(null);
				viewHolder.commentList.setVisibility(View.INVISIBLE);
				viewHolder.commentCountTextView.setText("0");
			}
			if (data.getContent() != null&& !data.getContent().equals("")) {
				viewHolder.contentTextView.setVisibility(View.VISIBLE);
				viewHolder.contentTextView.setText(data.getContent());
			} else {
				viewHolder.contentTextView.setVisibility(View.GONE);
			}
			// When the date parses as yyyy-MM-dd HH:mm:ss, the time shows as the interval from now
			// followed by 前; on a parse failure interval stays null and the raw string is shown.
			if(data.getPublishDate() != null){
				String interval = null;
				try {
					interval = CustomDateUtils.getIntervalDate(format.parse(data.getPublishDate()), new Date());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(interval != null){
					viewHolder.timeTextView.setText(interval+ "前");
				}else{					
					viewHolder.timeTextView.setText(data.getPublishDate());
				}
			}
			if (data.getSupports() != null) {
				List<SpaceSupportData> listDatas  = data.getSupports();
				if (listDatas.size() > 0) {
					String nameStr=null;
					
					viewHolder.share_layout.setVisibility(View.VISIBLE);
					// Joins each liker's display name with "; ". For likers A and B this gives "A;
					// B; ", and the substring then drops only the last character, leaving "A; B;".
					for (SpaceSupportData spaceSupportData1 : listDatas) {
						if (nameStr != null) {		
							nameStr += getName(spaceSupportData1.getMember()) + "; ";
						}else {
							nameStr = getName(spaceSupportData1.getMember()) + "; ";
						}
					}
					if (nameStr != null) {
						nameStr = nameStr.substring(0, nameStr.length()-1);
						viewHolder.agreeNames.setText(nameStr);
					}
				}else {
					viewHolder.share_layout.setVisibility(View.GONE);
				}
			} else {
				viewHolder.share_layout.setVisibility(View.GONE);
			}
			// Final so the avatar listener below captures this row's member.
			final MemberData memberData = data.getMember();
			if (memberData != null) {
				String url=memberData.getHead();
				// default_user covers loading, empty and failed loads; images are cached in memory
				// and on disk and decoded as RGB_565.
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user)
				.showImageOnFail(R.drawable.default_user).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage("http://203.0.113.10"+url, viewHolder.headView,mDisplayImageOptions);
				viewHolder.nameTextView.setText(getName(memberData));
				// Gender "0" picks the male icon; any other value, null included, picks the female
				// icon.
				if("0".equals(memberData.getGender())){
					viewHolder.sexImage.setBackgroundResource(R.drawable.icon_male);
				}else{
					viewHolder.sexImage.setBackgroundResource(R.drawable.icon_female);
				}
			} else {
				// Cancelling the pending load stops a recycled row from later receiving the
				// previous member's avatar.
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.headView);
				viewHolder.headView.setImageResource(R.drawable.default_user);
				viewHolder.nameTextView.setText("");
				viewHolder.sexImage.setBackgroundResource(0);
			}
			CarData carData = data.getCar();
			if (carData != null) {
				String plateString = carData.getPlateNumber();
				viewHolder.plateNumber.setText(plateString);
				String  urlLogoString = carData.getBrandLogo();
				DisplayImageOptions mDisplayImageOptions1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_car_logo)
				.showImageForEmptyUri(R.drawable.default_car_logo)
				.showImageOnFail(R.drawable.default_car_logo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage("http://203.0.113.10"+urlLogoString, viewHolder.carLogo,mDisplayImageOptions1);
			} else {
				viewHolder.plateNumber.setText("");
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.carLogo);
				// Clears the logo so a recycled row shows none when the post has no car.
				viewHolder.carLogo.setImageDrawable(null);
			}
			// An isSupport of "1" selects the like icon and turns the count red; any other value
			// resets both.
			if ("1".equals(data.getIsSupport())) {
				viewHolder.agreeNumImg.setSelected(true);
				viewHolder.agreeNum.setTextColor(mContext.getResources().getColor(R.color.red_type_1));
			}else {
				viewHolder.agreeNumImg.setSelected(false);
				viewHolder.agreeNum.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
			}
			String count = data.getSupportCount();
			if (count != null && !"".equals(count)) {
				viewHolder.agreeNum.setText(count);
			}else {
				viewHolder.agreeNum.setText("0");
			}
			// Set again on every bind because it captures this row's memberData. It puts the
			// member in a Bundle as a Serializable and leaves starting the history screen to the
			// listener.
			viewHolder.headView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (listenter != null) {
						Intent intent = new Intent(mContext, FriendCircleHistoryActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("memberData", memberData);
						intent.putExtras(bundle);
						listenter.OnFriendCircleHeadClick(intent);
					}
				}
			});
			// The post's position string is the address shown; null or empty hides the view.
			String addressString = data.getPosition();
			if ( addressString != null && !addressString.isEmpty()) {
				viewHolder.address.setVisibility(View.VISIBLE);
				viewHolder.address.setText(addressString);
			} else {
				viewHolder.address.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	public class ViewHolder {
		private FriendCircleGridView gridView;		
		private ListView commentList;
		private TextView contentTextView;
		private TextView nameTextView;
		private TextView timeTextView;
		private TextView commentCountTextView;
		private ImageView commentCountNumImg;
		private TextView agreeNum;
		private ImageView agreeNumImg;
		private ImageView sexImage;
		private TextView plateNumber;
		private ImageView carLogo;
		private LinearLayout commentLayout;
		private LinearLayout agreeLayout;
		
		private RelativeLayout share_layout;
		private TextView agreeNames;
		private ImageView headView;
		private TextView address;
	}
	/**
	 * Picks the display name in order remark, nickname, real name, user name, taking the first
	 * non-empty one. For example, an empty remark and nickname "Li" gives "Li"; a null member or
	 * all-empty fields give "".
	 */
	String getName(MemberData memberData){
		String string="";
		if (memberData != null) {
			if (memberData.getRemark() != null&& !TextUtils.isEmpty(memberData.getRemark())) {
				string = memberData.getRemark();
			} else if (memberData.getNickname() != null&& !TextUtils.isEmpty(memberData.getNickname())) {
				string = memberData.getNickname();
			} else if (memberData.getRealName() != null&& !TextUtils.isEmpty(memberData.getRealName())) {
				string = memberData.getRealName();
			} else if (memberData.getUserName() != null&&!TextUtils.isEmpty(memberData.getUserName())) {
				string = memberData.getUserName();
			}
		}
		return string;
	}
	/**
	 * type is one of the *_CLICK codes and index is the row position. value carries the address
	 * text for location clicks and the comment id for comment-item taps, and is null otherwise.
	 */
	public interface FriendCircleClickListenter{
		public void OnFriendCircleClick(int type,int index,String value);
		public void OnFriendCircleHeadClick(Intent intent);
	}
	public void refresh(List<SpaceData> _list) {
		this.mList = _list;
		this.notifyDataSetChanged();
	}
	/**
	 * Returns the list object itself, not a copy.
	 */
	public List<SpaceData> getmList() {
		return mList;
	}



}
