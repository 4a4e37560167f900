/*
 * Draws a filled circle in a square view exactly twice its radius wide, and lets a two-finger
 * pinch resize it between 40 and 160 dp radius. The radius field drives onMeasure, onDraw and the
 * centre point. Each pinch step changes radius and calls requestLayout, which re-measures and
 * redraws the view. The one-argument constructor marks the view as a map overlay, and that flag
 * only switches the fill colour.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view;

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
    private Paint mPaint;
    private MapView mMapView;
    /**
     * Radius in pixels, starting at 80 dp; it is also the centre in view coordinates because the
     * view is 2*radius square.
     */
    private int radius;
    private PointF centerPoint = new PointF();
    private boolean isMapOverlay = false;

    private static final int DRAG = 1;    //拖动
    private static final int ZOOM = 2;    //缩放
    /**
     * 0 means no pinch is active; only ZOOM lets ACTION_MOVE resize the circle.
     */
    private int mode = 0;
    private PointF startPoint = new PointF();
    private PointF startPoint2 = new PointF();
    private int startW;
    private int minW;
    private int maxW;
    /**
     * Finger spacing when the second pointer touched down, used as the denominator of the zoom
     * ratio.
     */
    private double startDis;


    public CircleFence(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        mPaint = new Paint();
        radius =  ImageUtil.dip2px(80);
        minW =  ImageUtil.dip2px(40);
        maxW =  ImageUtil.dip2px(160);
        centerPoint.x = radius;
        centerPoint.y = radius;
    }

    public CircleFence(Context context) {
        super(context);
        mContext = context;
        mPaint = new Paint();
        isMapOverlay = true;
        radius =  ImageUtil.dip2px(80);
        minW =  ImageUtil.dip2px(40);
        maxW =  ImageUtil.dip2px(160);
        centerPoint.x = radius;
        centerPoint.y = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置画笔颜色
        if(isMapOverlay) {
            mPaint.setColor(Color.parseColor("#a016AAE8"));
        }else {
            mPaint.setColor(Color.parseColor("#a0000000"));
        }

        // Centred at (radius, radius) so the circle exactly fills the square set in onMeasure.
        canvas.drawCircle(radius,radius,radius,mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints so the view always matches the circle's bounding
        // square.
        setMeasuredDimension(2*radius,2*radius);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_POINTER_UP: // 有多个手指在屏幕上，其中一个离开屏幕
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:   // 有多个手指在屏幕，另一个点下
                mode = ZOOM;
                startPoint2.set(event.getX(), event.getY());
                startW = this.radius;
                startDis = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:   // 有触点在屏幕上移动
                if (mode == ZOOM) {  // 多点缩放屏幕
                    double endDis = distance(event);    // 计算两点间的距离
                    // Scales the radius taken at pinch start by the ratio of current to initial
                    // finger spacing: startW 240 px with spacing going from 300 to 450 gives 360
                    // px, which is then kept within minW..maxW.
                    radius = (int) (startW * endDis / startDis);// 得到多点缩放后的半径
                    if(radius < minW){
                        radius = minW;
                    }
                    if(radius >=maxW){
                        radius = maxW;
                    }
                    centerPoint.x = radius;
                    centerPoint.y = radius;
                    // Re-measures so onMeasure picks up the new 2*radius size.
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_DOWN:   // 当手指在屏幕上点击时
                startPoint.set(event.getX(), event.getY());
                // 以圆心为中心镜像触点坐标
                event.setLocation(centerPoint.x*2-event.getX(),centerPoint.y*2-event.getY());
                break;
        }
        // Consuming every event keeps the later MOVE and POINTER events coming to this view.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1, so the event must carry at least two
     * pointers.
     */
    public static double distance(MotionEvent event){
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }

    public MapView getmMapView() {
        return mMapView;
    }

    public void setmMapView(MapView mMapView) {
        this.mMapView = mMapView;
    }
}
