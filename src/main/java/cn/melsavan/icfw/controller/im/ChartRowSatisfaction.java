package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Row of the customer service's request to rate its service: shows the request's text.
 */
public class ChartRowSatisfaction extends ChatRowVoiceCall {

	public ChartRowSatisfaction(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}
}
