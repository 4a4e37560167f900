/*
 * Shows a list of strings as check boxes where only one can be chosen, and keeps the chosen string
 * in type, which getData returns. Rows are disabled, so choosing works only through the check box
 * click listener. Checking a box unchecks the box of every other Holder in checkList and stores
 * that row's string as type. A click that would uncheck the chosen box checks it again. On each
 * bind a box is checked when its string equals type, and setData swaps the list and type and then
 * redraws.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeListAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = GroupTypeListAdapter.class
			.getSimpleName();
	private List<String> mList = new ArrayList<String>();
	private Context mContext;

	/** 当前选中的类型 **/
	private String type = "";

	// 已创建的各行Holder，用于单选时取消其他checkBox的选中状态
	private List<Holder> checkList = new ArrayList<Holder>();

	public GroupTypeListAdapter(Context mContext, List<String> mList,
			String type) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
	}
	
	/**
	 * Returns the current choice: the constructor's type until a box is checked or setData is
	 * called.
	 */
	public String getData()
	{
		return type;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every row is disabled, so list item clicks do nothing and only the check box reacts.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	static class Holder {
		public TextView carPlate;
		public ImageView carIcon;
		public CheckBox checkBox;
		public ImageView arrow;
		public TextView letter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.personal_car_list_item, null);
			holder = new Holder();
			holder.carPlate = (TextView) convertView
					.findViewById(R.id.car_TextView2);
			holder.carIcon = (ImageView) convertView
					.findViewById(R.id.car_ImageView1);
             // The icon, letter and arrow of the car list item layout are hidden once per
             // inflation, leaving the text and check box.
             holder.carIcon.setVisibility(View.GONE);

			holder.letter = (TextView) convertView
					.findViewById(R.id.car_TextView1);
            holder.letter.setVisibility(View.GONE);

			holder.arrow = (ImageView) convertView
					.findViewById(R.id.right_arrow_im);
            holder.arrow.setVisibility(View.GONE);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.invite_child__Ckbox);
			holder.checkBox.setVisibility(View.VISIBLE);

			// Attached once per inflated view; the row's position comes from the tag that is
			// refreshed on each bind.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CheckBox check = (CheckBox) arg0;// 获取点击对象
					boolean checkState = check.isChecked();// 获取点击后的状态
					if (checkState) {
						int position = (Integer) check.getTag();// 获取该checkbox对应的位置
						for (int i = 0; i < checkList.size(); i++) {

							if (checkList.get(i).checkBox != check) {
								checkList.get(i).checkBox.setChecked(false);
							}
						}
						type = mList.get(position);
					} else {
						// Reaching here means the user unchecked the chosen box; checking it again
						// keeps a choice, and type is left unchanged.
						check.setChecked(true);
					}
				}
			});
			// Added only when a new view is inflated, so checkList holds one Holder per inflated
			// view, not one per item.
			checkList.add(holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.carPlate.setText(mList.get(position));
		// Updated on each bind so that the listener maps a recycled view's box to the row it now
		// shows.
		holder.checkBox.setTag(Integer.valueOf(position));
		// The box is checked only when its text exactly equals the current type. The type
		// must be non-null here.
		holder.checkBox.setChecked(type.equals(mList.get(position)));
		return convertView;
	}

	/**
	 * If list is another object, the current list is cleared before it is replaced. A null list
	 * keeps the cleared old list, so setData(null, "A") leaves zero rows. The type is always set,
	 * and notifyDataSetChanged redraws.
	 */
	public void setData(List<String> list, String type) {

		if (list != mList) {
			mList.clear();
		}

		if (list != null) {
			mList = list;
		}
		this.type = type;
		notifyDataSetChanged();
	}

}
