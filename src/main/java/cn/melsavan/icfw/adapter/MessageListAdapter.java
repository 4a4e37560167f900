/*
 * Backs the message-centre list, where each row shows one MessageData with a category name, an
 * avatar, its content or a per-category hint, a send time and an unread dot. Rows come from a
 * fixed four-category map or a plain list at construction, and setData or refresh later replace
 * them. The category code on each message chooses the row's look and which MessageDataHelper
 * unread counter controls the dot. Send times in yyyy-MM-dd HH:mm:ss form are shortened relative
 * to the day and year captured when the adapter was built.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.utils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * @details:消息列表
 */
public class MessageListAdapter extends BaseAdapter {

    // 存储最后消息体
    private List<MessageData> lastMessageList = new ArrayList<>();
    /**
     * The list shows four rows (car, service, system, community), each with the latest message of
     * its category.
     */
    private boolean isCarMessage;
    private Context mContext;

    public MessageListAdapter(Context ctx, EnumMap<MessageCategory, MessageData> lastMessageMap, boolean isCarMessage) {
        mContext = ctx;
        lastMessageList.clear();

        // Fixed order: car, service, system, community. A category missing from the map adds a
        // null row.
        lastMessageList.add(0, lastMessageMap.get(MessageCategory.CAR));
        lastMessageList.add(1, lastMessageMap.get(MessageCategory.SERVICE));
        lastMessageList.add(2, lastMessageMap.get(MessageCategory.SYSTEM));
        lastMessageList.add(3, lastMessageMap.get(MessageCategory.COMMUNITY));
        this.isCarMessage = isCarMessage;

        // today keeps the first 10 characters of the current timestamp (the date part) and
        // thisYear keeps the first 4. Both are fixed once here and are not updated later.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String nowDate = simpleDateFormat.format(new Date());
        today = nowDate.substring(0, 10);
        thisYear = nowDate.substring(0, 4);
    }

    /**
     * One row per message, in list order.
     */
    public MessageListAdapter(Context ctx, List<MessageData> messages) {
        mContext = ctx;
        // Rows keep the order of the given list.
        lastMessageList.addAll(messages);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = simpleDateFormat.format(new Date());
        today = nowDate.substring(0, 10);
        thisYear = nowDate.substring(0, 4);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setData or refresh is called again.
     */
    public void setData(List<MessageData> messages) {
        lastMessageList.clear();
        lastMessageList.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lastMessageList.size();
    }

    @Override
    public MessageData getItem(int position) {
        return lastMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item_fragment, parent, false);
            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.unread = (ImageView) convertView.findViewById(R.id.unread);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageData lastMessage = lastMessageList.get(position);
        // A null entry, such as a category missing from the constructor map, skips all binding;
        // the row then shows whatever its reused view last held, or the layout defaults.
        if (lastMessage != null) {
            // Category codes "5", "1", "2" and "0" choose the community, service, system and car
            // looks. Any other code leaves the name, avatar and dot as the reused view had them.
            if (lastMessage.getCategory().equals("5")) {
                holder.name.setText("小V社区");
                if (!TextUtils.isEmpty(lastMessage.getContent())) {
                    holder.message.setText(lastMessage.getContent());
                } else {
                    holder.message.setText(mContext.getString(R.string.community_message_hint));
                }
                holder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_shequ));
                // The unread dot shows while the helper counts unread messages of the category.
                if (MessageDataHelper.getInstance().getCommunityMessage() > 0) {
                    holder.unread.setVisibility(View.VISIBLE);
                } else {
                    holder.unread.setVisibility(View.GONE);
                }
            } else if (lastMessage.getCategory().equals("1")) {
                holder.name.setText("小V服务");
                if (!TextUtils.isEmpty(lastMessage.getContent())) {
                    holder.message.setText(lastMessage.getContent());
                } else {
                    holder.message.setText(mContext.getString(R.string.service_message_hint));
                }
                holder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_bean));
                if (MessageDataHelper.getInstance().getServiceMessage() > 0) {
                    holder.unread.setVisibility(View.VISIBLE);
                } else {
                    holder.unread.setVisibility(View.GONE);
                }
            } else if (lastMessage.getCategory().equals("2")) {
                //系统
                holder.name.setText("小V系统");
                if (!TextUtils.isEmpty(lastMessage.getContent())) {
                    holder.message.setText(lastMessage.getContent());
                } else {
                    holder.message.setText(mContext.getString(R.string.system_message_hint));
                }
                holder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_system));
                if (MessageDataHelper.getInstance().getSystemMessage() > 0) {
                    holder.unread.setVisibility(View.VISIBLE);
                } else {
                    holder.unread.setVisibility(View.GONE);
                }
            } else if (lastMessage.getCategory().equals("0")) {
                holder.name.setText("小V车辆");
                if (!TextUtils.isEmpty(lastMessage.getContent())) {
                    holder.message.setText(lastMessage.getContent());
                } else {
                    holder.message.setText(mContext.getString(R.string.car_message_hint));
                }
                holder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_vehiclemessage));
                if (MessageDataHelper.getInstance().getCarMessage() > 0) {
                    holder.unread.setVisibility(View.VISIBLE);
                } else {
                    holder.unread.setVisibility(View.GONE);
                }
            }

            // An empty send time leaves the previous time text in place.
            if (!TextUtils.isEmpty(lastMessage.getSendTime()))
                holder.time.setText(convertDate(lastMessage.getSendTime()));
        }

        return convertView;
    }

    /**
     * Row order follows the map's own iteration order, not the fixed order used by the first
     * constructor.
     */
    public void refresh(Map<String, MessageData> lastMessageMap) {
        lastMessageList.clear();
        lastMessageList.addAll(lastMessageMap.values());
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView avatar;
        ImageView unread;
        TextView name;
        TextView time;
        TextView message;
        RelativeLayout rl_item;
    }

    Map<String, String> mCarUnreadMap;

    public void setCarUnreadMap(Map<String, String> map) {
        this.mCarUnreadMap = map;
        notifyDataSetChanged();
    }

    String today;
    String thisYear;
    SimpleDateFormat simpleDateFormat;

    /**
     * Shortens a timestamp by how recent it is. A time sent today and ending in "09:05:33" gives
     * "09:05" (characters 11 to 16). An earlier day this year gives "yesterday" text if
     * DateTimeUtils counts it as yesterday, otherwise the MM-dd part (characters 5 to 10). Older
     * times give the full date.
     */
    private String convertDate(String dateStr) {
        String date = dateStr;
        try {
            if (!TextUtils.isEmpty(dateStr)) {

                // Comparing prefixes works because today and thisYear were cut from the same
                // format the send time uses.
                if (dateStr.startsWith(today)) {
                    date = dateStr.substring(11, 16);
                } else if (dateStr.startsWith(thisYear)) {
                    try {
                        if (DateTimeUtils.isYesterday(simpleDateFormat.parse(dateStr).getTime())) {
                            date = "昨天";
                        } else {
                            date = dateStr.substring(5, 10);
                        }
                    } catch (ParseException e) {
                        // An unparsable time from this year falls back to its MM-dd part.
                        date = dateStr.substring(5, 10);
                        e.printStackTrace();
                    }
                } else {
                    date = dateStr.substring(0, 10);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

}
