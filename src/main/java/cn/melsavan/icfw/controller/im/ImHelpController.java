/*
 * Wraps the chat SDK behind one lazily created singleton. init builds the user, notification and
 * setting providers, hands them to EaseUI, registers a connection listener and an incoming-call
 * receiver, and stores the context that later calls rely on. login_IM and logout bracket a
 * session; logout ends any call and clears the sync flags through reset, and once the SDK confirms
 * it closes the local database and drops the user provider's dao. Group lists are fetched on a
 * background thread guarded by the syncing flags, while asyncUserListFromServer pulls friend and
 * group-member nicknames and avatars over HTTP into the user provider. The remaining methods
 * forward settings to SettingProvider or inspect message attributes.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import cn.melsavan.icfw.CallReceiver;
import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.request.GetAllGroupMemberRequest;
import cn.melsavan.icfw.domain.request.QueryFriendListByUserRequest;
import cn.melsavan.icfw.domain.response.GetAllGroupMemberResponse;
import cn.melsavan.icfw.domain.response.ImGroupMemberInfo;
import cn.melsavan.icfw.domain.response.ImMemberData;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryFriendListByUserResponse;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.exceptions.EaseMobException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHelpController {
	/**
	 * Single shared instance, created on the first getInstance call and never cleared afterwards.
	 */
	private static ImHelpController instance = null;
	public boolean isVideoCalling;
	public boolean isVoiceCalling;

	/**
	 * Set by notifyForRecevingEvents so the SDK is told only once that the app is ready; reset
	 * clears it so the next session notifies again.
	 */
	private boolean alreadyNotified = false;
	/**
	 * Receiver for the SDK's incoming-call broadcast; it is created at most once and reused if
	 * init runs again.
	 */
	protected CallReceiver callReceiver;


	/**
	 * 通知provider
	 */
	protected NotificationInfoProvider notifiProvider = null;
	/**
	 * 用户profile实现
	 */
	protected ChatUserProfileProvider userProvider = null;
	/**
	 * 全局的连接监听
	 */
	protected EMConnectionListener connectionListener = null;
	/**
	 * 消息设置信息的provider
	 */
	protected SettingProvider settingProvider = null;
	
	/**
	 * Context given to init and used to start MainActivity on a conflict or account removal; it is
	 * set before the listener that uses it is registered.
	 */
	Context appContext = null;
	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public synchronized static ImHelpController getInstance() {
		if(instance == null){
			instance = new ImHelpController();
		}
		return instance;
	}
	
	/**
	 * The providers and the context are stored before EaseUI is asked to initialise. If
	 * EaseUI.init returns false, the providers exist but nothing is registered with EaseUI or the
	 * SDK, and false is returned. On success the providers are handed to EaseUI, the connection
	 * listener is added, the call receiver is registered with the application, and true is
	 * returned.
	 */
	public synchronized boolean init( Context ctx)
    {
		
		notifiProvider = new NotificationInfoProvider();
        userProvider = new ChatUserProfileProvider( ctx);
        settingProvider = new SettingProvider(ctx);
        appContext = ctx;

        if (EaseUI.getInstance().init( ctx)) {
            //设置用户信息提供者
            EaseUI.getInstance().setUserProfileProvider(userProvider);
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(notifiProvider);
            //设置多人聊天和群聊设置信息提供者
            EaseUI.getInstance().setSettingsProvider(settingProvider);

			// 添加连接监听
			connectionListener = new EMConnectionListener() {
				@Override
				public void onDisconnected(int error) {
					// -1023: 账号被移除, -1014: 账号在其他设备登录
					if (error == -1023) {
						onCurrentAccountRemoved();
					} else if (error == -1014) {
						onConnectionConflict();
					}else{
						onConnectionDisconnected(error);
					}
				}

				@Override
				public void onConnected() {
					onConnectionConnected();
					
	                // After a reconnect, groups are fetched only if no earlier fetch has
	                // completed; the null callback means nobody is told the result.
	                if(!isGroupsSyncedWithServer){
	                    asyncFetchGroupsFromServer(null);
	                }
				}
			};
			EMChatManager.getInstance().addConnectionListener(connectionListener);
	       
			// The filter uses the SDK's own incoming-call action, so callReceiver gets only those
			// broadcasts.
			IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
			if (callReceiver == null) {
				callReceiver = new CallReceiver();
			}
			
			//注册通话广播接收者
			ProjectionApplication.getInstance().registerReceiver(callReceiver,callFilter);
			return true;
        }

		return false;
    }
	
	public boolean isLogined()
	{
		return EMChat.getInstance().isLoggedIn();
	}
	
	/**
	 * endCall and reset run before the SDK logout, so they take effect even if logout later fails.
	 * callback may be null, and each SDK event is forwarded to it when present.
	 */
	public void logout(boolean unbindDeviceToken,final EMCallBack callback)
	{
		endCall();
		reset();
		EMChatManager.getInstance().logout(unbindDeviceToken,new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// This runs only on success, so a failed logout leaves the database open and the
				// dao in place.
				ImDBManager.getInstance().closeDB();
				
				userProvider.dao = null;
				
				if(callback != null)
				{
					callback.onSuccess();
				}
			}

            @Override
            public void onError(int code, String message) {
				if(callback != null)
				{
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
                if(callback != null)
				{
                    callback.onProgress(progress, status);
                }
			}
			
		});
	}
	
	/**
	 * Any exception from the SDK is printed and swallowed, so logout continues even if ending the
	 * call throws.
	 */
	void endCall()
	{
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public NotificationInfoProvider getNotifierProvider()
	{
		return notifiProvider;
	}
	
	/**
	 * These forwarders use userProvider, which only init creates, so calling them before init
	 * throws NullPointerException.
	 */
	public void setChartUserinfo( String imUserId, String nickName,String avatar)
	{
		userProvider.setChartUserinfo(imUserId, nickName, avatar);
	}
	public void setChartGroupUserinfo(String groupId, String imUserId, String nickName,String avatar)
	{
		userProvider.setChartGroupUserinfo(groupId,imUserId, nickName, avatar);
	}
	
	public void setUserhadLogged( String imUserId)
	{
		userProvider.setUserhadLogged(imUserId);
	}
	public int getUserhadLogged( String imUserId)
	{		
		return  userProvider.getUserhadLogged(imUserId);
	}
	public EaseUser getUser(String username,int type){
	
		// Unlike the other forwarders, this returns null instead of throwing when init has not yet
		// created userProvider.
		return userProvider!=null?userProvider.getUser(username,type):null;
	}
	/**
	 * Builds the chat account name from a server user id. For id "42" the result is "he_42" when
	 * Common.ReleaseVer is true and "ht_42" otherwise. Both HTTP sync callbacks use it to key the
	 * profiles they store.
	 */
	public String ConvertImUserID( String id)
	{
		String imUserId = "";
		if(Common.ReleaseVer){
			imUserId = "he_" + id;
		}else{
			imUserId = "ht_" + id;
		}
		return imUserId;
	}
	
    /**
     * Called from the connection listener when the account is signed in elsewhere. NEW_TASK is
     * needed because appContext is not required to be an Activity, and CLEAR_TOP brings an
     * existing MainActivity to the front with the "conflict" extra.
     */
    protected void onConnectionConflict(){
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    /**
     * Same launch as onConnectionConflict but with the "account_removed" extra, so MainActivity
     * can tell the two cases apart.
     */
    protected void onCurrentAccountRemoved(){
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account_removed", true);
        appContext.startActivity(intent);
    }
    
    /**
     * Synchronized and guarded by alreadyNotified, so setAppInited reaches the SDK once per
     * session; reset at logout re-arms it.
     */
    public synchronized void notifyForRecevingEvents() {
        if(alreadyNotified){
            return;
        }

        // 通知sdk，UI 已经初始化完毕，注册了相应的receiver和listener, 可以接受broadcast了
        EMChat.getInstance().setAppInited();
        alreadyNotified = true;
    }
    
    //连接IM服务器，未连接
	protected void onConnectionDisconnected(int error) {

	}
	
	//连接IM成功
	protected void onConnectionConnected() {

	}

    //同步群列表异步处理
    public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback){
        // While a fetch is running, later calls return at once and their callback is never
        // invoked.
        if(isSyncingGroupsWithServer){
            return;
        }

        isSyncingGroupsWithServer = true;

        // getGroupsFromServer blocks and may throw, so it runs off the caller's thread. The flags
        // below are written from this thread after the synchronized method has already returned.
        new Thread(){
            @Override
            public void run(){
                try {
                	EMGroupManager.getInstance().getGroupsFromServer();
                    
                	 // If the user logged out during the fetch, the result is not marked as synced
                	 // and the callback gets neither success nor error. Only the syncing flag is
                	 // cleared, so a later call can retry.
                	 if(EMChat.getInstance().isLoggedIn()){
                    isGroupsSyncedWithServer = true;
                    isSyncingGroupsWithServer = false;
                   
                    //回调
                    if(callback != null){
                        callback.onSuccess();
                    }
                	 } else {
                	     isSyncingGroupsWithServer = false;
                	 }
                } catch (EaseMobException e) {
                    // A failure clears both flags, so the next onConnected retries the fetch, and
                    // the SDK error code is passed to the callback.
                    isGroupsSyncedWithServer = false;
                    isSyncingGroupsWithServer = false;
                    if(callback != null){
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }
            }
        }.start();
    }
    
	/**
	 * Logs in asynchronously. On success, local groups and conversations are loaded before the
	 * nickname is pushed; a load failure is printed but does not stop the nickname update. Errors
	 * are only logged, so callers get no result either way.
	 */
	public void login_IM( String currentUsername, String currentPassword, final String nickName)
	{
		EMChatManager.getInstance().login(currentUsername,currentPassword,new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				EMChatManager.getInstance().updateCurrentUserNick(nickName);

			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int code, String message) {
				Log.d("logINError",message);
			}
		});
	}
	public void testAllgroupMem(){
		userProvider.testAllgroupMem();
	}
	
	/**
	 * reset clears all six flags together at logout; the group pair is driven by
	 * asyncFetchGroupsFromServer.
	 */
	private boolean isSyncingGroupsWithServer = false;
    private boolean isSyncingContactsWithServer = false;
    private boolean isSyncingBlackListWithServer = false;
    private boolean isGroupsSyncedWithServer = false;
    private boolean isContactsSyncedWithServer = false;
    private boolean isBlackListSyncedWithServer = false;
    
    public boolean isSyncingGroupsWithServer() {
        return isSyncingGroupsWithServer;
    }

    public boolean isSyncingContactsWithServer() {
        return isSyncingContactsWithServer;
    }
    
    public boolean isSyncingBlackListWithServer() {
        return isSyncingBlackListWithServer;
    }

    public boolean isGroupsSyncedWithServer() {
        return isGroupsSyncedWithServer;
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    public boolean isBlackListSyncedWithServer() {
        return isBlackListSyncedWithServer;
    }
    
    /**
     * Called from logout so a new login starts with no sync recorded and notifyForRecevingEvents
     * notifies the SDK again.
     */
    synchronized void reset() {
        isSyncingGroupsWithServer = false;
        isSyncingContactsWithServer = false;
        isSyncingBlackListWithServer = false;
        isGroupsSyncedWithServer = false;
        isContactsSyncedWithServer = false;
        isBlackListSyncedWithServer = false;

        alreadyNotified = false;
    }

    
    //同步好友关系头像昵称
    boolean isAsyncUserFromServer = false;
    /**
     * These two flags stop a second request of the same kind from starting while one is pending;
     * each is cleared in onFinish and again after parsing.
     */
    boolean isAsyncGroupFromServer = false;
    /**
     * Refreshes cached nicknames and avatars with two independent HTTP GETs, each sending the
     * current user id as JSON in the "req" parameter. The group-member request is still tried when
     * the friend request is skipped because one is pending; the early return at the second flag
     * skips only the group part.
     */
    public void asyncUserListFromServer(){
    	Log.d("asyncUserListFromServer", String.valueOf(Thread.currentThread().getId()));
    	if(!isAsyncUserFromServer) {
    	isAsyncUserFromServer = true;
    	QueryFriendListByUserRequest mQueryFriendListByUserRequest = new QueryFriendListByUserRequest();
        // Account data must already be loaded in the application, since it supplies the user id
        // for both requests.
        mQueryFriendListByUserRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryFriendListByUserRequest);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.get("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isAsyncUserFromServer  = false;
            }

            @Override
			public void onSuccessInAsync(byte[] body) {
				super.onSuccessInAsync(body);
				String content = new String(body);
                // A body containing an HTML page is not a JSON response, so it is dropped without
                // parsing.
                if (content.contains("<!DOCTYPE html")) {
                	isAsyncUserFromServer = false;
                } else {
                    QueryFriendListByUserResponse mQueryFriendListByUserResponse = ProjectionApplication.getGson().fromJson(content, QueryFriendListByUserResponse.class);
                    // Profiles are updated only when the result code string equals "100"; any
                    // other code leaves the cache untouched but still clears the flag.
                    if ("100".equals(mQueryFriendListByUserResponse.getResultCode())) {
                        List< MemberData> mList = mQueryFriendListByUserResponse.getMembers();
                        Iterator<MemberData> iterator = mList.iterator();
                        
                        while (iterator.hasNext()) {
                        	MemberData mem = iterator.next();
                        	
                        	// The friend id goes through ConvertImUserID, and the head path is
                        	// appended to the server host, so a head of "/img/a.png" becomes a
                        	// full image URL.
                        	userProvider.setChartUserinfo( ConvertImUserID(mem.getId()), mem.getNickname(), "http://203.0.113.10" + mem.getHead());
                        }
                    }
                    
                    isAsyncUserFromServer = false;
                }
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
            }

            

        });
    	}
        
        if(isAsyncGroupFromServer)
    		return;
        isAsyncGroupFromServer = true;
        
        GetAllGroupMemberRequest groupMemberReq = new GetAllGroupMemberRequest();
        groupMemberReq.setMethodName("GetAllGroupMember");
        groupMemberReq.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String groupMemberRequestStr = ProjectionApplication.getGson().toJson(groupMemberReq);
        HttpParams groupMemberParams = new HttpParams();
        groupMemberParams.put("req", groupMemberRequestStr);
        groupMemberParams.put("token", "YOUR_API_TOKEN");
        RxVolley.get("http://203.0.113.10/rest/json.jhtml", groupMemberParams, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isAsyncGroupFromServer  = false;
            }

            @Override
			public void onSuccessInAsync(byte[] body) {
				super.onSuccessInAsync(body);
				String content = new String(body);
                if (content.contains("<!DOCTYPE html")) {
                	isAsyncGroupFromServer = false;
                } else {
                	GetAllGroupMemberResponse getAllGroupMemberResponse = ProjectionApplication.getGson().fromJson(content, GetAllGroupMemberResponse.class);
                    if ("100".equals(getAllGroupMemberResponse.getResultCode())) {
                    	// Parsing is wrapped so a malformed entry stops the loop without escaping
                    	// onSuccessInAsync; members stored before the failure stay stored.
                    	try{
                    	List<ImGroupMemberInfo> mList = getAllGroupMemberResponse.getGroupMembers();
                    	Iterator<ImGroupMemberInfo> iterator = mList.iterator();
	                        
	                    while (iterator.hasNext()) {
	                    	ImGroupMemberInfo groupInfo = iterator.next();
	                    	// A null group, or a group without a member list, is skipped rather
	                    	// than failing the whole batch.
	                    	if(groupInfo!=null && groupInfo.getMembers()!=null){
	                    		List<ImMemberData> members = groupInfo.getMembers();
	                    		
	                    		Iterator<ImMemberData> memIter = members.iterator();
	                    		
	                    		while (memIter.hasNext()) {
	                    			ImMemberData mem = memIter.next();
	                    			// Each profile is stored under the group's chat id together
	                    			// with the converted member id.
	                    			userProvider.setChartGroupUserinfo(groupInfo.getGroupImId(), ConvertImUserID(mem.getId()), mem.getNickName(), "http://203.0.113.10" + mem.getHead());
	                    		}
	                    	}
	                    }
                    }catch(Exception e)
                    {
                    	e.printStackTrace();
                    }
                    }
                    
                    isAsyncGroupFromServer = false;
                }
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
            }

            

        });

    }
    
    /**
     * Returns the stored sound setting as text. setSoundSetting stores the boolean as "true" or
     * "false", which SettingProvider.isMsgAllowed compares against.
     */
    public String getSoundSetting()
    {
    	return settingProvider.getSoundSetting();
    }
    
    public void setSoundSetting(boolean state)
    {
    	settingProvider.setSoundSetting(state+"");
    }
    /**
     * flag true adds the group id to the muted list kept by SettingProvider, and false removes it;
     * setDisableIds does the same for single users.
     */
    public void SetDisableGroup(String id,boolean flag)
    {
    	settingProvider.setDisableGroupIds(id,flag);
    }
    
    public void setDisableIds(String id,boolean flag)
    {
    	settingProvider.setDisableIds(id,flag);
    }
    
    public boolean isDisableGroupId(String id)
    {
    	return settingProvider.isDisableGroupId(id);
    }
    
    public boolean isDisableId(String id)
    {
    	return settingProvider.isDisableId(id);
    }
    
    /**
     * True when the message carries a "msgtype" JSON attribute that contains "choice"; a missing
     * attribute or any exception yields false.
     */
    public boolean isRobotMenuMessage(EMMessage message) {
		try {
			if(message.getJSONObjectAttribute("msgtype").has("choice")){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
    
    /**
     * Returns the "title" inside msgtype.choice, or an empty string when the attribute, the choice
     * or the title is missing.
     */
    public String getRobotMenuMessageDigest(EMMessage message) {
		String title = "";
		try {
		    JSONObject msgTypeJson = message.getJSONObjectAttribute("msgtype");
		    if(msgTypeJson.has("choice")){
		        JSONObject choice = msgTypeJson.getJSONObject("choice");
		        title = choice.getString("title");
		    }
		} catch (Exception e) {
		}
		
		return title;
	}
	/**
	 * True only when the "weichat" attribute has a non-empty ctrlType equal, ignoring case, to
	 * "inviteEnquiry" or "enquiry"; a missing attribute gives false.
	 */
	public boolean isEvalMessage(EMMessage message){
		try {
			JSONObject weichatAttr = message.getJSONObjectAttribute("weichat");
			if(weichatAttr.has("ctrlType")){
			    try {
	                String type = weichatAttr.getString("ctrlType");
	                if(!TextUtils.isEmpty(type)){
	                    if(type.equalsIgnoreCase("inviteEnquiry") || type.equalsIgnoreCase("enquiry")){
	                        return true;
	                    }
	                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		} catch (EaseMobException e) {
		}
		
		return false;
	}
	
	/**
	 * Any non-empty "traceID" string attribute marks a trace message; a missing attribute is
	 * caught and gives false.
	 */
	public boolean isTraceMessage(EMMessage msg){
		try {
			String traceId = msg.getStringAttribute("traceID");
			if(!TextUtils.isEmpty(traceId)){
				return true;
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Forwards to userProvider, so it throws if init has not run.
	 */
	public String getServiceID(){
		return userProvider.getServiceID();
	}
	
}
