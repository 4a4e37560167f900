/*
 * Shows the annual vehicle-inspection status of each of the account's cars as swipeable pager
 * pages, one page per car. onCreate takes an optional "carId" extra as the page to open on, binds
 * the shared views and starts an asynchronous list query. That query's callback moves the default
 * car to the front, stores the list in mCarMots, and in onFinish either builds the pages through
 * initView or shows the empty state. Each page's ViewHolder keeps its car id and its index into
 * mCarMots, so later edits, deletions and "inspected" updates can redraw that page and patch the
 * matching list entry.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ViewPagerAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.LoadingDialog;
import cn.melsavan.icfw.domain.CarMotData;
import cn.melsavan.icfw.domain.request.QueryCarMotListRequest;
import cn.melsavan.icfw.domain.request.QueryCarMotRequest;
import cn.melsavan.icfw.domain.request.carService.UpdateCarCheckExpireRequest;
import cn.melsavan.icfw.domain.response.QueryCarMotListResponse;
import cn.melsavan.icfw.domain.response.QueryCarMotResponse;
import cn.melsavan.icfw.domain.response.UpdateCarCheckExpireResponse;
import cn.melsavan.icfw.ui.XCircleIndicator;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.bumptech.glide.request.RequestOptions;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;

/**
 * 年审提醒
 */
public class AnnualReminderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shown and dismissed only around the updateData request; onDestroy dismisses it as well.
     */
    private LoadingDialog loadDialog;
    private ImageView noMessageImage;
    private TextView nodata;
    /**
     * Read once when the activity is constructed, so the default-first sort uses this value even
     * if the default car changes while the screen is open.
     */
    private String defaultCarId = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
    /**
     * Decides only which page is selected when initView builds the pager; it is overridden by the
     * "carId" intent extra when one is present.
     */
    private String targetId = defaultCarId;
    /**
     * Set when a plate area is tapped and consumed by onActivityResult, which uses it to find the
     * page that was edited or deleted.
     */
    private ViewHolder targetViewHolder = null;
    private ProgressBar progressBar;
    /**
     * ViewPager组件
     */
    private ViewPager mViewPager;
    /**
     * ViewPager适配器
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * 存放视图页面的集合
     */
    private List<View> views;
    /**
     * 小圆点
     */
    private XCircleIndicator mIndicator;
    /**
     * Both the placeholder and the error image are the default car logo, so a missing or failed
     * brand logo shows the same picture.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_car_logo)
            .error(R.drawable.default_car_logo);
    /**
     * Page i of the pager is built from entry i of this list, and ViewHolder.position depends on
     * that match.
     */
    private List<CarMotData> mCarMots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_reminder);
        // The extra replaces the default target only when it is non-null; otherwise the default
        // car's page is opened.
        if (getIntent().getStringExtra("carId") != null) {
            targetId = getIntent().getStringExtra("carId");
        }
        LogUtils.e(TAG, "targetId =" + targetId);
        loadDialog = new LoadingDialog(this, getString(R.string.dataLoadingAndWait));
        findViewById();
        // The request is asynchronous; pages are built later in its onFinish callback, not here.
        getCarMotDatas();

    }

    /**
     * Binds the views shared by every page; it must run before getCarMotDatas because the request
     * callbacks use progressBar.
     */
    private void findViewById() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.message_annual_inspection));
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnualReminderActivity.this.finish();
            }
        });
        noMessageImage = (ImageView) this.findViewById(R.id.noMessageImage);
        nodata = (TextView) this.findViewById(R.id.nodata);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPages); //获取ViewPager
        mIndicator = (XCircleIndicator) findViewById(R.id.xCircleIndicator); //小圆点
    }

    // 滑动时被调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 滑动状态改变时调用该方法
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the indicator's highlighted dot matched to the page the user swiped to.
     */
    @Override
    public void onPageSelected(int position) {
        mIndicator.setCurrentPage(position);
    }

    /**
     * Rebuilds every page from mCarMots, both after the first load and after a deletion. Example:
     * three cars with targetId matching index 2 opens the third page with three dots, the third
     * one highlighted. If no car matches, it opens on page 0; if several match, the last one wins.
     */
    private void initView() {
        // Clears child views left from an earlier build before a new adapter is set.
        mViewPager.removeAllViews();
        if (mCarMots != null) {
            LayoutInflater mLi = LayoutInflater.from(this);
            int targetPosition = 0;
            views = new ArrayList<View>();
            for (int i = 0, length = mCarMots.size(); i < length; i++) {
                CarMotData data = mCarMots.get(i);
                if (data.getCarId().equals(targetId)) {
                    targetPosition = i;
                }
                View view = mLi.inflate(R.layout.view_pager_annual, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.carId = data.getCarId();
                // The index is stored so later updates can replace or remove the matching mCarMots
                // entry.
                viewHolder.position = i;
                //车牌选择
                viewHolder.carSelect = view.findViewById(R.id.carSelect);
                //品牌
                viewHolder.brandLogo = view.findViewById(R.id.brandLogo);
                viewHolder.brandText = view.findViewById(R.id.brandText);
                //车牌号码，登记日期，上次年审日期
                viewHolder.carNumberValue = view.findViewById(R.id.carNumberValue);
                viewHolder.registerDateValue = view.findViewById(R.id.registerDateValue);
                viewHolder.annualDateValue = view.findViewById(R.id.annualDateValue);
                viewHolder.buttonLayout = view.findViewById(R.id.buttonLayout);
                viewHolder.buttonLayoutText = view.findViewById(R.id.buttonLayoutText);
                viewHolder.buttonLayoutArrow = view.findViewById(R.id.buttonLayoutArrow);
                viewHolder.hintText = view.findViewById(R.id.hintText);
                //已过年审 对号图标
                viewHolder.hintImageView = view.findViewById(R.id.hintImageView);
                // Fills this page's widgets from the car's data before the page is handed to the
                // adapter.
                initAnnualView(data, viewHolder);
                views.add(view);
            }
            // 初始化Adapter
            mViewPagerAdapter = new ViewPagerAdapter(views);
            mViewPager.setAdapter(mViewPagerAdapter);
            // 绑定回调
            mViewPager.addOnPageChangeListener(this);
            LogUtils.e(TAG, "targetPosition =" + targetPosition);
            // Called after setAdapter so the pager has pages to select from.
            mViewPager.setCurrentItem(targetPosition);
            // The dots are made visible only when there is more than one car. With a single page
            // they are hidden.
            if (views.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
            // The indicator starts on dot 0, and the next line then moves the highlight to the
            // target page.
            mIndicator.initData(views.size(), 0);
            mIndicator.setCurrentPage(targetPosition);
            mIndicator.requestLayout();
        }
    }

    /**
     * Fills one page from a car record. It runs at build time and again with fresh server data
     * after an edit, so each state branch sets the widgets it shows. Null name parts are skipped:
     * brand "A", series null and type "X" give "A X".
     */
    private void initAnnualView(CarMotData data, final ViewHolder viewHolder) {
        //品牌
        if (data.getBrandLogo() != null) {
            // The image URL is Common.DOWNLOAD_URL with the record's logo path appended.
            LMImageLoader.loadImage(this, Common.DOWNLOAD_URL + data.getBrandLogo(), options, viewHolder.brandLogo);
            LogUtils.e(TAG, Common.DOWNLOAD_URL + data.getBrandLogo());
        }
        // Parts are separated by a space, and type is the last part, so it has no space after it.
        StringBuffer brandInfo = new StringBuffer();
        if (data.getBrand() != null) {
            brandInfo.append(data.getBrand() + " ");
        }
        if (data.getSeries() != null) {
            brandInfo.append(data.getSeries() + " ");
        }
        if (data.getType() != null) {
            brandInfo.append(data.getType());
        }
        viewHolder.brandText.setText(brandInfo.toString());
        //车牌号码
        if (data.getPlateNumber() != null) {
            // When a field is null, the TextView keeps the text it already had, which can be a
            // value from an earlier binding of this page.
            viewHolder.carNumberValue.setText(data.getPlateNumber());
        }//注册日期
        if (data.getOntime() != null) {
            viewHolder.registerDateValue.setText(data.getOntime());
        }//上次年审日期
        if (data.getMotScope() != null) {
            viewHolder.annualDateValue.setText(data.getMotScope());
        }
        //车牌的点击,进入另一个页面，增加编辑车辆信息功能
        viewHolder.carSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnnualReminderActivity.this.mContext, CarInfoEditActivity.class);
                intent.putExtra("carId", viewHolder.carId);
                if (viewHolder.carId.equals(pApplication.getAccountData().getDefaultCarId())) {
                    intent.putExtra("defaultCar", "1");
                } else {
                    intent.putExtra("defaultCar", "0");
                }
                // Remembered so the result handler knows which page to refresh or remove.
                targetViewHolder = viewHolder;
                // The request code 335 is the one onActivityResult checks for.
                startActivityForResult(intent, 335);
            }
        });
        // The status area is driven by the state string: "0" not yet due, "1" inspection due, "2"
        // already inspected. Any other non-null value leaves the status widgets unchanged.
        if (data.getState() != null) {
            if ("0".equals(data.getState())) {
                viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(AnnualReminderActivity.this.mContext, getString(R.string.annualInspectionTimenotRreached));
                    }
                });
                //0 未到时间
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.buttonLayout.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                //不能进行点击
                viewHolder.buttonLayout.setOnClickListener(null);
                viewHolder.buttonLayoutArrow.setVisibility(View.GONE);
                viewHolder.buttonLayoutText.setTextColor(getResources().getColor(R.color.text_color_1));
                viewHolder.buttonLayoutText.setText(getString(R.string.annualInspectionTimenotRreached));
                viewHolder.hintText.setVisibility(View.GONE);
                // In the not-due state neither the reminder hint nor the check-mark icon is shown.
                viewHolder.hintImageView.setVisibility(View.GONE);
            } else if ("1".equals(data.getState())) {
                //1 年审时间
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.buttonLayout.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                //进入js页面
                viewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web-backed screen with a fixed type constant and this page's
                        // car id.
                        Intent intent = new Intent(AnnualReminderActivity.this.mContext, JsBaseActivity.class);
                        intent.putExtra("type", JSWebUtil.JS_TYPE.JS_QURERY_ILLEGAL);
                        intent.putExtra("carid", viewHolder.carId);
                        AnnualReminderActivity.this.mContext.startActivity(intent);
                    }
                });
                viewHolder.buttonLayoutArrow.setVisibility(View.VISIBLE);
                viewHolder.buttonLayoutText.setTextColor(getResources().getColor(R.color.text_color_1));
                viewHolder.buttonLayoutText.setText(getString(R.string.confirmViolationAfterAnnualInspection));
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.hintText.setTextColor(getResources().getColor(R.color.text_color_7));
                viewHolder.hintText.setText(getString(R.string.completedAnnualInspectionNoRemind));
                viewHolder.hintImageView.setVisibility(View.GONE);
                // Tapping the hint reports the car as inspected through updateData with type "0".
                // On success it switches this page to the "2" look.
                viewHolder.hintText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateData("0", viewHolder);
                    }
                });
            } else if ("2".equals(data.getState())) {
                //2 已经年审
                viewHolder.buttonLayout.setVisibility(View.GONE);
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.hintText.setTextColor(getResources().getColor(R.color.text_color_2));
                viewHolder.hintText.setText(getString(R.string.completedThisAnnualInspection));
                viewHolder.hintImageView.setVisibility(View.VISIBLE);
                viewHolder.hintText.setOnClickListener(null);
            }
        } else {//没返回年审状态时，显示年审未到时间
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.buttonLayout.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
            viewHolder.buttonLayoutArrow.setVisibility(View.GONE);
            viewHolder.buttonLayoutText.setTextColor(getResources().getColor(R.color.text_color_1));
            viewHolder.buttonLayoutText.setText(getString(R.string.annualInspectionTimenotRreached));
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.hintImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取车辆年审信息
     */
    private List<CarMotData> getCarMotDatas() {
        // The returned value is mCarMots as it is when this method is called, because the post
        // only starts the request; on the first call that is null.
        QueryCarMotListRequest carMotListRequest = new QueryCarMotListRequest();
        LmkjHttpUtil.post(carMotListRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                // Shown here and hidden in onFinish, through either initView's branch or
                // noDataVisibility.
                progressBar.setVisibility(View.VISIBLE);
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML body is treated as a server error page; only a toast is shown and
                // mCarMots is left unchanged.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    QueryCarMotListResponse response = ProjectionApplication.getGson().fromJson(content,
                            QueryCarMotListResponse.class);
                    if (response != null && response.getResultCode() != null) {
                        // "100" is the success code; any other non-null code is passed to
                        // ErrorPrompt.
                        if ("100".equals(response.getResultCode())) {
                            if (response.getCarMots() != null) {
                                List<CarMotData> lists = response.getCarMots();
                                CarMotData data = null;
                                // Finds the default car. Example: [B, A, C] with default A becomes
                                // [A, B, C]; when the default is absent, the order is kept.
                                for (int i = 0, length = lists.size(); i < length; i++) {
                                    if (lists.get(i).getCarId().equals(defaultCarId)) {
                                        data = lists.get(i);
                                    }
                                }
                                // 默认车辆排在第一位
                                if (data != null) {
                                    // Removing by object and reinserting at index 0 keeps the
                                    // other cars in their relative order.
                                    lists.remove(data);
                                    lists.add(0, data);
                                }
                                mCarMots = lists;
                            }
                        } else {
                            ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure alike. If no list was ever loaded, or the
                // list is empty, the empty-state view is shown instead of pages.
                if (mCarMots != null && mCarMots.size() != 0) {
                    progressBar.setVisibility(View.GONE);
                    initView();
                } else {
                    //显示缺省图
                    noDataVisibility();
                }
            }
        });
        return mCarMots;
    }

    /**
     * 设置空数据情况下页面的显示状态
     */
    private void noDataVisibility() {
        // Each view is null-checked, so this can be called whether or not the views were bound.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (nodata != null) {
            nodata.setVisibility(View.VISIBLE);
        }
        if (noMessageImage != null) {
            noMessageImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the given type with the user id and this page's car id. On success it redraws the page
     * in the state "2" look and records "2" in mCarMots, so the cached list matches the screen.
     */
    void updateData(String type, ViewHolder viewHolder) {
        UpdateCarCheckExpireRequest request = new UpdateCarCheckExpireRequest();
        request.setUserId(pApplication.getAccountData().getUserId());//用户账号
        request.setType(type);//状态
        request.setCarId(viewHolder.carId);//绑定的carid
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The loading dialog covers the whole request, from onPreStart until onFinish.
                if (loadDialog != null) {
                    loadDialog.show();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    UpdateCarCheckExpireResponse response = ProjectionApplication.getGson().fromJson(content,
                            UpdateCarCheckExpireResponse.class);
                    if ("100".equals(response.getResultCode())) {
                        //2 已经年审即不再提醒
                        viewHolder.buttonLayout.setVisibility(View.GONE);
                        viewHolder.hintText.setVisibility(View.VISIBLE);
                        viewHolder.hintText.setTextColor(getResources().getColor(R.color.text_color_2));
                        viewHolder.hintText.setText(getString(R.string.completedThisAnnualInspection));
                        viewHolder.hintImageView.setVisibility(View.VISIBLE);
                        viewHolder.hintText.setOnClickListener(null);
                        // Relies on viewHolder.position still indexing this car; initView
                        // renumbers holders after a deletion.
                        mCarMots.get(viewHolder.position).setState("2");
                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 编辑车辆信息时，用该carid查询车辆信息
     */
    private void updateCarMot(final ViewHolder viewHolder) {
        // Fetches one car's current record after it was edited. On success it redraws
        // targetViewHolder's page and replaces the mCarMots entry at viewHolder.position. The
        // caller passes targetViewHolder, so both refer to the same page.
        QueryCarMotRequest request = new QueryCarMotRequest();
        request.setCarId(viewHolder.carId);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    QueryCarMotResponse response = ProjectionApplication.getGson().
                            fromJson(content, QueryCarMotResponse.class);
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            if (response.getCarMot() != null) {
                                // Redraws in place on the existing page views, so the pager is not
                                // rebuilt.
                                initAnnualView(response.getCarMot(), targetViewHolder);
                                // Replacing by index keeps this car at the same position in the
                                // list, matching its page.
                                mCarMots.remove(viewHolder.position);
                                mCarMots.add(viewHolder.position, response.getCarMot());
                                // Cleared so a later result without a fresh plate tap does not
                                // touch this page.
                                targetViewHolder = null;
                            }
                        } else {
                            ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 335 with result code 1 is handled. An "edit" extra of "1" means the car was
        // edited, and any other non-null value means it was deleted.
        switch (requestCode) {
            case 335:
                if (resultCode == 1) {
                    if (data != null && data.getStringExtra("edit") != null) {
                        if (data.getStringExtra("edit").equals("1")) {//编辑车辆信息
                            LogUtils.e(TAG, "编辑");
                            if (targetViewHolder != null) {
                                updateCarMot(targetViewHolder);
                            }
                        } else {//删除车辆信息
                            try {
                                LogUtils.e(TAG, "删除 =" + targetViewHolder.position);
                                if (targetViewHolder != null) {
                                    // Removes by int index. Example: deleting index 1 of three
                                    // cars leaves two, and initView rebuilds pages whose holders
                                    // get positions 0 and 1.
                                    mCarMots.remove(targetViewHolder.position);
                                    if (mCarMots != null && mCarMots.size() != 0) {
                                        initView();
                                    } else {
                                        //显示缺省图
                                        noDataVisibility();
                                    }
                                    // The toast is shown only when a page was removed.
                                    ToastUtil.showToast(mContext, "车辆已删除");
                                }
                            } catch (Exception e) {
                                // Any exception in the deletion path is caught and only its stack
                                // trace is printed.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if it is still open when the activity is destroyed.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Holds one page's widget references plus the car id and list index that the callbacks use to
     * update that page.
     */
    class ViewHolder {
        String carId = "";
        /**
         * Index into both mCarMots and the pager pages, set in initView.
         */
        int position = 0;
        //选择车牌
        LinearLayout carSelect;
        //品牌
        ImageView brandLogo;
        TextView brandText;
        //车牌号，注册日期
        TextView carNumberValue;
        TextView registerDateValue;
        //上次年审日期
        TextView annualDateValue;
        RelativeLayout buttonLayout;
        TextView buttonLayoutText;
        ImageView buttonLayoutArrow;
        //不再提醒
        TextView hintText;
        //已过年审 对号图标
        ImageView hintImageView;
    }
}
