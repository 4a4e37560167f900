/*
 * Runs a vehicle fault check screen. A timed animation scrolls rows built from the injected items
 * strings and fills a radial gauge while the presenter fetches the fault list; the screen then
 * shows a score, a star rating, carbon emission text and a sorted fault list. Control starts in
 * initActivity, which either starts the animation or, when the stateCode extra is "202", queries
 * at once behind a loading indicator. Timer ticks and network callbacks share isAnimateFinshed and
 * mResponse: callbacks only touch the UI once isShowResult is true, and the final tick requests
 * again if no successful response has arrived. Tapping a fault row opens a statistics, car info,
 * reminder or report screen depending on the row's type.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.activity.CarInfoEditActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTroubleCheckComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentInfo;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarTrackListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;
import cn.melsavan.icfw.domain.CarFaultData;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.ui.RadialProgressWidget;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.RxTimerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 车辆故障检测界面
 */
public class CarTroubleCheckActivity extends LmkjBaseActivity<CarCheckPresenter> implements CarContract.CarCheckView {


    /**
     * Supplies the fallback user id, the default car id, and the user info that
     * showCarInfoEditActivity compares against.
     */
    @Inject
    LoginService mService;
    /**
     * Rows shown by the list, first animation rows and then fault rows; every change to it in this
     * class is followed by a notify call on mAdapter.
     */
    @Inject
    List<CarCheckListItem> mDataList;
    /**
     * Source strings for the animation; refreshView shows a sliding window of 20 of them.
     */
    @Inject
    List<String> items;
    @Inject
    CarTrackListAdapter mAdapter;
    @BindView(R.id.check_radial_view)
    RadialProgressWidget radial_view;
    @BindView(R.id.lv_check_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_check_result)
    TextView tv_checek_result;
    @BindView(R.id.check_cancel_bt)
    TextView cancelbt;
    @BindView(R.id.check_ratingBar)
    RatingBar mRatingBar;
    String mCurrentUserId = "";
    /**
     * "100" by default; only "202" changes behaviour, skipping the animation and letting callbacks
     * update the UI at once.
     */
    String mStateCode = "100";
    EquipmentInfo mEquipmentInfo;
    /**
     * Last response delivered to onScuess; it stays null until one arrives and is what
     * isCheckRequestSuccess and displayCheckResult read.
     */
    QueryCarFaultListResponse mResponse;
    /**
     * Set to null in onDestroy, which is why stopTimer checks for null; result callbacks that
     * arrive after that still reach stopTimer through the display methods.
     */
    RxTimerUtils mTimerUtils = new RxTimerUtils();
    /**
     * Gates the network callbacks through isShowResult and is reset at the start of every run.
     */
    boolean isAnimateFinshed = false;
    /**
     * Request code passed to startActivityForResult for the reminder screen and matched in
     * onActivityResult.
     */
    private static final int CHECK_REQUEST_CODE = 31;

    @Override
    public FragmentManager getDialogManager() {
        return getSupportFragmentManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_trouble_check;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCarTroubleCheckComponent.builder()
                .appComponent(appComponent)
                .carTroubleCheckModule(new CarTroubleCheckModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.car_check);
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        // The service user id is the default, and a non-empty "userid" extra overrides it.
        this.mCurrentUserId = mService.getUserId();
        if (getIntent() != null) {
            String currentUserId = getIntent().getStringExtra("userid");
            // A constructor call never yields null, so mEquipmentInfo is set here whenever an
            // intent exists; the default-car fallback below runs only when there is no intent.
            mEquipmentInfo = new EquipmentInfo(getIntent().getStringExtra("EQUIPMENTPRIMARYKEY"));
            if (!TextUtils.isEmpty(currentUserId)) {
                this.mCurrentUserId = currentUserId;
            }
            String stateCode = getIntent().getStringExtra("stateCode");
            // A missing extra keeps "100", which starts the animated check.
            if (stateCode != null) {
                mStateCode = stateCode;
            }
        }
        if (mEquipmentInfo == null) {
            mEquipmentInfo = new EquipmentInfo();
            mEquipmentInfo.setId(mService.getDefaultCarId());
        }
        if (TextUtils.isEmpty(this.mCurrentUserId)) {
            this.mCurrentUserId = mService.getUserId();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // Only service-data rows react to taps, and rows of any other item type are ignored.
        mAdapter.setOnItemClickListener((adapterView, itemView, i) -> {
            CarCheckListItem item = (CarCheckListItem) adapterView.getItem(i);
            if (item.getItemType() == CarCheckListItem.Item_ServiceData) {
                onItemClick(i, item.getData());
            }

        });
        radial_view.setDesplayPercent(true);
        radial_view.setCurrentValue(0);
        // For "202" isShowResult is already true, so the first callback shows the result or the
        // error directly.
        if (!mStateCode.equals(String.valueOf(202))) {
            startCheck();
        } else {
            showLoading();
            queryListFault();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        mTimerUtils = null;
    }


    void stopTimer() {
        if (mTimerUtils != null)
            mTimerUtils.closeTimer();
    }

    void startCheck() {
        // Cleared so that callbacks arriving during a new run stay silent until the animation
        // ends.
        isAnimateFinshed = false;
        cancelbt.setVisibility(View.VISIBLE);
        radial_view.setShowPercentText(true);
        radial_view.setSecondaryText(null);
        mRatingBar.setVisibility(View.GONE);
        tv_checek_result.setVisibility(View.GONE);
        // Each tick passes its count to refreshView; at count 85 a request is reissued if no
        // successful response is stored yet, and the boolean result is ignored here.
        mTimerUtils.startLoopTimer(200L, 180L, new RxTimerUtils.RxTimerUtilsCallBack() {
            @Override
            public void onTimer(Long aLong) {
                if (aLong == 85) {
                    isCheckRequestSuccess();
                }
                refreshView(aLong.intValue());
            }

        });
    }


    void refreshView(int i) {
        mDataList.clear();
        // Resets the window start when the window would run past items. With 150 items, tick 30
        // shows items 30–49 and a gauge of 30; with 50 items, tick 40 gives 50 < 60 and shows
        // items 0–19 with a gauge of 0.
        if (items.size() < i + 20) {
            i = 0;
        }
        for (int index = 0; index < 20; index++) {
            // items must hold at least 20 strings, because indexes 0 to 19 are read even after the
            // reset.
            mDataList.add(new CarCheckListItem(items.get(index + i)));
        }
        mAdapter.notifyDataSetChanged();
        // From 100 on, the gauge stays at 99 and the animation is marked finished;
        // displayCheckResult later sets the real score.
        if (i >= 100) {
            radial_view.calculateRate(99);
            setAnimateFinshed();
        } else {
            radial_view.calculateRate(i);
        }
        radial_view.invalidate();
    }

    /**
     * 动画结束
     */
    void setAnimateFinshed() {
        // The flag is set before the check, so that if a request has to be reissued, its callback
        // passes isShowResult and shows the outcome.
        isAnimateFinshed = true;
        if (isCheckRequestSuccess()) {
            displayCheckResult();
        }
    }

    /**
     * 接口访问是否成功，未成功时重新请求
     */
    boolean isCheckRequestSuccess() {
        // Only a stored response with result code "100" counts; any other code, or no response at
        // all, triggers a new request.
        if (mResponse != null && mResponse.getResultCode().equals("100")) {
            return true;
        }
        queryListFault();
        return false;
    }

    /**
     * 请求车辆诊断数据接口
     */
    void queryListFault() {
        // Start and end times are both the current moment, formatted to the second in the device
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String startTime = formatter.format(new Date());
        String endTime = formatter.format(new Date());
        mPresenter.queryCarFaultList(mEquipmentInfo.getType(), mEquipmentInfo.getId(), mCurrentUserId, startTime, endTime, new CarCheckPresenter.QueryCarFaultListListener() {

            @Override
            public void onError(String erroMessage) {
                // An error during the animation is dropped; the final tick then finds no
                // successful response and requests again.
                if (isShowResult()) {
                    showMessage(getString(R.string.carCheckFail));
                    displayErrorResult();
                    hideLoading();
                }
            }

            @Override
            public void onScuess(QueryCarFaultListResponse response) {
                // Stored even while the animation runs, so setAnimateFinshed can show it without
                // another request.
                mResponse = response;
                if (isShowResult()) {
                    hideLoading();
                    // A code other than 100 shows the server's message and the error layout; 100
                    // shows the full result.
                    if (Integer.valueOf(response.getResultCode()) != 100) {
                        showMessage(response.getErrorMessage());
                        displayErrorResult();
                    } else {
                        displayCheckResult();
                    }

                }
            }
        });
    }

    /**
     * 显示错误结果
     */
    void displayErrorResult() {
        // The error state stops the timer, shows zero stars, sets the ring to 0 with secondary
        // text and no percent, hides the result text and empties the list.
        stopTimer();
        mRatingBar.setVisibility(View.VISIBLE);
        tv_checek_result.setVisibility(View.GONE);
        radial_view.setCurrentValue(0);
        radial_view.setSecondaryText(getString(R.string.home_range));
        mRatingBar.setRating(0);
        radial_view.setShowPercentText(false);
        radial_view.invalidate();
        mDataList.clear();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 显示结果
     */
    private void displayCheckResult() {
        // The timer is stopped first so a later tick cannot overwrite the result rows with
        // animation text.
        stopTimer();
        mRatingBar.setVisibility(View.VISIBLE);
        tv_checek_result.setVisibility(View.VISIBLE);
        // The emission text is only set when the response has a value; an empty value leaves the
        // text as it was.
        if (!TextUtils.isEmpty(mResponse.getCarbonEmission()))
            tv_checek_result.setText(String.format(getString(R.string.car_check_result), mResponse.getCarbonEmission()));

        radial_view.setCurrentValue(0);
        // No stars and a ring at 0 remain when the score is missing or not an integer.
        mRatingBar.setRating(0);
        if (!TextUtils.isEmpty(mResponse.getScore())) {
            try {
                // The score drives the ring directly and the stars at one per 20 points: a score
                // of 80 gives a ring of 80 and 4.0 stars, and 100 gives 5.0.
                int cscore = Integer.valueOf(mResponse.getScore());
                radial_view.setCurrentValue(cscore);
                mRatingBar.setRating(cscore*0.05f);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        radial_view.setSecondaryText(getString(R.string.home_range));
        radial_view.setShowPercentText(false);
        radial_view.invalidate();
        cancelbt.setVisibility(View.GONE);
        // Replaces the animation rows with the sorted fault rows before the adapter is notified.
        convertCarCheckList(mResponse.getCarFaults());
        mAdapter.notifyDataSetChanged();
    }

    boolean isShowResult() {

        // True once the animation has ended, or from the start when stateCode is "202".
        return isAnimateFinshed || mStateCode.equals(String.valueOf(202));
    }

    /**
     * 数据排序
     *
     * @param data
     */
    private void convertCarCheckList(List<CarFaultData> data) {
        // Cleared first, so a null fault list leaves the list empty.
        mDataList.clear();
        if (data == null) return;
        List<CarFaultData> errorDataList = new ArrayList<>();
        List<CarFaultData> warningDataList = new ArrayList<>();
        List<CarFaultData> normalDataList = new ArrayList<>();
        List<CarFaultData> remindList = new ArrayList<>();
        List<CarFaultData> resultData = new ArrayList<>();
        for (CarFaultData temp : data) {
            // Any type other than 5, 6, 7 or 8 with a count other than "0" is an error. Types 6, 7
            // and 8 are split by count: "1" is a warning, "2" is a reminder, anything else is
            // normal. Type 5, and other types with count "0", are normal.
            if (!temp.getType().equals("5") && !temp.getType().equals("6") && !temp.getType().equals("7") && !temp.getType().equals("8") && !temp.getCount().equals("0")) {
                errorDataList.add(temp);
            } else if (temp.getType().equals("6") || temp.getType().equals("7") || temp.getType().equals("8")) {
                switch (temp.getCount()) {
                    case "1":
                        warningDataList.add(temp);
                        break;
                    case "2":
                        remindList.add(temp);
                        break;
                    default:
                        normalDataList.add(temp);
                        break;
                }
            } else {
                normalDataList.add(temp);
            }
        }
        // The order is errors, reminders, warnings, then normal rows, each keeping its input
        // order. For example, [6/1, 3/2, 7/2, 5/9] as type/count becomes [3, 7, 6, 5].
        resultData.addAll(errorDataList);
        resultData.addAll(remindList);
        resultData.addAll(warningDataList);
        resultData.addAll(normalDataList);
        for (CarFaultData temp : resultData) {
            mDataList.add(new CarCheckListItem(temp));
        }
    }

    void onItemClick(int position, CarFaultData faultData) {
        // Type "5" opens driving statistics, types "6" to "8" open car info editing or reminders,
        // and every other type opens the web report.
        switch (faultData.getType()) {

            // 行驶统计
            case "5":
                Bundle bundle = new Bundle();
                // The primary key is built from the equipment id: as a car key when the equipment
                // type is "0", and as a terminal key otherwise.
                bundle.putString("EQUIPMENTPRIMARYKEY", mEquipmentInfo.getType().equals("0") ? Equipment.getCarPrimaryKey(mEquipmentInfo.getId()) : Equipment.getTerminalPrimaryKey(mEquipmentInfo.getId()));
                bundle.putString("userid", mCurrentUserId);
                bundle.putString("from", "home");
                Intent intent = new Intent(this, DriveStatisticalAnalysisActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // 保险、保养、年检
            case "8":
            case "7":
            case "6":
                // Count "1" opens car info editing with the matching section flag; any other count
                // opens the reminder screen for a result.
                if (faultData.getCount().equals("1")) {
                    showCarInfoEditActivity(faultData.getType());
                } else {
                    showCarRemondActivity(position, faultData);
                }
                break;
            default:
                showReport(faultData);
        }
    }

    

    void showCarInfoEditActivity(String type) {
        String params = null;
        // Types 8, 7 and 6 map to boolean extra names; any other type adds no flag.
        switch (type) {
            case "8":
                params = "isInsuranceExpend";
                break;
            case "7":
                params = "isMaintainExpend";
                break;
            case "6":
                params = "isAnnualExpend";
                break;
            default:

        }
        Intent intent = new Intent(this, CarInfoEditActivity.class);
        if (params != null) {
            intent.putExtra(params, true);
        }
        intent.putExtra("carId", mEquipmentInfo.getId());
        // "1" when the shown equipment is the user's default car, "0" otherwise.
        if (mEquipmentInfo.getId().equals(mService.getUserInfo().getDefaultCarId())) {
            intent.putExtra("defaultCar", "1");
        } else {
            intent.putExtra("defaultCar", "0");
        }
        startActivity(intent);
    }

    /**
     * 跳转到车辆提醒界面
     *
     * @param position
     * @param faultData
     */
    void showCarRemondActivity(int position, CarFaultData faultData) {
        Intent intent = new Intent(CarTroubleCheckActivity.this, CarRemindActivity.class);
        // The type is sent as an int; position comes back in the result so onActivityResult can
        // update the tapped row.
        intent.putExtra("which", Integer.valueOf(faultData.getType()));
        intent.putExtra("position", position);// 用于区分是哪条数据
        intent.putExtra("state", faultData.getCount());
        intent.putExtra("currentCarId", mEquipmentInfo.getId());// 传个车辆id过去
        startActivityForResult(intent, CHECK_REQUEST_CODE);
    }

    /**
     * 显示检查报告
     */
    void showReport(CarFaultData data) {
        // Both branches pass the equipment id; only the extra key differs, "carid" when the type
        // is "0" and "terminalId" otherwise.
        String type, name = mEquipmentInfo.getId();
        if (mEquipmentInfo.getType().equals("0")) {
            type = "carid";
        } else {
            type = "terminalId";
            name = mEquipmentInfo.getId();

        }
        // Opens the web exam report route and sets the report type to the fault's type.
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_EXAM_REPORT)
                .withString("JS_EXAM_REPORT_TYPE",data.getType())
                .withString(type,name).navigation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 903 from the reminder screen clears the count of the tapped row.
        if (requestCode == CHECK_REQUEST_CODE && resultCode == 903) {
            // A missing position defaults to 999, which the bounds check below skips unless the
            // list holds more than 999 rows.
            int position = data.getIntExtra("position", 999);

            if (mDataList != null && mDataList.size() > position) {
                if (mDataList.get(position).getItemType() == CarCheckListItem.Item_ServiceData) {
                    // The row is updated in place without re-sorting; tapping a type 6, 7 or 8 row
                    // with count "0" later opens the reminder screen again.
                    mDataList.get(position).getData().setCount("0");
                    mAdapter.notifyItemChanged(position);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public Context getContext() {
        return CarTroubleCheckActivity.this;
    }
}
