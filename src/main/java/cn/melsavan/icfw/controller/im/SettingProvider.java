/*
 * Decides for each incoming message whether notification, sound and vibration are allowed, using a
 * global sound switch and lists of muted user and group ids persisted through UserDao. The dao and
 * both lists are loaded lazily by init, which every accessor calls first. After that the lists
 * stay in memory, and each change writes the whole list back.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

public class SettingProvider implements EaseUI.EaseSettingsProvider
{
	protected Context context = null;
	UserDao dao =null;
	
	List<String> disableIds = null;
	List<String> disableGroupIds = null;
	public SettingProvider(Context ctx)
	{
		context = ctx;

	}
	
	/**
	 * The dao is created only when a context exists, and each list is loaded only while it is
	 * still null, so calls after the first do no further loading.
	 */
	public void init()
	{
		if(context!=null && dao==null)
			dao=new UserDao(context);
		
		if(disableIds==null)
			disableIds = dao.getDisabledIds();
		
		if(disableGroupIds==null)
			disableGroupIds = dao.getDisabledGroups();
	}
	
	public void setSoundSetting(String enable)
	{
		init();
		dao.setSoundSetting(enable);
	}
	
	public String getSoundSetting()
	{
		init();
		return dao.getSoundSetting();
	}
	
	/**
	 * A stored "false" sound setting blocks everything. Otherwise group messages are checked
	 * against the group id in getTo, and all other messages against the sender.
	 */
	public boolean isMsgAllowed(EMMessage message)
	{
		boolean ret = false;
		
		String soundSetting = getSoundSetting();
		if(String.valueOf(false).equals(soundSetting))
		{
			ret = false;
		}
		else
		{
			if (EMMessage.ChatType.GroupChat == message.getChatType()) 
				ret = !isDisableGroupId(message.getTo());
		     else 
		    	ret = !isDisableId( message.getFrom());
			
		}
		
		return ret;
	}
	
	public boolean isDisableId(String id)
	{
		init();
		
		boolean ret = false;
		
		if(disableIds!=null)
		{
			ret = disableIds.contains(id);
		}
		
		return ret;
	}
	
	public boolean isDisableGroupId(String id)
	{
		init();
		boolean ret = false;
		
		if(disableGroupIds!=null)
		{
			ret = disableGroupIds.contains(id);
		}
		
		return ret;
	}
	
	public void setDisableGroupIds(String id,boolean flag)
	{
		try {
			init();
			
			// This covers a store that returned no list, so the first mute creates one; an add
			// first checks contains to avoid duplicates.
			if(disableGroupIds == null )
				disableGroupIds = new ArrayList<String>();
			
			if(flag)
				{
				if(!disableGroupIds.contains(id))
					disableGroupIds.add(id);
				}
			else
				disableGroupIds.remove(id);
			
			dao.setDisabledGroups(disableGroupIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void setDisableIds(String id,boolean flag)
	{
		try {
			init();
			
			if(disableIds == null )
				disableIds = new ArrayList<String>();
			
			if(flag)
				{
				if(!disableIds.contains(id))
					disableIds.add(id);
				}
			else
				disableIds.remove(id);
			
			dao.setDisabledIds(disableIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	 /**
     * 设置消息通知是否允许
     */
    @Override
    public boolean isMsgNotifyAllowed(EMMessage message) {
        return isMsgAllowed(message);        
    }

    /**
     * 设置消息声音是否允许
     */
    @Override
    public boolean isMsgSoundAllowed(EMMessage message) {        
        return isMsgAllowed(message);

    }

    /**
     * 设置消息是否震动
     */
    @Override
    public boolean isMsgVibrateAllowed(EMMessage message) {
        return isMsgAllowed(message);
    }
    
    /**
     * 语音通话是否使用扬声器
     */
    @Override
    public boolean isSpeakerOpened(){
    	// Always true, independent of the message and of the stored settings.
    	return true;
    }

	
}
