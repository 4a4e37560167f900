/*
 * Lists car applications with each applicant's name, description and head image, plus a button
 * whose label depends on the item's state. Clicking the button hands that row's CarApplyData to an
 * AgreeAdapterOnClick callback: AgreeAdd when the state is "0" and AgreeCancel otherwise. Data
 * comes from the three-argument constructor or from setData.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.CarApplyData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class PrivacyListAdapter extends BaseAdapter {

	static class Holder {
		TextView nameTV;
		TextView descriptionTV;
		ImageView headImage;
		TextView agreeTV;
	}

	private Context mContext;
	/**
	 * Null when built with the one-argument constructor; getCount then gives 0 until setData
	 * supplies a list.
	 */
	public List<CarApplyData> CarApplyDataList;
    /**
     * Holds whichever row getView bound last, so it does not identify a clicked row.
     */
    CarApplyData mCarApplyData;
	private AgreeAdapterOnClick agreeOnClick;

	public interface AgreeAdapterOnClick {
		void AgreeAdd(CarApplyData mApplyData);
		void AgreeCancel(CarApplyData mApplyData);
	}
	
	public PrivacyListAdapter(Context context) {
		mContext = context;
	}

	public PrivacyListAdapter(Context context, List<CarApplyData> list, AgreeAdapterOnClick agree) {
		mContext = context;
		this.CarApplyDataList = list;
		this.agreeOnClick = agree;
	}

	@Override
	public int getCount() {
		return CarApplyDataList != null ? CarApplyDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return CarApplyDataList != null ? CarApplyDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.privacy_list_item, null);
			holder = new Holder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.privacy_name);
			holder.descriptionTV = (TextView) convertView.findViewById(R.id.privacy_description);
			holder.headImage = (ImageView) convertView.findViewById(R.id.privacy_head_image);
			holder.agreeTV = (TextView) convertView.findViewById(R.id.privacy_agree);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		mCarApplyData = CarApplyDataList.get(position);
		// 每行的点击事件使用本行的数据
		final CarApplyData itemData = mCarApplyData;

		//0表示没有关注
		if (CarApplyDataList.get(position).getState().equals("0")) {
			// The state must be non-null; "0" gives the add label and any other value the cancel
			// label, both on the same background.
			holder.agreeTV.setBackgroundResource(R.drawable.red_button_background_selector);
			holder.agreeTV.setText(R.string.addString);
		} else {
			holder.agreeTV.setBackgroundResource(R.drawable.red_button_background_selector);
			holder.agreeTV.setText(R.string.Common_cancel);
		}

		// Each bind replaces the recycled view's listener, and the state is read at click time, so
		// the callback follows the item's current state.
		holder.agreeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agreeOnClick != null) {
					if (itemData.getState().equals("0")) {
						agreeOnClick.AgreeAdd(itemData);
					} else {
						agreeOnClick.AgreeCancel(itemData);
					}
				}
			}
		});
		holder.nameTV.setText(CarApplyDataList.get(position).getName());
		holder.descriptionTV.setText(CarApplyDataList.get(position).getApplyInfo());
		
		if (CarApplyDataList.get(position).getHead() != null
				&& !"".equals(CarApplyDataList.get(position).getHead())) {
			// The head value is a path appended to a fixed host.
			String imageUrl = "http://203.0.113.1" + CarApplyDataList.get(position).getHead();
			DisplayImageOptions   mDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_car_logo)
			.showImageForEmptyUri(R.drawable.default_car_logo)
			.showImageOnFail(R.drawable.default_car_logo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();
			ImageLoader.getInstance().displayImage(imageUrl, holder.headImage , mDisplayImageOptions);
		} else {
			// Cancelling any pending load keeps an image requested for this recycled view's
			// earlier row from replacing the default.
			ImageLoader.getInstance().cancelDisplayTask(holder.headImage);
			holder.headImage.setImageResource(R.drawable.default_car_logo);
		}
		

		return convertView;
	}

	/*
	 * 上层发送数据处理
	 */
	public void setData(List<CarApplyData> carApplyDataList) {
		CarApplyDataList = carApplyDataList;
		// The adapter keeps the given list itself, so later changes to it show after the next
		// notify.
		notifyDataSetChanged();
	}
}
