/*
 * Shows a car's details as an expandable list and lets the user add a car, edit one, or apply to
 * own one. Row clicks open pickers, text dialogs or other activities. Each chosen value is written
 * straight into the car, maintenance, insurance or warranty objects the presenter holds, and the
 * presenter's updateList then redraws the rows. Driving-license photos come from the camera or the
 * gallery and are read by Baidu OCR, whose result can fill the plate, engine number, VIN and
 * registration date. The save button picks add, owner application or edit from the launch extras,
 * and a flag of unsaved changes decides whether leaving first asks to save.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarEditComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarEditPrsenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.TerminalBindingActivity;
import cn.melsavan.icfw.car_module.utils.AllCapTransformationMethod;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.dialog.ImageDialog;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.FileUtil;
import com.baidu.ocr.RecognizeService;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonres.view.pickerview.picker.TimePicker;
import com.melsavan.commonsdk.utils.RxView;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import cn.melsavan.icfw.domain.response.InsuranceData;

import widget.RecyclerDialogFragment;
import widget.RecyclerTextDialogFragment;
import widget.SingleTextDialogFragment;
import widget.album.AlbumSelectDialog;

/**
 * Acts as the presenter's view, so the presenter can call back into the success methods, appeal
 * and refreshBtn. The adapter reports group, child and function-item clicks here through the two
 * listener interfaces.
 */
public class CarEditFragment extends LmkjBaseFragment<CarEditPrsenter> implements OnRecyclerViewListener.OnItemClickListener, CarInfoRecyclerAdapter.OnFunctionItemClickListener, CarContract.CarEditView {

    /**
     * Group rows drawn by the adapter; the click handlers index it by groupPosition, so it has to
     * be the same list the adapter shows.
     */
    @Inject
    List<RecyclerViewData> mDatas;

    @Inject
    CarInfoRecyclerAdapter adapter;


    RecyclerView recyclerView;

    /**
     * The single action button; initData sets its label and refreshBtn sets its colour and
     * clickability.
     */
    TextView btn;
    /**
     * Value of the "from" launch extra, 0 when absent. The value 34 switches the button to the
     * owner-application path, and 333 makes a successful add open the main screen instead of
     * returning a result.
     */
    int preView;

    @Inject
    RxPermissions rxPermissions;

    @Inject
    PictureSelector pictureSelector;
    /**
     * Built on first use and then reused; later calls only change its select code.
     */
    AlbumSelectDialog albumSelectDialog;

    /**
     * 以下部分为百度sdk拍照识别行驶证
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE_FRONT = 121;  // 行驶证主页
    /**
     * These two codes serve both as the camera request codes and as the select codes given to the
     * album dialog. Gallery picks are mapped to 701 and 702 instead, so onActivityResult can tell
     * a camera shot from a gallery pick.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE_BACK = 120;   // 行驶证副页
    /**
     * Request codes for the terminal-binding and series-selection activities, matched in
     * onActivityResult.
     */
    private final int TerminalInfoRequestCode = 91;
    private final int CarTypeInfoRequestCode = 4111;
    private Context mContext;
    /**
     * Only the OCR token callback sets this. While it is false, taking a license photo is refused
     * with a toast, although gallery picks still go to recognition.
     */
    private boolean hasGotToken = false; //百度OCR用

    /**
     * Records that the user changed something on this screen. onBack reads it to decide whether to
     * offer saving, edits raise it, and appeal clears it.
     */
    private boolean isHaveUpdate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the OCR SDK, the photo file paths and the toasts used in later callbacks.
        this.mContext = context;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_car_info_fragment, container, false);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Dagger injects the list, adapter, permission helper and picture selector declared above,
        // together with the presenter. The module receives this fragment as both of its
        // constructor arguments.
        DaggerCarEditComponent
                .builder()
                .appComponent(appComponent)
                .carEditModule(new CarEditModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Reads the host activity's launch extras. isAdd goes to the presenter and from goes to
        // preView; iscreator only affects the button label below.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            boolean isAdd = intent.getBooleanExtra("isAdd", false);
            mPresenter.setAdd(isAdd);
            preView = intent.getIntExtra("from", 0);

        }
        boolean isCreator = false;
        if(intent != null){
            isCreator = intent.getBooleanExtra("iscreator", false);
        }

        // Label precedence: adding wins; otherwise the owner-application label appears only when
        // the screen was opened from 34 by a non-creator. In every other case the layout's default
        // text stays.
        if(mPresenter.isAdd()){
            btn.setText(R.string.addCar);

        }else if(preView==34&& !isCreator){
            btn.setText(R.string.beTheOwner);

        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        adapter.setOnItemClickListener(this);
        adapter.setOnFunctionItemClickListener(this);
        recyclerView.setAdapter(adapter);
        if (null != intent) {
            intent.getBooleanExtra("93", false);
        }
        // The presenter builds the rows from the launch intent, which is passed as is even when it
        // is null.
        mPresenter.init(intent, false);



        // Throttles the button to one click per 1500 ms window, which limits repeated submissions
        // from quick taps.
        RxView.setOnClickListeners(1500L, new RxView.Action1<View>() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn) {
                    saveCarInfo();
                }
            }
        }, btn);

        // Starts fetching the OCR token asynchronously; hasGotToken stays false until it arrives.
        initAccessToken();
    }
    /**
     * Desctiption： 点击事件
     */
    public void saveCarInfo() {
        Log.e(TAG,"saveCarInfo");
        // Follows the same order as the label choice in initData, but the application branch tests
        // the presenter's creator state rather than the launch extra.
        if (mPresenter.isAdd()) {  //添加车辆
            Log.e(TAG,"saveCarInfo addCar");
            mPresenter.addCar();
        }
        else if (preView == 34 && !mPresenter.isCreator()) {
            Log.e(TAG,"saveCarInfo createCarApply");
            mPresenter.createCarApply();
        }
        else {
            Log.e(TAG,"saveCarInfo editCar");
            mPresenter.editCar();
        }
    }

    @Override
    public void OnCheckBoxClick(boolean isCheck) {
        // The default flag is stored as the text "1" or "0". The button is recomputed because
        // refreshBtn reads this flag.
        if (isCheck) {
            mPresenter.getCarData().setDefaultCar("1");

        } else {
            mPresenter.getCarData().setDefaultCar("0");
        }
        refreshBtn();
    }

    @Override
    public void OnShowImageClick(String type) {
        ImageDialog dialog = new ImageDialog();
        int display;
        // Only the driving-permit row gets the sample title and the acknowledge button; every
        // other type shows the other drawable with the dialog's own defaults. The type name also
        // serves as the fragment tag.
        if (CarInfoDefine.CarInfoEnum.DrivingPermit.name().equals(type)) {
            display = R.drawable.pic_driver_license_example;
            dialog.setTitleString("行驶证上传示例");
            dialog.setButtonString("我知道了");
        } else {
            display = R.drawable.pic_driver_license;
        }
        dialog.setDisplay(display);
        dialog.show(getFragmentManager(), type);
    }




    @Override
    public void removeCarScuess() {
        // Result code 1 with edit="0" tells the caller that the car was removed.
        Intent intent = new Intent();
        intent.putExtra("edit", "0");
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    @Override
    public void addCarScuess() {
        // After a successful add, every bound terminal is flagged real. Coming from 333, the main
        // screen is opened with CLEAR_TOP; otherwise the caller gets result 1 with add="1".
        setTerminalDataReal();
        showMessage(this.getString(R.string.submit_success_alert));

        if (preView == 333) {
            ToMainActivity();
        } else {
            Intent intent = new Intent();
            intent.putExtra("add", "1");
            getActivity().setResult(1, intent);
            getActivity().finish();
        }

    }

    @Override
    public void editCarScuess() {
        // Works like a successful add, except that the caller always receives result 1 with
        // edit="1".
        setTerminalDataReal();
        showMessage(this.getString(R.string.save_success_alert));
        Intent intent = new Intent();
        intent.putExtra("edit", "1");
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    @Override
    public void appeal(CarData car) {
        // On confirm, this opens CarAppealActivity with appealAction 0 and the car's plate, plate
        // type, VIN and engine number. It also clears isHaveUpdate so that leaving later does not
        // prompt to save. Either button dismisses the dialog.
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(holder -> {
                    holder.setGone(R.id.dialog_title, false);
                    holder.setText(R.id.tv_confirm, R.string.appealRetrieve);
                    holder.setText(R.id.tv_content, R.string.appealTitle);
                })
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.tv_confirm) {
                        //申诉
                        Intent intent = new Intent(getContext(), CarAppealActivity.class);
                        intent.putExtra("appealAction", 0);
                        intent.putExtra("plateNumber", car.getPlateNumber());
                        intent.putExtra("plateNumberType", car.getPlateNumberType());
                        intent.putExtra("vin", car.getVin());
                        intent.putExtra("engineNumber", car.getEngineNumber());
                        startActivity(intent);
                        isHaveUpdate = false;
                    }
                    dialog.dismiss();
                })
                .create()
                .show();
    }


    @Override
    public void applayOwnerScuess() {
        // The caller receives the same result as for an edit, result 1 with edit="1".
        showMessage("申请成功");
        Intent intent = new Intent();
        intent.putExtra("edit", "1");
        getActivity().setResult(1, intent);
        getActivity().finish();


    }


    @Override
    public void onGroupItemClick(int parentPosition, int groupPosition, View view) {
        // Sets the arrow's selected state to the opposite of the group's expand state, as read at
        // the moment of the click.
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        RecyclerViewData item = mDatas.get(groupPosition);
        if (item.getGroupItem().isExpand()) {
            arrow.setSelected(false);
        } else {
            arrow.setSelected(true);
        }
    }


    @Override
    public void setData(Object data) {

    }

    /** The chosen insurer and car picture come back through EventBus (onReceiveAddInsuranceData, onReceiveCarIconData). */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onChildItemClick(int parentPosition, int groupPosition, int childPosition, View view) {
        // Each child row carries its enum type, and that type picks the action. Creator-only rows
        // are guarded by checkIsCreator, while the terminal and type rows test isCreator. Types
        // not listed in the switch do nothing.
        CarInfoDisplayData car = (CarInfoDisplayData) mDatas.get(groupPosition).getChild(childPosition);
        switch (car.getType()) {
            case TerminalInfo:
                doTerminalInfo();
                break;
            case InsuranceCompany:
                showInsuranceDialog();
                break;
            case LastMaintenanceDate:
            case RegistrationDate:
            case InsuranceDate:
                //仅创建者可以修改
                if (mPresenter.checkIsCreator()){
                    showTimePickDialog(car);
                }
                break;
            case PlateNumber:
            case EngineNumber:
            case Vin:
            case LastMaintenanceMileage:
            case TotalMileage:
                //仅创建者可以修改
                if (mPresenter.checkIsCreator()){
                    showEditDialog(car);
                }
                break;
            case OperatingVehicles:
                showOperatingVehicles();
                break;
            case Type:
                showTypeList();
                break;
            case ViolationInquiry:
                // The violation lookup needs a saved car id, so it is skipped while adding. The
                // web page receives the query type and the car id.
                if(!mPresenter.isAdd()){
                    ARouter.getInstance().build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_QURERY_ILLEGAL)
                            .withString("carid", mPresenter.getCarData().getId())
                            .navigation(getActivity());
                }
                break;
            case MaintenanceMileageInterval:
                showDrivingRangeInterval();
                break;
            case carImg:
                showCarImg();
                break;
            case AnnualInspection:
                showAnnualInspection();
                break;
            case QualityAssuranceBeginDate:
                //仅创建者可以修改
                if(mPresenter.checkIsCreator()){
                    showTimePickDialog(car);
                }
                break;
            case QualityAssuranceTime:
                showQualityAssuranceTime(car);
                break;

        }
    }

    /**
     * Desctiption：编辑质保时间和质保里程
     */
    void showQualityAssuranceTime( CarInfoDisplayData car) {
        //仅创建者可以修改
        if(mPresenter.checkIsCreator()){
            // Years and mileage of the warranty are edited together in one two-field dialog.
            showQualityAssuranceTimeDialog(car);
        }
    }

    /**
     * Aim：是否经营车辆
     */
    void showOperatingVehicles(){
        if (mPresenter.checkIsCreator()) {
            RecyclerDialogFragment recyclerDialogFragment = new RecyclerDialogFragment();
            recyclerDialogFragment.setValues(new ArrayList<String>() {{
                add("是");
                add("否");
            }});
            recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
                @Override
                public void onItemRecyclerDialogClick(int position, String item) {
                    recyclerDialogFragment.dismiss();
                    // Position 0 ("是") stores "true" as the isCV text, and any other position
                    // stores "false".
                    String itemString = position == 0 ? "true" : "false";
                    mPresenter.getCarData().setIsCV(itemString);
                    isHaveUpdate = true;
                    mPresenter.updateList();
                }

                @Override
                public void onCancel() {
                    recyclerDialogFragment.dismiss();
                }
            });
            recyclerDialogFragment.show(getActivity().getFragmentManager(), "changeGender");
        }
    }

    /**
     * Desctiption：维保间隔
     */
    void showDrivingRangeInterval(){
        //仅创建者可以修改
        if(mPresenter != null){
            if(mPresenter.checkIsCreator()){
                // The options come from the MaintenanceMileageInterval string array, and the
                // chosen text is stored unchanged as the maintenance gap.
                String[] driving_range = getResources().getStringArray(R.array.MaintenanceMileageInterval);
                RecyclerDialogFragment recyclerDialogFragment = new RecyclerDialogFragment();
                ArrayList drivingRangeValues = new ArrayList<>();
                Collections.addAll(drivingRangeValues, driving_range);
                recyclerDialogFragment.setValues(drivingRangeValues);
                recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
                    @Override
                    public void onItemRecyclerDialogClick(int position, String item) {
                        recyclerDialogFragment.dismiss();
                        mPresenter.getCarMaintainData().setDrivingRangeGap(item);
                        isHaveUpdate = true;
                        mPresenter.updateList();
                    }

                    @Override
                    public void onCancel() {
                        recyclerDialogFragment.dismiss();
                    }
                });
                recyclerDialogFragment.show(getActivity().getFragmentManager(), "changeDrivingRangeInterval");
            }
        }
    }

    /**
     * Desctiption：跳转到信息绑定界面
     */
    void doTerminalInfo(){
        //仅创建者可以操作
        if(mPresenter.isCreator()){
            // Passes the creator flag, car id, brand, series, type and the current terminal list.
            // The activity may hand back an edited list under TerminalInfoRequestCode.
            Intent terminalIntent = new Intent(getActivity(), TerminalBindingActivity.class);
            terminalIntent.putExtra("iscreator", mPresenter.isCreator());
            terminalIntent.putExtra("carId", mPresenter.getCarData().getId());
            terminalIntent.putExtra("carBrand", mPresenter.getCarData().getBrand());
            terminalIntent.putExtra("carSeries", mPresenter.getCarData().getSeries());
            terminalIntent.putExtra("carType", mPresenter.getCarData().getType());
            terminalIntent.putExtra("terminalDatas", (Serializable) mPresenter.getCarData().getTerminals());
            startActivityForResult(terminalIntent, TerminalInfoRequestCode);
        }
    }

    /**
     * Desctiption：绑定信息设置为全true
     */
    private void setTerminalDataReal(){
        // Runs after a successful add or edit. Terminals that are already real are left alone, and
        // null car data or a null terminal list skips the loop.
        if(mPresenter.getCarData() != null){
            if(mPresenter.getCarData().getTerminals() != null){
                for(TerminalData terminal : mPresenter.getCarData().getTerminals()){
                    if(!terminal.isReal()){
                        terminal.setReal(true);
                    }
                }
            }
        }
    }

    /**
     * Desctiption：年检
     */
    void showAnnualInspection(){
        // Offered only for a saved car whose inspection state is non-empty and not "0". "已完成"
        // (position 0) stores "2", and "未完成" stores "1".
        if (!mPresenter.isAdd() && !TextUtils.isEmpty(mPresenter.getCarData().getAnnualInspectState()) && !mPresenter.getCarData().getAnnualInspectState().equals("0")) {
            RecyclerDialogFragment recyclerDialogFragment = new RecyclerDialogFragment();
            recyclerDialogFragment.setValues(new ArrayList<String>() {{
                add("已完成");
                add("未完成");
            }});
            recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
                @Override
                public void onItemRecyclerDialogClick(int position, String item) {
                    recyclerDialogFragment.dismiss();
                    String inspectState = position == 0 ? "2" : "1";
                    mPresenter.getCarData().setAnnualInspectState(inspectState);
                    mPresenter.updateList();
                }

                @Override
                public void onCancel() {
                    recyclerDialogFragment.dismiss();
                }
            });
            recyclerDialogFragment.show(getActivity().getFragmentManager(), "showAnnualInspection");
        }
    }

    public void showInsuranceDialog() {
        //仅创建者可以修改
        if (mPresenter.checkIsCreator()) {
            // The insurer is chosen on another screen and comes back through
            // onReceiveAddInsuranceData.
            ARouter.getInstance().build("/function/AddInsuranceInfoActivity").navigation(getActivity());
        }
    }

    public void showCarImg() {

        //仅创建者可以修改
        if (mPresenter.checkIsCreator()) {
            // The chosen picture comes back through onReceiveCarIconData.
            ARouter.getInstance().build("/car/CarIconActivity").navigation(getActivity());
        }
    }



    /**
     * Aim：判断设置日期不晚于当前日期
     */
    public boolean CheckNextDate(String startDate) throws ParseException {
        // Returns true when the given yyyy-MM-dd date is today or earlier. The date is parsed to
        // midnight, so today's date compares below the current time and passes, while tomorrow
        // lies after now and fails. Text that cannot be parsed throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar nowDate = Calendar.getInstance();
        Calendar oldDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        oldDate.setTime(simpleDateFormat.parse(startDate));
        int result = nowDate.compareTo(oldDate);
        if (result >= 0) {
            return true;
        } else {
            return false;
        }
    }



    public void showEditDialog(CarInfoDisplayData car) {
        SingleTextDialogFragment singleTextDialogFragment = new SingleTextDialogFragment();
        singleTextDialogFragment.setSingleTextDialogFragmentListener(new SingleTextDialogFragment.SingleTextDialogFragmentListener() {
            @Override
            public void singleTextCancel() {
                singleTextDialogFragment.dismiss();
            }

            @Override
            public void singleTextComplete(int requestCode, String result) {
                // The dialog echoes back the enum ordinal it was given as request code, and this
                // loop maps it back to the enum. The input is upper-cased before storing, which
                // leaves the digits of the mileage rows unchanged.
                CarInfoDefine.CarInfoEnum[] keys = CarInfoDefine.CarInfoEnum.values();
                for (CarInfoDefine.CarInfoEnum key : keys) {
                    if (key.ordinal() == requestCode) {
                        changeCarInfo(key, result.toUpperCase());
                    }
                }
                singleTextDialogFragment.dismiss();
            }
        });
        CarInfoDefine.CarInfoEnum type = car.getType();
        singleTextDialogFragment.setTitleString(getString(car.getType().getResID()));
        singleTextDialogFragment.setOldValue(car.getValue());
        singleTextDialogFragment.setRequestCode(type.ordinal());
        // The two mileage rows get a numeric input type; every other text row gets the all-caps
        // transformation instead.
        switch (type) {
            case TotalMileage:
            case LastMaintenanceMileage:
                singleTextDialogFragment.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                singleTextDialogFragment.setMethod(new AllCapTransformationMethod(true));
                break;
        }
        singleTextDialogFragment.show(getActivity().getFragmentManager(), type.name());
    }

    /**
     * The date dialog is created once and reused. This field is replaced on every
     * showTimePickDialog call, and the dialog's fixed listener forwards to it, so a selection
     * always updates the row that opened the picker most recently.
     */
    TimePicker.OnTimeSelectListener mOnTimeSelectListener;
    CustomerDatePickerDialog mTimePicker;

    void showTimePickDialog( CarInfoDisplayData car) {
        mOnTimeSelectListener = new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker widget, Date date) {
                String strDate = DateTimeUtils.getStringByDate(date, "yyyy-MM-dd");
                //因为日期控件月会变成M，天会变成d，所以需要将日期单独做处理
                strDate = DateTimeUtils.getStringByString(strDate, "yyyy-M-d", "yyyy-MM-dd");
                try {
                    // Future dates are rejected with a message. An accepted date is passed both as
                    // text and as a Date, so warranty end dates can be computed from it.
                    if (CheckNextDate(strDate)) {
                        changeCarInfoWithDate(car.getType(), strDate, date);
                    } else {
                        showMessage(getString(R.string.checkDateNow));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        if (mTimePicker == null) {
            // The title and the value 7 are fixed when the dialog is created; later opens only
            // change the title.
            mTimePicker = new CustomerDatePickerDialog(getContext(), getString(car.getType().getResID()), 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker widget, Date date) {
                    //转交给当前的日期选择监听
                    if (mOnTimeSelectListener != null) {
                        mOnTimeSelectListener.onTimeSelect(widget, date);
                    }
                }
            });
        } else {
            mTimePicker.setTitle(getString(car.getType().getResID()));
        }
        String value = car.getValue();
        Date date;
        // An existing value is read as yyyy-M-d. A value that cannot be parsed falls back to
        // today, and so does an empty one.
        if (!TextUtils.isEmpty(value)) {
            date = DateTimeUtils.getDateByString(car.getValue(), "yyyy-M-d");
            date = date == null ? new Date() : date;
            mTimePicker.getTimePicker().setSelectedDate(date.getTime());
        } else {
            mTimePicker.getTimePicker().setSelectedDate(System.currentTimeMillis());
        }

        mTimePicker.getTimePicker().show();
    }

    private void changeCarInfoWithDate(CarInfoDefine.CarInfoEnum type, String dateString, Date date) {
        if (type != null) {

            // Any date change counts as unsaved. The four ordinals choose which object receives
            // the text; any other ordinal only refreshes the list.
            isHaveUpdate = true;
            // 按日期项的枚举序号区分
            switch (type.ordinal()) {
                case 13:
                    handQualityAssuranceDataDate(dateString, date, false); //对质保日期进行处理
                    break;
                case 18:
                    mPresenter.getCarMaintainData().setHappenDate(dateString);
                    break;
                case 11:
                    // Setting this date also seeds a temporary warranty start and end, but only
                    // when no warranty start is stored yet. The real warranty fields stay empty in
                    // that case.
                    mPresenter.getCarData().setOnTime(dateString);
                    if (TextUtils.isEmpty(mPresenter.getCarQualityAssurance().getQualityAssuranceDate())) {
                        handQualityAssuranceDataDate(dateString, date, true); //对质保日期进行处理
                    }
                    break;
                case 23:
                    mPresenter.getCarInsuranceData().setPolicyEffectiveDate(dateString);
                    break;
                default:
                    break;
            }
            mPresenter.updateList();
        }

    }

    /**
     * Desctiption：根据设定的时间，通过质保周期计算过期时间
     */
    private void handQualityAssuranceDataDate(String dateString, Date date, boolean isTempState){

        // Temp mode writes only the Temp start and end fields, and normal mode writes only the
        // real ones.
        if(isTempState){ //临时状态，只作预存
            mPresenter.getCarQualityAssurance().setQualityAssuranceDateTemp(dateString); //质保开始时间
        }else{
            mPresenter.getCarQualityAssurance().setQualityAssuranceDate(dateString); //质保开始时间
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The warranty length in years comes from getTime(); if that value is null or not an
        // integer, the 3-year default stays. For example, a time of "5" moves the start day
        // forward five calendar years, and a Feb 29 start lands on Feb 28 in a non-leap year.
        int time = 3;
        try {
            time = Integer.parseInt(mPresenter.getCarQualityAssurance().getTime()); //质保多少年
        } catch (Exception e){
            e.printStackTrace();
        }
        calendar.add(Calendar.YEAR, time);
        // The end date is formatted as yyyy-MM-dd and then passed through the same yyyy-M-d to
        // yyyy-MM-dd conversion used for picked dates.
        String endTime = DateTimeUtils.getStringByString(DateTimeUtils.getStringByDate(calendar.getTime(), "yyyy-MM-dd"), "yyyy-M-d", "yyyy-MM-dd");
        if(isTempState) {
            mPresenter.getCarQualityAssurance().setQualityAssuranceEndDateTemp(endTime); //质保结束时间
        }else{
            mPresenter.getCarQualityAssurance().setQualityAssuranceEndDate(endTime); //质保结束时间
        }
    }

    private void changeCarInfo(CarInfoDefine.CarInfoEnum type, String result) {
        if (type != null) {

            isHaveUpdate = true;
            switch (type) {
                case Vin:
                    mPresenter.getCarData().setVin(result);
                    break;
                case EngineNumber:
                    mPresenter.getCarData().setEngineNumber(result);
                    break;
                case PlateNumber:
                    // A typed plate clears the stored plate type and resets the license object
                    // with recover() before the new plate is stored.
                    mPresenter.getCarData().setPlateNumberType("");
                    mPresenter.getCarData().setPlateNumber(result);
                    mPresenter.getCarData().getCarLicense().recover();
                    break;
                case TotalMileage:
                    mPresenter.getCarData().setDrivingRange(result);
                    break;
                case LastMaintenanceMileage:
                    mPresenter.getCarMaintainData().setDrivingRange(result);
                    break;
            }
            mPresenter.updateList();
        }
    }

    private void ToMainActivity() {
        // CLEAR_TOP brings back an existing main activity and drops the activities above it; this
        // activity is finished as well.
        ARouter.getInstance().build("/app/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getActivity());
        getActivity().finish();
    }

    void showTypeList(){

        // On RESULT_OK, the brand, series and type names come back under CarTypeInfoRequestCode.
        if(mPresenter.isCreator()){ //仅创建者可以操作
            Intent result = new Intent(getContext(), NewCarSelectAllSeriesActivity.class);
            startActivityForResult(result, CarTypeInfoRequestCode);
        }
    }
    /**
     * EventBus delivers this event on the main thread, and only the insurer name is kept from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAddInsuranceData(InsuranceData data) {
        mPresenter.getCarInsuranceData().setInsuranceCompany(data.getName());
        isHaveUpdate = true;
        mPresenter.updateList();
    }

    //刷新车辆图标
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCarIconData(CarImgData data) {
        // The whole CarImgData object becomes the icon, and the car data is logged as JSON.
        mPresenter.getCarData().setIcon(data);

        Log.e(TAG, "eventBus = " + new Gson().toJson(mPresenter.getCarData()));
        isHaveUpdate = true;
        mPresenter.updateList();
    }

    /**
     * Desctiption：删除车辆
     */
    public void deleteCar() {
        // The dialog is dismissed before anything else. Confirm asks the presenter to remove the
        // car by its id.
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.dialog_title, R.string.deleteCar);
                    holder.setText(R.id.tv_content, R.string.isDeleteCar);
                    ((TextView) holder.getView(R.id.tv_content)).setTextSize(15.0f);
                    holder.setText(R.id.tv_confirm, R.string.OKBtn);
                    holder.setText(R.id.tv_cancel, R.string.cancel);

                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, TDialog tDialog) {
                        tDialog.dismiss();
                        if (view.getId() == R.id.tv_confirm) {
                            mPresenter.removeCar(mPresenter.getCarData().getId());
                        }
                    }
                })
                .create()
                .show();
    }

    public void onBack() {
        // Without changes, the activity just finishes. With changes, cancel finishes and discards
        // them, while confirm runs saveCarInfo and leaves closing to its outcome; the dialog is
        // dismissed in both cases.
        if (isHaveUpdate) {
            new TDialog.Builder(getFragmentManager())
                    .setLayoutRes(R.layout.commonres_dialog_common_layout)
                    .setScreenWidthAspect(getContext(), 0.7f)
                    .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder holder) {
                            holder.setText(R.id.dialog_title, R.string.visitor_title);
                            holder.setText(R.id.tv_content, R.string.isSaveUpdate);
                            ((TextView) holder.getView(R.id.tv_content)).setTextSize(15.0f);
                            holder.setText(R.id.tv_confirm, R.string.saveStr);
                            holder.setText(R.id.tv_cancel, R.string.cancel);
                            holder.setTextColor(R.id.tv_cancel, getResources().getColor(R.color.text_color_black_type_3));
                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View view, TDialog tDialog) {
                            int id = view.getId();
                            if (id == R.id.tv_cancel) {
                                getActivity().finish();
                            } else if (id == R.id.tv_confirm) {
                                saveCarInfo();
                            }
                            tDialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent returns before any case and also before updateList.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case TerminalInfoRequestCode:
                // The flag can only be raised here, never cleared by a false extra. The terminal
                // list is replaced only when the extra is present.
                if(data.getBooleanExtra("isHaveUpdate",false)){
                    isHaveUpdate = data.getBooleanExtra("isHaveUpdate",false);
                }
                if (data.getSerializableExtra("terminalDatas") != null) {
                    mPresenter.getCarData().setTerminals((List<TerminalData>) data.getSerializableExtra("terminalDatas"));
                }
                break;
            case CarTypeInfoRequestCode:
                // A missing or wrongly typed extra throws inside the try. Because brand is set
                // first, a failure after that leaves the brand updated, series or type unchanged,
                // and isHaveUpdate untouched.
                if(resultCode == Activity.RESULT_OK){
                    try {
                    mPresenter.getCarData().setBrand(((CarBrandData) data.getSerializableExtra("brand")).getBrandName());
                    mPresenter.getCarData().setSeries(((SeriesData) data.getSerializableExtra("series")).getName());
                    mPresenter.getCarData().setType(((TypeData) data.getSerializableExtra("product")).getName());
                    isHaveUpdate = true;
                    }catch (Exception e){e.printStackTrace();}
                }
                break;

            case REQUEST_CODE_VEHICLE_LICENSE_BACK /*拍照 行驶证副页*/:
                // The camera wrote the photo to the "back" file path chosen in
                // showAlbumSelectDialog. That path is stored as the local back image and sent to
                // recognition, whose callback validates it as 702, the back side.
                mPresenter.getCarData().getCarLicense().setLocalBackgroundImage(FileUtil.getSaveFile(mContext,"back").getAbsolutePath());
                // 百度OCR识别
                RecognizeService.recVehicleLicense(getActivity(), FileUtil.getSaveFile(mContext,"back").getAbsolutePath(), result -> {
                    Log.e(TAG,"行驶证背面:" + result);
                    check(result, 702);
                });
                break;

            case REQUEST_CODE_VEHICLE_LICENSE_FRONT /*拍照 行驶证主页*/:
                // Same flow as the back side, but using the "front" file path and validating the
                // result as 701.
                mPresenter.getCarData().getCarLicense().setLocalPositiveImage(FileUtil.getSaveFile(mContext,"front").getAbsolutePath());
                // 百度OCR识别
                RecognizeService.recVehicleLicense(getActivity(), FileUtil.getSaveFile(mContext,"front").getAbsolutePath(),
                        result -> check(result, 701));
                break;

            case 701 /*相册 行驶证主页*/:
            case 702 /*相册 行驶证副页*/:
                // For gallery results only the first picked image is used, and an empty selection
                // skips both storing and recognition.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList.size()>0) {
                    if (requestCode == 701) {
                        mPresenter.getCarData().getCarLicense().setLocalPositiveImage(selectList.get(0).getPath());
                        // 百度OCR识别
                        RecognizeService.recVehicleLicense(getActivity(), selectList.get(0).getPath(),
                                result -> check(result, 701));
                    } else {
                        mPresenter.getCarData().getCarLicense().setLocalBackgroundImage(selectList.get(0).getPath());
                        // 百度OCR识别
                        RecognizeService.recVehicleLicense(getActivity(), selectList.get(0).getPath(),
                                result -> check(result, 702));
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every non-null result, including request codes that no case handles.
        mPresenter.updateList();
    }

    /**
     * Edits warranty years and mileage together. The request code is the row's enum ordinal, which
     * the loop matches back to the enum.
     */
    public void showQualityAssuranceTimeDialog(CarInfoDisplayData carInfo) {
        RecyclerTextDialogFragment recyclerTextDialogFragment = new RecyclerTextDialogFragment();
        recyclerTextDialogFragment.setSingleTextDialogFragmentListener(new RecyclerTextDialogFragment.SingleTextDialogFragmentListener() {
            @Override
            public void singleTextCancel() {
                recyclerTextDialogFragment.dismiss();
            }

            @Override
            public void singleTextComplete(int requestCode, String timeResult, String mileageResult) {
                CarInfoDefine.CarInfoEnum[] keys = CarInfoDefine.CarInfoEnum.values();
                for (CarInfoDefine.CarInfoEnum key : keys) {
                    if (key.ordinal() == requestCode) {
                        // Returning here skips the dismiss below, so the dialog stays open until
                        // both fields are filled.
                        if(TextUtils.isEmpty(timeResult)){
                            showMessage("请输入质保期限");
                            return;
                        }
                        if(TextUtils.isEmpty(mileageResult)){
                            showMessage("请输入质保里程");
                            return;
                        }

                        mPresenter.getCarQualityAssurance().setTime(timeResult);
                        mPresenter.getCarQualityAssurance().setDrivingRange(mileageResult);
                        // After storing, the end date is recomputed from the real warranty start
                        // if one is set, otherwise from the temporary one; each is parsed as
                        // yyyy-MM-dd.
                        if(!TextUtils.isEmpty(mPresenter.getCarQualityAssurance().getQualityAssuranceDate())){
                            String date = mPresenter.getCarQualityAssurance().getQualityAssuranceDate();
                            handQualityAssuranceDataDate(date, DateTimeUtils.getDateByString(date, "yyyy-MM-dd"), false); //对质保日期进行处理
                        }else{
                            String date = mPresenter.getCarQualityAssurance().getQualityAssuranceDateTemp();
                            if(!TextUtils.isEmpty(date)){
                                handQualityAssuranceDataDate(date, DateTimeUtils.getDateByString(date, "yyyy-MM-dd"), true); //对质保日期进行处理
                            }
                        }
                        mPresenter.updateList();
                    }
                }
                recyclerTextDialogFragment.dismiss();
            }
        });
        CarInfoDefine.CarInfoEnum type = carInfo.getType();
        recyclerTextDialogFragment.setTitleString(getString(carInfo.getType().getResID()));
        // When no warranty data exists, the dialog opens with empty fields.
        if(mPresenter.getCarQualityAssurance() != null){
            recyclerTextDialogFragment.setTimeOldValue(mPresenter.getCarQualityAssurance().getTime());
            recyclerTextDialogFragment.setDrivingRangeOldValue(mPresenter.getCarQualityAssurance().getDrivingRange());
        }else{
            recyclerTextDialogFragment.setTimeOldValue("");
            recyclerTextDialogFragment.setDrivingRangeOldValue("");
        }

        recyclerTextDialogFragment.setRequestCode(type.ordinal());
        recyclerTextDialogFragment.setMethod(new AllCapTransformationMethod(true));
        recyclerTextDialogFragment.show(getActivity().getFragmentManager(), type.name());
    }

    @Override
    public void refreshBtn() {
        // The button is live (yellow and clickable) if any of these holds: the user is the
        // creator, the stored default flag is anything but "0", the presenter reports a default
        // car, or the screen came from 34. Otherwise it is grey and unclickable. The default flag
        // must not be null when the creator check fails.
        if (mPresenter.isCreator() || !mPresenter.getCarData().getDefaultCar().equals("0") || mPresenter.isDefaultCar() || preView == 34) {

            btn.setBackgroundResource(R.drawable.yuanjiao_solid_yellow);
            btn.setClickable(true);
        } else {

            btn.setBackgroundResource(R.drawable.yuanjiao_solid_gray);
            btn.setClickable(false);
        }
    }


    @Override
    public void OnLicenseOnclick(String isPositive) {
        // "positiveImage" chooses the front code and any other text chooses the back code;
        // non-creators get nothing.
        if (mPresenter.checkIsCreator()) {
            // 选图or拍照
            if(isPositive.equals("positiveImage")){
                showAlbumSelectDialog(REQUEST_CODE_VEHICLE_LICENSE_FRONT); //行驶证主页
            }else {
                showAlbumSelectDialog(REQUEST_CODE_VEHICLE_LICENSE_BACK); //行驶证副页
            }

        }
    }

    void showPictureSelector(int requestCode, boolean isCamera) {
        // The picker opens only after storage permission is granted; a denial or an error is shown
        // as a message.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer< Boolean >() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            getPictureSelectionModel(requestCode,isCamera);
                        } else {
                            showMessage("读取内存卡权限被拒绝");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    PictureSelectionModel getPictureSelectionModel(int requestCode, boolean isCamera){
        PictureSelectionModel pictureSelectionModel;
        // Picks images only, from the camera or the gallery, and returns exactly one image (max
        // and min both 1) to onActivityResult under requestCode. The model is returned after
        // forResult has already launched the picker.
        int type = PictureMimeType.ofImage();
        if (isCamera){
            pictureSelectionModel = pictureSelector
                    .openCamera(type);
        }else {
            pictureSelectionModel = pictureSelector
                    .openGallery(type);
        }
        pictureSelectionModel.theme(R.style.h5_picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)//裁剪比例 21，31，11（方形）等
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .videoMaxSecond(10)
                .cropCompressQuality(60)// 裁剪压缩质量 int
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .recordVideoSecond(10)//视频录制秒数 int
                .forResult(requestCode);
       return pictureSelectionModel;
    }







    /**
     * 检查token状态
     */
    private boolean checkTokenStatus() {
        // Shows a long toast while no token exists; the returned value gates the camera path.
        if (!hasGotToken) {
            Toast.makeText(mContext.getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    void showAlbumSelectDialog(int requestCode) {
        // The listener is attached only when the dialog is first built. Its callbacks receive a
        // code, so reusing the dialog only requires updating the select code.
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setHint("拍摄照片");
            albumSelectDialog.setSelectCode(requestCode);
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int code) {
                    albumSelectDialog.setSelected(true);
                    if (!checkTokenStatus()) {
                        return;
                    }
                    // Code 120 maps to the "back" file and every other code to "front".
                    // onActivityResult builds the same name again to find the photo.
                    String name = code == REQUEST_CODE_VEHICLE_LICENSE_BACK ? "back" : "front";  //选择识别 行驶证 正反面
                    Log.e(TAG,"showAlbumSelectDialog shoot name= "+name);
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(mContext,name).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_BANK_CARD);
                    startActivityForResult(intent, code);

                    if(albumSelectDialog != null) {albumSelectDialog.dismiss();}
                }

                @Override
                public void album(int code) {
                    albumSelectDialog.setSelected(true);
                    // Code 121 maps to gallery code 701 (front), and any other code maps to 702
                    // (back).
                    int selectCode = code == REQUEST_CODE_VEHICLE_LICENSE_FRONT ? 701 : 702;
                    showPictureSelector(selectCode,false);
                    if(albumSelectDialog != null) {albumSelectDialog.dismiss();}
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void cancel() {
                    if(albumSelectDialog != null) {albumSelectDialog.dismiss();}
                }
            });
        }else {
            albumSelectDialog.setSelectCode(requestCode);
        }

        // Checking the tag keeps a second tap from adding the dialog again while it is already
        // showing.
        if (getActivity().getFragmentManager().findFragmentByTag("albumSelectDialog") == null) {
            albumSelectDialog.show(getActivity().getFragmentManager(), "albumSelectDialog");
        }
    }

    private void initAccessToken() {
        // The token fetch is asynchronous. A failure only prints the error, so hasGotToken stays
        // false, because this is only called from initData.
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, mContext.getApplicationContext());
    }

    private void check(String result, int requestCode) {
        // A result containing "recognize error" marks that side's license flag false. Front-side
        // results are parsed as JSON, while the back side only sets its flag true.
        if (result.contains("recognize error")) {
            //非行驶证照片
            if (requestCode == 701) {
                showMessage("请上传正确的行驶证哦~");
                mPresenter.getCarData().getCarLicense().setFrontFlag(false);
            } else {
                showMessage("请上传正确的行驶证哦~");
                mPresenter.getCarData().getCarLicense().setBackFlag( false);
            }
        } else {
            if (requestCode == 701) {
                showMessage("行驶证主页已通过校验");
                try {
                    // 取值Extraction
                    JSONObject json = new JSONObject(result);
                    JSONObject words_result = json.getJSONObject("words_result");
                    // Any missing key throws JSONException, which marks the front flag false and
                    // returns before the flag would be set true.
                    String engineNumber = words_result.getJSONObject("发动机号码").getString("words");
                    String plateNumber = words_result.getJSONObject("号牌号码").getString("words");
                    String registerDate = words_result.getJSONObject("注册日期").getString("words");
                    String vinCode = words_result.getJSONObject("车辆识别代号").getString("words");

                    Log.e(TAG,"识别结果 发动机号码=" + engineNumber);
                    Log.e(TAG,"识别结果 车辆识别代号=" + vinCode);

                    // The plate is always overwritten, while the engine number, VIN and
                    // registration date fill only empty fields, so typed values survive a rescan.
                    mPresenter.getCarData().setPlateNumber(plateNumber);
                    if (TextUtils.isEmpty(mPresenter.getCarData().getEngineNumber())) {
                        mPresenter.getCarData().setEngineNumber(engineNumber);
                    }
                    if (TextUtils.isEmpty(mPresenter.getCarData().getVin())) {
                        mPresenter.getCarData().setVin(vinCode);
                    }
                    if (TextUtils.isEmpty(mPresenter.getCarData().getOnTime())) {
                        try {
                            // Only an 8-character value such as yyyyMMdd is reformatted:
                            // characters 0-3, 4-5 and 6-7 are joined with dashes. Any other length
                            // leaves the date unset.
                            if (registerDate.length() == 8) {
                                String year = registerDate.substring(0, 4);
                                String moth = registerDate.substring(4, 6);
                                String day = registerDate.substring(6);
                                String date = year + "-" + moth + "-" + day;
                                mPresenter.getCarData().setOnTime(date);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    mPresenter.updateList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("行驶证主页未通过校验");
                    mPresenter.getCarData().getCarLicense().setFrontFlag(false);
                    return;
                }
                // Reached only after the JSON was parsed and the fields were applied without an
                // exception.
                mPresenter.getCarData().getCarLicense().setFrontFlag(true);
            } else {
                showMessage("行驶证副页已通过校验");
                mPresenter.getCarData().getCarLicense().setBackFlag(true);
            }
        }
    }
}
