/*
 * Draws a speedometer: a dial bitmap at a fixed offset, a needle bitmap rotated about its own
 * centre by angel, and the speed text above a "km/h" label. refreshAngel stores each new reading
 * as the text to show, converts it to angel and schedules a redraw. onDraw reads both values back.
 * Every constructor runs init, which decodes the two bitmaps once.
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

public class CarDashboardBigView extends View {

	private float angel = 0; //单位:°  默认角度
	private Bitmap needleBm;
	private Bitmap oilBm;
	private Context mContext;
	private float bigDialX;
	private float bigDialY;
	private float bigPointerX; //大仪表指针X坐标
	private float bigPointerY; //大仪表指针Y坐标
	private String speedString = "--";
	String TAG = CarDashboardBigView.class.getSimpleName();
	
	static final float OrgAngle = 240;
	
	public CarDashboardBigView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CarDashboardBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CarDashboardBigView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		needleBm = BitmapFactory.decodeResource(getResources(), R.drawable.cardashboard_big_indicator);
		oilBm = BitmapFactory.decodeResource(getResources(), R.drawable.cardashboard_big_bg);
		angel = OrgAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "angel" + angel);
		
		bigDialX = 10 + 10;
		bigDialY = 50f;
		// The needle's left edge is the dial's horizontal centre minus half the needle width,
		// using integer division, so odd widths round down.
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
		//绘制车速数字
		Paint paintTB1 = new Paint();
		// 设置颜色
		paintTB1.setColor(Color.rgb(0, 255, 246));
		// 设置居中
		paintTB1.setTextAlign(Paint.Align.CENTER);
		// 设置字体大小
		paintTB1.setTextSize(120);
		Typeface tf= Typeface.createFromAsset(mContext.getAssets(),"fonts/lcdn.ttf");
		paintTB1.setTypeface(tf);
		paintTB1.setAntiAlias(true);
		// The text x works out to bigDialX + dial width - half the needle width, and the baseline
		// depends only on the dial height, not on bigDialY.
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
		canvas.drawText("km/h", bigPointerX + oilBm.getWidth() / 2,
				oilBm.getHeight() * 4 / 5 + 50, paintTB2);
	}

	/**
	 * The string maps to an angle at one degree per km/h. Below 120 the angle is 240 plus the
	 * speed, so 60 gives 300. From 120 up it is the speed minus 120, so 120 gives 0, the same
	 * position as 360, and the sweep has no jump.
	 */
	public void refreshAngel(String  speedStr) {// 根据车速刷新指针旋转角度
		speedString = speedStr;
		try {
			int iSpeed = Integer.valueOf(speedStr);
			if(iSpeed >=0 && iSpeed <120) {
				angel = OrgAngle + iSpeed;
			}else {
				// Readings above 240 are held at 240, which gives 120°, so 300 km/h draws the same
				// as 240.
				iSpeed = (iSpeed > 240) ? 240 : iSpeed;
				angel = iSpeed - 120;
			}
		} catch (Exception e) {
			// Integer.valueOf throws on null or on text such as "--", so the needle returns to
			// OrgAngle while speedString still shows the raw string.
			angel = OrgAngle;
		}

		this.postInvalidate();
	}
}
