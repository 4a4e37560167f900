/*
 * Shows a pinyin-sorted member list with a checkbox per member, a letter header at each change of
 * initial, and a fixed header row at position 0 that is not a member. The constructor and setData
 * sort the list, then initData builds a new list with that header row in front; getView,
 * getPositionForSection and the filter all index that list. The filter keeps an unfiltered
 * snapshot without the header, matches against it, and publishResults adds the header back before
 * refreshing. Checked state lives in a set of member ids, so it survives scrolling and filtering.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

public class ShareMemListAdapter extends BaseAdapter implements SectionIndexer{
    
    /**
     * Also used as the type value that marks the header row, which getView tests to hide the
     * picture, letter and checkbox.
     */
    private final static String TAG = ShareMemListAdapter.class.getSimpleName();
    /**
     * Nickname given to the header row; getView computes a letter for that row too, since the
     * letter is computed before the type test.
     */
    private final static String FIRST_TAG = "0";
    
    private List<MemberData> userInfos = new ArrayList<MemberData>();
    private Context mContext;
    OnCheckItemClickListener listener;
    /**
     * Ids of checked members, kept outside the rows because rows are recycled; setData and
     * filtering do not clear it.
     */
    private final Set<String> mCheckedIds = new HashSet<String>();
    
    public ShareMemListAdapter(Context context, List<MemberData> list, OnCheckItemClickListener listener){
        userInfos = list;
        mContext = context;
        this.listener = listener;
        // Sorts the caller's list in place before the header is added, so the sort never moves the
        // header.
        Collections.sort(userInfos, new PinyinComparator());
        initData(userInfos);
    }
    
    // Prepends a header entry (marked by type TAG) in front of the members
    private void initData(List<MemberData> list){
    	// Null or empty input is left as is with no header, so getCount is 0 and getView never
    	// runs on a list that lacks its header row.
    	if(list != null && list.size() > 0){
    		List<MemberData> data = new ArrayList<MemberData>();
    		MemberData src = new MemberData();
            src.setNickname(FIRST_TAG);
            src.setType(TAG);
            src.setCars(new ArrayList<>());
            data.add(src);
            data.addAll(list);
            // A new list is built instead of inserting at index 0, so adding the header does not
            // change the caller's list.
            userInfos = data;
    	}
    }
    
	public int getCount() {
		return userInfos == null?0:userInfos.size();
	}

	public Object getItem(int position) {
		return userInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder gholder = null;
        
        if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.share_mem_list_item, null);
            gholder = new GroupHolder();
            gholder.headerIV = (ImageView) convertView
                    .findViewById(R.id.iv_adapter_list_pic);
            gholder.userNameTV = (TextView) convertView
                    .findViewById(R.id.share_name);
            gholder.LetterTV = (TextView) convertView
            		.findViewById(R.id.share_leter);
            gholder.ckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_choice);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        
        MemberData userData = userInfos.get(position);
			// Reset to the default picture first, so a recycled row does not keep the previous
			// member's picture when this member has no head path.
			gholder.headerIV.setImageResource(R.drawable.default_user);
			if (userData.getHead()!=null&&!"".equals(userData.getHead())) {
				String url = userData.getHead();
				DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_user)
						.showImageForEmptyUri(R.drawable.default_user)
						.showImageOnFail(R.drawable.default_user)
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
		    	// The head value is a path appended to a fixed server host; loading, empty and
		    	// failed images all fall back to the default picture.
		    	ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, gholder.headerIV, localDisplayImageOptions);
			}
		
        // The display name falls back from fleet remark to remark to nickname, skipping null or
        // empty values; the letter header, section lookup and filter use the same chain.
        String remarkName = userData.getFleetRemark();
        if(remarkName == null || remarkName.isEmpty()){
        	remarkName = userData.getRemark();
        }
        if(remarkName == null || remarkName.isEmpty()){
        	remarkName = userData.getNickname();
        }
        gholder.userNameTV.setText(remarkName);
 
        // The letter key is the first character of the name's pinyin first-spell string,
        // upper-cased, e.g. a first spell starting with "z" gives "Z".
        String catalog = PingYinUtil.converterToFirstSpellEx(remarkName).substring(0, 1).toUpperCase(Locale.ENGLISH);
    	// The header row hides its picture, letter and checkbox and shows a fixed label in place
    	// of a name.
    	if(userData.getType().equals(TAG)){
    		gholder.headerIV.setVisibility(View.GONE);
    		gholder.LetterTV.setVisibility(View.GONE);
    		gholder.ckBox.setVisibility(View.GONE);
    		gholder.userNameTV.setText(R.string.selectGroup);
    	}else{		
        	// Reading position - 1 is possible here because only the header sits at position 0; at
        	// position 1 the previous row is the header itself.
        	MemberData previousUser = userInfos.get(position - 1);
        	String lastRemarkName = previousUser.getFleetRemark();
            // Visibility is set again for each member row because a recycled view may come from
            // the header row, which hid these views.
            gholder.headerIV.setVisibility(View.VISIBLE);
            gholder.LetterTV.setVisibility(View.VISIBLE);
            gholder.ckBox.setVisibility(View.VISIBLE);
            if(lastRemarkName == null || lastRemarkName.isEmpty()){
            	lastRemarkName = previousUser.getRemark();
            }
            if(lastRemarkName == null || lastRemarkName.isEmpty()){
            	lastRemarkName = previousUser.getNickname();
            }
            String lastCatalog = PingYinUtil.converterToFirstSpellEx(lastRemarkName).substring(0, 1).toUpperCase(Locale.ENGLISH);
            // Equal initials are adjacent after the pinyin sort, so the letter shows only on the
            // first row of each run; e.g. rows "A", "A", "B" show it on the first and third.
            if (catalog.equals(lastCatalog)) {
                gholder.LetterTV.setVisibility(View.GONE);
            } else {
            	gholder.LetterTV.setVisibility(View.VISIBLE);
                gholder.LetterTV.setText(catalog);
            }
        }
 
        if(gholder.ckBox != null){
        	// The member id rides on the checkbox tag, so the click handler reads the id of the
        	// row the box is bound to now, not the row it was created for.
        	gholder.ckBox.setTag(userData.getId());
        	// Checked state is restored from the set on each bind, since a recycled checkbox keeps
        	// the state of its last row.
        	gholder.ckBox.setChecked(mCheckedIds.contains(userData.getId()));
        	// Each bind replaces the listener; the set is updated before the callback, so the
        	// callback sees the new state.
        	gholder.ckBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(((CheckBox)v).isChecked()){
						mCheckedIds.add((String)v.getTag());
					}else{
						mCheckedIds.remove(v.getTag());
					}
					if(listener != null){
		           		listener.onItemClickListener((String)v.getTag(), ((CheckBox)v).isChecked());
		           	}
				}
			});
        }
        
        return convertView;
    }
 
	public static interface OnCheckItemClickListener {
		public void onItemClickListener(String tag, boolean isCheck);
	}

	/**
	 * No section list is given and every position maps to section 0; only getPositionForSection
	 * maps a letter to a row.
	 */
	public Object[] getSections() {
		return null;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * Scans member rows from index 1, past the header, comparing each upper-cased first pinyin
	 * letter with the section value taken as a character, and stops at the first match. It returns
	 * that index plus one, or 0 when nothing matches; e.g. with header, "A", "B" and section 'B',
	 * the match is at 2 and 3 is returned.
	 */
	public int getPositionForSection(int section) {
    	String sortStr = "";
    	int index = 0;
        for (int i = 1; i < userInfos.size(); i++) {
        	String remarkName = userInfos.get(i).getFleetRemark();
            if(remarkName == null || remarkName.isEmpty()){
            	remarkName = userInfos.get(i).getRemark();
            }
            if(remarkName == null || remarkName.isEmpty()){
            	remarkName = userInfos.get(i).getNickname();
            }
            sortStr = PingYinUtil.converterToFirstSpellEx(remarkName).substring(0, 1);
            char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
            if(firstChar == section){
            	index = i + 1;
            	break;
            }
        }
        return index;
    }
	
	/**
	 * Replaces the data, sorts it in place and re-adds the header; the snapshot is dropped so the
	 * next filter run copies the new list.
	 */
	public void setData(List<MemberData> list) { 
		userInfos = list;
		Collections.sort(userInfos, new PinyinComparator());
		initData(userInfos);
		synchronized (mLock) {
			mOriginalValues = null;
		}
		notifyDataSetChanged();
    } 
	
    /**
     * Created on first request and reused after that.
     */
    private MyFilter mFilter;

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter; 
    }
    
    /**
     * Unfiltered members without the header row; null until the first filter run after
     * construction or setData.
     */
    private List<MemberData> mOriginalValues;
    private final Object mLock = new Object();
    
    private class MyFilter extends Filter {
        /**
         * Runs off the UI thread; the first run copies the current list and removes its first
         * entry, the header, so later queries filter the full member set and not the last result.
         */
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<MemberData>(userInfos);
                    // drop the header entry added by initData
                    if (!mOriginalValues.isEmpty()) {
                        mOriginalValues.remove(0);
                    }
                }
            }
            // An empty query returns a copy of the whole snapshot, restoring the full list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<MemberData> list;
                synchronized (mLock) {
                	list = new ArrayList<MemberData>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test on the display name, not a prefix
                // test; e.g. query "AN" matches "Dan". Matches keep the snapshot's pinyin order,
                // so no re-sort is needed.
                String prefixString = prefix.toString().toLowerCase();
                List<MemberData> values = mOriginalValues;
                int count = values.size();
                List<MemberData> newValues = new ArrayList<MemberData>(count);
                for (MemberData value : values) {
                	String remarkName = value.getFleetRemark();
                    if(remarkName == null || remarkName.isEmpty()){
                    	remarkName = value.getRemark();
                    }
                    if(remarkName == null || remarkName.isEmpty()){
                    	remarkName = value.getNickname();
                    }
                    String title = remarkName.toLowerCase();
                    if (title.indexOf(prefixString) != -1) {
                    	newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
 
        @SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the filtered list becomes the shown list and gets its own
            // header row, so positions line up with what getView expects.
            userInfos = (ArrayList<MemberData>) results.values;
            initData(userInfos);
            // With no matches initData adds no header, the list stays empty, and the view is told
            // its data is invalid rather than changed.
            if (results.count > 0) {
                ShareMemListAdapter.this.notifyDataSetChanged();
            } else {
                ShareMemListAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
	
	class GroupHolder {            //组件
        public ImageView headerIV;   //用户头像
        public TextView userNameTV; 	    //用户姓名
        public TextView LetterTV;    //字母索引
        public CheckBox ckBox;    	 //多选框
    }
	
}
