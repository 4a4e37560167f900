/*
 * Picks the custom chat row for text messages: voice and video calls, satisfaction-evaluation
 * messages and location-trace messages. getCustomChatRowType assigns a view type from the
 * attributes and direction, and getCustomChatRow builds the matching row view. Both check in the
 * same order: call attributes first, then evaluation, then trace. Rows receive whatever Context
 * setContext last stored.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class CustomChatRowProvider implements EaseCustomChatRowProvider {
	private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 1;
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 2;
	private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 3;
	private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 4;
	//客服满意度
	private static final int MESSAGE_TYPE_SATISFACTION = 5;
	private static final int MESSAGE_TYPE_SENT_TRACE = 6;
	private static final int MESSAGE_TYPE_RECV_TRACE = 7;
	
	Context mContext = null;
	public void setContext(Context context)
	{
		mContext = context;
	}
	/**
	 * The seven types match constants 1 to 7; getCustomChatRowType returns 0 for messages that
	 * have no custom row.
	 */
	@Override
	public int getCustomChatRowTypeCount() {
		//voice call, video call, satisfaction, trace
		return 7;
	}

	@Override
	public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
		Log.d("msg", "getCustomChatRow start position:"+position + " message: " + message.toString());
		// Non-text messages, and text messages that match none of the cases, return null.
		if(message.getType() == EMMessage.Type.TXT){
			//语音通话
			if(message.getBooleanAttribute("is_voice_call", false) ||
					message.getBooleanAttribute("is_video_call", false)){
				Log.d("msg", "getCustomChatRow 音频  position:"+position + " message: " + message.toString());
				// Voice and video calls share one row class here, while getCustomChatRowType still
				// gives them separate types.
				return new ChatRowVoiceCall(mContext, message, position, adapter);
			}
			//其他TXT
			if(ImHelpController.getInstance().isEvalMessage(message))
			{
				Log.d("msg", "getCustomChatRow 客服  position:"+position + " message: " + message.toString());
				return new ChartRowSatisfaction(mContext, message, position, adapter);
			}else if(ImHelpController.getInstance().isTraceMessage(message)){
				Log.d("msg", "getCustomChatRow traceMessage  position:"+position + " message: " + message.toString());
				return new ChatRowTraceLocation(mContext, message, position, adapter);
			}
		}
		return null;
	}
	
	@Override
	public int getCustomChatRowType(EMMessage message) {
		int ret = 0;
		if(message.getType() == EMMessage.Type.TXT){
			//1. voice call
			if(message.getBooleanAttribute("is_voice_call", false)){
				// Direction splits each kind: a received voice call is type 1 and a sent one is
				// type 2.
				ret =  message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
				return ret;
			//2. video call
			}else if(message.getBooleanAttribute("is_video_call", false)){
				ret =  message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
				return ret;
			}
			//other TXT 
			if(ImHelpController.getInstance().isEvalMessage(message)){
				ret = MESSAGE_TYPE_SATISFACTION;
				return ret;
			}
			if(ImHelpController.getInstance().isTraceMessage(message)){
				// Trace messages get 7 when received and 6 when sent, the reverse of the call
				// types, where the received type has the lower number.
				ret = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TRACE : MESSAGE_TYPE_SENT_TRACE;
			}
		}
		return ret;
	}
	
	

}
