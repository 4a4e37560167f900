/*
 * Shows member search results, one row per member with avatar, nickname and a status line chosen
 * by the member's type code. getView inflates a row once and caches its child views in a Holder
 * stored as the view's tag. It then rebinds those views for each position. setData swaps the list
 * and redraws.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MemberData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class SearchUserResultListAdapter extends BaseAdapter {
	private  static final String TAG = SearchUserResultListAdapter.class.getSimpleName();
	
    private Context mContext;  
    private List<MemberData> users;
    
    private AddUserInterface addUserInterface;
    
    public interface AddUserInterface{
    	void addUser(final int position);
    }
	
    /**
     * The list is kept by reference; getCount and getItem treat null as empty.
     */
    public SearchUserResultListAdapter(Context context,List<MemberData> users) {  

        this.mContext = context; 
        this.users = users;
    }

	@Override
	public int getCount() {
		return users != null ? users.size():0;
	}


	@Override
	public Object getItem(int position) {
		return users != null ? users.get(position):null;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			// Inflating with a null parent leaves the root element's layout_ attributes unapplied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);
			
			holder = new Holder();
			holder.layout = (LinearLayout)convertView.findViewById(R.id.LinearLayout1);
			holder.icon = (ImageView)convertView.findViewById(R.id.ImageView1);   
			holder.name = (TextView)convertView.findViewById(R.id.TextView1);
			holder.message = (TextView)convertView.findViewById(R.id.TextView2);
			
			// The holder rides on the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder)convertView.getTag();
		}
		
		if (users != null) {
			// The default avatar is set before any load, so a recycled row does not keep the
			// previous member's picture.
			MemberData user = users.get(position);

            // 加载图片
            // 默认图片
            holder.icon.setImageResource(R.drawable.default_user);
            // 网络图片
            if(user.getHead()!=null&&!"".equals(user.getHead())){
                // Only a non-null, non-empty head path triggers a network load; otherwise the
                // default avatar stays.
                String url =  user.getHead();
                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user) // 设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.default_user) // 设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer())
                        .build();
                // The head path is appended to a fixed server prefix; the default avatar also
                // covers loading, empty URI and failure.
                ImageLoader.getInstance().displayImage("http://203.0.113.10" +  url, holder.icon, mDisplayImageOptions);
            }

            //显示用户昵称
            holder.name.setText(user.getNickname());
            
            // getType must be non-null since equals is called on it. "0" shows the already-added
            // text, "1" the fleet name, and "2" nothing; any other code is logged and also shows
            // nothing.
            if (user.getType().equals("0")) {
            	holder.message.setText(mContext.getString(R.string.hadAddStr));
			}else if(user.getType().equals("1")){
                holder.message.setText(user.getFleetName());
            }else if(user.getType().equals("2")){
            	holder.message.setText("");
            }else {
				Log.d(TAG, "Member Type(Error) = "+user.getType());
				holder.message.setText("");
			}	
		}
		
		return convertView;
	}
	
	static class Holder {
		LinearLayout layout;
		ImageView icon;
		TextView name;
		TextView message;
	}
	
	/**
	 * As in the constructor, a null list leaves the view empty.
	 */
	public void setData(List<MemberData> userlist)
    {
        this.users = userlist;
        notifyDataSetChanged();
    }
	
	
}
