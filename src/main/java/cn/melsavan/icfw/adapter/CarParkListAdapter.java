/*
 * Shows parking records from a list of ParkingData, one recycled row per record, with a view
 * holder stored in each row's tag. setData swaps the list and redraws, and the constructor goes
 * through it too. Each row shows the time span, the total time, the address, a text label for the
 * record's numeric type code and a "P" index label drawn at two font sizes.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ParkingData;

import java.util.List;

/**
 * 我的车 停车列表Adapter
 *
 */
public class CarParkListAdapter extends BaseAdapter{
	private Context mContext;
	//停车信息数据
	private List<ParkingData> carParkList;
	
	@Override
	public int getCount() {
		return carParkList!=null?carParkList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list is set; an out-of-range position still throws from
		// List.get.
		return carParkList!=null?carParkList.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView == null){
			// Holder lookups run once per inflated row; recycled rows take their holder back from
			// the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_park_list_item, null);
			holder = new Holder();
			holder.startTime = (TextView)convertView.findViewById(R.id.startTime);
			holder.parkTime = (TextView)convertView.findViewById(R.id.parkTime);
			holder.parkAddress = (TextView)convertView.findViewById(R.id.parkAddress);
			holder.imageView = (ImageView)convertView.findViewById(R.id.contactitem_avatar);
			holder.type = (TextView)convertView.findViewById(R.id.type);
			holder.itemTextView = (TextView)convertView.findViewById(R.id.itemIndex);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		if(carParkList != null){
			ParkingData tmCarParkData = carParkList.get(position);
			
			if(tmCarParkData!=null){
				String strTime = tmCarParkData.getBeginTime()+"-"+tmCarParkData.getEndTime();
				holder.startTime.setText(strTime);
				holder.parkTime.setText(tmCarParkData.getTotalTime());
				holder.parkAddress.setText(tmCarParkData.getAddress());
				String strType = null;
				// getType must hold a decimal integer, or Integer.valueOf throws; codes other than
				// 0, 1 and 3 leave strType null, which shows as empty text.
				switch(Integer.valueOf(tmCarParkData.getType())){
					case 0:
						strType = "ACC ON";
						break;
					case 1:
						strType = "怠速";
						break;	
					case 3:
						strType = "熄火";
						break;	
					default:
						break;
				}
				holder.type.setText(strType);
				// The label is "P" plus the 1-based position, e.g. position 0 gives "P1" and
				// position 11 gives "P12"; the letter at index 0 is sized 20 px and the digits,
				// from index 1 to the end, 15 px.
				String str = "P"+String.valueOf(position+1);
				SpannableString spanString = new SpannableString(str);
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(20);
				spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan span_2 = new AbsoluteSizeSpan(15);
				spanString.setSpan(span_2, 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.itemTextView.setText(spanString);
			}
		}
		return convertView;
	}

	public void setData(List<ParkingData> list){
		this.carParkList = list;
		notifyDataSetChanged();
	}
	
	public CarParkListAdapter(Context context,List<ParkingData> list){
		this.mContext = context;
		setData(list);
		notifyDataSetChanged();
	}
	
	static class Holder{ 
		ImageView imageView;
		TextView itemTextView;
		TextView startTime, parkTime, parkAddress;
		TextView type;
	}
}
