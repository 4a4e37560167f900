/*
 * Shows a message's text in a plain TextView inside an EaseUI chat row. Received messages sit at
 * the start and all others at the end, with equal padding on every side; subclasses build on
 * contentView.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;

/**
 * Row of a voice or video call record: the call's text, on the side of the sender.
 */
public class ChatRowVoiceCall extends EaseChatRow {
	/**
	 * Protected so that subclasses, such as the trace row, can attach their own click listener to
	 * it.
	 */
	protected final TextView contentView;

	public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		// 10 dp converted to pixels, for example 20 px at density 2.0; the cast drops any
		// fraction.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setGravity(message.direct == EMMessage.Direct.RECEIVE ? Gravity.START : Gravity.END);
		setPadding(padding, padding, padding, padding);
		contentView = new TextView(context);
		// A body that is not text leaves the view empty instead of failing on the cast.
		if (message.getBody() instanceof TextMessageBody) {
			contentView.setText(((TextMessageBody) message.getBody()).getMessage());
		}
		addView(contentView);
	}
}
