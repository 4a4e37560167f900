/*
 * Binds a list of MessageData to list rows in two layouts: messages of type "20" use the activity
 * layout, and every other type uses the normal one. getView inflates a row only when no recycled
 * view is passed in, stores the row's child views in a ViewHolder tag, and then ViewHolder.setData
 * fills the row from the item at that position. setData reads both the current item and the one
 * before it, so a row's time label depends on the order of messageList. The list and the car logo
 * are held by the adapter and replaced through setData and setCarLogo, neither of which refreshes
 * the list itself.
 */
package cn.melsavan.icfw.Message.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.utils.ImageLoaderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * View type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1 for ListView's recycling.
     */
    public static final int VALUE_NORMAL = 0;
    public static final int VALUE_ACTIVITY = 1;
    String category;
    /**
     * Image source for the avatar of category "0" messages, loaded in ViewHolder.setData.
     */
    String carLogo;

    Context mContext;
    int normalItemResource = R.layout.messages_list_item_normal;
    int activityItemResource = R.layout.messages_list_item_activity;
    List<MessageData> messageList = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next redraw.
     */
    public MessageAdapter(Context context, List<MessageData> messageList, String category) {
        mContext = context;
        this.messageList = messageList;
        this.category = category;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<MessageData> messageDataList) {
        this.messageList = messageDataList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    public void setCarLogo(String logo) {
        this.carLogo = logo;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "20" selects the activity layout; a null type or any other value
        // falls back to normal.
        return (getItem(position).getType() != null&&getItem(position).getType().equals("20")) ? VALUE_ACTIVITY : VALUE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so that a recycled
        // row is only reused for an item of the same layout.
        return 2;
    }

    @Override
    public MessageData getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Since getViewTypeCount is 2, any convertView passed in was built for this same type, so
        // its tag holds a matching ViewHolder.
        int type = getItemViewType(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            switch (type) {
                case VALUE_ACTIVITY:
                    // The activity layout fills time, title, content, activitytime, image and
                    // avatar; v_line and ll_jump stay null for these rows.
                    convertView = LayoutInflater.from(mContext).inflate(activityItemResource, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    holder.activitytime= (TextView) convertView.findViewById(R.id.activitytime);
                    holder.image =(ImageView)convertView.findViewById(R.id.image);
                    holder.avatar= (ImageView) convertView.findViewById(R.id.avatar);
                    convertView.setTag(holder);
                    break;
                case VALUE_NORMAL:
                default:
                    // The normal layout fills v_line and ll_jump instead of activitytime and
                    // image, which the non-activity branch of setData relies on.
                    convertView = LayoutInflater.from(mContext).inflate(normalItemResource, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    holder.v_line =  convertView.findViewById(R.id.v_line);
                    holder.ll_jump =  (RelativeLayout)convertView.findViewById(R.id.ll_jump);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for fresh and recycled rows alike, so every visible field has to be set
        // again here or it keeps the previous item's value.
        holder.setData(position);

        return convertView;
    }


    /**
     * Inner class, so it reads the adapter's messageList, getItem and carLogo directly.
     */
    class ViewHolder {
        TextView time;
        TextView title;
        TextView content;

        ImageView avatar;

        LinearLayout ll_noData;
        TextView activitytime;
        ImageView image;
        View v_line;
        RelativeLayout ll_jump;
        public void initView(View convertView) {
            time = (TextView) convertView.findViewById(R.id.time);
            title = (TextView) convertView.findViewById(R.id.title);
            content = (TextView) convertView.findViewById(R.id.content);
            activitytime = (TextView) convertView.findViewById(R.id.activitytime);
            v_line =  convertView.findViewById(R.id.v_line);
            ll_jump =  (RelativeLayout)convertView.findViewById(R.id.ll_jump);
            image =(ImageView)convertView.findViewById(R.id.image);
        }

        /**
         * Builds a new SimpleDateFormat in the default locale and time zone on each call; a string
         * that does not match the pattern throws ParseException.
         */
        public Date stringToDate(String strTime, String formatType) throws ParseException {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            return formatter.parse(strTime);
        }

        /**
         * Converts the parsed time to epoch milliseconds, used for the gaps computed in setData.
         */
        public long stringToLong(String strTime, String formatType) throws ParseException {
            Date date = stringToDate(strTime, formatType); // String类型转成date类型
            if (date == null) {
                return 0;
            } else {
                return date.getTime(); // date类型转成long类型
            }
        }

        /**
         * Sets the time label's visibility and text, then fills the layout-specific fields for the
         * item at position.
         */
        public void setData(int position) {


            // Other categories do not set the avatar here, so a recycled row keeps whatever image
            // it already showed.
            if ((MessageAdapter.this.getItem(position).getCategory().equals("0"))) {
                ImageLoaderUtils.getInstance().displayImage(carLogo, avatar, ImageLoaderUtils.getInstance().getDefaultUserOptions());
            }

            String dateString = getItem(position).getSendTime();

            // sendTime must be non-null and of the form "yyyy-MM-dd HH:mm:ss". dateTime[0] is the date
            // part, compared as text with today and yesterday. dateTime[1] is the clock part, shown for
            // today's messages older than an hour.
            String[] dateTime = dateString.split("\\s+");

            //获取今天的日期
            Date currentTime = new Date(System.currentTimeMillis());

            // Today's date in the same "yyyy-MM-dd" text form as the date part of sendTime, so the
            // two can be compared as strings.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            String today = formatter.format(currentTime);

            // Yesterday is computed in the default locale and time zone. Its text has to match
            // dateTime[0] exactly, so both sides use the same pattern.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);//日期减一

            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

            //计算与上一条消息的间隔时间
            long timeDiff = 0;
            // timeDiff is the absolute gap in milliseconds between this message and the one above
            // it; it stays 0 for the first row or when either time fails to parse.
            if (position > 0) {
                MessageData previousMessage = messageList.get(position - 1);
                try {
                    timeDiff = stringToLong(getItem(position).getSendTime(), "yyyy-MM-dd HH:mm:ss") - stringToLong(previousMessage.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (timeDiff < 0) {
                    timeDiff = -timeDiff;
                }
            }

            //计算与当前时间的间隔时间
            long currentDiff = 0;
            try {
                // currentDiff is this message's absolute age in milliseconds, so a send time in
                // the future counts the same as one in the past.
                currentDiff = System.currentTimeMillis() - stringToLong(getItem(position).getSendTime(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (currentDiff < 0) {
                currentDiff = -currentDiff;
            }
            // The first row always shows its time. For today's messages the label is hidden when
            // the gap to the previous row is under one minute, e.g. 10:00:00 then 10:00:40 gives
            // 40000 < 60000, so it is GONE. For other days it is hidden when the previous row has
            // the same date part.
            if (position == 0) {
                time.setVisibility(View.VISIBLE);
            } else {
                if (today.equals(dateTime[0])) {
                    if (timeDiff < 1 * 60 * 1000) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Expects the previous sendTime in the same date-space-time form as this one.
                    String[] previousDateTime = messageList.get(position-1).getSendTime().split("\\s+");
                    if(dateTime[0].equals(previousDateTime[0])) {
                        time.setVisibility(View.GONE);
                    }else{
                        time.setVisibility(View.VISIBLE);
                    }
                }
            }

            String timeStr;
            // Worked example for today: currentDiff 30000 gives "刚刚"; 150000 gives 150000 / 60000
            // = 2 minutes; 7200000 shows the clock part, e.g. "14:05:09". Yesterday's date gives
            // "昨天", and any other day shows its date part.
            if (today.equals(dateTime[0])) {
                if (currentDiff < 1 * 60 * 1000) {
                    timeStr = "刚刚";
                } else if (currentDiff < 60 * 60 * 1000) {
                    timeStr = currentDiff / (60 * 1000) + "分钟前";
                } else {
                    timeStr = dateTime[1];
                }

            } else if (yesterday.equals(dateTime[0])) {
                timeStr = "昨天";
            } else {
                timeStr = dateTime[0];
            }

            time.setText(timeStr);

            // Activity rows fall back to fixed placeholder texts when title, content or dates are
            // empty.
            if (getItemViewType(position) == VALUE_ACTIVITY) {

                title.setText(!TextUtils.isEmpty(getItem(position).getTitle())?getItem(position).getTitle():"活动标题");

                content.setText(!TextUtils.isEmpty(getItem(position).getContent())?getItem(position).getContent():"活动内容");

                // The period is shown only when the activity object exists and both its dates are
                // non-empty; it is shown as begin, " 至 ", then end.
                if ((getItem(position).getActivity()!=null)&&(!TextUtils.isEmpty(getItem(position).getActivity().getBeginDate()))&&(!TextUtils.isEmpty(getItem(position).getActivity().getEndDate()))) {
                    String time = getItem(position).getActivity().getBeginDate() + " 至 " + getItem(position).getActivity().getEndDate();
                    activitytime.setText(time);
                }else {
                    activitytime.setText("起止时间");
                }

                ImageLoaderUtils.getInstance().displayImage(getItem(position).getImage(), image, ImageLoaderUtils.getInstance().getDefaultNoPicOptions());
            } else {
                // A null type is switched on as "". Types not listed leave v_line and ll_jump as the
                // reused view had them.
                switch (getItem(position).getType() == null ? "" : getItem(position).getType()){
                    // These types always show the divider and jump row.
                    case "0":
                        //    0	通知
                    case "4":
                        //4	故障和预警
                    case "6":
                        //6	车辆状态
                    case "9":
                        //9	维保1
                    case "12":
                        //12	基础油耗管理
                    case "16":
                        //16	车况
                    case "19":
                        //19	保养提醒
                    case "21":
                        //21 课程提醒
                    case "22":
                        //        22	系统软件升级控制
                    case "29":
                        //29	ic攀登
                    case "35":
                        //35	车载WiFi入账
                    case "36":
                        //36	车载WiFi出账
                    case "37":
                        //37	车载WiFi关账
                    case "38":
                        //38	车载WiFi充值失败
                    case "39":
                        //39	车载WiFi充值成功
                    case "40":
                        //40	车载WiFi开启成功
                    case "41":
                        //41	车载WiFi开启失败
                    case "42":
                        //42	WiFi流量预警
                    case "46":
                        //46	车分享V2
                    case "48":
                    case "63":
                    case "82":
                        v_line.setVisibility(View.VISIBLE);
                        ll_jump.setVisibility(View.VISIBLE);
                        break;
                    // These types always hide the divider and jump row.
                    case "1":
                        //1	历程（形成撞击事故）
                    case "5":
                        //5	入账通知
                    case "7":
                        //7	故障和预警新版
                    case "8":
                        //8	预约维保
                    case "11":
                        //11	取车开始提醒
                    case "15":
                        //15	取车登记后访客开出进出场通知（车主）
                    case "27":
                        //27	进厂单已结算
                    case "28":
                        //28	进厂单已取车家人朋友端推送
                    case "30":
                        //30	司机的行程
                    case "44":
                        //44	累计发生撞击
                    case "45":
                        //45	累计非撞击
                    case "47":
                        //47	支付推送
                    case "50":
                        //50	预约保养成功
                    case "51":
                        //51	预约维修成功
                    case "52":
                        //52	服务已停止
                    case "53":
                        //53	强制报警
                    case "54":
                        //54	预警解除
                    case "55":
                        //55	进入方向盘官网
                    case "56":
                        //56	重新连接蓝牙设备
                    case "57":
                        //57	工单创建
                    case "58":
                        //58	工单已服务
                    case "59":
                        //59	工单已评价
                    case "60":
                        //60	服务取消
                    case "61":
                        //61	评价失败
                    case "62":
                        //62	复依无法连接蓝牙
                    case "13":
                    case "17":
                        //        17	事故处理v2版本
                    case "18":
                        //        18	预约事故处理
                    case "23":
                        //        23	远程诊断
                    case "24":
                        //        24	远程诊断
                    case "31":
                        //        31	征信导入通知
                    case "32":
                        //        32	信用分变化推送
                    case "33":
                        //        33	车评通知
                    case "34":
                        //        34	系统消息
                    case "43":
                        //        43	报名清单
                        v_line.setVisibility(View.GONE);
                        ll_jump.setVisibility(View.GONE);
                        break;
                    // Types 25 and 26 hide the jump row only when value is exactly "success"; a
                    // null value or any other value shows it.
                    case "25":
                        //25	事故处理新增(保险公司上传照片)
                    case "26":
                        //26	风险
                        if((getItem(position).getValue()!=null)&&(getItem(position).getValue().equals("success"))) {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }else {
                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Value must be non-null here. This checks for "succeed", not the "success"
                    // used by 25 and 26. Any other value hides the jump row.
                    case "88":
                        //用户积分变更
                        if((getItem(position).getValue().equals("succeed"))) {
                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        }else {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }
                        break;
                    // Type 87 always shows the jump row, without checking value.
                    case "87":
                        v_line.setVisibility(View.VISIBLE);
                        ll_jump.setVisibility(View.VISIBLE);
                        break;
                    // Types 14 and 64 hide the jump row only when value2 is exactly "cancel".
                    case "14":
                        //        14	营救下一步
                    case "64":
                        //        64	营救新通知(包括取消)
                        if ((getItem(position).getValue2()!=null)&&(getItem(position).getValue2().equals("cancel"))) {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }else {
                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Normal rows get the title and content as they are, without the placeholders used
                // for activity rows.
                title.setText(getItem(position).getTitle());
                content.setText(getItem(position).getContent());
            }
        }

    }
}
