/*
 * Turns JPush broadcasts into app actions. handleMessage parses the JSON in the bundle's EXTRA
 * and, by action and by the payload's category and type codes, posts EventBus events, bumps unread
 * counters in MessageDataHelper, opens DialogActivity or routes to the message list. Rescue types
 * go to the four-argument processCustomMessage, which acts on the rescue dialog or posts rescue
 * events. Most other messages end in the two-argument overload, which builds MessageEvent and
 * MessageData from the type, category and msgId fields handleMessage assigned just before. Each
 * case catches its own exceptions, so a missing key stops that case where it occurs and the
 * exception is only printed.
 */
package cn.melsavan.icfw.broadcastreceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.DialogActivity;
import cn.melsavan.icfw.dialog.DialogData;
import cn.melsavan.icfw.domain.CAR_DRIVING_RECORD_COMPLETE;
import cn.melsavan.icfw.domain.CarStateChangeEvent;
import cn.melsavan.icfw.domain.RESCUE_CONTENT;
import cn.melsavan.icfw.domain.RESCUE_DISPATCH;
import cn.melsavan.icfw.domain.RESCUE_LOCATION;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.RESCUE_STATE;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.message_module.catche.MessageDataHelper;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.model.entity.MESSAGE_CAR;
import cn.melsavan.icfw.message_module.mvp.model.entity.MESSAGE_SOS;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageEvent;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageUpdate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.DataHelper;

import entity.TTS;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LogUtils;

public class PushHandler {
    private static final String TAG = "JP PushHandler";

    private Context mContext;
    /**
     * type, category and msgId hold the message being handled; handleMessage writes them and
     * processCustomMessage(Context, Bundle) reads them, so they must be set before that call.
     */
    private String msgId;
    private String type;
    private String category;
    private String method;
    /**
     * Filled lazily at the start of handleMessage, which is the only path into the code that uses
     * it for dialogs and strings.
     */
    private ProjectionApplication pApplication;
    /**
     * The new-rescue dialog ("110") while it shows. A handler lives for one broadcast, so
     * DialogActivity sets and clears this itself.
     */
    public static Activity alert;

    /**
     * The context is kept for the rescue overload's preference lookups and toasts, and for ARouter
     * navigation; dialogs start from the application instead.
     */
    public PushHandler(Context context) {
        mContext = context;
    }

    public enum JPushInterfaceAction {
        MESSAGE_RECEIVED,
        NOTIFICATION_RECEIVED,
        NOTIFICATION_OPENED
    }

    /**
     * 处理激光推送事件和Extra数据
     *
     * @param action 激光推送事件
     * @param bundle Extra数据
     */
    public void handleMessage(JPushInterfaceAction action, Bundle bundle) {
        // If the bundle has no EXTRA string, the parse in each case fails and its catch-all prints
        // the exception, so nothing is posted.
        String extraJson = bundle.getString("cn.jpush.android.EXTRA");
        // 这里加了判断是否引用为空
        if (pApplication == null) {
            pApplication = ProjectionApplication.getInstance();
        }
        LogUtils.e(TAG, "handleMessage =" + printBundle(bundle));
        switch (action) {
            case MESSAGE_RECEIVED:
                LogUtils.d(TAG, "收到自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                try {
                    JSONObject json = new JSONObject(extraJson);
                    LogUtils.e(TAG, "#自定义消息json=" + json.toString());
                    // getString throws when a key is missing, so a custom message without type or
                    // category stops here and posts nothing.
                    type = json.getString("type");
                    category = json.getString("category");

                    LogUtils.d(TAG, "请求用户经纬度信息 category= " + category + "type = " + type);
                    // Posted before any type check, so every custom message with both codes
                    // announces its category, including those the branches below return from
                    // early.
                    EventBus.getDefault().post(new MessageUpdate(category));

                    // Category "1" with type "141" is an activity notice: id and value1 to value3
                    // are required, and the intent passes id and activityType on to
                    // DialogActivity. Example: value1 "A" and value2 "B" give the message "A 发布了 B
                    // 活动，赶快去参与吧！".
                    if (type != null && !type.isEmpty() && category.equals("1") && type.equals("141")) {
                        //活动通知，显示对话框提示
                        String id = json.getString("id");
                        String name = json.getString("value1");
                        String content = json.getString("value2");
                        String activityType = json.getString("value3");
                        DialogData dialogData = new DialogData();
                        dialogData.setTitle(pApplication.getString(R.string.activityRemind));
                        dialogData.setCancelable(false);
                        dialogData.setMessage(name + " 发布了 " + content + " 活动，赶快去参与吧！");
                        dialogData.setNegativeText("稍后参与");
                        dialogData.setPositiveText("现在参与");
                        Intent intent = new Intent(pApplication, DialogActivity.class);
                        intent.putExtra("activityId", id);
                        intent.putExtra("type", type);
                        intent.putExtra("activityType", activityType);
                        intent.putExtra("data", dialogData);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pApplication.startActivity(intent);
                        return;
                    } else if (category != null && category.equals("2") && type != null && type.equals("131")) {
                        // Category "2" with type "131" only posts a MessageEvent carrying both
                        // codes and returns, skipping the generic post at the end.
                        LogUtils.d(TAG, "请求用户经纬度信息");
                        EventBus.getDefault().post(new MessageEvent(type, category));
                        return;
                    } else if (category != null && category.equals("0") && type != null && type.equals("104")) {
                        // Category "0" with type "104": id becomes the car id and value1 the
                        // terminal state, while the driving state is fixed at "1".
                        MESSAGE_CAR carmsg = new MESSAGE_CAR();
                        carmsg.setCarId(json.getString("id"));
                        carmsg.setDrivingState("1");
                        carmsg.setTerminalState(json.getString("value1"));
                        EventBus.getDefault().post(carmsg);
                        return;
                    } else if (category != null && category.equals("0") && type != null && type.equals("28")) {
                        // Category "0" with type "28" posts an SOS event for the car in value1,
                        // then a MessageData holding only category "0" and type "28", with no
                        // messageId.
                        MESSAGE_SOS carmsg = new MESSAGE_SOS(json.getString("value1"));
                        EventBus.getDefault().post(carmsg);
                        MessageData event = new MessageData();
                        event.setCategory("0");
                        event.setType("28");
                        EventBus.getDefault().post(event);
                        return;
                    } else if (type != null && !type.isEmpty()) {
                        if (type.equals("101")) {
                            // Types 101 and 102 only bump the friend or group unread count and
                            // then fall through to the generic post below, unlike the rescue types
                            // and 121, which return.
                            int friendMessageNum = MessageDataHelper.getInstance().getFriendMessageNum();
                            MessageDataHelper.getInstance().setFriendMessageNum(friendMessageNum + 1);
                        } else if (type.equals("102")) {
                            int groupMessageNo = MessageDataHelper.getInstance().getGroupMessageNo();
                            MessageDataHelper.getInstance().setGroupMessageNo(groupMessageNo + 1);
                        } else if (type.equals("110") || type.equals("111") || type.equals("112") ||
                                type.equals("113") || type.equals("114") || type.equals("115") ||
                                type.equals("116")) {
                            // Types 110 to 116 require an id and go to the rescue overload with
                            // the whole JSON; a missing id throws here, after MessageUpdate was
                            // already posted.
                            String dialogID = json.getString("id");
                            LogUtils.e(TAG, "#id=" + dialogID);
                            if (dialogID != null) {
                                processCustomMessage(mContext, type, dialogID, json);
                            }
                            return;
                        } else if (type.equals("121")) {
                            // Type 121 posts an empty driving-record-complete event and returns.
                            CAR_DRIVING_RECORD_COMPLETE completeDriving = new CAR_DRIVING_RECORD_COMPLETE();
                            EventBus.getDefault().post(completeDriving);
                            return;
                        } else if (type.equals("144")) {
                            String lockState = json.getString("value1");// 是否锁车，1锁车，0不锁车
                            String carId = json.getString("value2");// 车辆ID
                            String state = json.getString("value3");// 车辆启动获取到的state
                            // The event is posted only when lockState is "0" or "1" and carId is
                            // non-empty; state is passed unchecked. Either way execution falls
                            // through to the generic post below.
                            if (!TextUtils.isEmpty(lockState)) {
                                if (lockState.equals("0") || lockState.equals("1")) {
                                    if (!TextUtils.isEmpty(carId)) {
                                        EventBus.getDefault().post(new CarStateChangeEvent(carId, lockState, state));
                                    }
                                }
                            }
                        }
                    }
                    // This is reached by types 101, 102, 144 and any type not matched above. msgId
                    // is taken from this message's messageId, or null when it has none.
                    msgId = json.has("messageId") ? json.getString("messageId") : null;
                    // Builds its events from the type, category and msgId fields just assigned.
                    processCustomMessage(mContext, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFICATION_RECEIVED:
                LogUtils.d(TAG, "处理接收到推送下来的通知的ID: "
                        + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                try {
                    JSONObject json = new JSONObject(extraJson);
                    LogUtils.e(TAG, "#收到通知json=" + json.toString());
                    method = json.getString("method");
                    // Only payloads whose method is "message" are handled; any other method leaves
                    // the notification without effect, and a missing method throws and is printed.
                    if (method.equals("message")) {
                        type = json.getString("type");
                        // Unlike the custom-message path, messageId is required here, so a
                        // notification without it stops before any event is posted.
                        msgId = json.getString("messageId");
                        category = json.getString("category");
                        EventBus.getDefault().post(new MessageUpdate(category));
                        // content is optional: when it is missing, the inner catch leaves it empty
                        // and the TTS event still goes out.
                        String content = "";
                        try {
                            content = json.getString("content");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        EventBus.getDefault().post(new TTS(msgId, type, content));
                        LogUtils.d("ACTION_NOTIFICATION_RECEIVED", "type=" + type + "  msgId=" + msgId + "  category=" + category);

                        if (category != null && category.equals("0") && type != null && type.equals("28")) {
                            // Same two events as the custom-message SOS branch, but the car comes
                            // from the carId key instead of value1.
                            MESSAGE_SOS carmsg = new MESSAGE_SOS(json.getString("carId"));
                            EventBus.getDefault().post(carmsg);
                            MessageData event = new MessageData();
                            event.setCategory("0");
                            event.setType("28");
                            EventBus.getDefault().post(event);
                        }

                        // Only one counter rises per notification, chosen by category first.
                        // Example: category "2" with type "101" raises the system count, not the
                        // friend count; types 101 and 102 count only when the category is none of
                        // "0", "1" and "2".
                        if ("0".equals(category)) {
                            int carMessage = MessageDataHelper.getInstance().getCarMessage();
                            MessageDataHelper.getInstance().setCarMessage(carMessage + 1);
                        } else if ("1".equals(category)) {
                            int serviceMessage = MessageDataHelper.getInstance().getServiceMessage();
                            MessageDataHelper.getInstance().setServiceMessage(serviceMessage + 1);
                        } else if ("2".equals(category)) {
                            int systemMessage = MessageDataHelper.getInstance().getSystemMessage();
                            MessageDataHelper.getInstance().setSystemMessage(systemMessage + 1);
                        } else if (type.equals("101")) {
                            int friendMessageNum = MessageDataHelper.getInstance().getFriendMessageNum();
                            MessageDataHelper.getInstance().setFriendMessageNum(friendMessageNum + 1);
                        } else if (type.equals("102")) {
                            int groupMessageNo = MessageDataHelper.getInstance().getGroupMessageNo();
                            MessageDataHelper.getInstance().setGroupMessageNo(groupMessageNo + 1);
                        }
                        // Posts MessageEvent and MessageData for this notification, after the TTS
                        // event and the counter update.
                        processCustomMessage(mContext, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFICATION_OPENED:
                LogUtils.d(TAG, "处理用户点击打开了通知");
                try {
                    JSONObject json = new JSONObject(extraJson);
                    LogUtils.e(TAG, "#通知打开json=" + json.toString());
                    // Opening a notification only navigates; it posts no events and changes no
                    // counters.
                    if (json.getString("method").equals("message")) {
                        type = json.getString("type");
                        msgId = json.getString("messageId");
                        category = json.getString("category");
                        // Example: a category equal to MessageCategory.SERVICE's code gives the
                        // title 小V服务, and any code matching none of the three listed falls to
                        // 小V系统.
                        LogUtils.d("ACTION_NOTIFICATION_OPENED", "type=" + type + "  msgId=" + msgId + "  category=" + category);
                        // The category is the code of the payload, as in the other cases.
                        String title = category.equals(MessageCategory.COMMUNITY.getType()) ? "小V社区" :
                                category.equals(MessageCategory.SERVICE.getType()) ? "小V服务" :
                                        category.equals(MessageCategory.CAR.getType()) ? "小V车辆" : "小V系统";
                        // 跳转到该分类的消息界面
                        ARouter.getInstance().build("/app/MessageContentActivity")
                                .withString("title", title).withString("category", category)
                                .navigation(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The notification id is read as an int and the connection flag as a boolean; every other
        // key is read as a string for the log.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Posts two events from the shared fields: a MessageEvent with only the type, then a
     * MessageData with category, msgId and type, which is also logged as JSON through the app's
     * Gson.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        LogUtils.e(TAG, "processCustomMessage()");
        EventBus.getDefault().post(new MessageEvent(type));
        MessageData event = new MessageData();
        event.setCategory(category);
        event.setMessageId(msgId);
        event.setType(type);
        LogUtils.e(TAG, "EventBus MessageData = " + ProjectionApplication.getGson().toJson(event));
        EventBus.getDefault().post(event);
    }

    /**
     * Handles rescue types for the given id. 110 opens the dialog; 111 closes it only when it
     * shows the same rescueId; 112 to 115 act only when id equals the string DataHelper stores
     * under RescueId, so messages about another rescue are dropped; 116 posts its event whatever
     * the id is.
     */
    private void processCustomMessage(Context context, String type, String id, JSONObject json) {
        EventBus bus = EventBus.getDefault();
        if (type.equals("110")) {
            LogUtils.e(TAG, "#110");
            DialogData data = new DialogData();
            data.setTitle(pApplication.getString(R.string.visitor_title));
            data.setCancelable(false);
            data.setMessage(pApplication.getString(R.string.newRecuse));
            data.setNegativeText(pApplication.getString(R.string.alert_abort));
            data.setPositiveText(pApplication.getString(R.string.handle));

            Intent intent = new Intent(pApplication, DialogActivity.class);
            // The rescueId stored on the intent is what a later 111 message compares against to
            // close the matching dialog.
            intent.putExtra("rescueId", id);
            intent.putExtra("data", data);
            intent.putExtra("type", type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pApplication.startActivity(intent);
        } else if (type.equals("111")) {
            //111：通知所有运营中心，任务已被接，让他们操作消失对话框
            if (alert != null && id.equals(alert.getIntent().getStringExtra("rescueId"))) {
                alert.finish();
                alert = null;
                ArmsUtils.makeText(context, "已经有人接了");
            }
        } else if (type.equals("112")) {
            //112 运营中心和车主在搜索的时候可以收到对方传过来的经纬度
            if (id.equals(DataHelper.getStringSF(context, "RescueId"))) {
                RESCUE_LOCATION location = new RESCUE_LOCATION();
                location.setRescueId(id);
                // value1 to value3 are all required: a missing one throws before bus.post, so no
                // partial location is posted.
                try {
                    String x = null;
                    String y = null;
                    x = json.getString("value1");
                    if (x != null)
                        location.setmCurrentLantitude(x);
                    y = json.getString("value2");
                    if (x != null)
                        location.setmCurrentLongitude(y);
                    x = json.getString("value3");
                    if (x != null)
                        location.setmXDirection(x);
                    bus.post(location);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("113")) {
            //113：接收到运营中心服务状态
            if (id.equals(DataHelper.getStringSF(context, "RescueId"))) {
                RESCUE_LOCATION_VISIBLE visible = new RESCUE_LOCATION_VISIBLE();
                visible.setRescue_id(id);
                try {
                    // A missing value1 throws and skips the post, so the event is only sent with
                    // its visibility set.
                    String value = json.getString("value1");
                    if (value != null)
                        visible.setLocationVisible(value);
                    bus.post(visible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("114")) {
            //114：运营中心收到订单增值服务未完成状态
            if (id.equals(DataHelper.getStringSF(context, "RescueId"))) {
                RESCUE_CONTENT content = new RESCUE_CONTENT();
                content.setRescueId(id);
                // Type 114 carries only the rescue id; no other payload field is read.
                bus.post(content);
            }
        } else if (type.equals("115")) {
            //115：救援任务状态
            if (id.equals(DataHelper.getStringSF(context, "RescueId"))) {
                RESCUE_STATE rescuesState = new RESCUE_STATE();
                rescuesState.setRescuId(id);
                try {
                    // As with 113, a missing value1 means no state event is posted.
                    String state = json.getString("value1");
                    if (state != null)
                        rescuesState.setState(state);
                    bus.post(rescuesState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("116")) {
            //116：通知车主救援工员信息和预计到达时间
            RESCUE_DISPATCH dispatch = new RESCUE_DISPATCH();
            bus.post(dispatch);
        }
    }

}
