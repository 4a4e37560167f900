/*
 * Chat screen built on the EaseUI chat fragment, which registers itself as that fragment's
 * listener. It adds a voice-call menu item in single chats, and attaches visitor details to
 * messages sent to the service account. In chatType 2 chats, it loads the fleet behind the chat,
 * by fleet id when one is known and otherwise by the IM group id. Each lookup POSTs a
 * Gson-serialized request as "req" to one JSON endpoint. On result code "100", the response
 * replaces fleetdate and either opens GroupInformationActivity (details) or calls refresh()
 * (refreshGroup). mContext must be set with setContext before the provider or any network callback
 * reads it.
 */
package cn.melsavan.icfw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.GroupInformationActivity;
import cn.melsavan.icfw.activity.VoiceCallActivity;
import cn.melsavan.icfw.controller.im.CustomChatRowProvider;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.AccountData;
import cn.melsavan.icfw.domain.request.GetFleetInfoByImGroupIdRequest;
import cn.melsavan.icfw.domain.request.GetFleetInfoRequest;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoByImGroupIdResponse;
import cn.melsavan.icfw.domain.response.GetFleetInfoResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面fragment
 */
public class ChartFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {




    /**
     * Last response from a group-id lookup; both group-id methods overwrite it.
     */
    private GetFleetInfoByImGroupIdResponse fleetRes;
    /**
     * Used for toasts, error prompts, intents and the row provider; supplied only through
     * setContext.
     */
    Context mContext;

    /**
     * Static, so one provider is shared by every instance of this fragment and keeps the context
     * of the first fragment that created it.
     */
    private static CustomChatRowProvider customProvider = null;
    /**
     * The id given at menu registration and matched in onExtendMenuItemClick; both places must use
     * this same constant.
     */
    private static final int ITEM_VOICE = 4;
    public void setContext(Context context){
        mContext = context;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The listener and fleetdate are both in place before the base class runs its own setup.
        setChatFragmentListener(this);
        // The "group" argument may be absent or lack an id; later checks then fall back to looking
        // the fleet up by toChatUsername.
        fleetdate = (FleetData) getArguments().get("group");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        Log.e("registerExtendMenuItem", this.toChatUsername);
        // 单聊时（客服及固定账号除外）添加语音通话菜单
        if (this.chatType == 1) {
            // The null check comes first, so equals is never called on a null name; the service
            // account and "134" get no voice call.
            if (this.toChatUsername != null
                    && !this.toChatUsername.equals(ImHelpController.getInstance().getServiceID())
                    && !this.toChatUsername.equals("134")) {
                // The id ITEM_VOICE passed here is what onExtendMenuItemClick receives for this
                // item.
                this.inputMenu.registerExtendMenuItem(R.string.attach_voice_call, R.drawable.ease_chat_voice_call_selector, ITEM_VOICE, extendMenuItemClickListener);
            }

        }

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

        Log.d("onSetMessageAttributes", "onSetMessageAttributes:" + this.toChatUsername);
        // Only messages to the service account get the "weichat" attribute; all others go out
        // unchanged.
        if (this.toChatUsername
                .equals(ImHelpController.getInstance().getServiceID())) {

            setUserInfoAttribute(message);
        }

    }

    @Override
    public void onEnterToChatDetails() {
        // Other chat types ignore the details action.
        if (chatType == 2) {
            // A non-empty fleet id allows the direct lookup; for example a fleetdate with id "" or
            // no fleetdate at all leads to the group-id lookup.
            if (fleetdate != null && fleetdate.getId() != null && !"".equals(fleetdate.getId())) {
                getFleetInfo();
                // Logged before the response arrives, so these values still come from the
                // arguments.
                Log.d("EaseChatFragment", "getLocationInfo:" + fleetdate.getLocationInfo() + "getFenceInfo:" + fleetdate.getFenceInfo() + "getCarSituation:" + fleetdate.getCarSituation() + "getDriveInfo:" + fleetdate.getDriveInfo() + "getTrackInfo:" + fleetdate.getTrackInfo());
            } else {
                getFlletDataByIMGroupId(toChatUsername);
            }
        }
    }

    @Override
    public void onAvatarClick(String username) {

    }

    /**
     * Returns false, so this fragment does not claim the click.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only ITEM_VOICE is acted on; any other id falls through with no effect.
        switch (itemId) {
            case ITEM_VOICE:
                // isComingCall false starts an outgoing call to the current chat partner.
                startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
                        .putExtra("isComingCall", false));
                break;
            default:
                break;
        }
        // Returns false even after starting the call.
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {

        // Created lazily once; a context set on a later fragment never reaches the shared
        // provider.
        if (customProvider == null) {
            customProvider = new CustomChatRowProvider();
            customProvider.setContext(mContext);
        }
        return customProvider;
    }

    /***
     * 根据群ID获取群信息
     */

    public void getFlletDataByIMGroupId(String imGroupId) {
        // Unlike the fleet-id request, this one names its method and identifies the fleet by IM
        // group id.
        GetFleetInfoByImGroupIdRequest req = new GetFleetInfoByImGroupIdRequest();
        req.setMethodName("GetFleetInfoByImGroupId");
        req.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        req.setImGroupID(imGroupId);
        String requestStr = ProjectionApplication.getGson().toJson(req);

        Log.d("获取群信息", requestStr);

        HttpParams params = new HttpParams();
        // The JSON travels as the "req" form field next to the token.
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            public void onPreStart() {
                super.onPreStart();
            }

            // Failures only reach the base callback; nothing is shown to the user here.
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            ;

            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page or blank body counts as a service error and is stopped before Gson
                // parsing.
                if (content.contains("<!DOCTYPE html") || content.trim().isEmpty()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                //数据解析
                fleetRes = ProjectionApplication.getGson().fromJson(content, GetFleetInfoByImGroupIdResponse.class);

                //判断接口数据是否为100
                if ("100".equals(fleetRes.getResultCode())) {
                    // "100" is the success code; the fetched fleet replaces fleetdate, so a later
                    // refreshGroup can take the fleet-id path.
                    fleetdate = fleetRes.getFleetData();
                    Log.d("EaseChatFragment", "getFlletDataByIMGroupId  getLocationInfo:" + fleetdate.getLocationInfo() + "getFenceInfo:" + fleetdate.getFenceInfo() + "getCarSituation:" + fleetdate.getCarSituation() + "getDriveInfo:" + fleetdate.getDriveInfo() + "getTrackInfo:" + fleetdate.getTrackInfo());
                    Intent intent = new Intent(mContext, GroupInformationActivity.class);
                    intent.putExtra("from", 434);
                    // The fleet goes under "group", the same key onActivityCreated reads from its
                    // arguments.
                    intent.putExtra("group", fleetdate);
                    // The chat may have been left while the lookup ran.
                    if (isAdded()) {
                        ChartFragment.this.startActivity(intent);
                    }
                } else {
                    // Any other result code is handed to ErrorPrompt for display.
                    ErrorPrompt.showErrorPrompt(mContext, fleetRes.getResultCode());
                }

            }

        });
    }

    /****
     * 设置扩展
     * @param message
     */
    private void setUserInfoAttribute(EMMessage message) {
        // Only real name, mobile and nickname come from the account; the other four fields are
        // empty strings, so their keys are still sent.
        AccountData data = ProjectionApplication.getInstance().getAccountData();
        String trueName = data.getRealName();
        String qq = "";
        String phone = data.getMobile();
        String nickName = data.getNickName();
        String companyName = "";
        String mail = "";
        String description = "";
        // The whole visitor JSON is stored under the message attribute "weichat".
        message.setAttribute("weichat",
                setWeChatUserInfo(trueName, qq, phone, companyName, nickName,
                        description, mail));


    }

    /**
     * 设置环信扩展属性
     *
     * @param trueName
     * @param qq
     * @param phone
     * @param companyName
     * @param userNickname
     * @param description
     * @param email
     * @return
     */
    private JSONObject setWeChatUserInfo(String trueName, String qq,
                                         String phone, String companyName, String userNickname,
                                         String description, String email) {
        // Created outside the try, so it is returned even if a put fails, possibly with only some
        // keys.
        JSONObject weiJson = new JSONObject();
        try {
            JSONObject visitorJson = new JSONObject();
            // Null values are skipped, empty strings kept: a null real name leaves out "trueName",
            // while "qq" is still put as "".
            if (trueName != null) {
                visitorJson.put("trueName", trueName);
            }
            if (qq != null) {
                visitorJson.put("qq", qq);
            }
            if (phone != null) {
                visitorJson.put("phone", phone);
            }
            if (companyName != null) {
                visitorJson.put("companyName", companyName);
            }
            if (userNickname != null) {
                visitorJson.put("userNickname", userNickname);
            }
            if (description != null) {
                visitorJson.put("description", description);
            }
            if (email != null) {
                visitorJson.put("email", email);
            }
            weiJson.put("visitor", visitorJson);
            // Fixed queue name sent alongside the visitor object.
            weiJson.put("queueName", "shouqian");


        } catch (JSONException e) {
            // The exception is only printed; the caller still gets weiJson.
            e.printStackTrace();
        }

        return weiJson;
    }


    /***
     * 获取车队信息
     */
    private void getFleetInfo() {
        // Relies on fleetdate having a non-empty id, which onEnterToChatDetails checks before
        // calling.
        GetFleetInfoRequest mGetFleetInfoRequest = new GetFleetInfoRequest();
        mGetFleetInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mGetFleetInfoRequest.setFleetId(fleetdate.getId());

        String requestStr = ProjectionApplication.getGson().toJson(mGetFleetInfoRequest);//转json
        Log.d("EaseChatFragment", "requestStr = " + requestStr);


        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        // Same endpoint and token as the group-id lookup, but no method name is set.
        params.put("token", "YOUR_API_TOKEN");
        // No onFailure override, so failures are left to the base callback.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            public void onPreStart() {
                super.onPreStart();
            }

            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(String content) {
                super.onSuccess(content);
                // Same HTML or blank-body guard as the group-id lookup.
                if (content.contains("<!DOCTYPE html") || content.trim().isEmpty()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                Log.d("EaseChatFragment", "onSuccess = " + content);
                //数据解析
                GetFleetInfoResponse mGetFleetInfoResponse = ProjectionApplication.getGson().fromJson(content, GetFleetInfoResponse.class);
                // On "100" the server's fleet replaces the one passed in the arguments.
                if ("100".equals(mGetFleetInfoResponse.getResultCode())) {
                    fleetdate = mGetFleetInfoResponse.getFleetData();
                    Intent intent = new Intent(mContext, GroupInformationActivity.class);
                    intent.putExtra("from", 434);
                    intent.putExtra("group", fleetdate);
                    // The chat may have been left while the lookup ran.
                    if (isAdded()) {
                        ChartFragment.this.startActivity(intent);
                    }
                } else {
                    // Non-success codes go to ErrorPrompt.
                    ErrorPrompt.showErrorPrompt(mContext, mGetFleetInfoResponse.getResultCode());
                }

            }

        });

    }

    /**
     * Same branching as onEnterToChatDetails, but the results refresh this screen instead of
     * opening the information page.
     */
    public void refreshGroup() {

        if (chatType == 2) {

            if (fleetdate != null && fleetdate.getId() != null && !"".equals(fleetdate.getId())) {

                onlyGetFleetInfo();

            } else {
                getFleetDataByIMGroupId(toChatUsername);
            }
        }

    }

    /**
     * Same request and parsing as getFlletDataByIMGroupId; only the success step differs, calling
     * refresh().
     */
    public void getFleetDataByIMGroupId(String imGroupId) {
        GetFleetInfoByImGroupIdRequest req = new GetFleetInfoByImGroupIdRequest();
        req.setMethodName("GetFleetInfoByImGroupId");
        req.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        req.setImGroupID(imGroupId);
        String requestStr = ProjectionApplication.getGson().toJson(req);

        Log.d("获取群信息", requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            public void onPreStart() {
                super.onPreStart();
            }

            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            ;

            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html") || content.trim().isEmpty()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                //数据解析
                fleetRes = ProjectionApplication.getGson().fromJson(content, GetFleetInfoByImGroupIdResponse.class);

                //判断接口数据是否为100
                if ("100".equals(fleetRes.getResultCode())) {
                    fleetdate = fleetRes.getFleetData();
                    // Skips the refresh if the fragment has left its activity while the request
                    // ran.
                    if (isAdded()) {
                        refresh();
                    }
                } else {
                    // Non-success codes go to ErrorPrompt; fleetdate is left as it was.
                    ErrorPrompt.showErrorPrompt(mContext, fleetRes.getResultCode());
                }

            }

        });

    }

    /***
     * 车队信息刷新
     */
    private void onlyGetFleetInfo() {
        // Same request as getFleetInfo; needs a non-empty fleetdate id, as checked in
        // refreshGroup.
        GetFleetInfoRequest mGetFleetInfoRequest = new GetFleetInfoRequest();
        mGetFleetInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mGetFleetInfoRequest.setFleetId(fleetdate.getId());

        String requestStr = ProjectionApplication.getGson().toJson(mGetFleetInfoRequest);//转json
        Log.d("EaseChatFragment", "requestStr = " + requestStr);


        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            public void onPreStart() {
                super.onPreStart();
            }

            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html") || content.trim().isEmpty()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                Log.d("EaseChatFragment", "onSuccess = " + content);
                //数据解析
                GetFleetInfoResponse mGetFleetInfoResponse = ProjectionApplication.getGson().fromJson(content, GetFleetInfoResponse.class);
                if ("100".equals(mGetFleetInfoResponse.getResultCode())) {
                    // The refreshed fleet replaces fleetdate before refresh() runs.
                    fleetdate = mGetFleetInfoResponse.getFleetData();
                    // Skips the refresh once the fragment has left its activity.
                    if (isAdded()) {
                        refresh();
                    }
                } else {
                    // Non-success codes go to ErrorPrompt.
                    ErrorPrompt.showErrorPrompt(mContext, mGetFleetInfoResponse.getResultCode());
                }

            }

        });
    }


}
