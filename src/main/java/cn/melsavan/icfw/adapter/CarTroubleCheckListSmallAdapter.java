/*
 * Shows vehicle check results, one row per CarFaultData, with a section title, a status icon or
 * error count, and an optional prompt. HolderView.setData decides all of this from two strings on
 * the data: the type code selects the title and the rule used to read the count, and the count
 * becomes an OK, no-info, warning or error indicator. refreshList swaps the list and redraws, and
 * getDataList returns the current list.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CarFaultData;

import java.util.List;

/**
 * 我的车 车辆检测结果带结果条目列表Adapter
 */
public class CarTroubleCheckListSmallAdapter extends BaseAdapter{
	Context mContext = null;
	/**
	 * May be null; getCount then reports zero rows.
	 */
	List<CarFaultData> mDataList;
	
	public CarTroubleCheckListSmallAdapter(Context context,List<CarFaultData> list){
		this.mDataList = list;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return mDataList==null?0:mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_trouble_check_result_item_small,null);
			holder = new HolderView();
			holder.titleView = (TextView) convertView.findViewById(R.id.check_trouble_item_small_name);
			holder.errorCountView = (TextView) convertView.findViewById(R.id.check_trouble_item_small_text);
			holder.infoTextView = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
	
		// Each bind sets the title, prompt and indicator again because the holder may belong to a
		// recycled row.
		holder.setData(mDataList.get(position));
		return convertView;
	}

	public void refreshList(List<CarFaultData> list){
		mDataList = list;
		notifyDataSetChanged();
	}
	
	public List<CarFaultData> getDataList(){
		return mDataList;
	}
	
	class HolderView {
		TextView titleView,errorCountView;
		TextView infoTextView;
		public void setData(CarFaultData mData) {
			if (mData != null) {
				// Type codes "0" to "13" select fixed section titles, and any other code keeps the
				// default title; getType must not be null, since equals is called on it.
				String title = "故障诊断";
				String type = mData.getType();
				if(type.equals("0"))title = "故障诊断";
				else if(type.equals("1"))title = "发动机控制系统";
				else if(type.equals("2"))title = "电气系统";
				else if(type.equals("3"))title = "冷却系统";
				else if(type.equals("4"))title = "润滑系统";
				else if(type.equals("5"))title = "驾驶成就";
				else if(type.equals("6"))title = "车辆年检";
				else if(type.equals("7"))title = "车辆保养";
				else if(type.equals("8"))title = "车辆保险";
				else if(type.equals("9"))title = "进气系统";
				else if(type.equals("10"))title = "排放控制系统";
				else if(type.equals("11"))title = "燃油系统";
				else if(type.equals("12"))title = "点火系统";
				else if(type.equals("13"))title = "启动系统";
						
				titleView.setText(title);
				
				// Cleared first so a prompt from a recycled row never carries over; only types 6,
				// 7 and 8 set it again.
				infoTextView.setText("");
				
				//驾驶分数无需检测
				if(type.equals("5")){
					// Type 5 shows the OK icon whatever its count.
					errorCountView.setBackgroundResource(R.drawable.icon_ok);
					errorCountView.setText("");
				}else if(type.equals("6") || type.equals("7") || type.equals("8")){
					// For types 6, 7 and 8 the count is a flag that must not be null: "0" shows
					// OK, "1" shows the no-info icon plus a type-specific prompt, and anything
					// else shows the warning icon.
					String flag = mData.getCount();
					errorCountView.setText("");
					if(flag.equals("0")){
						errorCountView.setBackgroundResource(R.drawable.icon_ok);
					}else if(flag.equals("1")){
						errorCountView.setBackgroundResource(R.drawable.icon_noinfo);
					}else{
						errorCountView.setBackgroundResource(R.drawable.icon_waring);
					}
					
					//提示
					if(type.equals("6") && mData.getCount().equals("1")){
						infoTextView.setText(mContext.getString(R.string.plaseAS));
					}else if(type.equals("7") && mData.getCount().equals("1")){
						infoTextView.setText(mContext.getString(R.string.plaseMaintain));
					}else if(type.equals("8") && mData.getCount().equals("1")){
						infoTextView.setText(mContext.getString(R.string.plaseInsurance));
					}
				}else{
					// Other types treat the count as an error total that must parse as an integer:
					// "0" shows the OK icon with no text, and "3" shows the error icon with the
					// text "3". A null count leaves the indicator as it was.
					String errorNo = mData.getCount();
					if(errorNo != null){
						int count = Integer.valueOf(errorNo);
						if(count == 0){
							errorCountView.setBackgroundResource(R.drawable.icon_ok);
							errorCountView.setText("");
						}else{
							errorCountView.setBackgroundResource(R.drawable.icon_error);
							errorCountView.setText(errorNo);
						}
					}
				}
			}
		}
	}
}
