/*
 * Shows members as the group rows of an expandable list that has no children, sorted with
 * PinyinComparator so that rows sharing a first letter sit together. Each row gets an avatar, a
 * login-state icon and a display name, which is the fleet remark, else the remark, else the
 * nickname. A letter header appears when a row's first letter differs from the row above. MyFilter
 * narrows mUserList by substring match on that display name, working from an unfiltered snapshot
 * kept in mOriginalValues under mLock. setData swaps in a new list and clears the snapshot so the
 * next filter copies the new one.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.utils.pinyin.PingYinUtil;
import cn.melsavan.icfw.utils.pinyin.PinyinComparator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ExpandableFriendListAdapter extends BaseExpandableListAdapter
		implements SectionIndexer {
	private static final String TAG = ExpandableFriendListAdapter.class.getSimpleName();

	private Context mContext;
	private final Object mLock = new Object();
	/**
	 * The rows currently shown: the full sorted list, or the result of the last filter run.
	 */
	private List<MemberData> mUserList = new ArrayList<MemberData>();
	/**
	 * Unfiltered snapshot taken on the first filter run; null means none has been taken since the
	 * last setData.
	 */
	private List<MemberData> mOriginalValues;
	public interface ExpandableInterface{
		public void expandGroup(int position);
		public void collapseGroup(int position);
	}
	private ExpandableInterface mExpandableInterface;
	/**
	 * A row whose member id equals this value gets its name drawn in orange.
	 */
	private String ownerId = "";
	private boolean expandFlag = false;
	
	/**
	 * A null list keeps the empty default list. A non-null list is sorted in place, so the
	 * caller's own list is reordered too.
	 */
	public ExpandableFriendListAdapter(Context mContext, List<MemberData> mList,ExpandableInterface mExpandableInterface) {
		this.mContext =  mContext;
		this.mExpandableInterface = mExpandableInterface;

		if (mList != null) {
			mUserList = mList;
		}
		Collections.sort(mUserList,new PinyinComparator());
	}

	@Override
	public int getGroupCount() {

			return mUserList != null ? mUserList.size() : 0;

	}

	/**
	 * Members are plain group rows with nothing to expand, so every group reports zero children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {

			return mUserList.get(groupPosition);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

			return null;

	}

	@Override
	public long getGroupId(int groupPosition) {

			return groupPosition;

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

			return childPosition;

	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
			GroupHolder gholder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.expandable_friend_list_item, null);
				gholder = new GroupHolder();
				gholder.headerIV = (ImageView) convertView.findViewById(R.id.expandable_contactitem_avatar);
				gholder.userNameTV = (TextView) convertView.findViewById(R.id.expandable_contactitem_name);
				gholder.LetterTV = (TextView) convertView.findViewById(R.id.expandable_contactitem_catalog);
				gholder.originalIV = (ImageView) convertView.findViewById(R.id.originalImage);
				convertView.setTag(gholder);
			}
				else {
				gholder = (GroupHolder) convertView.getTag();
			}
				
				// The holder is reused along with convertView, so every view below must be set on
				// each call to clear values left by an earlier member.
				MemberData user = mUserList.get(groupPosition);

				// The default avatar is set first so that a recycled row without a head path does
				// not keep the previous member's picture.
				gholder.headerIV.setImageResource(R.drawable.default_user);
				
				if(user.getHead() != null && !"".equals(user.getHead()))
				{
					
					String url = user.getHead();
					DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.default_user)
							.showImageForEmptyUri(R.drawable.default_user)
							.showImageOnFail(R.drawable.default_user)
							.cacheInMemory(true).cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer()).build();
					
					// The head path is appended to a fixed host prefix. The loader caches in
					// memory and on disk and shows default_user while loading, on failure and for
					// an empty URI.
					ImageLoader.getInstance().displayImage("http://203.0.113.10" + url,
							gholder.headerIV, localDisplayImageOptions);
					
				}
			
			//设置登录状态
			Log.d(TAG, "setChartUserinfo");
			 // States "0" to "3" map to four different icons. Any other value leaves the icon
			 // untouched, so a recycled row keeps whatever icon it had before.
			 if(mUserList.get(groupPosition).getLoginState().equals("0")){
					gholder.originalIV.setImageResource(R.drawable.icon_outline);
				}else if(mUserList.get(groupPosition).getLoginState().equals("1")){
					gholder.originalIV.setImageResource(R.drawable.friend_login_state_pc_phone);
				}else if(mUserList.get(groupPosition).getLoginState().equals("2")){
					gholder.originalIV.setImageResource(R.drawable.friend_login_state_phone);
				}else if(mUserList.get(groupPosition).getLoginState().equals("3")){
					gholder.originalIV.setImageResource(R.drawable.friend_login_state_pc);
				}
			
				
				// 设置联系人名称
				/*
				 * 优先显示车队备注、其次是备注名、最后才是昵称
				 */
				String mUserName = mUserList.get(groupPosition).getFleetRemark();
				if(mUserName == null || mUserName.isEmpty()){
					mUserName = mUserList.get(groupPosition).getRemark();
				}
				if(mUserName == null || mUserName.isEmpty()){
					mUserName = mUserList.get(groupPosition).getNickname();
				}

				gholder.userNameTV.setText(mUserName);
				
				//设置分组字母
				String kind = PingYinUtil.converterToFirstSpellEx(mUserName).substring(0, 1).toUpperCase(Locale.ENGLISH);
				// The first row always shows its letter. Later rows show it only when it differs
				// from the previous row's letter, so a row after a name with the same initial
				// hides the header, while a change of initial shows the new uppercase letter.
				if(groupPosition == 0) {
					gholder.LetterTV.setVisibility(View.VISIBLE);
					gholder.LetterTV.setText(kind);
				}
				else {
					MemberData previousUser = mUserList.get(groupPosition - 1);
					String previousName = previousUser.getFleetRemark();
					if(previousName == null || previousName.isEmpty()){
						previousName = previousUser.getRemark();
					}
					if(previousName == null || previousName.isEmpty()){
						previousName = previousUser.getNickname();
					}
					String lastKind = PingYinUtil.converterToFirstSpellEx(previousName).substring(0, 1).toUpperCase(Locale.ENGLISH);
					if(kind.equals(lastKind)){
						gholder.LetterTV.setVisibility(View.GONE);
					}else {
						gholder.LetterTV.setVisibility(View.VISIBLE);
						gholder.LetterTV.setText(kind);
					}
				}

			// The color is set on both branches because a recycled view may still carry the
			// owner's orange.
			if(user.getId().equals(ownerId))
				gholder.userNameTV.setTextColor(Color.parseColor("#e48600"));
			else
				gholder.userNameTV.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_1));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
			

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * Walks the rows in order and compares the uppercase first letter of each display name, as a
	 * char, with sectionIndex as a character code; for 'B' that code is 66. It returns the index
	 * of the first match plus one, or 0 when nothing matches.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < mUserList.size(); i ++) {
			//设置分组字母

			String mUserName = mUserList.get(i).getFleetRemark();
			if(mUserName == null || mUserName.isEmpty()){
				mUserName = mUserList.get(i).getRemark();
			}
			if(mUserName == null || mUserName.isEmpty()){
				mUserName = mUserList.get(i).getNickname();
			}
			String  sortStr = PingYinUtil.converterToFirstSpellEx(mUserName)
					.substring(0, 1);

			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == sectionIndex) {
				return i + 1;
			}
		}
		return 0;

	}
	
	/**
	 * The given list is kept by reference and sorted in place. The snapshot is cleared under mLock
	 * so that a filter run in progress and the next one copy from the new list.
	 */
	public void setData(List<MemberData> mlist) {
		this.mUserList = mlist;
		Collections.sort(mUserList,new PinyinComparator());
		synchronized (mLock) {
			mOriginalValues = null;
		}
		notifyDataSetChanged();
	}
	/**
	 * performFiltering runs on a worker thread, so it works on a copy of the unfiltered members taken under
	 * mLock.
	 */
	private class MyFilter extends Filter {
		/**
		 * For an empty prefix the result is a copy of every snapshot row. Otherwise the prefix is
		 * matched anywhere in the lowercased display name, not only at its start, so "an" matches
		 * "Zhang".
		 */
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			List<MemberData> list = null;

			if (list == null) {

					synchronized (mLock) {
						if (mOriginalValues == null) {
							mOriginalValues = new ArrayList<MemberData>(mUserList);
						}
						list = new ArrayList<MemberData>(mOriginalValues);
					}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<MemberData> list2 = new ArrayList<MemberData>(list);
					results.values = list2;
					results.count = list2.size();
				}
			} else {
				String prefixString = prefix.toString().toLowerCase();
				List<MemberData> values = list;
				int count = values.size();

				List<MemberData> newValues = new ArrayList<MemberData>(count);
				Iterator<MemberData> it = values.iterator();
				while (it.hasNext()) {
					MemberData value = it.next();
					String mUserName = value.getFleetRemark();
					if(mUserName == null || mUserName.isEmpty()){
						mUserName = value.getRemark();
					}
					if(mUserName == null || mUserName.isEmpty()){
						mUserName = value.getNickname();
					}
					String valueText = mUserName.toLowerCase();

					if (valueText.indexOf(prefixString) != -1) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The displayed list becomes the filter's result. An empty result invalidates the data
			// set instead of only announcing a change.
			mUserList = (ArrayList<MemberData>) results.values;
			Log.d(getClass().toString(), "count" + results.count);
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	private MyFilter mFilter;
	/**
	 * Created lazily and reused afterwards, so successive queries all go through the same Filter
	 * instance.
	 */
	public Filter getFilter(){
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}
	public static class ChildHolder {
		public TextView carPlateTV;
		public ImageView carHeaderIV;
	}
	public static class GroupHolder {
		public ImageView headerIV;
		public ImageView originalIV;
		public TextView userNameTV;
		public TextView LetterTV;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

}
