/*
 * Shows friends in an ExpandableListView where every member is a group row with no children,
 * sorted by PinyinComparator when passed to the constructor or to setData. Each row shows an
 * avatar loaded through ImageLoader and a login-state icon. It also shows a display name taken
 * from the fleet remark, then the remark, then the nickname, plus a letter header whenever the
 * name's first spelled letter differs from the row above. The filter from getFilter replaces
 * mUserList with the rows whose display name contains the typed text, and it works from the
 * mAllUsers snapshot that setData discards under mLock.
 */
package cn.melsavan.icfw.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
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

import utils.LogUtils;

public class ExpandableFriendListAdapter extends BaseExpandableListAdapter implements SectionIndexer {
    private final static String TAG = ExpandableFriendListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the rows now shown, which setData and publishResults replace. It starts as an empty
     * list, so a null list passed to the constructor still yields zero rows.
     */
    private List<MemberData> mUserList = new ArrayList<MemberData>();
    /**
     * Full-list snapshot for filtering, built on the first filter pass and reset to null by
     * setData; it is only read or written while mLock is held.
     */
    private List<MemberData> mAllUsers;
    private MyFilter mFilter;
    /**
     * The row whose id equals this value gets its name drawn in a highlight colour.
     */
    private String ownerId = "";
    private ExpandableInterface mExpandableInterface;
    private boolean expandFlag = false;

    public ExpandableFriendListAdapter(Context mContext, List<MemberData> mList, ExpandableInterface expandableInterface) {
        this.mContext = mContext;
        this.mExpandableInterface = expandableInterface;
        // A non-null list is kept as the same object, not copied, so the sort below reorders the
        // caller's list as well.
        if (mList != null) {
            this.mUserList = mList;
        }
        Collections.sort(this.mUserList, new PinyinComparator());

    }

    @Override
    public int getGroupCount() {
        if (mUserList != null) {
            return mUserList.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children per group the list has no child rows to request, so the child methods
        // below return placeholders.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Inflates the row layout only when no recycled view is given and caches its views in a
        // GroupHolder set as the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.expandable_friend_list_item, null);
            groupHolder = new GroupHolder();
            groupHolder.headerIV = (ImageView) convertView.findViewById(R.id.expandable_contactitem_avatar);
            groupHolder.userNameTV = (TextView) convertView.findViewById(R.id.expandable_contactitem_name);
            groupHolder.LetterTV = (TextView) convertView.findViewById(R.id.expandable_contactitem_catalog);
            groupHolder.originalIV = (ImageView) convertView.findViewById(R.id.originalImage);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        MemberData user = mUserList.get(groupPosition);
        // Resets to the default picture first, so a recycled row does not keep the previous
        // member's avatar when this member has no head path.
        groupHolder.headerIV
                .setImageResource(R.drawable.default_user);
        if (user.getHead() != null
                && !"".equals(user.getHead())) {
            String url = user.getHead();
            // The loading, empty-URI and failed states all show default_user. RGB_565 stores 2
            // bytes per pixel instead of the 4 of ARGB_8888.
            DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_user)
                    .showImageForEmptyUri(R.drawable.default_user)
                    .showImageOnFail(R.drawable.default_user).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + url,
                    groupHolder.headerIV, localDisplayImageOptions);
        }

        LogUtils.d(TAG, "setChartUserinfo");
        // Login state codes "0" to "3" each pick an icon; any other value leaves originalIV
        // showing whatever image it had.
        if (mUserList.get(groupPosition).getLoginState().equals("0")) {
            groupHolder.originalIV.setImageResource(R.drawable.icon_outline);
        } else if (mUserList.get(groupPosition).getLoginState().equals("1")) {
            groupHolder.originalIV
                    .setImageResource(R.drawable.friend_login_state_pc_phone);
        } else if (mUserList.get(groupPosition).getLoginState().equals("2")) {
            groupHolder.originalIV.setImageResource(R.drawable.friend_login_state_phone);
        } else if (mUserList.get(groupPosition).getLoginState().equals("3")) {
            groupHolder.originalIV.setImageResource(R.drawable.friend_login_state_pc);
        }

        // 显示好友权限好友很着备注 alias->nickname
        String remarkName = mUserList.get(groupPosition).getFleetRemark();
        // Picks the display name by fallback: a null or empty fleet remark gives way to the
        // remark, and that to the nickname. So a fleet remark "" with a null remark shows the
        // nickname.
        if (remarkName == null || remarkName.isEmpty())
            remarkName = mUserList.get(groupPosition).getRemark();
        if (remarkName == null || remarkName.isEmpty())
            remarkName = mUserList.get(groupPosition).getNickname();
        groupHolder.userNameTV.setText(remarkName);
        // 根据position获取分类的首字母的Char ass -->value
        String catalog = PingYinUtil.converterToFirstSpellEx(remarkName)
                .substring(0, 1).toUpperCase(Locale.ENGLISH);
        // 显示透明字母做遮挡
        if (groupPosition == 0) {
            groupHolder.LetterTV.setVisibility(View.VISIBLE);
            groupHolder.LetterTV.setText(catalog);
        } else {
            // nextUser is the row above, and its name goes through the same fallback so the two
            // letters compare like for like. If the first three rows spell to A, A and B, the
            // header shows on rows 0 and 2 and is hidden on row 1.
            MemberData nextUser = mUserList.get(groupPosition - 1);
            String nextRemarkName = nextUser.getFleetRemark();
            if (nextRemarkName == null || nextRemarkName.isEmpty())
                nextRemarkName = nextUser.getRemark();
            if (nextRemarkName == null || nextRemarkName.isEmpty())
                nextRemarkName = nextUser.getNickname();
            String lastCatalog = PingYinUtil.converterToFirstSpellEx(nextRemarkName)
                    .substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (catalog.equals(lastCatalog)) {
                groupHolder.LetterTV.setVisibility(View.GONE);
            } else {
                groupHolder.LetterTV.setVisibility(View.VISIBLE);
                groupHolder.LetterTV.setText(catalog);
            }
        }
        // Both branches set a colour because the view may be recycled from an owner row or a plain
        // row.
        if (user.getId().equals(ownerId)) {
            groupHolder.userNameTV.setTextColor(Color.parseColor("#e48600"));
        } else {
            groupHolder.userNameTV.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_1));
        }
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

    /**
     * Scans rows in order and compares each display name's first spelled letter, upper-cased, with
     * section as a char. It gives the index of the first match plus one, or 0 when nothing
     * matches. With rows spelling A, B, C and section 'B', the match is at index 1, so 2 is
     * returned.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mUserList.size(); i++) {
            String fromChartUserRemarkName = mUserList.get(i).getFleetRemark();
            if (fromChartUserRemarkName == null || fromChartUserRemarkName.isEmpty()) {
                fromChartUserRemarkName = mUserList.get(i).getRemark();
            }
            if (fromChartUserRemarkName == null || fromChartUserRemarkName.isEmpty()) {
                fromChartUserRemarkName = mUserList.get(i).getNickname();
            }
            String sortStr = PingYinUtil.converterToFirstSpellEx(fromChartUserRemarkName)
                    .substring(0, 1);
            char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
            if (firstChar == section) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Sorts the given list in place and adopts it, then drops the filter snapshot so the next
     * filter pass copies this new list instead of the old one.
     */
    public void setData(List<MemberData> mlist) {
        mUserList = mlist;
        Collections.sort(mUserList, new PinyinComparator());
        synchronized (mLock) {
            mAllUsers = null;
        }
        notifyDataSetChanged();
    }

    /**
     * ExpandableListView group视图的Holder
     *
     * @ClassName: GroupHolder
     */
    public static class GroupHolder {
        public ImageView headerIV;
        public TextView userNameTV;
        /**
         * LetterTV shows the section letter header, and originalIV shows the login-state icon.
         */
        public TextView LetterTV;
        public ImageView originalIV;

    }

    public static class ChildHolder {
        public ImageView carHeaderIV;
        public TextView carPlateTV;
    }


    /**
     * Creates one filter lazily and reuses it on later calls.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The first pass copies the whole list and every pass searches that copy until setData,
            // so a shorter or empty prefix brings back the rows an earlier filter left out.
            List<MemberData> mOriginalValues = null;
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    if (mAllUsers == null) {
                        mAllUsers = new ArrayList<MemberData>(mUserList);
                    }
                    mOriginalValues = mAllUsers;
                }
            }
            // Hands out a new list rather than mAllUsers itself, so the shown rows and the
            // snapshot stay separate objects.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<MemberData> list = new ArrayList<MemberData>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lower-cased, and indexOf finds the text anywhere in the name, not
                // only at its start, so "li" matches "Jolin".
                String prefixString = prefix.toString().toLowerCase();
                List<MemberData> values = mOriginalValues;
                int count = values.size();
                List<MemberData> newValues = new ArrayList<MemberData>(count);

                for (MemberData value : values) {
                    String valueText = value.getFleetRemark();
                    if (valueText == null || valueText.isEmpty()) {
                        valueText = value.getRemark();
                    }
                    if (valueText == null || valueText.isEmpty()) {
                        valueText = value.getNickname();
                    }
                    String title = valueText.toLowerCase();
                    if (title.indexOf(prefixString) != -1) {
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
            // The filtered list replaces the shown rows; an empty result calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            mUserList = (ArrayList<MemberData>) results.values;
            LogUtils.d(getClass().toString(), "count" + results.count);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

    /**
     * Shared by setData and performFiltering, which Filter runs on a worker thread, so the
     * snapshot is not reset while it is being copied.
     */
    final private Object mLock = new Object();

    /**
     * Callback type whose methods take a group position; the adapter stores one passed to its
     * constructor.
     */
    public static interface ExpandableInterface {
        public void expandGroup(int groupPosition);

        public void collapseGroup(int groupPosition);
    }


    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
