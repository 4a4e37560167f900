/*
 * Draws a translucent filled square that the user resizes with a two-finger pinch, keeping w and h
 * equal and measuring itself to exactly w by h whatever the parent asks. The XML constructor
 * starts at 160dp and allows 80 to 300dp with a dark fill. The width constructor marks a map
 * overlay with a blue fill and allows 80 to 320dp. A second finger records the baseline spread,
 * and each move rescales w and calls requestLayout so onMeasure and onDraw pick up the new size.
 */
package cn.melsavan.icfw.ui;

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

public class RectangleFence extends View{

	private Paint mPaint;
	private PointF centerPoint = new PointF();
	private Context mContext;
	private MapView mMapView;
	private int minW;
	private int maxW;
	public int w;
	public int h;
	
	private boolean isMapOverlay = false;
	
	private int mode = 0;
	private PointF startPoint = new PointF();
	private PointF startPoint2 = new PointF();
	private int startW ;
	private double startDis;
	/**
	 * Straight-line distance between pointers 0 and 1, so the event must carry at least two
	 * pointers.
	 */
	public static double distance(MotionEvent event) {  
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
	
	public RectangleFence(Context context,AttributeSet attrs) {
	    super(context,attrs);
	    mContext = context;
	    mPaint = new Paint();
	    minW = ImageUtil.dip2px(mContext, 80);
	    maxW = ImageUtil.dip2px(mContext, 300);
	    w = h = ImageUtil.dip2px(mContext, 160);
	    // Integer half of the size, e.g. 320px gives (160,160), used to mirror touch positions.
	    centerPoint.x = w/2;
	    centerPoint.y = h/2;
	    
	}
	
	public RectangleFence(Context context,int width) {
	    super(context);
	    mContext = context;
	    mPaint = new Paint();
	    minW = ImageUtil.dip2px(mContext, 80);
	    maxW = ImageUtil.dip2px(mContext, 320);
	    w = h = width;
	    centerPoint.x = w/2;
	    centerPoint.y = h/2;
	    
	    isMapOverlay = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		setMeasuredDimension(w, h);
	}  
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        if(isMapOverlay){
        	 mPaint.setColor(Color.parseColor("#a016AAE8"));
        }else{
        	mPaint.setColor(Color.parseColor("#a0000000"));
        }
        canvas.drawRect(new Rect(0,0,w,h), mPaint);
        
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = ret?1:0;
			startPoint.set(event.getX(), event.getY());
	
			// startPoint keeps the raw position, then the event itself is mirrored through the
			// centre, e.g. with w=h=320 a touch at (100,50) becomes (220,270).
			event.setLocation(centerPoint.x*2-event.getX(), centerPoint.y*2-event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = 2;
			startPoint2.set(event.getX(), event.getY());
			// startW and startDis are the baseline that every later move scales from, until
			// ACTION_POINTER_UP resets mode.
			startW = w;
			startDis = distance(event);
			break;
          case MotionEvent.ACTION_MOVE:
          case MotionEvent.ACTION_UP:
        	  if(ret == false){
        		  event.setLocation(centerPoint.x*2-event.getX(), centerPoint.y*2-event.getY());
        		  break;
        	  }
        	  if (mode == 2) {
        		  // Scales by the spread ratio: startW 400, startDis 200 and a spread of 300 give
        		  // 600, which is then clamped to minW..maxW. A startDis of 0 gives infinity,
        		  // which casts to Integer.MAX_VALUE and clamps to maxW.
        		  w = (int) (startW * distance(event) / startDis); 
        		  if (w<=minW) {  
        			  w = minW;  
        		  }
        		  if (w>maxW) {  
        			  w = maxW;  
        		  }
        		  h = w;
        		    centerPoint.x = w/2;
        		    centerPoint.y = h/2;

        		    requestLayout();
        		  }
        	  break;
          case MotionEvent.ACTION_POINTER_UP:
        	  mode = 0;
        		  break;
        }  
	   // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
	   // this view.
	   return true;
	}


}
