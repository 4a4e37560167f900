/*
 * Data-access layer for chat users, contacts, group members and notification preferences: every
 * method forwards to the ImDBManager singleton, and the constructor initialises that manager with
 * the given context. It also declares the table and column name constants.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

public class UserDao 
{
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	/**
	 * Alias of COLUMN_NAME_ID, so both constants name the same "username" column.
	 */
	public static final String COLUMN_NAME_NAME_ID = COLUMN_NAME_ID;
	public static final String PREF_TABLE_NAME = "pref";
	public static final String COLUMN_NAME_DISABLED_GROUPS = "disabled_groups";
	public static final String COLUMN_NAME_DISABLED_IDS = "disabled_ids";
	public static final String COLUMN_SOUND_SETTING = "sound_enable";
	public static final String COLUMN_NAME_GROUP_ID = "groupId";
	public static final String COLUMN_NAME_GROUP_AVATAR = "groupMemberAvatar";

	public static final String COLUMN_NAME_CLINT_MEMEBER_ID = "groupMemberId";
	public static final String COLUMN_NAME_MEMBER_NICK = "groupMemberNick";
	public static final String GROUP_INFO_NAME = "groupInfo";
	public static final String GROUP_INFO_ID = "groupInfoId";
	
	/**
	 * Constructing a UserDao is what passes the context to ImDBManager.onInit, so
	 * SettingProvider.init creates one before it makes any store call.
	 */
	public UserDao(Context context)
	{
		ImDBManager.getInstance().onInit(context);
	}
	
	public void saveContactList(List<EaseUser> contactList) {
		
		ImDBManager.getInstance().saveContactList(contactList);
	}
	
	public Map<String, EaseUser> getContactList() {

		return ImDBManager.getInstance().getContactList();
	}
	
	public void deleteContact(String username)
	{
		ImDBManager.getInstance().deleteContact(username);
	}
	
	public void saveContact(EaseUser user)
	{
		ImDBManager.getInstance().saveContact(user);
	}
	
	public void setDisabledGroups(List<String> groups) {
		
		ImDBManager.getInstance().setDisabledGroups(groups);
	}
	
	public List<String> getDisabledGroups() {
		
		return ImDBManager.getInstance().getDisabledGroups();
	}
	
	public void setDisabledIds(List<String> ids) {

		ImDBManager.getInstance().setDisabledIds(ids);
	}
	   
	public List<String> getDisabledIds() {

		return ImDBManager.getInstance().getDisabledIds();
	}
	
	public String getGroupMemberNick(String groupID,String userId)
	{
		return ImDBManager.getInstance().getGroupMemberNick(groupID,userId);
	}
	
	public void setGroupMember(String groupID,EaseUser user)
	{
		ImDBManager.getInstance().setGroupMember(groupID,user);
	}
	
	public Map<String, EaseUser> getAllGroupMemeber()
	{
		return ImDBManager.getInstance().getAllGroupMemeber();
	}
	
	public int getUserhadLogged(String userId)
	{
		return ImDBManager.getInstance().getUserLogged(userId);
	}
	
	public void setUserhadLogged(String userId)
	{
		ImDBManager.getInstance().setUserLogged(userId);
	}
	
	/**
	 * The sound setting is stored as text, and ImHelpController passes either "true" or "false"
	 * through SettingProvider.
	 */
	public void setSoundSetting(String flag)
	{
		ImDBManager.getInstance().setSoundSetting(flag);
	}
	
	public String getSoundSetting()
	{
		return ImDBManager.getInstance().getSoundSetting();
	}
}
