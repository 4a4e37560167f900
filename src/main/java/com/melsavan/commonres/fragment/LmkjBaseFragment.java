/*
 * Base fragment for MVP screens that adds a single loading dialog and short messages on top of
 * BaseFragment. showLoading replaces any dialog already tracked with a new TDialog. hideLoading
 * dismisses the tracked dialog and forgets it. onDestroyView calls hideLoading, so the dialog does
 * not stay shown after the fragment's view is destroyed. The attached Context is kept in mContext
 * for subclasses.
 */
package com.melsavan.commonres.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.frame.base.BaseFragment;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;

import icfw.melsavan.cn.baselib.R;

public abstract class LmkjBaseFragment<P extends IPresenter> extends BaseFragment<P> implements IView {

    protected Context mContext;
    /**
     * The loading dialog now tracked, or null when none is.
     */
    DialogFragment mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void showLoading(final String message) {
        // Dismisses the previous dialog first, so repeated calls do not stack dialogs.
        if (mDialog != null) {
            hideLoading();
        }
        // The dialog is 300 by 300 and cannot be cancelled by touching outside. The message is
        // bound into the layout's tv view.
        mDialog = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)//设置弹窗布局
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tv = (TextView) viewHolder.getView(R.id.tv);
                        tv.setTextColor(getResources().getColor(R.color.commonRes_textHintColor));
                        tv.setText(message);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so the user cannot close the
                        // loading dialog with it; other keys pass through.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了Back键
                            return true;
                        }
                        return false;
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showLoading() {
        showLoading("正在加载数据...");
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            // dismissAllowingStateLoss also works after the fragment's state is saved, where a
            // plain dismiss would throw IllegalStateException.
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(getContext(), message);
    }
}
