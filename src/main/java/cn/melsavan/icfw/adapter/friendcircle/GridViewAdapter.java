/*
 * Feeds image URLs to a grid of square thumbnails loaded through Universal Image Loader. With the
 * add view on, one trailing "add picture" cell follows the images, up to 9 cells in all. In edit
 * mode each image has a delete button that removes the entry from the list it was given and
 * redraws the grid. Cell size is fixed when a cell is created, from screen width, padding, spacing
 * and column count.
 */
package cn.melsavan.icfw.adapter.friendcircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.FriendCircleGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	/*用来判断加号view是否显示*/
	private boolean isAddviewShow = true;
	/*是否显示试图编辑删除按钮*/
	private boolean isEdit = false;
	/*列数*/
	private int columnsNum = 3;
	private List<String> images;
	private Context mContext;
	/**
	 * Pixel width used to size cells; only the six-argument constructor sets it.
	 */
	private int screenWidth;
	
	/**
	 * Keeps the field defaults: add cell shown, no editing, 3 columns.
	 */
	public GridViewAdapter(List<String> imageList , Context context) {
		images = imageList;
		mContext = context;
	}
	public GridViewAdapter(List<String> imageList , Context context,Boolean addviewShow,boolean isEdit,int screenWidth,int columnsNum) {
		images = imageList;
		mContext = context;
		isAddviewShow = addviewShow;
		this.screenWidth = screenWidth;
		this.columnsNum = columnsNum;
		this.isEdit = isEdit;
	}
	public GridViewAdapter(Context context) {
		this(new ArrayList<String>() , context);
	}
	
	/**
	 * With the add view on, the count is the images plus one, capped at 9: 4 images give 5 cells,
	 * while 9 or more give 9 and leave no add cell. With it off, the count is the image count; a
	 * null list gives 0 either way.
	 */
	@Override
	public int getCount() {
		int num = 0;
		if (isAddviewShow) {
			if (images != null) {
				if (images.size() >= 9) { 
					num = 9;
				}else {
					num = images.size()+1;
				}
			}
		} else { 
			if (images == null) { 
				num = 0;
			} else { 
				num = images.size();
			}
		}
		return num;
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		// Cells are MyGridViewHolder views tagged with themselves, so the tag cast recovers the
		// same object.
		if (convertView == null) {
			convertView = v  = new MyGridViewHolder(mContext);
			v.setTag((MyGridViewHolder) v);
		} else {
			v = (MyGridViewHolder) convertView.getTag();
		}
		// While the parent reports isOnMeasure, the cell is returned unbound, so measuring starts
		// no image loads.
		if ( parent instanceof FriendCircleGridView){
			if (((FriendCircleGridView)parent).isOnMeasure()) {
				return v;
			}
		}

		// Only the position equal to images.size() can be the trailing add cell.
		if (position != images.size()) {
			String url = null;
			// In edit mode, entries starting with "file" are used as they are and others get the
			// server prefix; otherwise entries are used as given, as FriendCircleAdapter passes
			// full URLs.
			if (isEdit){
				if( images.get(position).startsWith("file")){
					url = images.get(position);
				}else{
					url = "http://203.0.113.10" + images.get(position);
				}
			}else{
				url =  images.get(position);
			}

			// pictures_no stands in while loading, for an empty URI and on failure.
			int res = R.drawable.pictures_no;
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(res)
					.showImageForEmptyUri(res)
					.showImageOnFail(res).cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();

			ImageLoader.getInstance().displayImage(url,((MyGridViewHolder) v).imageView,  mDisplayImageOptions);
			((MyGridViewHolder) v).imageEdit.setTag(position);

			/*如果是编辑状态 那么展示删除按钮*/
			if (isEdit) {
				((MyGridViewHolder) v).imageEdit.setVisibility(View.VISIBLE);
				((MyGridViewHolder) v).imageEdit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tag holds the position at the last bind. The removal changes the
						// caller's list too, and notifyDataSetChanged redraws and renumbers the
						// cells.
						if (view.getTag() == null || images.size() == 0){
							return;
						}
						try {
							int index = Integer.parseInt("" + view.getTag());
							images.remove(index);
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		}else{
			((MyGridViewHolder) v).imageEdit.setVisibility(View.GONE);
			((MyGridViewHolder) v).imageView.
					setImageDrawable(mContext.getResources().getDrawable(R.drawable.none));

			((MyGridViewHolder) v).imageView.
					setBackground(mContext.getResources().getDrawable(R.drawable.icon_addpic));
		}
		return v;
	}
	
	/**
	 * Built once per cell; its size uses the adapter's screenWidth and columnsNum as they are when
	 * the cell is created.
	 */
	private class MyGridViewHolder extends RelativeLayout{
		ImageView imageView;
		ImageView imageEdit;
		
		public MyGridViewHolder(Context context) {
			super(context);
			View view  = LayoutInflater.from(context).inflate(
					R.layout.friends_circle_grid_img_item, this);
			imageView = (ImageView) view.findViewById(R.id.iv_user_img);
			imageEdit = (ImageView) view.findViewById(R.id.imageEdit);
			LayoutParams rLayoutParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int spacing;

			if (columnsNum == 4) {
				spacing = getResources().getDimensionPixelSize(
						R.dimen.friendCircleSpacing4);
			}else {
				spacing = getResources().getDimensionPixelSize(
						R.dimen.friendCircleSpacing);
			}
			// Splits the width left after side padding and gaps evenly, using integer division:
			// with screenWidth 1080, padding 20, spacing 10 and 3 columns, (1080 - 40 - 20) / 3 =
			// 340.
			int itemWidth = (screenWidth
					- getResources().getDimensionPixelSize(
					R.dimen.friendCirclePadding)
					* 2 - (columnsNum - 1) * spacing)
					/ columnsNum;
			rLayoutParams.width = itemWidth;
			rLayoutParams.height = itemWidth;
			imageView.setLayoutParams(rLayoutParams);

			if (isEdit) {
				// The delete button scales with the cell: 340 / 5 + 5 = 73, and 83 after the extra
				// 10, with padding keeping the icon toward one corner.
				int size = itemWidth/5 + 5;
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageEdit.getLayoutParams();
				rl.height = size+10;
				rl.width = size+10;
				imageEdit.setLayoutParams(rl);
				imageEdit.setPadding(10, 0, 0, 10);
			}

		}
	}
	/**
	 * Replaces the list and redraws; the delete button then removes entries from this new list.
	 */
	public void refreshView(List<String> images){
		this.images = images;
		this.notifyDataSetChanged();
	}
}
