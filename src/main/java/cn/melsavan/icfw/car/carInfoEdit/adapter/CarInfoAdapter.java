/*
 * Renders a list of CarInfoDisplayData rows for car-info editing, where each row's CarInfoEnum and
 * its display kind decide which child views of one shared row layout are shown. getView reuses
 * recycled rows through a ViewHolder kept in the view tag, lets ViewHolder.setData set visibility
 * and text, and then attaches click handlers that report back through FunctionItemClickListener.
 * The adapter also keeps showType, the priority-device map and the show flag, which change labels
 * and visibility while rows are bound. refresh swaps the list, map and flag together and redraws.
 */
package cn.melsavan.icfw.car.carInfoEdit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.CarInfoDefine.CarInfoEnum;
import cn.melsavan.icfw.constant.CarInfoDefine.DisplayEnum;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.CarInfoDisplayData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;
import java.util.TreeMap;

import utils.LogUtils;

public class CarInfoAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to read colors and strings while binding.
	 */
	Context mContext;

	List<CarInfoDisplayData> dataList;
	/**
	 * May be null; every click handler checks it before calling.
	 */
	FunctionItemClickListener listener;
	/**
	 * 常用/优先设备
	 * **/
	private TreeMap<String, String> terminalpriorityMap;
	/**
	 * 是否显示常用设备
	 * **/
	private boolean isShowTerminalpriority = false;

	public TreeMap<String, String> getTerminalpriorityMap() {
		return terminalpriorityMap;
	}

	public void setTerminalpriorityMap(
			TreeMap<String, String> terminalpriorityMap) {
		this.terminalpriorityMap = terminalpriorityMap;
	}

	public CarInfoAdapter(Context context, List<CarInfoDisplayData> list,
			FunctionItemClickListener listener) {
		this.mContext = context;
		this.dataList = list;
		this.listener = listener;
	}

	public boolean isShowTerminalpriority() {
		return isShowTerminalpriority;
	}

	public void setShowTerminalpriority(boolean isShowTerminalpriority) {
		this.isShowTerminalpriority = isShowTerminalpriority;
	}

	public interface FunctionItemClickListener {

		public void onFunctionItemCLick(int position, String objectString);

		public void onFunctionItemCLick(DisplayEnum type);
	}
	

	/**
	 * Only stores the value. Rows already drawn keep their old labels until the list binds them
	 * again, for example after refresh.
	 */
	public void setType(int type) {
		this.showType = type;
	}

	/**
	 * 0 gives the save label on the button row. 1 gives the add-car label and shows the add-friend
	 * prompt on a BasicInfo header. Any other value gives the become-owner label. Any non-zero
	 * value makes the BasicInfo prompt clickable.
	 */
	int showType = 0;


	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView do not check for null themselves.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public CarInfoDisplayData getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids move when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtils.e("getView", "position=" + position);
		final CarInfoDisplayData dispInfo = dataList.get(position);

		// This fresh holder is filled only for a new row; a recycled row replaces it with the
		// holder stored in its tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			LogUtils.e("getView", "new  Holder");
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_info_item, null);

			holder.normalLayout = (RelativeLayout) convertView
					.findViewById(R.id.normalLayout);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
		
			holder.titleInfo = (ImageView)convertView.findViewById(R.id.titleInfo);
			
			holder.headTitle = (TextView) convertView
					.findViewById(R.id.headTitle);
			holder.promptInfo = (TextView) convertView
					.findViewById(R.id.promptInfo);
			holder.delteCarButton = (Button) convertView
					.findViewById(R.id.deleteCarMessage);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.default_car_selected_CK);
			
			holder.titleRightImage = (ImageView)convertView.findViewById(R.id.titleRightImage);
			holder.rightImage = (ImageView)convertView.findViewById(R.id.rightImage);
			holder.titleRightText = (TextView)convertView.findViewById(R.id.titleRightText);
			// Stores the holder so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs before the listeners below so visibility and text are already set for this row's
		// kind.
		holder.setData(dispInfo);
		// Clears a handler a recycled row may still carry from an earlier row. The explicit
		// setClickable(false) is needed because setting any click listener, even null, makes the
		// view clickable again.
		holder.promptInfo.setOnClickListener(null);
		holder.promptInfo.setClickable(false);

		CarInfoEnum type = dispInfo.getType();
		if(type==CarInfoEnum.DefaultCar)
		{
			// The handler reads the row index from the tag rather than capturing it.
			holder.checkBox.setTag(position);
			holder.checkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listener != null) {

						CheckBox ckBox = (CheckBox) v;
						int pos = (Integer) v.getTag();

						// Reports the state after the click as "1" or "0". For example, clicking
						// an unchecked box makes isChecked true, so "1" is sent.
						listener.onFunctionItemCLick(pos,
								convertBooleanValue(ckBox.isChecked()));
					}
				}
			});
		}else if (type == CarInfoEnum.BasicInfo && showType != 0) {

			// BasicInfo rows with a non-zero showType make the prompt clickable and report the
			// position with an empty string.
			holder.promptInfo.setTag(position);
			holder.promptInfo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listener != null) {
						int pos = (Integer) v.getTag();
						listener.onFunctionItemCLick(pos, "");
					}
				}
			});

		} else if (type == CarInfoEnum.DeviceInfoSelect) {

			// DeviceInfoSelect rows report the same way, with the position and an empty string.
			holder.promptInfo.setTag(position);
			holder.promptInfo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listener != null) {
						int pos = (Integer) v.getTag();
						listener.onFunctionItemCLick(pos, "");
					}
				}
			});

		} else if (type.getDisplayEnum() == DisplayEnum.normalDrawble) {

			// Reports only the display kind, not the position.
			holder.titleInfo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listener != null) {
						listener.onFunctionItemCLick(DisplayEnum.normalDrawble);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Produces the same "1" that the defaultCar branch of setData tests for, so a checked state
	 * round-trips.
	 */
	String convertBooleanValue(Boolean flag) {
		String retString = "0";
		if (flag) {
			retString = "1";
		}
		return retString;
	}

	/**
	 * Replaces all three pieces of state before notifyDataSetChanged, so rows that are bound again
	 * see a consistent list, map and flag.
	 */
	public void refresh(List<CarInfoDisplayData> list,
			TreeMap<String, String> terminalpriorityMap,
			boolean isShowTerminalpriority) {
		this.dataList = list;
		this.isShowTerminalpriority = isShowTerminalpriority;
		this.terminalpriorityMap = terminalpriorityMap;
		notifyDataSetChanged();
	}

	/**
	 * Inner (non-static) so it can read showType, the priority map and flag, and mContext.
	 */
	class ViewHolder {

		RelativeLayout normalLayout;
		TextView title;
		TextView value;
		ImageView image;
		
		ImageView titleInfo;
		
		TextView headTitle;
		TextView promptInfo;
		Button delteCarButton;
		CheckBox checkBox;
		
		ImageView titleRightImage;
		ImageView rightImage;
		TextView titleRightText;
		

		/**
		 * Each branch sets the visibility of nearly every child view, because a recycled row still
		 * holds the previous row's state. The whole body is inside a try, so any exception is
		 * printed and the row is left partly configured.
		 */
		public void setData(CarInfoDisplayData data) {

			try {
				CarInfoEnum type = data.getType();
				// Reset on every bind.
				value.setHint("请完善信息");
				switch (type.getDisplayEnum()) {
				case title: {

					setViewVisible(titleInfo,false);
					setViewVisible(normalLayout, false);
					setViewVisible(headTitle, true);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, false);

					setViewVisible(rightImage, false);

					if (type == CarInfoEnum.BasicInfo && showType == 1) {
						setViewVisible(promptInfo, true);
						promptInfo.setText(R.string.addFriendCar);
						promptInfo.setTextColor(mContext.getResources()
								.getColor(R.color.body));
						promptInfo.setCompoundDrawables(null, null, null, null);
					}

					else if (type == CarInfoEnum.DeviceInfoPreferred) {
						// The preferred-device header follows isShowTerminalpriority; its prompt
						// is always hidden.
						setViewVisible(promptInfo, false);

						if (isShowTerminalpriority) {
							setViewVisible(headTitle, true);
						} else {
							setViewVisible(headTitle, false);
						}

					} else {
						setViewVisible(promptInfo, false);
					}

					// Every title row takes its header text from the type's resource id.
					headTitle.setText(type.getResID());
					
					setViewVisible(titleRightImage, false);
					setViewVisible(titleRightText, false);
					break;
				}
				
				case titleInfo: {
					
					setViewVisible(titleInfo, false);

					setViewVisible(normalLayout, false);
					setViewVisible(headTitle, true);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, false);

					setViewVisible(rightImage, false);
				
						// titleInfo rows always show the prompt, holding the type's info string in
						// text_color_9.
						setViewVisible(promptInfo, true);
						promptInfo.setTextColor(mContext.getResources()
								.getColor(R.color.text_color_9));
						promptInfo.setText(type.getInfoID());
					headTitle.setText(type.getResID());
					
					setViewVisible(titleRightImage, false);
					setViewVisible(titleRightText, false);
					break;
				}

				case normal: {
				
					setViewVisible(titleInfo, false);
					setViewVisible(normalLayout, true);
					setViewVisible(headTitle, false);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, false);
					setViewVisible(promptInfo, false);
					setViewVisible(value, true);

					setViewVisible(image, true);
					// setViewVisible only switches a view that is GONE. This direct call also
					// makes an INVISIBLE view visible.
					image.setVisibility(View.VISIBLE);
					setViewVisible(titleRightImage, false);
					setViewVisible(rightImage, false);

					// Runs after the generic lines so it can hide value and show rightImage for
					// the car-image row. If the order were reversed, value would be shown again.
					setNormal(data);
					image.setImageResource(R.drawable.rigth_arrow);
					
					setViewVisible(titleRightText, false);
					break;
				}
				
				case normalDrawble:
				{
					// Same as a normal row except that the titleInfo icon shows; getView gives it
					// its click handler.
					setViewVisible(titleInfo, true);
					setViewVisible(normalLayout, true);
					setViewVisible(headTitle, false);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, false);
					setViewVisible(promptInfo, false);
					setViewVisible(value, true);

					setViewVisible(image, true);
					image.setVisibility(View.VISIBLE);
					setViewVisible(titleRightImage, false);
					setViewVisible(rightImage, false);

					setNormal(data);
					image.setImageResource(R.drawable.rigth_arrow);
					
					setViewVisible(titleRightText, false);
					break;
				}

				case defaultCar: {
					
					setViewVisible(titleInfo, false);
					setViewVisible(normalLayout, false);
					setViewVisible(headTitle, false);

					setViewVisible(rightImage, false);
					setViewVisible(promptInfo, false);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, true);

					// Checked only when the value is exactly "1"; null or any other value leaves
					// the box unchecked.
					if ("1".equals(data.getValue())) {
						checkBox.setChecked(true);

					} else {
						checkBox.setChecked(false);
					}
					
					// Direct calls hide these views even if they were INVISIBLE.
					titleRightImage.setVisibility(View.GONE);
					titleRightText.setVisibility(View.GONE);
					break;
				}

				case deleteButton: {
				
					setViewVisible(titleInfo, false);
					setViewVisible(normalLayout, false);
					setViewVisible(headTitle, false);
					setViewVisible(promptInfo, false);

					setViewVisible(rightImage, false);
					setViewVisible(delteCarButton, true);
					setViewVisible(checkBox, false);

					if (showType == 0) {
						delteCarButton.setText(R.string.saveInformation);
					} else if (showType == 1) {

						delteCarButton.setText(R.string.addCar);
					} else {

						delteCarButton.setText(R.string.beTheOwner);
					}
					
					titleRightImage.setVisibility(View.GONE);
					titleRightText.setVisibility(View.GONE);
					break;
				}

				case PriorityDevice: {

					setViewVisible(titleInfo, false);
					setViewVisible(headTitle, false);
					setViewVisible(delteCarButton, false);
					setViewVisible(checkBox, false);
					setViewVisible(promptInfo, false);
					setViewVisible(rightImage, false);
					
					setViewVisible(titleRightImage, false);
					setViewVisible(titleRightText, false);

					// When the flag is off, only the title area body is hidden, but the row still
					// takes a list position.
					if (isShowTerminalpriority) {

						setViewVisible(normalLayout, true);
						setViewVisible(value, true);
						title.setText(type.getResID());

						// Example: the value "99" with no matching map key shows the auto string;
						// a key present in the map shows the mapped text.
						if (terminalpriorityMap != null
								&& data.getValue() != null
								&& terminalpriorityMap
										.containsKey(data.getValue())) {
							value.setText(terminalpriorityMap.get(data
									.getValue()));
						} else {
							if("99".equals(data.getValue()))
								value.setText(mContext.getString(R.string.auto));
							else
								value.setText("");
						}

						image.setImageResource(R.drawable.rigth_arrow);

					} else {
						setViewVisible(normalLayout, false);
					}

					break;
				}

				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sets the title from the type's resource id. For the car-image row it loads
		 * Common.DOWNLOAD_URL + value + "/white.png" into rightImage; for example, the value "abc"
		 * gives the URL followed by "abc/white.png". It then returns early, leaving the value text
		 * unchanged.
		 */
		public void setNormal(CarInfoDisplayData data) {

			CarInfoEnum type = data.getType();
			title.setText(type.getResID());
			
			if(type.getResID() == R.string.carImg)
			{
				setViewVisible(value, false);
				setViewVisible(rightImage, true);
				
				// Shows no placeholder images, caches in memory and on disk, applies EXIF
				// orientation and decodes to RGB_565, which uses two bytes per pixel.
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(null)
					.showImageForEmptyUri(null)
					.showImageOnFail(null)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
				
				ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL+data.getValue()+"/white.png", rightImage,mDisplayImageOptions);
				return;
			}

			// A null value shows empty text, so a recycled row does not keep stale text.
			if (data.getValue() != null) {
				value.setText(data.getValue());
				
			} else {
				value.setText("");
			}
		}

		/**
		 * Only switches between GONE and VISIBLE. An INVISIBLE view is left as it is for either
		 * request, and a view already in the wanted state is not touched.
		 */
		void setViewVisible(View view, boolean isShow) {

			if (isShow && view.getVisibility() == View.GONE)
				view.setVisibility(View.VISIBLE);
			else if (!isShow && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
		}

	}
}
