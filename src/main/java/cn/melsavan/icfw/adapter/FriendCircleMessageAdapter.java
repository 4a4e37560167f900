/*
 * Binds each SpaceMessageData in the list to a reused row view in a message feed. A row shows the
 * poster's avatar, nickname, gender icon, default car logo and plate, the time since publishing,
 * an optional shared image and text, and either a fixed praise string or a comment. Each row view
 * is inflated once, and its widgets are kept in a Holder stored as the view's tag. On every bind
 * the row position is written into the tags of the avatar and the share area, and the click
 * listeners read it back to find the item. Tapping the avatar opens a member info screen with the
 * member attached; tapping the share area passes the item's space id to the MessageClick callback.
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
import cn.melsavan.icfw.activity.FriendSimpleInfoActivity;
import cn.melsavan.icfw.constant.CustomDateUtils;
import cn.melsavan.icfw.domain.SpaceMessageData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendCircleMessageAdapter extends BaseAdapter {

	private Context mContext;
	private SimpleDateFormat format = null;
	private List<SpaceMessageData> mList;
	/**
	 * May be null, in which case taps on the share area do nothing.
	 */
	private MessageClick messageClick;
    /**
     * Compared with the tapped member's id to decide which type value that member is given before
     * the info screen opens.
     */
    private  String userId ;

	public FriendCircleMessageAdapter(Context mContext,
			List<SpaceMessageData> mList, MessageClick messageClick, String userId) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.format = new SimpleDateFormat("yyyy年M月d日");
		this.messageClick = messageClick;
        this.userId = userId;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called for it.
		if (mList != null) {
			Log.d("mList ", mList.size() + "");
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list; a position outside the list throws from List.get.
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Widget references are looked up once per inflated row, so rebinding a recycled row does not
	 * call findViewById again.
	 */
	static class Holder {
		public ImageView friend_circle_image;
		public TextView friend_circle_name;
		public TextView timeTextView;
		public TextView plateNumber;
		public TextView commentContent;
		public TextView shareContent;

		public ImageView shareImageView;
		public ImageView carLogo;
		public ImageView sexImage;
		public LinearLayout shareLayout;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		SpaceMessageData data = mList.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.friend_circle_messgae_item, null);
			holder = new Holder();

			holder.friend_circle_name = (TextView) convertView
					.findViewById(R.id.friend_circle_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.timeTextView);
			holder.plateNumber = (TextView) convertView
					.findViewById(R.id.plateNumber);
			holder.commentContent = (TextView) convertView
					.findViewById(R.id.commentContent);
			holder.shareContent = (TextView) convertView
					.findViewById(R.id.shareContent);

			holder.friend_circle_image = (ImageView) convertView
					.findViewById(R.id.friend_circle_image);
			holder.shareImageView = (ImageView) convertView
					.findViewById(R.id.shareImageView);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.sexImage);
			holder.carLogo = (ImageView) convertView
					.findViewById(R.id.carLogo);

			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.shareLayout);
			// The listeners are attached only when a view is inflated, not on each bind, so they
			// cannot capture position; they read the position the view currently shows from its
			// tag.
			holder.friend_circle_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            FriendSimpleInfoActivity.class);
                    intent.putExtra("from", 0x151);

                    MemberData user = mList.get(
                            (Integer) v.getTag()).getMember();
                    if (user == null) {
                        return;
                    }

                    // Sets type "3" when the member is the current user and "0" otherwise, on the
                    // MemberData object held in the list itself, before it is put into the intent.
                    if (user.getId().equals(userId)) {
                        user.setType("3");
                    } else {
                        user.setType("0");
                    }

                    intent.putExtra("user", user);
                    mContext.startActivity(intent);
                }
            });
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (messageClick != null) {
						Log.e("devlog", "data.getSpaceId()=" + mList.get(
								(Integer) v.getTag()).getSpaceId());
                        messageClick.onMessageClick(mList.get(
								(Integer) v.getTag()).getSpaceId());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The tags are rewritten on every bind because a recycled view may have shown another
		// position; without this a tap would act on the item the view first displayed.
		holder.shareLayout.setTag(position);
		holder.friend_circle_image.setTag(position);

		// The avatar, car logo and share image all use these options, so each shows default_user
		// while loading, for a null or empty URI, and on failure; RGB_565 stores two bytes per
		// pixel instead of four.
		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user)
				.showImageOnFail(R.drawable.default_user)
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();

		MemberData member = data.getMember();
		if (member != null) {
			String head = member.getHead();
			// The relative head path is joined to the fixed server prefix; a null or empty head
			// passes a null URI, which shows the empty-URI placeholder instead of a previous row's
			// avatar.
			if (head != null && !head.isEmpty()) {
				ImageLoader.getInstance()
						.displayImage("http://203.0.113.10" + head,
								holder.friend_circle_image, mDisplayImageOptions);
			} else {
				ImageLoader.getInstance().displayImage(null,
						holder.friend_circle_image, mDisplayImageOptions);
			}

			String name = member.getNickname();
			if (name != null && !name.isEmpty()) {
				holder.friend_circle_name.setText(name);
			} else {
				holder.friend_circle_name.setText("");
			}

			String gender = member.getGender();
			if (gender != null) {
				// "0" shows the male icon, and any other non-null value shows the female icon.
				if (gender.equals("0")) {
					holder.sexImage.setBackgroundResource(R.drawable.icon_male);
				} else {
					holder.sexImage
							.setBackgroundResource(R.drawable.icon_female);
				}
			}
			CarData defaultCarInfo = member.getDefaultCarInfo();
			// The plate and logo are reset before the default car is checked, and any pending logo
			// load from an earlier bind is cancelled, so a member with no car does not show the
			// last member's car.
			holder.plateNumber.setText("");
			ImageLoader.getInstance().cancelDisplayTask(holder.carLogo);
			holder.carLogo.setImageDrawable(null);
			if (defaultCarInfo != null) {
				String carlogo = defaultCarInfo.getBrandLogo();
				if (carlogo != null && !carlogo.isEmpty()) {
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.10" + carlogo,
							holder.carLogo, mDisplayImageOptions);
				}

				String plateNumber = defaultCarInfo.getPlateNumber();
				if (plateNumber != null && !plateNumber.isEmpty()) {
					holder.plateNumber.setText(plateNumber);
				}
			}
			// The publish string is parsed as "yyyy-MM-dd HH:mm:ss" and turned into an interval up
			// to now, then shown with "前". If parsing fails, date stays null and the raw string is
			// shown unchanged.
			String mPublishDate = data.getPublishDate();
			if (mPublishDate != null) {
				String date = null;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date pubDate = null;
				try {
					pubDate = sdf.parse(mPublishDate);
					date = CustomDateUtils.getIntervalDate(pubDate, new Date());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date != null) {
					holder.timeTextView.setText(date + "前");
				} else {
					holder.timeTextView.setText(mPublishDate);
				}
			}

			String spaceImage = data.getSpaceImage();
			// The share image is shown only for a non-empty path; otherwise it is set to GONE so
			// it takes no space in the row.
			if (spaceImage != null && !spaceImage.isEmpty()) {
				holder.shareImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.10" + spaceImage,
						holder.shareImageView, mDisplayImageOptions);
			} else {
				holder.shareImageView.setVisibility(View.GONE);
			}

			String spaceContent = data.getSpaceContent();
			if (spaceContent != null) {
				holder.shareContent.setText(spaceContent);
			} else {
				holder.shareContent.setText("");
			}

			// Cleared first so that a null type, or a non-"0" type with a null comment, leaves the
			// field empty instead of showing recycled text.
			holder.commentContent.setText("");
			String type = data.getType();
			if (type != null) {
				// Type "0" shows the onePraise string; any other non-null type shows the comment
				// text.
				if (type.equals("0")) {
					holder.commentContent.setText(mContext
							.getString(R.string.onePraise));
				} else {
					String comment = data.getComment();
					if (comment != null) {
						holder.commentContent.setText(comment);
					}
				}
			}
		} else {
			// With no member, every widget is cleared and the pending car logo and share image
			// loads are cancelled; the avatar gets a null URI, so it shows the placeholder.
			ImageLoader.getInstance().displayImage(null,
					holder.friend_circle_image, mDisplayImageOptions);
			holder.friend_circle_name.setText("");
			ImageLoader.getInstance().cancelDisplayTask(holder.carLogo);
			holder.carLogo.setImageDrawable(null);
			holder.plateNumber.setText("");
			holder.timeTextView.setText("");
			ImageLoader.getInstance().cancelDisplayTask(holder.shareImageView);
			holder.shareImageView.setVisibility(View.GONE);
			holder.shareContent.setText("");
			holder.commentContent.setText("");
		}
		return convertView;
	}

	/**
	 * Callback that receives the space id of the item whose share area was tapped.
	 */
	public interface MessageClick {
		public void onMessageClick(String spaceId);
	}
}
