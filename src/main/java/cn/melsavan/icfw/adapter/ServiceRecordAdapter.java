/*
 * Feeds a sticky-header list of service records: each record becomes a card whose inner list shows
 * label/value rows chosen by the record's numeric type, plus an action button whose text and look
 * depend on type and state. convertData stores the records and splits them into runs of equal
 * getDateType values. getHeaderId, getSectionForPosition and getPositionForSection read the
 * resulting cumulative run ends, and getHeaderView labels each run. Button clicks are passed back
 * to the hosting ServiceRecordActivity, so the context given to the constructor has to be that
 * activity. setData and refresh both rebuild the sections and then redraw.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.ServiceRecordActivity;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.ServiceRecordData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ServiceRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer {
    String TAG = ServiceRecordAdapter.class.getSimpleName();
    private Context mContext;
    private List<ServiceRecordData> serviceRecordData = new ArrayList<ServiceRecordData>();
    /**
     * Filled with 0..n-1 by convertData, one entry per record rather than one per run, and handed
     * out as the section objects.
     */
    private Integer[] headIds;
    /**
     * Cumulative end positions of each run of equal date types, with one slot per record; slots
     * past the last run stay 0. For date types A,A,B,C,C,C it holds [2,3,6,0,0,0].
     */
    private int[] mSectionIndices;

    /**
     * The records and both section arrays are set up at once through convertData.
     */
    public ServiceRecordAdapter(Context context, List<ServiceRecordData> msgs) {
        this.mContext = context;
        convertData(msgs);
    }

    @Override
    public int getCount() {
        return serviceRecordData.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceRecordData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds a possibly reused CellView: it picks label/value pairs by type, wraps them in a fresh
     * ServiceRecordListItemAdapter for the card's inner list, then sets up the action button.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceRecordData proData = serviceRecordData.get(position);
        // A recycled view keeps its button listener, which reads the record from the button tag,
        // so only a new view needs constructing.
        if (convertView == null) {
            convertView = new CellView(mContext,R.layout.service_record_list_item, proData);
        }
        String title[] = null;
        String value[] = null;
        // getType is parsed as an integer, so a non-numeric type throws here. Types without a
        // branch, such as 4 or 7, leave title null and give an empty inner list.
        if(Integer.valueOf(proData.getType()) == 0){//0:预约试驾规则
        	title = new String[3];
            value = new String[3];
            title[0] = mContext.getString(R.string.serviceTypeColon);
            title[1] = mContext.getString(R.string.testDriveDate);
            title[2] = mContext.getString(R.string.testDriveType);
            value[0] = mContext.getString(R.string.appointmentTestDrive);
            value[1] = proData.getDate();
            value[2] = proData.getName();
        }else if(Integer.valueOf(proData.getType()) == 1){//1:预约保养规则
        	title = new String[3];
            value = new String[3];
            title[0] = "服务类型:";
            title[1] = "保养日期:";
            title[2] = "保养车型:";
            value[0] = "预约保养";
            value[1] = proData.getDate();
            value[2] = proData.getName();
        }else if(Integer.valueOf(proData.getType()) == 2){//2:预约维修规则
        	title = new String[4];
            value = new String[4];
            title[0] = "服务类型:";
            title[1] = "维修日期:";
            title[2] = "维修车型:";
            title[3] = "维修项目:";
            value[0] = "预约维修";
            value[1] = proData.getDate();
            value[2] = proData.getName();
            value[3] = "";
            // Each repair item is prefixed by a space, so items A and B give " A B", with a
            // leading space.
            List<String> repairItems = proData.getRepairItems();
            for (int i = 0; i < repairItems.size(); i++) {
                value[3] = value[3] + " "+repairItems.get(i);
            }
        }else if(Integer.valueOf(proData.getType()) == 3){//3:二手车置换
        	title = new String[4];
            value = new String[4];
            title[0] = "二手车置换:";
            title[1] = "置换日期:";
            title[2] = "现有车型:";
            title[3] = "心仪项目:";
            value[0] = "二手车置换";
            value[1] = proData.getDate();
            value[2] = proData.getName();
            value[3] = proData.getEnjyoCarType();
        }else if(Integer.valueOf(proData.getType()) == 5){//5:预约活动规则
        	title = new String[3];
            value = new String[3];
            title[0] = "服务类型:";
            title[1] = "活动日期:";
            title[2] = "活动名称:";
            value[0] = "预约活动";
            value[1] = proData.getDate();
            value[2] = proData.getName();
        }else if(Integer.valueOf(proData.getType()) == 6){//6:救援规则
        	title = new String[6];
            value = new String[6];
            title[0] = "服务类型:";
            title[1] = "救援日期:";
            title[2] = "救援项目:";
            title[3] = "救援人员:";
            title[4] = "救援地点:";
            title[5] = "请求方式:";
            value[0] = "一键救援";
            value[1] = proData.getDate();
            //救援项目
            int size = proData.getRepairItems().size();
            // Items are joined with 、 and no trailing separator: for three items the separator
            // follows only the first two. An exception while reading stops the loop and keeps what
            // was joined so far.
            StringBuffer stringBuffer = new StringBuffer();
			for(int i = 0 ; i < size ; i++){
				try {
					stringBuffer.append(proData.getRepairItems().get(i));
					if(!(i+1 == size)){
						stringBuffer.append("、");
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			value[2] = stringBuffer.toString();
			// The person's name falls back through several member fields in getName.
			value[3] = getName(proData.getMember());
			value[4] = proData.getLocation();
			value[5] = proData.getWay();
        }

        // Each pair becomes a map under the keys title and value, which are the keys
        // ServiceRecordListItemAdapter reads.
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (title != null)
            for (int i = 0; i < title.length; i++) {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("title", title[i]);
                dataMap.put("value", value[i]);
                list.add(dataMap);
            }
        // State and type are passed on so the inner rows can be styled active or inactive.
        ServiceRecordListItemAdapter itemAdapter = new ServiceRecordListItemAdapter(mContext,list,
                R.layout.service_record_list_item_list_itme,proData.getState(),proData.getType());

        CellView cellView = (CellView)convertView;
        cellView.setAdapter(itemAdapter);

        //如果是救援和一键救援
        if(Integer.valueOf(proData.getType()) == 6||Integer.valueOf(proData.getType()) == 7)
        {
            // For types 6 and 7 the button appears only for state 1 or 2; a null or any other
            // state hides it.
            String state = proData.getState();
            if(state==null)
            {
                cellView.actionButton.setVisibility(View.GONE);
            }
            else if(state.equals("1")){//表示未评价
                cellView.actionButton.setVisibility(View.VISIBLE);
                // The tag carries the record to the click listener set up in CellView.
                cellView.actionButton.setTag(proData);

                cellView.actionButton.setText(mContext
                        .getString(R.string.noEvaluatedStr));
                cellView.actionButton.setTextColor(mContext.getResources().getColor(R.color.body));
                cellView.actionButton.setBackgroundResource(R.drawable.account_book_add_list_frame);
            }
            else if(state.equals("2")){//表示已评价
                cellView.actionButton.setVisibility(View.VISIBLE);
                cellView.actionButton.setTag(proData);

                cellView.actionButton.setText(mContext
                        .getString(R.string.evaluatedStr));
                cellView.actionButton.setTextColor(mContext.getResources().getColor(R.color.white));
                cellView.actionButton
                        .setBackgroundResource(R.drawable.gray_button_background);
            }
            else
            {
                cellView.actionButton.setVisibility(View.GONE);
            }
        }
        else {
            // Every other type always shows the button, and CellView.setData picks its text and
            // look from the state.
            cellView.actionButton.setVisibility(View.VISIBLE);
            cellView.actionButton.setTag(proData);
            cellView.setData(proData);
        }
        return convertView;
    }
    
    /**
     * Returns the first non-empty value among remark, nickname, real name and user name. A null
     * member, or one where all four are empty, gives an empty string.
     */
    String getName(MemberData member)
    { String name = "";
    	if (member != null){
    	  if (member.getRemark()!=null&&!TextUtils.isEmpty(member.getRemark()))
    	      name = member.getRemark();
    	  else if (member.getNickname() != null &&!TextUtils.isEmpty(member.getNickname()))
              name = member.getNickname();
          else if (member.getRealName() != null&&!TextUtils.isEmpty(member.getRealName()))
              name = member.getRealName();
          else if (member.getUserName() != null &&!TextUtils.isEmpty(member.getUserName()))
              name = member.getUserName();
    	}
    	return name;

    }
    
    
    
    /**
     * Rebuilds the sections for the new list before the redraw, so headers and rows match.
     */
    public void setData(List<ServiceRecordData> msgs) {
        convertData(msgs);
        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps the section index into the array, then walks the cumulative ends before it; the
        // last end reached is the section's first position. With ends [2,3,6] section 2 gives 3
        // and section 0 gives 0. The walk stops early at a zero slot or at an end equal to the
        // item count.
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        int start = 0;
        for (int i = 0; i < sectionIndex && mSectionIndices[i] > 0
                && mSectionIndices[i] < getCount(); i++) {
            start = mSectionIndices[i];
        }
        return start;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first slot whose end lies beyond the position, or the last slot index when
        // none does. With ends [2,3,6,0,0,0], position 2 gives 1 and position 5 gives 2.
        int s = mSectionIndices.length - 1;
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                s = i;
                break;
            }
            s = mSectionIndices.length - 1;
        }
        return s;
    }

    @Override
    public Object[] getSections() {
        return headIds;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same search as getSectionForPosition but falls back to the array length. Rows
        // with equal ids share one sticky header: with ends [2,3,6,...], positions 0-1 get id 0,
        // position 2 gets 1, and positions 3-5 get 2.
        int s = 0;
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                s = i;
                break;
            }
            s = mSectionIndices.length;
        }
        return s;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new HeadView(mContext,
                    R.layout.car_account_book_head_item);
        }
        // The header shows the date type of the first record whose date equals this row's date.
        ServiceRecordData data = getDateByRecord(serviceRecordData.get(position).getDate());
        HeadView headView = (HeadView)convertView;
        headView.setData(data);
        return convertView;
    }

    /**
     * Stores the list and, for a non-empty one, scans the date types once. count tracks the length
     * of the current run, and each run's end is added to the previous end in mSectionIndices. Only
     * adjacent equal date types share a run, so A,B,A gives three runs with ends [1,2,3]. For a
     * null or empty list both arrays keep their earlier values.
     */
    void convertData(List<ServiceRecordData> serviceRecordData) {
        this.serviceRecordData = serviceRecordData;
        if (serviceRecordData != null && serviceRecordData.size() > 0) {
            int length = serviceRecordData.size();
            headIds = new Integer[length];
            mSectionIndices = new int[length];
            String timeDatas[] = new String[length];
            for (int i = 0; i < length; i++) {
                ServiceRecordData data = serviceRecordData.get(i);
                timeDatas[i] = data.getDateType();
            }
            // After these steps count is 0, and the first record raises it to 1 inside the loop.
            int count = -1;
            int index = 0;
            String temp = timeDatas[0];
            count++;
            for (int i = 0; i < timeDatas.length; i++) {
                headIds[i] = i;
                // A change of date type closes the previous run at its cumulative end before the
                // new run starts counting.
                if (!temp.equals(timeDatas[i])) {
                    if (index == 0) {
                        mSectionIndices[index] = count;
                        index++;
                    } else {
                        mSectionIndices[index] = mSectionIndices[index - 1]
                                + count;
                        index++;
                    }
                    count = 0;
                    temp = timeDatas[i];
                }
                count++;
                // The last record closes the final run, so the last stored end equals the record
                // count.
                if (i == timeDatas.length - 1) {
                    if (index == 0) {
                        mSectionIndices[index] = count;
                        index++;
                    } else {
                        mSectionIndices[index] = mSectionIndices[index - 1]
                                + count;
                        index++;
                    }
                }
            }
        }
    }


    /**
     * Linear scan that returns the first record whose date equals the given one, or null when none
     * does.
     */
    ServiceRecordData getDateByRecord(String date) {
        ServiceRecordData ret = null;
        for (ServiceRecordData data : serviceRecordData) {
            if (data.getDate().equals(date)) {
                ret = data;
                break;
            }
        }
        return ret;
    }


/**
 * Performs the same steps as setData.
 */
public void refresh(List<ServiceRecordData> list){
    convertData(list);
    notifyDataSetChanged();
}

    /**
     * Card view holding the action button and the inner ListView that shows the label/value rows.
     */
    class CellView extends LinearLayout {
        TextView actionButton;
        ListView mList;

        public CellView(Context context, int layoutId, ServiceRecordData data) {
            super(context);
            LayoutInflater.from(context).inflate(layoutId, this);
            actionButton = (TextView) findViewById(R.id.actionButton);
            // Types 6 and 7 always reach the activity; other types reach it only when the state is
            // 0. mContext is cast to ServiceRecordActivity here.
            actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ServiceRecordData data = (ServiceRecordData) v.getTag();
                    if(data.getType().equals("6") || data.getType().equals("7")) {//6,7 救援、一键救援
                        ((ServiceRecordActivity) mContext).setOnClickItem((ServiceRecordData) v.getTag());
                    }
                    else if(((ServiceRecordData) v.getTag()).getState().equals("0")){//表示未处理
                        ((ServiceRecordActivity)mContext).setOnClickItem((ServiceRecordData) v.getTag());
                    }
                }
            });
            mList = (ListView) findViewById(R.id.list);
        }


        /**
         * State is parsed as an integer, and only states 0 to 4 restyle the button. State 0 shows
         * the cancel text in the framed style, while 1 to 4 each show their own string in white on
         * the grey background. A non-numeric state throws, is caught and logged, and leaves the
         * button as it was, which on a recycled view is the previous row's look.
         */
        public void setData(ServiceRecordData data) {
            try {
                String state = data.getState();

                    if(Integer.valueOf(state) == 0){
                    actionButton
                            .setText(mContext
                                    .getString(R.string.Common_cancel));
                    actionButton.setTextColor(getResources().getColor(
                            R.color.body));
                    actionButton
                            .setBackgroundResource(R.drawable.account_book_add_list_frame);
                }
                    if(Integer.valueOf(state) == 1){
                    actionButton.setText(mContext.getString(R.string.hadHandleStr));
                    actionButton.setTextColor(getResources().getColor(
                            R.color.white));
                    actionButton
                            .setBackgroundResource(R.drawable.gray_button_background);
                }
                    if(Integer.valueOf(state) == 2){
                    actionButton.setText(mContext.getString(R.string.hadFinishStr));
                    actionButton.setTextColor(getResources().getColor(
                            R.color.white));
                    actionButton
                            .setBackgroundResource(R.drawable.gray_button_background);
                }
                    if(Integer.valueOf(state) == 3){
                    actionButton.setText(mContext.getString(R.string.hadCancelStr));
                    actionButton.setTextColor(getResources().getColor(
                            R.color.white));
                    actionButton
                            .setBackgroundResource(R.drawable.gray_button_background);
                }
                    if(Integer.valueOf(state) == 4){
                    actionButton.setText(mContext.getString(R.string.hadOutDateStr));
                    actionButton.setTextColor(getResources().getColor(
                            R.color.white));
                    actionButton
                            .setBackgroundResource(R.drawable.gray_button_background);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void setAdapter(ListAdapter adapter) {
            mList.setAdapter(adapter);
        }
    }


    /**
     * Sticky header that shows a record's date type followed by the year string.
     */
    class HeadView extends LinearLayout {
        TextView date_tv;

        public HeadView(Context context, int layoutId) {
            super(context);
            LayoutInflater.from(context).inflate(layoutId, this);
            date_tv = (TextView) findViewById(R.id.account_book_date_tv);
        }

        /**
         * Exceptions, such as a null record from getDateByRecord, are caught and logged, and the
         * header keeps its old text.
         */
        public void setData(ServiceRecordData listData) {
            try {
                String dateTypeString = listData.getDateType();

                date_tv.setText(dateTypeString + mContext.getString(R.string.year));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
