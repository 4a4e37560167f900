/*
 * Shows a reminder screen for one car's annual inspection, maintenance or insurance, chosen by the
 * "which" intent extra. initActivity reads the extras, hides the warning views when "state" is
 * "0", and then calls initView. initView hands off to one initializer per kind, which sets the
 * labels and calls loadData with that kind's query code. The response is shown by showResult,
 * which switches on mCurrentType again to pick the fields. The three bound click handlers return a
 * result, open the car edit screen, or open a web page or dial the shop number, depending on the
 * same type code.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarInfoEditActivity;
import cn.melsavan.icfw.car_module.mvp.model.CarEditModel;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.integration.lifecycle.Lifecycleable;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;

@Route(path = "/car/CarRemindActivity")
public class CarRemindActivity extends LmkjBaseActivity {
    @BindView(R.id.yellowText)
    TextView yellowText;
    @BindView(R.id.waring)
    ImageView waring;
    @BindView(R.id.blue)
    Button blue;
    @BindView(R.id.yellow)
    Button yellow;
    @BindView(R.id.waringInfoTop)
    TextView waringInfoTop;
    @BindView(R.id.infoTitle)
    TextView infoTitle;
    @BindView(R.id.infoTail)
    TextView infoTail;
    @BindView(R.id.currentTitle)
    TextView currentTitle;
    @BindView(R.id.currentValue)
    TextView currentValue;
    @BindView(R.id.endTitle)
    TextView endTitle;
    @BindView(R.id.endValue)
    TextView endValue;
    /**
     * Car id taken from the "currentCarId" extra; it is sent to the query, to the edit screen and
     * to the web route.
     */
    String mCarId = "";
    /**
     * Falls back to 999 when no "position" extra is given; updateData sends it back unchanged to
     * the caller.
     */
    int mPoisition = 999;
    /**
     * Type code kept as a string so the switches compare text, e.g. an int extra of 7 becomes "7".
     */
    String mCurrentType = "";

    /**
     * Created in setupActivityComponent; loadData depends on it being set first.
     */
    CarEditModel mModel;
    LoginService mService;
    /**
     * Created in initActivity; callTelPhone uses it to ask for the call permission at runtime.
     */
    RxPermissions rxPermissions;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_car_remind;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return "";
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mModel = new CarEditModel(appComponent.repositoryManager());
        // Registering the model as a lifecycle observer lets it react to this activity's
        // lifecycle; onDestroy also destroys it directly.
        getLifecycle().addObserver(mModel);
        mService = appComponent.userService();
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // A missing "which" extra gives "0", which matches no case in initView, so no labels are
        // set and no data is loaded.
        mCurrentType = String.valueOf(getIntent().getIntExtra("which", 0));
        mPoisition = getIntent().getIntExtra("position", 999);
        mCarId = getIntent().getStringExtra("currentCarId");
        rxPermissions = new RxPermissions(this);
        // State "0" hides the warning header, info texts, both buttons and yellowText, leaving
        // only the current and end rows.
        if (getIntent().getStringExtra("state").equals("0")) {
            waringInfoTop.setVisibility(View.GONE);
            infoTail.setVisibility(View.GONE);
            infoTitle.setVisibility(View.GONE);
            yellow.setVisibility(View.GONE);
            blue.setVisibility(View.GONE);
            waring.setVisibility(View.GONE);
            yellowText.setVisibility(View.GONE);
        }
        // Runs after the visibility changes, so the initializers only set texts and do not show
        // the hidden views again.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
    }

    // "6": annual inspection, "7": maintenance, "8": insurance
    private void initView() {
        // No default branch, so any code other than "6", "7" or "8" leaves the screen blank.
        switch (mCurrentType) {
            case "6": {
                initAnnual();
                break;
            }
            case "7": {
                initMaintenance();
                break;
            }
            case "8": {
                initInsurance();
                break;
            }
        }


    }

    /**
     * Maintenance compares mileages rather than dates, and uses query code "1".
     */
    void initMaintenance() {
        titleView.setText(R.string.carMaintain);
        waringInfoTop.setText(R.string.maintainTop);
        infoTail.setText(R.string.maintainTail);
        infoTitle.setText(R.string.maintainTitle);
        yellow.setText(R.string.home_function_vehicle_maintenance);
        blue.setText(R.string.maintained);
        currentTitle.setText(R.string.currentMileage1);
        endTitle.setText(R.string.maintainMileage);
        loadData("1", mCarId);
    }

    /**
     * Insurance uses query code "2"; the end row shows the policy expiry date.
     */
    void initInsurance() {
        titleView.setText(getString(R.string.carInsurance));
        waringInfoTop.setText(getString(R.string.InsuranceTop));
        infoTail.setText(getString(R.string.InsuranceTail));
        infoTitle.setText(getString(R.string.InsuranceTitle));
        yellow.setText(getString(R.string.connect4S));
        blue.setText(getString(R.string.insuranceed));
        currentTitle.setText(getString(R.string.currentDate));
        endTitle.setText(getString(R.string.InsuranceEnd));
        loadData("2", mCarId);
    }

    /**
     * Annual inspection uses query code "0"; the yellow button is hidden because leftBtnClick has
     * no case for type "6".
     */
    void initAnnual() {
        titleView.setText(getString(R.string.carAS));
        waringInfoTop.setText(getString(R.string.ASTop));
        infoTail.setText(getString(R.string.ASTail));
        infoTitle.setText(getString(R.string.ASTitle));
        yellow.setVisibility(View.GONE);
        blue.setText(getString(R.string.ASed));
        currentTitle.setText(getString(R.string.currentDate));
        endTitle.setText(getString(R.string.ASDate));
        loadData("0", mCarId);
    }

    /**
     * which is the backend query code, not mCurrentType. The loading indicator appears on
     * subscribe and is hidden in doFinally after success or error. The lifecycle binding stops
     * delivery once the activity ends.
     */
    void loadData(String which, String id) {
        mModel.QueryCarCheckExpire(which, id)
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle((Lifecycleable) this))
                .subscribe(new BaseSubscriber<QueryCarCheckExpireResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        // On failure only a message is shown, and the value fields keep their
                        // earlier text.
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarCheckExpireResponse response) {
                        // Each response goes to showResult, which reads only the sub-object for
                        // the current type.
                        showResult(response);
                    }
                });
    }

    void showResult(QueryCarCheckExpireResponse response) {
        // Current date in yyyy-MM-dd form, for comparison with the end date from the server.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        switch (mCurrentType) {
            case "6": {
                currentValue.setText(sdf.format(new Date()));
                String date = response.getCar().getAnnualInspectDate();
                // Keeps only the first ten characters, so a value with a time part after the
                // yyyy-MM-dd date shows just the date; null or shorter values pass through
                // unchanged.
                if (date != null && date.length() > 10) {
                    date = date.substring(0, 10);
                }
                endValue.setText(date);
                break;
            }
            case "7": {
                // The mileage strings are shown as received, with no formatting.
                currentValue.setText(response.getCarMaintain().getNowDrivingRange());
                endValue.setText(response.getCarMaintain().getDrivingRange());
                break;
            }
            case "8": {
                currentValue.setText(sdf.format(new Date()));
                String date = response.getCarInsurance().getPolicyExpiryDate();
                if (date != null && date.length() > 10) {
                    date = date.substring(0, 10);
                }
                endValue.setText(date);
                break;
            }
        }
    }


    /**
     * Sends no request. It reports success, returns result code 903 with the list position so the
     * caller can find the entry, and closes.
     */
    void updateData(View v) {
        showMessage(getString(R.string.updateSuccess));
        Intent intent = new Intent();
        intent.putExtra("position", mPoisition);
        setResult(903, intent);
        finish();
    }

    /**
     * Opens the car edit screen for this car. defaultCar is "1" only when mCarId equals the
     * logged-in user's default car id.
     */
    void remmondClick(View v) {
        Intent intent = new Intent(this, CarInfoEditActivity.class);
        intent.putExtra("carId", mCarId);
        if (mCarId.equals(mService.getUserInfo().getDefaultCarId())) {
            intent.putExtra("defaultCar", "1");
        } else {
            intent.putExtra("defaultCar", "0");
        }
        // Type "6" adds no expand flag. Types "7" and "8" put a boolean extra whose key names the
        // section.
        String expendPath = null;
        switch (mCurrentType) {
            case "7": {
                expendPath = "isMaintainExpend";
                break;
            }
            case "8": {
                expendPath = "isInsuranceExpend";
                break;
            }
        }
        if (expendPath != null) {
            intent.putExtra(expendPath, true);
        }
        startActivity(intent);
    }

    /**
     * Type "6" has no case here, matching the hidden yellow button in initAnnual.
     */
    void leftBtnClick(View v) {
        switch (mCurrentType) {
            case "7": {
                // Routes to the web page with the JS_PROTECT type and the car id.
                ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_PROTECT).withString("carid", mCarId).navigation(this);
                break;
            }
            case "8": {
                callTelPhone();
                break;
            }
        }
    }

    /**
     * Reads the shop's mobile number and asks for CALL_PHONE. The call is started only when
     * permission is granted. Denial does nothing, and an empty or null number shows a message.
     */
    private void callTelPhone() {
        String WechatNo = mService.getShopData().getMobile();
        if (!TextUtils.isEmpty(WechatNo)) {
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            Intent intent = new Intent();
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why the permission is needed.
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + WechatNo));
                            startActivity(intent);
                        }
                    });

        } else showMessage("此号码不可用");
    }
}
