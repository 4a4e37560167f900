/*
 * Shows a bottom popup with a range bar for picking an hour span, then reports the chosen start
 * and end strings through TimePopWindowCallBack. The content view is inflated once in the
 * constructor and reused. The PopupWindow is created on demand and set back to null whenever it is
 * dismissed. showDatetimePopWindow closes an open popup and otherwise opens one; either way it
 * writes the given times into the labels and range bar.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.edmodo.rangebar.RangeBar;

public class TimePopUpWindow {
    PopupWindow datetimePopWindow;
    View localView;
    RangeBar localRangeBar;
    private TextView leftIndexValue;
    private TextView rightIndexValue;

    TimePopWindowCallBack callBack;
    public TimePopUpWindow(Context context,TimePopWindowCallBack callBack){
        localView= LayoutInflater.from(context).inflate(R.layout.navigation_pop_layout,null);
        localRangeBar = (RangeBar)localView.findViewById(R.id.rangebar1);
        leftIndexValue = (TextView)localView.findViewById(R.id.leftIndexValue);
        rightIndexValue = (TextView)localView.findViewById(R.id.rightIndexValue);
        this.callBack=callBack;
    }

    /**
     * The Context must be an Activity because its decor view anchors the popup.
     */
    public void showDatetimePopWindow(Context c,String startTime,String endTime){
        if(datetimePopWindow==null)
            initDatetimePopWindow();
        // A call made while the popup is showing closes and clears it instead of reopening it; the
        // labels are still updated below.
        if(datetimePopWindow.isShowing()){
            datetimePopWindow.dismiss();
            datetimePopWindow=null;
        }else{
            datetimePopWindow.showAtLocation(((Activity)c).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        setRangeBarRangeTime(startTime, endTime);
    }

    private void initDatetimePopWindow() {
        datetimePopWindow = new PopupWindow(localView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        datetimePopWindow.setAnimationStyle(R.style.Animation_navigation_Popup);
        //点击外部popueWindow消失
        datetimePopWindow.setTouchable(true);
        datetimePopWindow.setOutsideTouchable(true);

        // Pin indices map to whole hours: indices 8 and 17 show "8:00" and "17:59".
        localRangeBar.setOnRangeBarChangeListener((rangeBar, leftPinIndex,
                                                   rightPinIndex) -> {
            leftIndexValue.setText(""+leftPinIndex + ":00");
            rightIndexValue.setText(""+rightPinIndex + ":59");
        });
        localView.findViewById(R.id.navi).setOnClickListener(view -> {
            // Sends the label texts, which the range listener or setRangeBarRangeTime wrote last.
            if (callBack!=null)callBack.saveTime(leftIndexValue.getText().toString(),rightIndexValue.getText().toString());
            datetimePopWindow.dismiss();datetimePopWindow=null;
        });
        // Covers dismissal by an outside touch or the back key, so the next show builds a fresh
        // window.
        datetimePopWindow.setOnDismissListener(()->{
            datetimePopWindow=null;
        });
        // PopupWindow closes on an outside touch only when a background drawable is set.
        datetimePopWindow.setBackgroundDrawable(new BitmapDrawable());


    }

    /**
     * The labels get the raw strings, and only the hour before the first ':' moves the thumbs, so
     * "08:30" gives index 8. If parsing fails, 0 or 23 stays for whichever value was not yet read.
     */
    private void setRangeBarRangeTime(String startTime,String endTime){
        leftIndexValue.setText(startTime);
        rightIndexValue.setText(endTime);
        int startValue=0;
        int endValue=23;
        try{
            startValue=Integer.valueOf(startTime.split(":")[0]);
            endValue=Integer.valueOf(endTime.split(":")[0]);
        }catch (Exception e){
            // 解析失败时保留默认值
        }
        localRangeBar.setThumbIndices(startValue,endValue);
        localRangeBar.invalidate();
    }


    public interface TimePopWindowCallBack{
        void saveTime(String startTime,String endTime);
    }
    /**
     * Dismisses any open popup and drops the views and the callback.
     */
    public void onDestroy(){
        if(datetimePopWindow!=null){
            datetimePopWindow.dismiss();
            datetimePopWindow=null;
        }
        localView=null;
        localRangeBar=null;
        leftIndexValue=null;
        rightIndexValue=null;
        datetimePopWindow=null;
        callBack=null;
    }
}
