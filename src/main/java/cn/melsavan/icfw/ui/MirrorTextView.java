/*
 * A text view that renders its text flipped vertically about its center, running the normal text
 * drawing inside a save/restore pair.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 镜像视图
 * 
 */
public class MirrorTextView extends TextView {
    @SuppressWarnings("unused")
	private Context mContext;
	public MirrorTextView(Context context) {
		super(context, null);
	}

	public MirrorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// 以视图中心上下翻转
		canvas.scale(1.0f, -1.0f, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}

}
