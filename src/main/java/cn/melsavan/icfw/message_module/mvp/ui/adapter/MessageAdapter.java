/*
 * Shows message records in a ListView using one of two row layouts, picked by each record's type
 * code; inflated rows are reused through a holder stored as the view's tag. getView asks
 * getItemViewType for the layout, inflates and binds the holder on first use, and then hands the
 * position to ViewHolder.setData. setData loads the car logo avatar for car-category records and
 * formats the send time relative to now. It then fills either the activity fields and image, or
 * the visibility of the jump row chosen by type code. The car logo path set through setCarLogo is
 * appended to the download URL whenever a car row binds.
 */
package cn.melsavan.icfw.message_module.mvp.ui.adapter;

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
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.frame.utils.ArmsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Holds the list passed to the constructor or setData by reference, so later changes the
     * caller makes to that list show up here.
     */
    List<MessageData> messageList = new ArrayList<>();
    /**
     * Values returned by getItemViewType; they stay within 0 to getViewTypeCount() - 1 as
     * BaseAdapter requires.
     */
    public static final int VALUE_NORMAL = 0;
    public static final int VALUE_ACTIVITY = 1;
    int normalItemResource = R.layout.messages_list_item_normal;
    int activityItemResource = R.layout.messages_list_item_activity;
    SimpleDateFormat simpleDateFormat_day = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat simpleDateFormat_year = new SimpleDateFormat("yyyy");

    /**
     * Parses the server send time; the other formats below only produce display text from the
     * parsed Date.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Context mContext;
    MessageCategory category;
    RequestOptions options;
    String carLogo;

    public MessageAdapter(Context context, List<MessageData> messagedataList, MessageCategory category) {
        mContext = context;
        messageList = messagedataList;
        this.category = category;
        options = new RequestOptions()
                .placeholder(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user);
    }

    /**
     * 更新list
     *
     * @param list
     */
    public void setData(List<MessageData> list) {
        // Only swaps the reference; nothing is redrawn by this method.
        messageList = list;
    }


    @Override
    public int getCount() {
        return messageList.size();
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes "20", "90" and "63" pick the activity layout; a null or any other type gets
        // the normal layout.
        if (getItem(position).getType() != null && (getItem(position).getType().equals("20") || getItem(position).getType().equals("90")
                || getItem(position).getType().equals("63"))) {
            return VALUE_ACTIVITY;
        }
        return VALUE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // One count per layout, so ListView keeps separate recycle pools and a recycled view
        // always carries a holder of the matching layout.
        return 2;
    }

    @Override
    public MessageData getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder itemHolder = null;
        int type = getItemViewType(position);
        // Each layout binds only its own holder fields: activity rows get activitytime and image,
        // normal rows get v_line and ll_jump. setData touches only the fields of the row's own
        // type.
        if (view == null) {
            itemHolder = new ViewHolder();
            if (type == VALUE_ACTIVITY) {
                view = LayoutInflater.from(mContext).inflate(activityItemResource, null);
                itemHolder.time = (TextView) view.findViewById(R.id.time);
                itemHolder.title = (TextView) view.findViewById(R.id.title);
                itemHolder.content = (TextView) view.findViewById(R.id.content);
                itemHolder.activitytime = (TextView) view.findViewById(R.id.activitytime);
                itemHolder.image = (ImageView) view.findViewById(R.id.image);
                itemHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
                view.setTag(itemHolder);
            } else {
                view = LayoutInflater.from(mContext).inflate(normalItemResource, null);
                itemHolder.time = (TextView) view.findViewById(R.id.time);
                itemHolder.title = (TextView) view.findViewById(R.id.title);
                itemHolder.content = (TextView) view.findViewById(R.id.content);
                itemHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
                itemHolder.v_line = view.findViewById(R.id.v_line);
                itemHolder.ll_jump = (RelativeLayout) view.findViewById(R.id.ll_jump);
                view.setTag(itemHolder);
            }
        } else {
            // The recycled view comes from the same type pool, so its tag is a holder built for
            // this layout.
            itemHolder = (ViewHolder) view.getTag();
        }

        itemHolder.setData(position);
        return view;

    }

    class ViewHolder {

        public TextView time;
        public LinearLayout ll_noData;
        public TextView title;
        public TextView content;
        public TextView activitytime;
        public ImageView image;
        public ImageView avatar;
        public View v_line;
        public RelativeLayout ll_jump;

        /**
         * Binds every field in one pass; findViewById returns null for ids the inflated layout
         * lacks.
         */
        public void initView(View view) {
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            activitytime = (TextView) view.findViewById(R.id.activitytime);
            v_line = view.findViewById(R.id.v_line);
            ll_jump = (RelativeLayout) view.findViewById(R.id.ll_jump);
            image = (ImageView) view.findViewById(R.id.image);
        }

        /**
         * Builds a new formatter on each call and throws ParseException when the text does not
         * match the pattern.
         */
        public Date stringToDate(String dateString, String pattern) throws ParseException {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.parse(dateString);
        }

        /**
         * Returns epoch milliseconds of the parsed time, or 0 if parsing yields no Date.
         */
        public long stringToLong(String strTime, String formatType)
                throws ParseException {
            Date date = stringToDate(strTime, formatType); // String类型转成date类型
            if (date == null) {
                return 0;
            } else {
                return date.getTime(); // date类型转成long类型
            }
        }

        public void setData(int position) {
            // Car-category rows load the avatar from the download URL plus carLogo, showing
            // default_user while loading and on error.
            if (getItem(position).getCategory().equals(MessageCategory.CAR.getType())) {
                LMImageLoader.loadImage(mContext, ArmsUtils.obtainAppComponentFromContext(mContext).userService().getDownloadUrl()+carLogo,options, avatar);
            }

            String timeText = "";
            String daytime = "";
            String yeartime = "";
            // If sendTime fails to parse, daytime and yeartime stay empty and never equal today's
            // strings. Control then reaches the full-date branch, whose parse also fails, so
            // timeText stays empty.
            try {
                Date date = simpleDateFormat.parse(getItem(position).getSendTime());
                yeartime = simpleDateFormat_year.format(date);
                daytime = simpleDateFormat_day.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date = new Date(System.currentTimeMillis());
            String NOWtime = simpleDateFormat_day.format(date);
            String NOWyeartime = simpleDateFormat_year.format(date);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            // Same day shows "HH:mm", such as 09:30. Same year shows the yesterday label plus
            // "HH:mm", or "MM-dd HH:mm" for older days. Other years show "yyyy-MM-dd HH:mm". The
            // year check runs before isYesterday, so a message from the last day of the previous
            // year, viewed on the first day of the new one, shows the full date.
            if (NOWtime.equals(daytime)) {
                try {
                    Date sentDate = simpleDateFormat.parse(getItem(position).getSendTime());
                    timeText = clockFormat.format(sentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                if (NOWyeartime.equals(yeartime)) {
                    try {
                        Date sentDate = simpleDateFormat.parse(getItem(position).getSendTime());
                        if (DateTimeUtils.isYesterday(sentDate.getTime())) {
                            timeText = "昨天 " + clockFormat.format(sentDate);
                        } else {
                            timeText = monthDayFormat.format(sentDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        Date sentDate = simpleDateFormat.parse(getItem(position).getSendTime());
                        timeText = fullDateFormat.format(sentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            time.setText(timeText);

            // Empty titles or contents fall back to fixed placeholder text. The begin-to-end range
            // is shown only when the activity and both of its dates are present; otherwise a fixed
            // label appears.
            if (getItemViewType(position) == VALUE_ACTIVITY) {
                title.setText(!TextUtils.isEmpty(getItem(position).getTitle()) ? getItem(position).getTitle() : "活动标题");
                content.setText(!TextUtils.isEmpty(getItem(position).getContent()) ? getItem(position).getContent() : "活动内容");
                if (getItem(position).getActivity() != null && !TextUtils.isEmpty(getItem(position).getActivity().getBeginDate()) && !TextUtils.isEmpty(getItem(position).getActivity().getEndDate())) {
                    activitytime.setText(getItem(position).getActivity().getBeginDate() + " 至 " + getItem(position).getActivity().getEndDate());
                } else {
                    activitytime.setText("起止时间");
                }

                // The activity image URL is the download URL followed by the record's image path,
                // using the same placeholder options as the avatar.
                LMImageLoader.loadImage(mContext, ArmsUtils.obtainAppComponentFromContext(mContext).userService().getDownloadUrl()+getItem(position).getImage(), options, image);
            } else {
                // A null type is mapped to "" because switching on a null String throws
                // NullPointerException; "" then falls to default.
                switch (getItem(position).getType() == null ? "" : getItem(position).getType()) {
                    case "0":
                    case "4":
                    case "6":
                    case "9":
                    case "12":
                    case "16":
                    case "19":
                    case "21":
                    case "22":
                    case "29":
                    case "35":
                    case "36":
                    case "96":
                    case "37":
                    case "38":
                    case "39":
                    case "40":
                    case "41":
                    case "42":
                    case "46":
                    case "48":
                    case "82":
                    case "87":
                    case "93":
                    case "94":
                        // These codes always show the divider and the jump row.
                        v_line.setVisibility(View.VISIBLE);
                        ll_jump.setVisibility(View.VISIBLE);
                        break;
                    case "14":
                    case "64":
                        // For "14" and "64", a value2 of "cancel" hides the jump row; any other
                        // value2, including null, shows it.
                        if (getItem(position).getValue2()!=null&&getItem(position).getValue2().equals("cancel")) {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }else {

                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "25":
                    case "26":
                        // For "25" and "26", a value of "success" hides the jump row; any other
                        // value shows it.
                        if (getItem(position).getValue()!=null&&getItem(position).getValue().equals("success")) {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }else {
                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "88":
                        // Code "88" works the other way: the jump row shows only when value is
                        // "succeed".
                        if (getItem(position).getValue()!=null&&getItem(position).getValue().equals("succeed")) {
                            v_line.setVisibility(View.VISIBLE);
                            ll_jump.setVisibility(View.VISIBLE);
                        } else {
                            v_line.setVisibility(View.GONE);
                            ll_jump.setVisibility(View.GONE);
                        }
                        break;


                    // Each branch sets both visibilities explicitly, because a recycled row keeps
                    // whatever visibility its previous record left.
                    default:
                        v_line.setVisibility(View.GONE);
                        ll_jump.setVisibility(View.GONE);
                        break;
                }
                // Normal rows set title and content with no placeholder fallback.
                title.setText(getItem(position).getTitle());
                content.setText(getItem(position).getContent());
            }

        }
    }
}
