/*
 * A square view that draws a filled circle filling its bounds and lets the user resize it with a
 * two-finger pinch. onMeasure sizes the view to twice radius, and onDraw paints the circle
 * centered at (radius, radius). During a pinch, onTouchEvent changes radius and calls
 * requestLayout, so the next measure and draw pick up the new size. The mode field carries the
 * pinch state across pointer-down, move and pointer-up events.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.melsavan.icfw.utils.ImageUtil;

import com.baidu.mapapi.map.MapView;

public class CircleFence extends View {
	private Context mContext;
	private int radius;
	private PointF centerPoint = new PointF();
	private Paint mPaint;
	/**
	 * Set only by the one-argument constructor, so a view built in code and one inflated from XML
	 * draw in different colors.
	 */
	private boolean isMapOverlay = false;
	// 初始触点
	private PointF startPoint = new PointF();
	private PointF startPoint2 = new PointF();
	// 初始宽高
	private int startW;
	private int minW;
	private int maxW;
	// 初始两指距离
	private double startDis;
	// 两个状态
	private static final int DRAG = 1; // 移动
	private static final int ZOOM = 2; // 缩放
	/**
	 * 0 means no gesture is in progress; apart from 0, only ZOOM is ever assigned by the touch
	 * handling.
	 */
	private int mode = 0;
	private MapView mMapView;

	public CircleFence(Context context) {
		super(context);
		mContext = context;
		mPaint = new Paint();
		isMapOverlay = true;
		radius = ImageUtil.dip2px(mContext, 80);
		minW = ImageUtil.dip2px(mContext, 40);
		maxW = ImageUtil.dip2px(mContext, 160);
		centerPoint.x = radius;
		centerPoint.y = radius;
	}

	public CircleFence(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint();
		radius = ImageUtil.dip2px(mContext, 80);
		minW = ImageUtil.dip2px(mContext, 40);
		maxW = ImageUtil.dip2px(mContext, 160);
		centerPoint.x = radius;
		centerPoint.y = radius;
	}

	/**
	 * Straight-line distance between pointers 0 and 1; the event must carry at least two pointers.
	 */
	public static double distance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return Math.sqrt(x * x + y * y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isMapOverlay) {
			mPaint.setColor(Color.parseColor("#a016AAE8"));
		} else {
			mPaint.setColor(Color.parseColor("#a0000000"));
		}
		canvas.drawCircle(radius, radius, radius, mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs, so the view is always a square of side 2·radius; the
		// starting radius of 80dp gives 160dp on each side.
		setMeasuredDimension(radius * 2, radius * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				//保存初始触点
				startPoint.set(event.getX(), event.getY());
				//触点位置以圆心为中心镜像
				event.setLocation(centerPoint.x * 2 - event.getX(), centerPoint.y * 2 - event.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = ZOOM;
				//保存第二触点
				startPoint2.set(event.getX(), event.getY());
				//保存初始宽高，做缩放事件时用
				startW = radius;
				//保存两指距离，做缩放事件时用
				startDis = distance(event);
				break;
			case MotionEvent.ACTION_MOVE:
				//缩放事件
				if (mode == ZOOM) {
					//缩放后的宽
					radius = (int) (distance(event) * startW / startDis);
					if (radius < minW) {
						radius = minW;
					}
					if (radius >= maxW) {
						radius = maxW;
					}
					//缩放中心不变
					centerPoint.x = radius;
					centerPoint.y = radius;
					//view重新布局
					requestLayout();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				break;
			default:
				break;
		}

		// Consuming every event, ACTION_DOWN included, is what lets the later move and pointer
		// events reach this view.
		return true;

	}

	public MapView getmMapView() {
		return mMapView;
	}

	public void setmMapView(MapView mMapView) {
		this.mMapView = mMapView;
	}
}
