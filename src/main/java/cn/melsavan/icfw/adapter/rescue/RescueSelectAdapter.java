/*
 * Binds rescue reasons into a grid of checkable cells, where checkList holds the checked flag for
 * the reason at the same index. Tapping a cell toggles its flag, allows at most three checked at
 * once, and then notifies the optional rescueSelectOnClick listener. Cells are aligned left,
 * centre or right by their position modulo 3.
 */
package cn.melsavan.icfw.adapter.rescue;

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

import com.melsavan.frame.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

public class RescueSelectAdapter extends BaseAdapter{
	
	Context mContext;
	/**
	 * Read by the same index as reasonList; its size sets the item count.
	 */
	ArrayList<Boolean> checkList;
	List<MemberRescueReasonData> reasonList;
	
	public RescueSelectAdapter(Context context,ArrayList<Boolean> checkList,List<MemberRescueReasonData> reasonList){
		this.mContext =context;
		this.checkList = checkList;
		this.reasonList = reasonList;
	}
	
	@Override
	public int getCount() {
		if(checkList == null){
			return 0;
		}
		
		return checkList.size();
	}
	
	class ViewHolder{
		LinearLayout selectedLayout;
		CheckBox selected;
		TextView name;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return checkList.get(position);
	}
	
	
	public interface rescueSelectOnClick{
		void reasuceOnClick();
	}
	
	private rescueSelectOnClick listenerClick = null;
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.select_adapter_item, null);
			viewHolder.selectedLayout =(LinearLayout) convertView.findViewById(R.id.selectedLayout);
			viewHolder.selected = (CheckBox) convertView.findViewById(R.id.selected_ck);
			// The checkbox takes no taps itself; the whole cell handles taps and toggles it.
			viewHolder.selected.setClickable(false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.valueText);
			viewHolder.selectedLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox ck = (CheckBox) v.findViewById(R.id.selected_ck);
					//如果点击时，而且已经选中了3个，那么就不能继续选中了
					if(!ck.isChecked() && getCheckCount() >2){
						ArmsUtils.makeText(mContext,"最多选三项");
					}else{
						ck.setChecked(!ck.isChecked());
						// The checkbox tag holds the position set on each bind, so the flag is
						// written for the item this recycled cell now shows.
						checkList.set((int) ck.getTag(), ck.isChecked());
						if(listenerClick != null){
							listenerClick.reasuceOnClick();
						}
					}
				}
			});
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// When the parent reports that it is measuring, the cell is returned without binding its
		// data.
		if(parent instanceof GridViewInScrollView){
			boolean isOnMeasure = ((GridViewInScrollView) parent).isOnMeasure();
			if(isOnMeasure){
				return convertView;
			}
		}
		
		viewHolder.selected.setTag(position);
		viewHolder.selected.setChecked(checkList.get(position));
		viewHolder.name.setText(reasonList.get(position).getContent());
		
		// Position modulo 3 picks the alignment: 0 is left, 1 is centre and 2 is right, so
		// position 4 is centred.
		int mod = position % 3;
		if (mod ==1) {
			viewHolder.selectedLayout.setGravity(Gravity.CENTER);
		} else if (mod ==2) {
			viewHolder.selectedLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}else if (mod ==0) {
			viewHolder.selectedLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		
		return convertView;
	}
	
	public ArrayList<Boolean> getCheckList() {
		return checkList;
	}
	public void setCheckList(ArrayList<Boolean> checkList) {
		this.checkList = checkList;
	}
	
	/**
	 * Counts the checked flags across the first reasonList.size() entries of checkList.
	 */
	private int getCheckCount(){
		int check = 0;
		int size = reasonList.size();
		for(int i = 0;i< size;i++){
			if(checkList.get(i) == true){
				check++;
			}
		}
		return check;
	}
	
	public rescueSelectOnClick getListenerClick() {
		return listenerClick;
	}
	public void setListenerClick(rescueSelectOnClick listenerClick) {
		this.listenerClick = listenerClick;
	}
	
}
