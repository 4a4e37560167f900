/*
 * Shows rescue reasons as a grid of checkboxes and lets at most three be checked. checkList holds
 * each position's check state and is shared by reference with the caller through the constructor,
 * getCheckList and setCheckList. reasonList supplies the labels. getCount and getView follow
 * checkList's size while getCheckCount loops over reasonList's size, so the two lists must have
 * the same length.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.ui.GridViewInScrollView;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RescueSelectAdapter extends BaseAdapter{
	ArrayList<Boolean> checkList;
	Context mContext;
	/**
	 * 数据源
	 */
	List<MemberRescueReasonData> reasonList;
	public RescueSelectAdapter(Context mContext,ArrayList<Boolean> checkList,List<MemberRescueReasonData> reasonList) {
		super();
		this.mContext = mContext;
		this.checkList = checkList;
		this.reasonList = reasonList;

	}

	@Override
	public int getCount() {
		return checkList==null ? 0 : checkList.size();
	}

	@Override
	public Object getItem(int position) {
		return checkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.select_adapter_item, null);
			holder.selectedLayout = (LinearLayout) convertView.findViewById(R.id.selectedLayout);
			holder.selected = (CheckBox)convertView.findViewById(R.id.selected_ck);
			// The checkbox ignores taps, so every toggle goes through the layout's listener, which
			// enforces the limit.
			holder.selected.setClickable(false);
			holder.name = (TextView)convertView.findViewById(R.id.valueText);
			holder.selectedLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {		
					// The checkbox's tag holds the position set in getView, so the listener,
					// created only once per view, still updates the right entry after recycling.
					CheckBox checkBox =   (CheckBox) v.findViewById(R.id.selected_ck);
					// 最多只能选中三项
					if (!checkBox.isChecked()) {
						// A count above 2 means three are already checked, so a fourth is refused
						// with a toast; unchecking is always allowed.
						if(getCheckCount() > 2){
							ToastUtil.showToast(mContext, "最多选三项");
						}else{
							checkBox.setChecked(!checkBox.isChecked());
							checkList.set((Integer)checkBox.getTag(), checkBox.isChecked());
						}
					} else{
						checkBox.setChecked(!checkBox.isChecked());
						checkList.set((Integer)checkBox.getTag(), checkBox.isChecked());
					}
					}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// During the GridViewInScrollView measuring pass only the cell's size matters, so it is
		// returned unbound.
		if(parent instanceof GridViewInScrollView){
			if(((GridViewInScrollView)parent).isOnMeasure()){
				return convertView;	
			}
		}
		holder.selected.setTag(position);
		holder.selected.setChecked(checkList.get(position));
		holder.name.setText(reasonList.get(position).getContent());
		// position % 3 picks the alignment: 0 left, 1 centred, 2 right, so that with three cells
		// per line the items line up with both edges. For example, position 4 gives 1 and is
		// centred.
		int model = position % 3;
		if(model == 1){
			holder.selectedLayout.setGravity(Gravity.CENTER);
		}else if(model == 2){
			holder.selectedLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}else if(model == 0){
			holder.selectedLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		return convertView;
	}

	/**
	 * 获取选项数组
	 */
	public ArrayList<Boolean> getCheckList(){
		return checkList;

	}

	/**
	 * 设置选项数组
	 * @param arr
	 */
	public void setCheckList(ArrayList<Boolean> arr){
		// Replaces the state list by reference; the grid shows the new states the next time
		// getView runs.
		this.checkList = arr;

	}

	/**
	 * 获取已选中的个数
	 */
	private int getCheckCount(){
		int count = 0;
		int size = reasonList.size();
		for(int i=0 ; i<size; i++){
			if(checkList.get(i)){
			count++;
		}
		}	
	return count;
	}

	class ViewHolder{
		LinearLayout selectedLayout;
		CheckBox selected;
		TextView name;
	}
}
