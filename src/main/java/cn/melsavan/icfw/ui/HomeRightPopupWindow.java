/*
 * Shows a drop-down menu of up to five rows, each tied to one of the int constants at the bottom
 * of the class. The constructor inflates the layout and sizes the window to a quarter of the
 * display width. One shared listener maps a tapped row's view id to its constant, reports it and
 * dismisses. Callers pick the visible ids with updateInfo before calling showPopupWindow, which
 * applies them to the rows and separators on each show, or dismisses instead when already showing.
 */
package cn.melsavan.icfw.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面右上角popwindow
 */
public class HomeRightPopupWindow extends PopupWindow {
    /**
     * Ids from the constants below. An empty list hides every row.
     */
    List<Integer> showList = new ArrayList<>();

    View mQrView, mCarInfoView, mShareView, mTerminalView, mSearchView;
    View mLine1, mLine2, mLine3, mLine4;
    OnPopupItemClickListener onPopupItemClickListener;

    public HomeRightPopupWindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_right_popup_window, null);
        // The context must be an Activity; any other Context fails this cast.
        Activity host = (Activity) context;
        int height = host.getWindowManager().getDefaultDisplay().getHeight();
        int width = host.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(view);
        setWidth(width / 4);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);

        update();
        // Colour 0 gives a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.home_right_pop_animation);

        View.OnClickListener click = (View v) -> {
            // Stays -1 when the tapped view is none of the five rows.
            int id = -1;
            switch (v.getId()) {
                case R.id.tv_Qr:
                    id = qrCode;
                    break;
                case R.id.tv_search:
                    id = search;
                    break;
                case R.id.tv_device:
                    id = Terminal;
                    break;
                case R.id.tv_addCar:
                    id = carInfo;
                    break;
                case R.id.tv_addFriend:
                    id = share;
                    break;
                default:
                    break;
            }

            if (null != onPopupItemClickListener) {
                onPopupItemClickListener.OnPopupItemClick(id);
            }
            dismiss();
        };

        mQrView=view.findViewById(R.id.tv_Qr);
        mCarInfoView=view.findViewById(R.id.tv_addCar);
        mQrView.setOnClickListener(click);
        mCarInfoView.setOnClickListener(click);

        mShareView=view.findViewById(R.id.tv_addFriend);
        mShareView.setOnClickListener(click);

        mTerminalView=view.findViewById(R.id.tv_device);
        mTerminalView.setOnClickListener(click);

        mSearchView=view.findViewById(R.id.tv_search);
        mSearchView.setOnClickListener(click);

        mLine1=view.findViewById(R.id.line_1);
        mLine2=view.findViewById(R.id.line_2);
        mLine3=view.findViewById(R.id.line_3);
        mLine4=view.findViewById(R.id.line_4);
    }

    public void updateInfo(List<Integer> itemRight) {

        // A null list keeps the previous selection; otherwise the selection is replaced, not
        // merged.
        if (null != itemRight) {
            showList.clear();
            showList.addAll(itemRight);
        }
    }

    void  updateView(View view,int i,List<Integer> itemRight)
    {
        // Shows the view only when itemRight contains i.
        if (itemRight != null && itemRight.contains(i)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is shown dismisses it.
        if (!this.isShowing()) {
            {
                // The three arrays are parallel: index i pairs a row, the separator above it and
                // its constant. ids is therefore in display order, not numeric order.
                View views[]={mQrView,mCarInfoView,mTerminalView,mShareView,mSearchView};
                View lines[]={null,mLine1,mLine2,mLine3,mLine4};
                //顺序对应
                int  ids[]={qrCode,carInfo,Terminal,share,search};
                boolean firstShown = false;

                for (int i=0;i<ids.length;i++)
                {
                    if (showList != null && showList.contains(ids[i])) {
                        views[i].setVisibility(View.VISIBLE);
                    } else {
                        views[i].setVisibility(View.GONE);
                    }

                    if(lines[i]!=null)
                    {
                        if(!firstShown) //第一个不显示下面的线
                        {
                            lines[i].setVisibility(View.GONE);
                        }
                        else
                        {
                            lines[i].setVisibility(views[i].getVisibility());
                        }
                    }
                    if (views[i].getVisibility() == View.VISIBLE) {
                        firstShown = true;
                    }
                }
            }
            // Offset right by the anchor's layout-param width and 10 px down.
            this.showAsDropDown(parent, parent.getLayoutParams().width, 10);
        } else {
            this.dismiss();
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public interface OnPopupItemClickListener {
        public void OnPopupItemClick(int id);
    }

    /**
     * share is 2 and Terminal is 3, although Terminal comes first in the display order.
     */
    public static final int qrCode = 0;
    public static final int carInfo = 1;
    public static final int Terminal = 3;
    public static final int share = 2;
    public static final int search = 4;

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
