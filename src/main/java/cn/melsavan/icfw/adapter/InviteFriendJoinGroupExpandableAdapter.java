/*
 * Shows group members as a flat, letter-indexed list of checkable rows inside an expandable list,
 * in which every member is a group with no children. The member list is sorted with
 * PinyinComparator on construction and in setData. getGroupView shows a catalog letter only where
 * the first letter of the display name differs from the row above. Ticked rows are kept as
 * id-plus-comma strings in selectedInfos, which getSelectedMembers hands out and which is emptied
 * whenever the data is replaced or filtered. MyFilter narrows the rows by a case-insensitive
 * substring of the display name, searching the snapshot it took on its first run.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import java.util.List;
import java.util.Locale;

public class InviteFriendJoinGroupExpandableAdapter extends BaseExpandableListAdapter implements SectionIndexer {
    /**
     * log tag
     */
    private static final String TAG = InviteFriendJoinGroupExpandableAdapter.class.getSimpleName();

    /**
     * data list
     */
    private List<MemberData> userInfos = new ArrayList<MemberData>();
    /**
     * Selected members, each stored as the member id followed by a comma; adding, removing and
     * looking up entries all use this same form, so all three must change together.
     */
    private List<String> selectedInfos = new ArrayList<>();

    /**
     * context
     */
    private Context mContext;

    /**
     * interface
     */
    private InviteExpandableInterface mExpandableInterface;

    private static final String FIRST_TAG  = "0";

    /**
     * Constructor
     *
     * @param selectedUser selected members (not used)
     */
    public InviteFriendJoinGroupExpandableAdapter(Context context, List<MemberData> list,InviteExpandableInterface expandableInterface, List<String> selectedUser) {

        // A null list keeps the empty default; a non-null one is used directly, so the sort below
        // reorders the caller's own list.
        if(list != null){
            userInfos = list;
        }
        mContext = context;
        mExpandableInterface = expandableInterface;
        //pinyin sort
        Collections.sort(userInfos, new PinyinComparator());
        //init data
        initData(userInfos);

    }

    //获取已选用户
    public List<String> getSelectedMembers(){

        // Returns the live list rather than a copy, so later ticks and any clearing on a data
        // change are visible to the caller through it.
        return selectedInfos;
    }

    /**
     * init data
     */
    private void initData(List<MemberData> list) {
        // Runs after every data replacement (constructor, setData and filter results), so ticks
        // never carry over to a new or filtered list.
        selectedInfos.clear();
    }

    @Override
    public int getGroupCount() {
        return userInfos != null ? userInfos.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each member is a group with zero children, so the expandable list shows one flat row per
        // member.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return userInfos.get(groupPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){

        GroupHolder gholder;

        // Inflate and look up the child views only for a fresh row; recycled rows reuse the
        // GroupHolder stored in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_expandable_list_group_item, null);
            gholder = new GroupHolder();
            gholder.headerIV = (ImageView) convertView.findViewById(R.id.invite_group_expandable_contactitem_avatar);
            gholder.userNameTV = (TextView) convertView.findViewById(R.id.invite_group_expandable_contactitem_name);
            gholder.LetterTV = (TextView) convertView.findViewById(R.id.invite_group_expandable_contactitem_catalog);
            gholder.ckBox = (CheckBox) convertView.findViewById(R.id.invite_group_Ckbox);
            convertView.setTag(gholder);

        }else{
            gholder = (GroupHolder)convertView.getTag();
        }

        MemberData userData = userInfos.get(groupPosition);

        // Reset to the default avatar first, so a recycled row does not keep the previous member's
        // picture when this member has no head path or while the new one loads.
        gholder.headerIV.setImageResource(R.drawable.default_user);


        if (userData.getHead() != null && !"".equals(userData.getHead()))
        {
            String url = userData.getHead();
            // Caches in memory and on disk and decodes as RGB_565, two bytes per pixel instead of
            // four; the default avatar is shown while loading, for an empty URI and on failure.
            DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_user)
                    .showImageForEmptyUri(R.drawable.default_user)
                    .showImageOnFail(R.drawable.default_user)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer (new SimpleBitmapDisplayer())
                    .build();

            // The head value is a path that is appended to a fixed server prefix to form the image
            // URL.
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, gholder.headerIV,localDisplayImageOptions);
        }

        // get remark
        String remark = userData.getFleetRemark();

        // The display name falls back from fleet remark to remark to nickname, each used only when
        // the one before is null or empty. The same chain is repeated for the previous row, in
        // getPositionForSection and in the filter, and all of them must stay in step.
        if (remark == null || remark.isEmpty()) {
            // get user remark
            remark = userData.getRemark();
        }

        if (remark == null || remark.isEmpty())
        {
            //get User Name
            remark = userData.getNickname();
        }

        // The catalog letter is the first character of what PingYinUtil.converterToFirstSpellEx
        // returns for the display name, upper-cased with the English locale.
        gholder.userNameTV.setText(remark);
        //get current catalog
        String catalog = PingYinUtil.converterToFirstSpellEx(remark).substring(0, 1).toUpperCase(Locale.ENGLISH);


        // init status
        gholder.headerIV.setVisibility(View.VISIBLE);
        // Reset to visible on every bind because a recycled row may have hidden it. The letter is
        // then hidden entirely when the interface object's simple class name is
        // SearchUserOrGroupActivity, so renaming that class changes this behaviour.
        gholder.LetterTV.setVisibility(View.VISIBLE);

        //hide contacter idx if search user
        if(mExpandableInterface!= null &&"SearchUserOrGroupActivity".equals(mExpandableInterface.getClass().getSimpleName()))
        {
            //hide catalog
            gholder.LetterTV.setVisibility(View.GONE);
        }
        else{
            //first position
            if (groupPosition == 0)
            {
                //set catalog
                gholder.LetterTV.setVisibility(View.VISIBLE);
                // The first row always shows its letter, since there is no row above to compare
                // with.
                gholder.LetterTV.setText(catalog);
            }
            else
            { //get previous catalog
                // Recomputes the previous row's letter with the same fallback chain; equal letters
                // only sit together because the list is sorted. For example, if rows 3 and 4 both
                // map to M, row 4 hides its letter, and row 3 shows it only if row 2 maps to
                // another letter.
                MemberData previousUser =  userInfos.get(groupPosition - 1);
                String previousName = previousUser.getFleetRemark();

                if (previousName == null || previousName.isEmpty()) {
                    // get user remark
                    previousName = previousUser.getRemark();
                }

                if (previousName == null || previousName.isEmpty())
                {
                    //get User Name
                    previousName = previousUser.getNickname();
                }

                String lastCatalog = PingYinUtil.converterToFirstSpellEx(previousName).substring(0, 1).toUpperCase(Locale.ENGLISH);

                if (catalog.equals(lastCatalog))
                {
                    gholder.LetterTV.setVisibility(View.GONE);
                }

                else {
                    gholder.LetterTV.setVisibility(View.VISIBLE);
                    gholder.LetterTV.setText(catalog);
                }

            }

        }

        //for check box
        gholder.ckBox.setTag(R.id.tag_first, groupPosition);
        // The tick comes from selectedInfos on every bind, not from the recycled view. The
        // position stored in the tag above lets the listener read the row at click time.
        gholder.ckBox.setChecked(selectedInfos.contains(userData.getId() + ","));
        // A new listener replaces the old one on each bind, so a recycled checkbox acts on the
        // member it currently shows.
        gholder.ckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //add click callback
                CheckBox selectBox1 = (CheckBox)view;
                int iGroupPosition = (Integer) selectBox1.getTag(R.id.tag_first);

                MemberData user = userInfos.get(iGroupPosition);
                // The CheckBox has already toggled itself before onClick, so isChecked is the new
                // state and the id string is added or removed to match.
                if (selectBox1.isChecked())
                {
                    selectedInfos.add(user.getId() + ",");
                }
                else
                {
                    selectedInfos.remove(user.getId() + ",");
                }

            }
        });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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

    @Override
    public int getPositionForSection(int section) {

        // Scans members in list order and returns the first whose catalog letter equals section,
        // compared as a char code; no match gives 0. For example, a section of K first matched by
        // the member at index 5 returns 6.
        for (int index = 0; index < userInfos.size(); index++){

            String remark = userInfos.get(index).getFleetRemark();
            if (remark == null || remark.isEmpty()) {
                // get user remark
                remark = userInfos.get(index).getRemark();
            }

            if (remark == null || remark.isEmpty())
            {
                //get User Name
                remark = userInfos.get(index).getNickname();
            }

            //get current catalog
            String sortStr =   PingYinUtil.converterToFirstSpellEx(remark).substring(0, 1);

            char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
            if (firstChar == section){
                // The list view's first row is its search header, so member i sits at i + 1.
                return index + 1;
            }

        }
        return 0;
    }

    /**
     * Callback interface for expanding and collapsing groups
     */
    public interface  InviteExpandableInterface {
        /**
         * Callbacks for group expansion; within this adapter the implementing object is inspected
         * only for its class name.
         */
        public void expandGroup(int groupPosition);
        public void collapseGroup(int groupPosition);

    }

    /**
     * Group item ViewHolder
     */
    public static class GroupHolder {
        /**
         * user  header
         */
        public ImageView headerIV;
        /**
         * user name
         */
        public TextView  userNameTV;


        /**
         * catalog letter
         */
        public TextView LetterTV;
        /**
         * check box
         */
        public CheckBox ckBox;
    }

    /**
     * Child item ViewHolder
     */
    public static class ChildHolder {
        /**
         * car  header
         */
        public ImageView carHeaderIV;
        /**
         * car plate NO.
         */
        public TextView  carPlateTV;
        /**
         * check box
         */
        public CheckBox ckBox;
    }

    /**
     * Update all the Adapter data
     * @param list
     */
    public void setData (List<MemberData> list)
    {
        // The new list is used directly and sorted in place, so the caller's list is reordered as
        // well.
        userInfos = list;


        //pinyin sort
        Collections.sort(userInfos, new PinyinComparator());

        // Clears the selection before the redraw, so no tick refers to a member of the old list.
        initData(userInfos);
        notifyDataSetChanged();
    }

    /**
     * Built lazily and reused, so every filter call shares one MyFilter and its snapshot.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private MyFilter mFilter;
    private final Object mLock = new Object();
    /**
     * Unfiltered copy of userInfos taken on the first filter run; every later run filters this
     * copy rather than the rows currently shown.
     */
    private List<MemberData> mOriginalValues;

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // performFiltering runs on a Filter worker thread, so the snapshot is created and
            // copied under mLock.
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(userInfos);
                }
            }

            // A null or empty prefix returns a fresh copy of the whole snapshot, which brings back
            // all rows.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<MemberData>list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test on the display name, with both
                // sides lower-cased in the default locale; for example, an matches both Zhang and
                // Anna.
                String prefixString = prefix.toString().toLowerCase();

                final List<MemberData> values = mOriginalValues;
                final int count = values.size();

                final List<MemberData> newValues = new ArrayList<>(count);

                // Walks the snapshot in order, so the matches keep the sorted order without
                // sorting again.
                for (final MemberData value : values) {
                    final String remark;
                    String tempRemark = value.getFleetRemark();
                    if (tempRemark == null || tempRemark.isEmpty()) {
                        remark = value.getRemark();
                    } else {
                        remark = tempRemark;
                    }

                    String tempName=remark;
                    if (tempName == null || tempName.isEmpty())
                    {
                        //get User Name
                        tempName = value.getNickname();
                    }

                    final String valueText  = tempName.toLowerCase();
                    if (valueText.indexOf(prefixString) !=-1) {
                        newValues.add(value);
                    }

                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            userInfos = (ArrayList<MemberData>) results.values;
            //init data
            initData(userInfos);
            // publishResults runs on the UI thread. userInfos is replaced and the selection
            // cleared before notifying; an empty result invalidates the data set instead of
            // reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
