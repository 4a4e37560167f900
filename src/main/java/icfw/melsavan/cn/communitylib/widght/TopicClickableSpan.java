/*
 * A clickable text span that draws its text in the colour parsed in the constructor with no
 * underline, and on a tap hands its TopicData to the listener it was given.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.entity.TopicData;

public class TopicClickableSpan extends ClickableSpan
{
	final String TAG = getClass().getSimpleName();
	private TopicData data;
	int color;

	private Constant.OnTopicClickListener onTopicClickListener;

	public TopicClickableSpan(TopicData data, Constant.OnTopicClickListener onTopicClickListener)
	{
		super();
		this.color = Color.parseColor("#F98700");
		this.data = data;
		this.onTopicClickListener = onTopicClickListener;
	}

	@Override
	public void onClick( View widget )
	{
		// With a null listener the span still draws in colour, but taps do nothing.
		if ( onTopicClickListener != null )
		{
			onTopicClickListener.onTopicClick(data);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(color);
		ds.setUnderlineText(false);
	}

}
