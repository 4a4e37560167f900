package cn.melsavan.icfw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.ui.GridViewInScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ResueImageAdapter extends BaseAdapter {

	/**
	 * Side length in pixels of every cell, taken from the constructor's screenWidth argument.
	 */
	private int ImageSize = 0;
	private Context mContext;
	private List<ContentData> selectedImages;
	private boolean isAddviewShow = true;

	@Override
	public int getCount() {
		// Example: 3 images give 4 cells, the last being the add cell; 10 or more give exactly 10
		// cells, all images, because no position then reaches the list size.
		if (isAddviewShow) {
			if (selectedImages == null) {
				return 0;
			} else if (selectedImages.size() >= 10) {
				return 10;
			} else {
				return selectedImages.size() + 1;
			}
		} else {
			if (selectedImages == null) {
				return 0;
			} else {
				return selectedImages.size();
			}
		}

	}

	@Override
	public Object getItem(int position) {
		if (selectedImages == null) {
			return null;
		}
		return selectedImages.get(position);
	}

	public ResueImageAdapter(Context context, List<ContentData> selectedImages, int screenWidth, Boolean addviewShow) {
		super();
		this.mContext = context;
		this.selectedImages = selectedImages;
		this.ImageSize = screenWidth;
		isAddviewShow = addviewShow;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("CMjun", "position=" + position);
		Log.e("CMjun", "images=" + selectedImages.size());
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rescue_gridview_item, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.activeImage);
			// The size is set only at inflation; recycled cells keep it.
			ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
			layoutParams.height = ImageSize; //初始化宽高   
			layoutParams.width = ImageSize;
			holder.imageView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (parent instanceof GridViewInScrollView) {
			if (((GridViewInScrollView) parent).isOnMeasure()) {
				return convertView;
			}
		}
		// The position equal to the list size is the trailing add cell.
		if (position != selectedImages.size()) {
			ContentData data = selectedImages.get(position);
			String url = "";
			if (data.getNativePath() != null
					&& !data.getNativePath().isEmpty()) {
				url = "file://" + data.getNativePath();
			} else {
				url = "http://203.0.113.10" + data.getPath();
			}

			// One placeholder serves for loading, for an empty URI and for a failed load.
			int res = R.drawable.pictures_no;
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(res)
					.showImageForEmptyUri(res)
					.showImageOnFail(res)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			// Clears the add icon that a recycled add cell may still carry as its background.
			holder.imageView.setBackground(null);
			ImageLoader.getInstance().displayImage(url, holder.imageView,
					mDisplayImageOptions);
		} else {
			// Cancels any pending load for this ImageView so a late image cannot overwrite the add
			// icon on a recycled view.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			// The add cell uses R.drawable.none as its image and shows icon_addpic as its
			// background.
			holder.imageView.setImageDrawable(mContext
					.getResources().getDrawable(R.drawable.none));
			holder.imageView.setBackground(mContext
					.getResources().getDrawable(R.drawable.icon_addpic));

		}

		return convertView;
	}

	class Holder {
		ImageView imageView;
	}
}
