/*
 * A small filled dot whose color is picked at construction from one of two resource colors, and
 * whose measured height is derived from the width it is offered.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.melsavan.icfw.R;

public class GestureCycle extends View {
	private Context context;
	Paint paint;
	private boolean isGrayColor;

	public GestureCycle(Context context, Boolean hasColor) {
		super(context);
		this.context = context;
		this.isGrayColor = hasColor;
		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec becomes 85% of the width size, rounded to nearest: a 100px width gives
		// (int) 85.5 = 85px.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec((int) (specSize * 0.85 + 0.5), specMode));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(isGrayColor ? context.getResources().getColor(R.color.gestureCycleGray) : context.getResources().getColor(R.color.gertureLockRed));
		paint.setAntiAlias(true); // 抗锯齿
		paint.setStyle(Paint.Style.FILL); //实心
		// Drawn with a fixed 10px radius at (10,10), whatever the measured size.
		canvas.drawCircle(10, 10,
				10,
				paint);
	}
}
