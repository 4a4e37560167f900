/*
 * Draws a tachometer the same way as the speedometer view: a dial bitmap, a needle rotated about
 * its centre, and the reading above an "r/min" label. refreshAngel turns a string reading into
 * angel and requests a redraw, and onDraw then renders both.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.melsavan.icfw.R;

public class CarDashboardSmallView extends View {

	private float angel =  0; //单位:°  默认角度
	private Bitmap needleBm;
	private Bitmap oilBm;
	private Context mContext;
	private float bigDialX;
	private float bigDialY;
	private float bigPointerX; //大仪表指针X坐标
	private float bigPointerY; //大仪表指针Y坐标
	private String speedString = "--";
	String TAG = CarDashboardSmallView.class.getSimpleName();
	
	/**
	 * Needle angle for 0 r/min and for input that cannot be parsed.
	 */
	static final float OrgAngle = 228;
	/**
	 * Degrees per r/min, so every 1000 r/min turns the needle 24°.
	 */
	static final double anglePerSpeed = 0.024;
	public CarDashboardSmallView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CarDashboardSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CarDashboardSmallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		needleBm = BitmapFactory.decodeResource(getResources(), R.drawable.cardashboard_small_indicator);
		oilBm = BitmapFactory.decodeResource(getResources(), R.drawable.cardashboard_small_bg);
		angel = OrgAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d(TAG, "angel" + angel);
		
		bigDialX = 10 + 10;
		bigDialY = 50f;

		bigPointerX = bigDialX + oilBm.getWidth() / 2 - needleBm.getWidth() / 2 ;
		bigPointerY = bigDialY;
		/**
		 * 先绘制背景，后绘制指针
		 */
		//画大仪表背景图 bitmap:图片 left:图片左边缘位置 top:图片上边缘位置 (i.e.,目前view的左边缘位置，目前view的上边缘位置)
		canvas.drawBitmap(oilBm, bigDialX, bigDialY, null);
		//保存状态
		canvas.save();
		//canvas的旋转(float degree,float px,float py)
		canvas.rotate(angel, bigPointerX + needleBm.getWidth() / 2, bigPointerY + needleBm.getHeight() / 2);
		//画大仪表指针
		canvas.drawBitmap(needleBm, bigPointerX, bigPointerY, null);
		//恢复状态到save之前
		canvas.restore();
		//绘制转速数字
		Paint paintTB1 = new Paint();
		// 设置颜色
		paintTB1.setColor(Color.rgb(0, 255, 246));
		// 设置居中
		paintTB1.setTextAlign(Paint.Align.CENTER);
		// 设置字体大小
		paintTB1.setTextSize(90);
		Typeface tf= Typeface.createFromAsset(mContext.getAssets(),"fonts/lcdn.ttf");
		paintTB1.setTypeface(tf);
		paintTB1.setAntiAlias(true);
		canvas.drawText(speedString, bigPointerX + oilBm.getWidth() / 2,
				oilBm.getHeight() * 3 / 4 + 30, paintTB1);
		//绘制单位
		Paint paintTB2 = new Paint();
		// 设置颜色
		paintTB2.setColor(Color.rgb(0, 255, 246));
		// 设置居中
		paintTB2.setTextAlign(Paint.Align.CENTER);
		// 设置字体大小
		paintTB2.setTextSize(30);
		paintTB2.setAntiAlias(true);
		canvas.drawText("r/min", bigPointerX + oilBm.getWidth() / 2,
				oilBm.getHeight() * 4 / 5 + 50, paintTB2);
	}

	public void refreshAngel(String  speedStr) {// 根据转速刷新指针旋转角度
		speedString = speedStr;
		try {
			int iSpeed = Integer.valueOf(speedStr);
			// Below 5500 the angle is 228 + 0.024·rpm, so 3000 gives 300 and 5499 gives about
			// 359.98, just short of a full turn.
			if(iSpeed >=0 && iSpeed < 5500) {
				angel = (float) (OrgAngle + anglePerSpeed * iSpeed);
			}else {
				iSpeed = (iSpeed > 10000) ? 10000 : iSpeed;
				// From 5500 the angle restarts at 0, the same position as 360, so the needle moves
				// on without a jump. The 10000 cap limits it to 108°, and 8000 gives 60°.
				angel = (float) ((iSpeed - 5500) * anglePerSpeed);
			}
		} catch (Exception e) {
			// Null or non-numeric text such as "--" throws here, so the needle resets while the
			// raw text is still drawn.
			angel = OrgAngle;
		}
		// postInvalidate may be called from any thread. onDraw runs later with the new angle and
		// text.
		this.postInvalidate();
	}
}
