/*
 * Shows each fence as a row holding its name, read by position from a list the adapter keeps by
 * reference. setData swaps in a new list and redraws. A delete callback can be registered through
 * setOnDeleteInterface.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.Fence;
import cn.melsavan.icfw.utils.ViewHolder;

import java.util.List;

public class FenceListAdapter extends BaseAdapter {
	
	private List<Fence> mFences;
	private Context mContext;

	private DeleteInterface mDeleteInterface;
	/**
	 * 删除回调接口
	 */
	public interface DeleteInterface{
		/**
		 * 删除item
		 */
		public abstract void delele(int index);
	}
	
	public void setOnDeleteInterface(DeleteInterface deleteInterface){
		this.mDeleteInterface = deleteInterface;
	}
	
	/**
	 * The list is kept as given, without a copy, so getCount needs it to be non-null.
	 */
	public FenceListAdapter(Context context,List<Fence> fences) {
		mContext = context;
		mFences = fences;
	}

	@Override
	public int getCount() {
		
		return mFences.size();
	}

	@Override
	public Object getItem(int position) {
		return mFences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Fence fence = mFences.get(position);
		
		// Only a null convertView is inflated; recycled rows get their name text replaced on each
		// bind.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fence_list_item, null);
		}
		TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_fencename);
		ImageView arrowView = (ImageView) ViewHolder.get(convertView, R.id.right_arrow_im);

		tv_name.setText(fence.getName());


		return convertView;
	}
	/**
	 * Replaces the list reference and asks attached views to redraw from it.
	 */
	public void setData(List<Fence> list) {
		mFences = list;
		notifyDataSetChanged();
	}
}
