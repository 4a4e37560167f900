/*
 * Supplies chat UI user profiles from two in-memory maps, one of contacts and one of group
 * members, loaded from a per-user database through UserDao. Lookups and setters call init first.
 * init reloads both maps from the DAO and adds a customer-service entry whose id comes from the
 * account data. Setters save to the DAO and also put the user into the matching map.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.util.Log;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.Common;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class ChatUserProfileProvider implements EaseUI.EaseUserProfileProvider {
	Map<String, EaseUser> users = new HashMap<String, EaseUser>();
	Map<String, EaseUser> groupUsers = new HashMap<String, EaseUser>();
	
	
	protected Context context = null;
	
	UserDao dao = null;
	
	public ChatUserProfileProvider(Context ctx) {
		context = ctx;
	}
	/**
	 * Both branches reload the maps; the only difference is that the DAO is created on the first
	 * call. The map objects are replaced, so an entry put only in memory is lost at the next init
	 * unless it was also saved through the DAO.
	 */
	public synchronized void init() {
		if (dao == null) {
			dao = new UserDao(context);
			users = dao.getContactList();
			groupUsers = dao.getAllGroupMemeber();
			String clientID = getServiceID();
			if(clientID != null && clientID.length() > 0 ) {
				EaseUser service = new EaseUser(clientID);
				service.setNick("在线客服");
				users.put(clientID, service);
			}
		} else {
			users = dao.getContactList();
			groupUsers = dao.getAllGroupMemeber();
			String clientID = getServiceID();
			if(clientID != null && clientID.length() > 0 ) {
				EaseUser service = new EaseUser(clientID);
				service.setNick("在线客服");
				users.put(clientID, service);
			}
		}
	}
	
	
	
	@Override
	public synchronized EaseUser getUser(String username, int type) {
		
		init();
		EaseUser user = null ;
		// Type 1 looks up contacts only; a contact that is not found returns null.
		if (users != null && type == 1) { //chat users
			user = users.get(username);
			return user;
		}
		
		if(type == 2) { //group users
			if ( groupUsers != null ) {
				 user = groupUsers.get(username);
				 // Fallback for group members not yet stored: everything before the release or
				 // test prefix is stripped and the rest is looked up among contacts, e.g.
				 // 'g1_he_42' becomes 'he_42' in a release build. Without the prefix, indexOf
				 // gives -1, substring throws, and null is returned.
				 if(user == null ) {
					
					 String contactName = null;
					 String prefix = null;
					 if(Common.ReleaseVer)
					 {
						 prefix = "he_";
					 }else
					 {
						prefix = "ht_";
					
					 }
					
					 try{
						 contactName = username.substring(username.indexOf(prefix));
						 user = users.get(contactName);
					 }catch (Exception e) {
						 user = null;
						 return user;
					 }
				}
			}
			
		}
		
		return user;
	}
	
	

	

	public synchronized void setChartUserinfo(String imUserId, String nickName, String avatar){
		if(imUserId == null || imUserId.isEmpty())
			 return;
		EaseUser user = new EaseUser(imUserId);
		user.setAvatar(avatar);
		user.setNick(nickName);
		// Without a context, only the in-memory map is updated and init is not reached.
		if(context != null) {
			init();
			dao.saveContact(user);
		}
		users.put(imUserId, user);
	}
	
	public synchronized void setChartGroupUserinfo(String groupId, String imUserId, String nickName, String avatar)
	{
		
		if(imUserId == null || imUserId.isEmpty())
			 return;
		
		EaseUser user = new EaseUser(imUserId);
		user.setAvatar(avatar);
		user.setNick(nickName);
		
		if(context != null) {
			init();
			dao.setGroupMember(groupId, user);
		}
		
		groupUsers.put(imUserId, user);
	}
	
	
	/**
	 * -1 when the id is null or there is no context; otherwise whatever the DAO reports.
	 */
	public synchronized int getUserhadLogged(String imUserId){
		int ret = -1;
		if(imUserId == null )
			 return ret;
		if(context != null) {
			init();
			ret =dao.getUserhadLogged(imUserId);
		}
		return ret;
	}
	
	public synchronized void setUserhadLogged(String imUserId){
		Log.d("Login:", "useIM_Id" + imUserId);
		if(imUserId == null )
			 return;
		
		if(context != null) {
			init();
			dao.setUserhadLogged(imUserId);
		}
	}
	
	public void testAllgroupMem()
	{
		if(context != null) {
			init();
		}
		
		for (Map.Entry<String, EaseUser> entry : groupUsers.entrySet()) {
			Log.d("testAllgroupMem", "key= " + entry.getKey());
			EaseUser usr = entry.getValue();
			Log.d("testAllgroupMem", "name = " + usr.getUsername() + " nick = " + usr.getNick() +  " head = " + usr.getAvatar());
		}
		
		groupUsers.values();
	}
	
	
	public String getServiceID()
	{
		String res = null;
		if(ProjectionApplication.getInstance().getAccountData() != null && 
				ProjectionApplication.getInstance().getAccountData().getCsData() != null)
		{
			res = ProjectionApplication.getInstance().getAccountData().getCsData().getToId();
		}
		return res;
	}

}
