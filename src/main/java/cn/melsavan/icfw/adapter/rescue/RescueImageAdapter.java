/*
 * Feeds a grid of picked or uploaded images, each with a delete button, optionally followed by one
 * add cell. getCount adds the add cell only while fewer than ten images are held, and getView
 * draws it at the index equal to the list size. Deleting removes the item from the shared list and
 * redraws the grid.
 */
package cn.melsavan.icfw.adapter.rescue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.ui.CustomGridView;
import cn.melsavan.icfw.ui.GridViewInScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.util.List;

import utils.LogUtils;

public class RescueImageAdapter extends BaseAdapter {
	/**
	 * Side length in pixels for each image cell, passed in as screenWidth; 2 is subtracted when
	 * sizing the view.
	 */
	private int ImageSize = 0;
	private List<ContentData> selectedImages;
	private Context mContext;
	private boolean isAddviewShow = true;

	
	public RescueImageAdapter(Context context, List<ContentData> selectedImages, int screenWidth,Boolean isAddviewShow) {
		this.mContext = context;
		this.selectedImages = selectedImages;
		this.ImageSize = screenWidth;
		this.isAddviewShow = isAddviewShow;
	}

	@Override
	public int getCount() {
		int count = 0;
		// With the add cell shown, the count is size + 1 up to a cap of 10: 3 images give 4 cells,
		// and 10 or more images give 10 cells with no add cell.
		if(isAddviewShow){
			if(selectedImages!=null){
				count = 10;
				if (selectedImages.size() < 10) {
					count = selectedImages.size() + 1;
				}
			}
		}else{
			if(selectedImages!=null){
				count = selectedImages.size();
			}
		}
		
		LogUtils.e("DebugTag", "#count=" + count);
		return count;
	}

	class Holder {
		ImageView imageView, delete;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public Object getItem(int id) {
		if (selectedImages != null) {
			return selectedImages.get(id);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		if (convertView == null) {
			LogUtils.e("DebugTag", "#convertView null");

			LogUtils.e("DebugTag", "#Holder new");
			viewHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rescue_gridview_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.activeImage);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
			// 删除按钮点击
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The tag holds the position this row was last bound to, and the entry is
					// removed from the same list object the caller passed in.
					selectedImages.remove(((Integer) v.getTag()).intValue());
					RescueImageAdapter.this.notifyDataSetChanged();
				}
			});

			// 计算图片大小并设置图片尺寸
			ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
			params.height = ImageSize - 2;
			params.width = ImageSize - 2;
			viewHolder.imageView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			LogUtils.e("DebugTag", "#convertView not null "+position);
			LogUtils.e("DebugTag", "#Holder getTag "+position);
			viewHolder = (Holder) convertView.getTag();
		}

		// When the parent reports that it is measuring, the cell is returned without loading an
		// image.
		if (parent instanceof GridViewInScrollView) {
			boolean onMeasure = ((GridViewInScrollView) parent).isOnMeasure();
			if (onMeasure) {
				return convertView;
			}

		}
		if (parent instanceof CustomGridView) {
			boolean onMeasure = ((CustomGridView) parent).isOnMeasure();
			if (onMeasure) {
				return convertView;
			}

		}

		// 添加按钮
		if (selectedImages!=null&&position == selectedImages.size()&&isAddviewShow) {
			// This is the add cell: any pending Glide request on this recycled view is cleared
			// before the placeholder drawable and the add icon background are set.
			viewHolder.delete.setVisibility(View.GONE);
			LogUtils.e("DebugTag", "#=positio="+position+"#selectedImages.size()="+selectedImages.size()+"#add   |");
			Glide.with(mContext).clear(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.none));
			viewHolder.imageView.setBackgroundResource(R.drawable.icon_addpic);
		} else {
			LogUtils.e("DebugTag", "#=positio="+position+"#selectedImages.size()="+selectedImages.size()+"#nnn  |");
			viewHolder.delete.setVisibility(View.VISIBLE);
			// Clears the add icon background that a recycled add cell may still carry.
			viewHolder.imageView.setBackgroundResource(0);
			// 显示选好的图片
			ContentData mAttach= selectedImages.get(position);
			String imagePath ="";
			if (mAttach.getNativePath()!=null&&!mAttach.getNativePath().isEmpty()){
				imagePath ="file://"+mAttach.getNativePath();
			}else{
				imagePath=ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()
						+ mAttach.getPath();
			}
			RequestOptions options =new RequestOptions()
					.error(R.drawable.pictures_no)
					.placeholder(R.drawable.pictures_no)
					.fallback(R.drawable.pictures_no);
			LMImageLoader.loadImage(mContext,imagePath,options,viewHolder.imageView);
		}
		// Set on every full bind so the delete listener removes the item this cell now shows.
		viewHolder.delete.setTag(Integer.valueOf(position));
		return convertView;
	}

}
