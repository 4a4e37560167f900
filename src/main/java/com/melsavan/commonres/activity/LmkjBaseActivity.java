package com.melsavan.commonres.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.base.BaseActivity;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;
import com.mikepenz.iconics.view.IconicsImageView;

import javax.inject.Inject;

import icfw.melsavan.cn.baselib.R;

/**
 * Base of the MVP screens. Above the screen's layout it puts a title bar: a back button (shown
 * per backButtonVisibility, calls onBackClick), the title (titleName) and a right button (shown
 * per rightButtonVisibility, calls onRightButtonClick). The bar's views are made before
 * initActivity; the title and the buttons are read after it. It also shows the loading dialog and
 * the messages of IView.
 */
public abstract class LmkjBaseActivity<P extends IPresenter> extends BaseActivity<P> implements IView {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    protected Context mContext;
    protected ImageView iv_back;
    protected TextView titleView;
    protected IconicsImageView iv_right1;
    private DialogFragment mDialog;

    protected abstract void initActivity(@Nullable Bundle savedInstanceState);

    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    protected abstract String titleName();

    /**
     * By default a screen is a list: the layout with the RecyclerView rv_list.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.empty_view;
    }

    protected int rightButtonVisibility() {
        return View.GONE;
    }

    protected void onBackClick(View view) {
        finish();
    }

    protected void onRightButtonClick(View view) {
    }

    /**
     * Whether the back key closes the loading dialog.
     */
    protected boolean loadingDialogCancelable() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        FrameLayout bar = titleBar();
        initActivity(savedInstanceState);
        addTitleBar(bar);
    }

    /**
     * The title bar's views, made before initActivity so that it can set them up; the title and
     * the buttons' visibility are read after it, since screens take them from their intent there.
     */
    private FrameLayout titleBar() {
        int barHeight = dp(48);
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(Color.parseColor("#1E88E5"));

        iv_back = new ImageView(this);
        iv_back.setImageResource(R.drawable.abc_ic_ab_back_material);
        iv_back.setColorFilter(Color.WHITE);
        iv_back.setScaleType(ImageView.ScaleType.CENTER);
        iv_back.setOnClickListener(this::onBackClick);
        bar.addView(iv_back, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        bar.addView(titleView, titleParams);

        iv_right1 = new IconicsImageView(this);
        iv_right1.setImageResource(android.R.drawable.ic_menu_add);
        iv_right1.setScaleType(ImageView.ScaleType.CENTER);
        iv_right1.setOnClickListener(this::onRightButtonClick);
        bar.addView(iv_right1, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
        return bar;
    }

    /**
     * Wraps the layout set by initView in a column with the title bar on top (and hides the
     * theme's action bar, which the title bar replaces). A screen with no title and no buttons
     * (a guide, an advert) gets no bar.
     */
    private void addTitleBar(FrameLayout bar) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        String title = titleName();
        setTitle(title);
        titleView.setText(title);
        iv_back.setVisibility(backButtonVisibility());
        iv_right1.setVisibility(rightButtonVisibility());
        if (TextUtils.isEmpty(title) && backButtonVisibility() != View.VISIBLE && rightButtonVisibility() != View.VISIBLE) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void Log(String message) {
        Log.d(TAG, message);
    }

    /**
     * At most one loading dialog shows at a time; a newer call replaces the older one.
     */
    @Override
    public void showLoading(final String message) {
        hideLoading();
        mDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(viewHolder -> {
                    TextView tv = viewHolder.getView(R.id.tv);
                    tv.setTextColor(getResources().getColor(R.color.commonRes_textHintColor));
                    tv.setText(message);
                })
                .setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) ->
                        keyCode == KeyEvent.KEYCODE_BACK && !loadingDialogCancelable())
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
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(this, message);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
