/*
 * Shows a bottom popup with a range bar for choosing a range of hours, and passes the chosen start
 * and end text to a callback when the navi button is tapped. The content view is inflated once in
 * the constructor. The PopupWindow is created lazily by showDatetimePopWindow and set to null
 * whenever it is dismissed, so the next show builds it again and re-attaches its listeners.
 * onDestroy dismisses any open window and drops every reference.
 */
package cn.melsavan.icfw.car.carFence.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;

import com.edmodo.rangebar.RangeBar;

public class TimePopUpWindow {
    PopupWindow datetimePopWindow;
    View localView;
    RangeBar localRangeBar;
    private TextView leftIndexValue;
    private TextView rightIndexValue;

    /**
     * Receives the label texts: "H:00" and "H:59" once the range bar has moved, otherwise the
     * strings that setRangeBarRangeTime wrote there.
     */
    TimePopWindowCallBack callBack;

    public interface TimePopWindowCallBack {
        void saveTime(String start, String end);
    }

    public TimePopUpWindow(BaseActivity context, TimePopWindowCallBack callBack) {
        localView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.navigation_pop_layout,null);
        localRangeBar = (RangeBar) localView.findViewById(R.id.rangebar1);
        leftIndexValue = (TextView) localView.findViewById(R.id.leftIndexValue);
        rightIndexValue = (TextView) localView.findViewById(R.id.rightIndexValue);
        this.callBack = callBack;
    }

    public void showDatetimePopWindow(BaseActivity context, String startTime, String endTime) {
        if(datetimePopWindow == null)
        {
            initDatetimePopWindow();
        }

        // Calling this while the window is showing acts as a toggle and closes it; in both cases
        // the range bar is then reset from the given times.
        if(datetimePopWindow.isShowing()) {
            datetimePopWindow.dismiss();
            datetimePopWindow = null;
        } else {
            datetimePopWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        setRangeBarRangeTime(startTime, endTime);
    }

    private void initDatetimePopWindow() {
        datetimePopWindow = new PopupWindow(localView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,true);
        datetimePopWindow.setAnimationStyle(R.style.Animation_navigation_Popup);
        datetimePopWindow.setTouchable(true); // 设置popupwindow可点击

        datetimePopWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击

        localRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener(){

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                // Thumb indices are hours: indices 8 and 17 give "8:00" and "17:59", so the end
                // label covers the whole last hour.
                leftIndexValue.setText(leftThumbIndex + ":00");
                rightIndexValue.setText(rightThumbIndex + ":59");

            }
        });

        localView.findViewById(R.id.navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null) {
                    callBack.saveTime(leftIndexValue.getText().toString(), rightIndexValue.getText().toString());
                }
                // dismiss also fires onDismiss, which clears the field again; the next show
                // rebuilds the window.
                datetimePopWindow.dismiss();
                datetimePopWindow = null;
            }
        });

        datetimePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            /*
            当窗口消失之后将datetimePopWindow引用置位空
             */
            @Override
            public void onDismiss() {
                datetimePopWindow = null;
            }
        });
        datetimePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void setRangeBarRangeTime(String startTimeStr, String endTimeStr)
    {
        leftIndexValue.setText(startTimeStr);
        rightIndexValue.setText(endTimeStr);

        // The defaults cover the whole day, 0 to 23. The two values are parsed in turn, so a
        // failure keeps only the values not yet parsed at their defaults: "06:00" and "x" give 6
        // and 23.
        int startTimeInt = 0, endTimeInt = 23;

        try {
            startTimeInt = Integer.valueOf(startTimeStr.split(":")[0]);
            endTimeInt = Integer.valueOf(endTimeStr.split(":")[0]);
        } catch (Exception e) {

        }
        // The bar is redrawn so the thumbs move to the new indices.
        localRangeBar.setIndexUpdate(startTimeInt, endTimeInt);
        localRangeBar.invalidate();
    }

    public void onDestroy()
    {
        // Dismissing first closes the window while it is still attached.
        if(datetimePopWindow != null)
        {
            datetimePopWindow.dismiss();
            datetimePopWindow = null;
        }

        localView = null;
        localRangeBar = null;
        leftIndexValue = null;
        rightIndexValue = null;
        datetimePopWindow = null;
        callBack = null;
    }
}
