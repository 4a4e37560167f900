package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import cn.melsavan.icfw.activity.CarTrackOnMapActivity;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

/**
 * Row of a shared car trace: shows the message's text, and a tap opens the trace (its id is the
 * message's "traceID" attribute) on the map.
 */
public class ChatRowTraceLocation extends ChatRowVoiceCall {

	public ChatRowTraceLocation(final Context context, final EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		contentView.setOnClickListener(v -> {
			try {
				Intent intent = new Intent(context, CarTrackOnMapActivity.class);
				intent.putExtra("type", "shareTrack");
				intent.putExtra("trackID", message.getStringAttribute("traceID"));
				context.startActivity(intent);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		});
	}
}
