/*
 * Draws a filled square in a view exactly its own size, and lets a two-finger pinch resize it. The
 * side length w, with h kept equal, drives onMeasure, onDraw and the centre point. Each pinch step
 * updates w and h, then calls requestLayout. The attribute constructor starts at 160 dp and limits
 * pinches to 80–300 dp. The overlay constructor takes its side in pixels, limits pinches to 80–320
 * dp and switches the fill colour.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.melsavan.icfw.utils.ImageUtil;

import com.baidu.mapapi.map.MapView;

public class RectangleFence extends View {
    private Context mContext;
    private Paint mPaint;
    private MapView mMapView;
    /**
     * Public side lengths in pixels; every pinch step sets h equal to w.
     */
    public int w,h;
    private PointF centerPoint = new PointF();
    private boolean isMapOverlay = false;

    private static final int DRAG = 1;    //拖动
    private static final int ZOOM = 2;    //缩放
    private int mode = 0;
    private PointF startPoint = new PointF();
    private PointF startPoint2 = new PointF();
    private int startW;
    private int minW;
    private int maxW;
    private double startDis;



    public RectangleFence(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        mPaint = new Paint();
        minW =  ImageUtil.dip2px(80);
        maxW =  ImageUtil.dip2px(300);
        w = h = ImageUtil.dip2px(160);
        centerPoint.x = w/2;
        centerPoint.y = h/2;
    }
    //矩形围栏
    public RectangleFence(Context context,int w) {
        super(context);
        mContext = context;
        mPaint = new Paint();
        // The side passed in is used as is for both w and h; the min and max limits only apply
        // once a pinch resizes the view.
        h = w;
        minW =  ImageUtil.dip2px(80);
        maxW =  ImageUtil.dip2px(320);
        this.h = h;
        this.w = w;
        centerPoint.x = this.w/2;
        centerPoint.y = this.h/2;
        isMapOverlay = true;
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
        // The rectangle from the origin to (w, h) covers the whole measured view.
        canvas.drawRect(new Rect(0,0,w,h),mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints so the view always equals the square's size.
        setMeasuredDimension(w,h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:   // 当手指在屏幕上点击时
                // A single finger only records the start point and sets DRAG; no branch here moves
                // the view for DRAG.
                mode = DRAG;
                startPoint.set(event.getX(), event.getY());
                // 以中心为原点镜像触点坐标
                event.setLocation(centerPoint.x*2-event.getX(),centerPoint.y*2-event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:   // 有多个手指在屏幕，另一个点下
                mode = ZOOM;
                startPoint2.set(event.getX(), event.getY());
                startW = this.w;
                startDis = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 有多个手指在屏幕上，其中一个离开屏幕
                mode = 0;
                break;
            case MotionEvent.ACTION_UP:     // 只有一个手指点击屏幕的消息
            // ACTION_UP shares the MOVE branch, which only acts while mode is ZOOM.
            case MotionEvent.ACTION_MOVE:   // 有触点在屏幕上移动
                if (mode == ZOOM) {  // 多点缩放屏幕
                    double endDis = distance(event);    // 计算两点间的距离
                    // Same ratio scaling as the circle: startW 400 px with spacing going from 200
                    // to 300 gives 600 px, which is then clamped into minW..maxW.
                    w = (int) (startW * endDis / startDis);// 得到多点缩放后的边长
                    if(w <= minW){
                        w = minW;
                    }
                    if(w > maxW){
                        w = maxW;
                    }
                    // Keeping h equal to w makes the shape stay square.
                    h = w;
                    centerPoint.x = w/2;
                    centerPoint.y = h/2;
                    requestLayout();
                }
                break;
        }
        // Returning true keeps later pointer events arriving at this view.
        return true;
    }

    /**
     * Needs at least two pointers in the event; computes the same spacing as CircleFence.distance.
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
