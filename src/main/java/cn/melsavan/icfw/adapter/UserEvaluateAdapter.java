/*
 * Shows user evaluations as list rows, and each row is a HolderView inflated from
 * product_detail_list_item. getView reuses or creates the row and lets setData copy the text
 * fields and start the avatar load. It then either fills the row's FriendCircleGridView with a new
 * GridViewAdapter over the entry's images or hides the grid when there are none. Avatars are
 * fetched asynchronously through the Universal Image Loader singleton, which must be initialised
 * before any row binds. refresh swaps in a new list and notifies the list view.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.GridViewAdapter;
import cn.melsavan.icfw.domain.UserEvaluateInfo;
import cn.melsavan.icfw.ui.FriendCircleGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class UserEvaluateAdapter extends BaseAdapter {

	List<UserEvaluateInfo> dataList;
	Context mContext;
	
	public UserEvaluateAdapter(Context context, List<UserEvaluateInfo> list) {
		this.dataList = list;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be created before the data arrives;
		// getItem and getView index the list directly and are only reached while the count is
		// positive.
		return dataList == null ? 0: dataList.size();
	}

	@Override
	public UserEvaluateInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = new HolderView(mContext);
		}
		
		UserEvaluateInfo data = dataList.get(position);
		((HolderView)convertView).setData(data);
		// Hiding the grid for a null or empty image list matters because a recycled row would
		// otherwise still show the previous entry's images.
		if (data.getImagesList() == null || 0 >= data.getImagesList().size()) {  //有图片信息的增加gridView
			((HolderView)convertView).grideView.setVisibility(View.GONE);
		} else {
			((HolderView)convertView).grideView.setVisibility(View.VISIBLE);
			((HolderView)convertView).grideView.setAdapter(new GridViewAdapter(data.getImagesList(), mContext));
		}
		return convertView;
	}

	public void refresh(List<UserEvaluateInfo> dataList){
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}
	
	class HolderView extends LinearLayout{

		public TextView userName;
		public TextView dateTextView;
		public ImageView userIconImageView;
		public TextView contentTextView;
		public FriendCircleGridView grideView;
		
		public HolderView(Context context) {
			super(context);
			
			View view = LayoutInflater.from(context).inflate(R.layout.product_detail_list_item, this);
			
			userName = (TextView)view.findViewById(R.id.name_user);
			dateTextView = (TextView)view.findViewById(R.id.time);
			userIconImageView = (ImageView)view.findViewById(R.id.icon);
			contentTextView = (TextView)view.findViewById(R.id.content);
			grideView = (FriendCircleGridView)view.findViewById(R.id.share_content_gridView);
		}
		
		public void setData(UserEvaluateInfo data){
			
			String str = data.getContent();
			if(str != null){
				contentTextView.setText(str);
			}
			
			str = data.getUserName();
			if(str != null){
				userName.setText(str);
			}
			
			str = data.getDate();
			if(str != null){
				dateTextView.setText(str);
			}
			
			str = data.getUserIcon();
			if(str != null){
				// One placeholder covers loading, an empty path and failure. RGB_565 stores two
				// bytes per pixel instead of four, which halves each avatar's bitmap memory.
				DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载前显示的图片
				.showImageOnLoading(R.drawable.pic_defult)
				// 设置图片URL为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.pic_defult)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.pic_defult)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
				
				// The stored icon value is appended directly to a fixed host, so it must be a path
				// that begins with a slash; for example, "/u/1.png" requests that file from the
				// host root.
				ImageLoader.getInstance().displayImage("http://203.0.113.10" + str, userIconImageView, mDisplayImageOptions);
			}
		}
	}
	
}
