/*
 * Shows one car's details as expandable groups of rows and lets the user edit them, add a new car,
 * or apply to become its owner. onCreate reads the launch extras and builds the groups from empty
 * model objects. Unless the car is being added, loadData then fetches the car and replaces
 * carData, carMaintainData and carInsuranceData before refreshList rebuilds the groups. Row clicks
 * open dialogs or child screens, and their results are written back through changeCarInfo or
 * onActivityResult, which set isHaveUpdate and refresh the list. The bottom button hands off to
 * saveCarInfo, which picks add, apply or edit, while delete removes the car on the server, posts a
 * MESSAGE_CAR event and drops the matching Realm row.
 */
package cn.melsavan.icfw.activity;



import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.dialog.AppealDialog;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.dialog.ImageDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.domain.CarInfoDisplayData;
import cn.melsavan.icfw.message_module.mvp.model.entity.MESSAGE_CAR;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.car.CreateCarApplyRequest;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.domain.request.EditCarRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.RemoveCarRequest;
import cn.melsavan.icfw.domain.response.AddCarResponse;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.domain.response.CreateCarApplyResponse;
import cn.melsavan.icfw.domain.response.EditCarResponse;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.RemoveCarResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.realm.bean.DbCarData;
import cn.melsavan.icfw.ui.CustomListViewDialog;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import io.realm.Realm;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**爱车-车辆信息-编辑/申请/添加
 *main：loadData-initList-refreshList
 *add：initList-refreshList
 */

public class CarInfoEditActivity extends BaseActivity implements
        View.OnClickListener, OnRecyclerViewListener.OnItemClickListener,
        CarInfoRecyclerAdapter.OnFunctionItemClickListener {

    /**
     * Group list that the adapter renders, rebuilt in place by initListItem. Group order is fixed:
     * basic, annual, maintenance, insurance, device, then an optional default-car group.
     * initListItem reads indexes 0 to 4 of the previous list to keep each group's expand state.
     */
    private List<RecyclerViewData> mDatas = new ArrayList<>();

    /**
     * Car id from the "carId" extra, used by the query, the Realm delete, the EventBus message and
     * the terminal screen. The remove and apply requests use carData.getId() instead.
     */
    private String current_carId;
    /**
     * These three start as empty objects so initListItem can call their getters before any server
     * data arrives. A successful loadData replaces all three with the objects from the response.
     */
    public CarData carData = new CarData();
    public CarMaintainData carMaintainData = new CarMaintainData();
    public CarInsuranceData carInsuranceData = new CarInsuranceData();

    /**
     * Opened in onCreate and closed in onDestroy; only removeLocalCar uses it.
     */
    private Realm mRealm;
    /**
     * When this is "1" the default-car group is left out of the list.
     */
    private String defaultCar;

    /**
     * Gates every editing path below. It starts from the "iscreator" extra, and loadData can raise
     * it to true when the car's creator id matches the logged-in user, but nothing here sets it
     * back to false.
     */
    private Boolean isCreator = false;//判断新增or申请
    CarInfoRecyclerAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Request code for the terminal binding screen, whose result replaces carData's terminal list.
     */
    private final int TerminalInfoInt = 0x5b;//终端信息-request

    /**
     * Taken from the "from" extra. When it is 34 and the user is not the creator, the button reads
     * "become owner" and saving sends an apply request. When it is 333, a successful add jumps to
     * the main screen.
     */
    int preView; //来源页面
    /**
     * Loaded from the MaintenanceMileageInterval resource array on the first click of that row,
     * then reused.
     */
    String[] strAarray = null;
    /**
     * Set by every edit path. The back button offers to save only when this is true.
     */
    private boolean isHaveUpdate = false;

    private boolean isAdd = false;
    /**
     * These three flags pick the expand state of their groups only on the first build, when there
     * is no previous list to copy from.
     */
    private boolean isMaintainExpend = false;
    private boolean isInsuranceExpend = false;
    private boolean isAnnualExpend = false;

    Button btn;
    EditDialogInputTypeDialog mEditDialog; //文本编辑
    ImageDialog mImageDialog; //查看照片的dialog
    AppealDialog appealDialog;

    CommonTextAlertDialog textAlertDialog;
    CommonTextAlertDialog commonTextAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initListItem fills mDatas before initAdapter hands the list to the
        // adapter, and initView assigns recyclerView before initAdapter calls setAdapter on it.
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();
        setContentView(R.layout.activity_car_info_edit);
        mRealm = Realm.getDefaultInstance();
        //获取跳转过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            current_carId = intent.getStringExtra("carId");
            isCreator = intent.getBooleanExtra("iscreator", false);
            isAdd = intent.getBooleanExtra("isAdd", false);
            preView = intent.getIntExtra("from", 0);
            defaultCar = intent.getStringExtra("defaultCar");
            isMaintainExpend = intent.getBooleanExtra("isMaintainExpend", false);
            isInsuranceExpend = intent.getBooleanExtra("isInsuranceExpend", false);
            isAnnualExpend = intent.getBooleanExtra("isAnnualExpend", false);
        }
        initListItem();//-cardatamanage
        initView();//-create
        initAdapter();

        // A new car has no server record, so the empty model objects stay in place and the list
        // shows blank rows.
        if(!isAdd){
            loadData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance taken in onCreate.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    private void initAdapter() {
        // The adapter gets the same mDatas list object. The creator and add flags are passed so it
        // can render the rows for the current mode.
        adapter = new CarInfoRecyclerAdapter(CarInfoEditActivity.this, mDatas);
        adapter.setOnItemClickListener(CarInfoEditActivity.this);//初始化item的点击事件
        adapter.setOnFunctionItemClickListener(this);
        adapter.setIsCreator(isCreator);
        adapter.setIsAdd(isAdd);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initProgress() {
        // mProgDialog is inherited from the base activity. It is built non-cancelable here and
        // only loadData shows it.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }



    //增加页面直接设置标题“添加车辆”
    //新增、申请、编辑
    private void initView() {
        initProgress();
        ImageView backImageView = $(R.id.ib_back);
        backImageView.setOnClickListener(this);
        setTitle(R.string.car_message);
        btn = $(R.id.btn);
        // Adding shows "add car" on the button. An existing car viewed by a non-creator from
        // source 34 shows "become owner". Any other case keeps the layout's default text.
        if (isAdd) {
            btn.setText(R.string.addCar);//新增底部btn
        } else {
            if(preView == 34 && !isCreator){

                btn.setText(R.string.beTheOwner);//底部btn显示“成为车主”
            }
        }

        //点击底部按钮 保存信息
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用保存车辆信息
                saveCarInfo();
            }
        });

        TextView righTextView = $(R.id.tv_right1);
        righTextView.setTextColor(mContext.getResources().getColor(R.color.red));

        righTextView.setText(R.string.deleteStr);
        righTextView.setOnClickListener(this);

        // Delete only makes sense for a car that already exists, so it is hidden while adding.
        if (!isAdd) {
            righTextView.setVisibility(View.VISIBLE);
        } else {
            righTextView.setVisibility(View.GONE);
        }

        recyclerView = $(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Adds a 2-pixel gap below every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);//view对应的position（从0开始）
                outRect.bottom = 2;
                if (position != 0) {
                }
            }
        });
    }

    /**
     * 初始化显示的车辆数据
     */
    void initListItem() {

        // Keeps a copy of the previous groups before clearing mDatas, so their expand states can
        // be carried into the rebuilt groups.
        List<RecyclerViewData> recyclerViewDataList = new ArrayList<>();
        recyclerViewDataList.addAll(mDatas);
        mDatas.clear();

        List<CarInfoDisplayData> basicInfo = new ArrayList<>();//基本info
        List<CarInfoDisplayData> annualAndPeccancyInfo = new ArrayList<>();//年检
        List<CarInfoDisplayData> maintenanceInfo = new ArrayList<>();//保养检测
        List<CarInfoDisplayData> insuranceInfo = new ArrayList<>();//保险
        List<CarInfoDisplayData> deviceInfo = new ArrayList<>();//设备
        List<CarInfoDisplayData> universalInfo = new ArrayList<>();//通用

        String carStr = "";
        basicInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.PlateNumber, carData.getPlateNumber()));
        // Joins brand, series and type with no separator, treating null as empty. For example,
        // brand "A", series null and type "X" display as "AX".
        carStr = (carData.getBrand() != null ? carData.getBrand() : "")
                + (carData.getSeries() != null ? carData.getSeries() : "")
                + (carData.getType() != null ? carData.getType() : "");
        basicInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.Type, carStr));
        if (carData.getIcon() != null) {
            basicInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.carImg, carData.getIcon().getPath()));
        } else {
            basicInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.carImg, ""));
        }

        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.Vin, carData.getVin()));
        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.EngineNumber, carData.getEngineNumber()));
        // Appends the Chinese counter word to the count, so a count of 3 displays as "3条".
        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.ViolationInquiry, carData.getViolationCount() + "条"));
        String operatingVehicle = null;
        // Only the exact string "true" shows "yes"; null or any other value shows "no".
        if (carData.getIsCV() != null && carData.getIsCV().equals("true")) {
            operatingVehicle = "是";
        } else {
            operatingVehicle = "否";
        }
        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.OperatingVehicles, operatingVehicle));
        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.RegistrationDate, carData.getOnTime()));
        String annualInspectState = "";
        // "0" means not yet due, "1" means unfinished, and any other non-null value counts as
        // completed. A null state leaves the row empty.
        if (carData.getAnnualInspectState() != null) {
            if (carData.getAnnualInspectState().equals("0")) {
                annualInspectState = "未到年检时间";
            } else if (carData.getAnnualInspectState().equals("1")) {
                annualInspectState = "未完成";
            } else {
                annualInspectState = "已完成";
            }
        }
        annualAndPeccancyInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.AnnualInspection, annualInspectState));

        maintenanceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.TotalMileage, carData.getDrivingRange()));
        maintenanceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.LastMaintenanceDate, carMaintainData.getHappenDate()));
        maintenanceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.LastMaintenanceMileage, carMaintainData.getDrivingRange()));
        maintenanceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.MaintenanceMileageInterval, carMaintainData.getDrivingRangeGap()));

        insuranceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.InsuranceCompany, carInsuranceData.getInsuranceCompany()));
        insuranceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.InsuranceDate, carInsuranceData.getPolicyEffectiveDate()));

        List<TerminalData> terminals = carData.getTerminals();
        String terminalStr = "未绑定";
        // Counts as bound only when at least one terminal has a non-empty number. An empty or null
        // list, or terminals with blank numbers, stay "unbound".
        if (terminals != null && terminals.size() != 0) {
            for (TerminalData terminalData : terminals) {
                if (terminalData.getNumber() != null && !terminalData.getNumber().isEmpty()) {
                    terminalStr = "已绑定";
                    break;
                }
            }
        }
        deviceInfo.add(new CarInfoDisplayData(CarInfoDefine.CarInfoEnum.TerminalInfo, terminalStr));

        // After the first build the previous list holds at least five groups, and group i keeps
        // its expand flag. On the very first call the list is empty: basic starts expanded,
        // annual, maintenance and insurance follow the launch extras, and device starts collapsed.
        if (recyclerViewDataList.size() > 0) {
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.BasicInfo, basicInfo, recyclerViewDataList.get(0).getGroupItem().isExpand()));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.AnnualInfo, annualAndPeccancyInfo, recyclerViewDataList.get(1).getGroupItem().isExpand()));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.MaintenanceInfo, maintenanceInfo, recyclerViewDataList.get(2).getGroupItem().isExpand()));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.InsuranceInfo, insuranceInfo, recyclerViewDataList.get(3).getGroupItem().isExpand()));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.DeviceInfo, deviceInfo, recyclerViewDataList.get(4).getGroupItem().isExpand()));

        } else {
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.BasicInfo, basicInfo, true));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.AnnualInfo, annualAndPeccancyInfo, isAnnualExpend));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.MaintenanceInfo, maintenanceInfo, isMaintainExpend));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.InsuranceInfo, insuranceInfo, isInsuranceExpend));
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.DeviceInfo, deviceInfo, false));
        }
        //只有不是默认车辆时才显示
        //不为空且不为1-显示
        //为空，添加车辆时显示
        if ((defaultCar != null && !defaultCar.equals("1")) || defaultCar == null) {
            mDatas.add(new RecyclerViewData(CarInfoDefine.CarInfoEnum.DefaultCar, universalInfo, false));
        }

    }

    /**
     * 根据类型请求数据
     */
    private void loadData() {
        // Type "1" asks for the car's full details. The progress dialog is shown on start and
        // cancelled in onFinish, whatever the outcome.
        QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
        mQueryCarInfoRequest.setCarId(current_carId);
        mQueryCarInfoRequest.setType("1");
        LmkjHttpUtil.post(mQueryCarInfoRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
                    mProgDialog.show();
                }
            }

            @Override
            public void onFailure(final int errorNo, final String strMsg) {
                super.onFailure(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) mProgDialog.cancel();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                QueryCarInfoResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
                if (response != null && response.getResultCode() != null) {
                    // On "100" all three model objects are replaced, and isCreator is raised when
                    // the car's creator id equals the logged-in user id. Any other code is shown
                    // through ErrorPrompt, while an unparsable reply or missing code is reported
                    // as "900" with the generic service error.
                    if ("100".equals(response.getResultCode())) {
                        carData = response.getCar();
                        carInsuranceData = response.getCarInsurance();
                        carMaintainData = response.getCarMaintain();
                        if (carData != null && !TextUtils.isEmpty(carData.getCreatorId())) {
                            if (carData.getCreatorId().equals(ProjectionApplication.getInstance().getAccountData().getUserId())) {
                                isCreator = true;

                            }
                        }
                        refreshList(isCreator);

                    } else {
                        ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                    }

                } else {
                    ErrorPrompt.showErrorPrompt("900", ProjectionApplication.getInstance().getApplicationContext().
                            getString(R.string.Common_service_error));
                }

            }
        });
    }

    /**
     *
     * @param isCreator 全部刷新
     */
    private void refreshList(boolean isCreator) {
        // Rebuilds the groups from the current model, then pushes them to the adapter. onCreate
        // calls initAdapter before any refresh can run, so normally the existing adapter is reused
        // with the updated creator flag.
        initListItem();
        if (adapter == null) {
            adapter = new CarInfoRecyclerAdapter(CarInfoEditActivity.this, mDatas);
            adapter.setIsCreator(isCreator);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setIsCreator(isCreator);
            adapter.refresh(mDatas);
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow may ask to save first; the red right-hand text starts the delete
        // confirmation.
        switch (v.getId()) {
            case R.id.ib_back:
                showBackTextAlertDialog();
                break;
            case R.id.tv_right1:
                showAlertDialog();
                break;
            default:
                break;
        }

    }

    void showBackTextAlertDialog() {

        // With unsaved edits this builds a dialog whose save button runs saveCarInfo and whose
        // other button finishes without saving. saveCarInfo finishes the screen itself only on
        // success. With no edits the screen closes at once.
        if (isHaveUpdate) {
            textAlertDialog = new CommonTextAlertDialog(mContext);
            textAlertDialog.setTitle(R.string.visitor_title);
            textAlertDialog.setMessage(R.string.isSaveUpdate);
            textAlertDialog.setPositiveButton(mContext.getString(R.string.saveInformation), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    textAlertDialog.dismiss();
                    //调用保存车辆信息
                    saveCarInfo();
                }
            });
            textAlertDialog.setNegativeButton(mContext.getString(R.string.noSave), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    textAlertDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    void showEditDialog(String displayName, String content, String tag, int type) {
        // The dialog tag is stored on the fragment and read back with getTag, so changeCarInfo
        // knows which field to write. Input is upper-cased first, so a VIN typed as "lsv1" is
        // stored as "LSV1". Callers pass type 1 for VIN and engine number and type 2 for mileages.
        mEditDialog = new EditDialogInputTypeDialog();
        mEditDialog.setDisplay(displayName, content);
        mEditDialog.setEditInputListener(new EditDialogInputTypeDialog.EditInputListener() {
            @Override
            public void onInputComplete(String inputString) {
                changeCarInfo(mEditDialog.getTag(), inputString.toUpperCase());
                refreshList(isCreator);
            }
        });
        mEditDialog.setInputType(type);
        mEditDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     *
     * @param image 行驶证的图片
     * @param tag   dialog的tag
     */
    void showImageDialog(int image, String tag) {
        // One dialog instance is created once and reused; each call only swaps the displayed
        // image.
        if (mImageDialog == null) {
            mImageDialog = new ImageDialog();
            mImageDialog.setDisplay(image);
        } else {
            mImageDialog.setDisplay(image);

        }

        mImageDialog.show(getSupportFragmentManager(), tag);
    }


    void showAlertDialog() {
        //标题 删除
        textAlertDialog = new CommonTextAlertDialog(mContext);
        textAlertDialog.setTitle(R.string.deleteCar);
        textAlertDialog.setMessage(R.string.isDeleteCar);
        textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                deleteEditCarInfo();
            }
        });
        textAlertDialog.setNegativeButton(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
            }
        });
    }

    public void deleteEditCarInfo() {
        removeCar();
    }

    void saveCarInfo() {
        // Adding always posts an add. Otherwise a non-creator arriving from source 34 posts an
        // ownership application, and everyone else posts an edit. Because loadData can raise
        // isCreator, a creator arriving from source 34 still edits.
        if (isAdd) {
            addCar();
        } else {
            if(preView == 34 && !isCreator){

                createCarApply();
            }
            else{
                editCar();
            }
        }
    }

    /**
     * 点击删除要弹出dialog确认
     */
    void removeCar() {
        RemoveCarRequest mRemoveCarRequest = new RemoveCarRequest();
        // Uses the id from the loaded car data, not the launch extra.
        mRemoveCarRequest.setCarId(carData.getId());
        LmkjHttpUtil.post(mRemoveCarRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(final int errorNo, final String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                RemoveCarResponse mRemoveCarResponse = ProjectionApplication.getGson().fromJson(content, RemoveCarResponse
                        .class);
                //100-成功
				if ("100".equals(mRemoveCarResponse.getResultCode())) {
					//更新本地的数据的删除  数据库车辆删除
					removeLocalCar(mRemoveCarResponse);
					Intent localIntent = new Intent();
					localIntent.putExtra("edit", "0");
					setResult(1, localIntent);
					finish();
				} else {
					ErrorPrompt.showErrorPrompt(mRemoveCarResponse.getResultCode(), mRemoveCarResponse.getErrorMessage());
				}
            }
        });
    }

    /**
     * 删除车辆后清除本地车辆的信息
     *
     * @param response
     */
    private void removeLocalCar(RemoveCarResponse response) {
        // Posts a delete MESSAGE_CAR event for this car before touching storage. It then deletes,
        // inside one transaction, the Realm row matching both the current user's uuid and this car
        // id; if there is no such row, nothing is deleted. Finally it stores the default car id
        // returned by the server in the account data.
        MESSAGE_CAR messCar = new MESSAGE_CAR();
        messCar.setCarId(current_carId);
        messCar.setIscreator(isCreator);
        messCar.setType(MESSAGE_CAR.Operation.delete);
        EventBus.getDefault().post(messCar);
        mRealm.beginTransaction();
        DbCarData dbCarData = mRealm.where(DbCarData.class).equalTo("uuId", ProjectionApplication.getInstance()
                .getAccountData().getUserUuid()).equalTo("carId", current_carId).findFirst();
        if (dbCarData != null) dbCarData.deleteFromRealm();
        mRealm.commitTransaction();
        ProjectionApplication.getInstance().getAccountData().setDefaultCarId(response.getDefaultCarId());
    }

    /**
     * 将终端设备标记为真实
     */
    private void setTerminalDataReal() {
        // Runs after a successful add or edit and flags every terminal in carData as real; it does
        // nothing when there is no terminal list.
        if (carData != null && carData.getTerminals() != null) {

            List<TerminalData> lists = carData.getTerminals();
            for (TerminalData terminalData : lists) {
                if (!terminalData.isReal()) {
                    terminalData.setReal(true);
                }
            }
        }
    }

    /**
     * 添加车辆
     */
    void addCar() {
        // Sends the whole edited model plus the current user id, passing 20000 as the extra call
        // argument.
        AddCarRequest mAddCarRequest = new AddCarRequest();
        mAddCarRequest.setCar(carData);
        mAddCarRequest.setUserId(pApplication.getAccountData().getUserId());
        mAddCarRequest.setCarInsurance(carInsuranceData);
        mAddCarRequest.setCarMaintain(carMaintainData);
        LmkjHttpUtil.post(mAddCarRequest, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                AddCarResponse mAddCarResponse = ProjectionApplication.getGson().fromJson(content, AddCarResponse.class);
                // On success a toast is shown. Source 333 leads to the main screen with the task
                // cleared; any other source returns result 1 with "add" set to "1". Code "280"
                // opens the appeal dialog with the car's identifiers, and other codes go to
                // ErrorPrompt.
                if ("100".equals(mAddCarResponse.getResultCode())) {
                    //更新终端设备
                    setTerminalDataReal();
                    ToastUtil.showToast(mContext,getString(R.string.submit_success_alert));
                    if (preView == 333) {// 当没有添加车辆进入时 这个值为333
                        ToMainActivity();
                    } else {
                        //更新list//
                        Intent localIntent = new Intent();
                        localIntent.putExtra("add", "1");
                        setResult(1, localIntent);
                        finish();
                    }
                } else if ("280".equals(mAddCarResponse.getResultCode())) {// 车辆已存在，是否申诉
                    appeal(carData.getPlateNumber(), carData.getPlateNumberType(), carData.getVin(), carData.getEngineNumber());
                } else {
                    ErrorPrompt.showErrorPrompt(mAddCarResponse.getResultCode(), mAddCarResponse.getErrorMessage());
                }
            }
        });
    }

    /**
     * 创建车辆申请
     */
    void createCarApply() {
        // Type "2" with only the car id; none of the edited fields are sent with an application.
        CreateCarApplyRequest mCreateCarApplyRequest = new CreateCarApplyRequest();
        mCreateCarApplyRequest.setType("2");
        mCreateCarApplyRequest.setCarId(carData.getId());
        LmkjHttpUtil.post(mCreateCarApplyRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(final int errorNo, final String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                CreateCarApplyResponse mCreateCarApplyResponse = ProjectionApplication.getGson().fromJson(content,
                        CreateCarApplyResponse.class);
                //100
                if ("100".equals(mCreateCarApplyResponse.getResultCode())) {
                    ToastUtil.showToast(mContext, "申请成功");

                    //更新list//
                    Intent localIntent = new Intent();
                    localIntent.putExtra("edit", "1");
                    setResult(1, localIntent);
                    finish();
                } else if ("280".equals(mCreateCarApplyResponse.getResultCode())) {// 车辆已存在，是否申诉
                    appeal(carData.getPlateNumber(), carData.getPlateNumberType(), carData.getVin(), carData.getEngineNumber());
                } else {
                    ErrorPrompt.showErrorPrompt(mCreateCarApplyResponse.getResultCode(), mCreateCarApplyResponse.getErrorMessage());
                }
            }
        });
    }

    /**
     * 编辑保存车辆
     */
    void editCar() {
        // Same model payload as addCar but without a user id, since the car already exists.
        EditCarRequest mEditCarRequest = new EditCarRequest();
        mEditCarRequest.setCar(carData);
        mEditCarRequest.setCarInsurance(carInsuranceData);
        mEditCarRequest.setCarMaintain(carMaintainData);
        LmkjHttpUtil.post(mEditCarRequest, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                EditCarResponse mEditCarResponse = ProjectionApplication.getGson().fromJson(content, EditCarResponse.class);
                //100-修改成功
                if ("100".equals(mEditCarResponse.getResultCode())) {
                    //更新终端设备
                    setTerminalDataReal();
                    ToastUtil.showToast(mContext, getString(R.string.save_success_alert));
                    //更新list//
                    Intent localIntent = new Intent();
                    localIntent.putExtra("edit", "1");
                    setResult(1, localIntent);
                    finish();
                } else if ("280".equals(mEditCarResponse.getResultCode())) {// 车辆已存在，是否申诉
                    appeal(carData.getPlateNumber(), carData.getPlateNumberType(), carData.getVin(), carData.getEngineNumber());
                } else {
                    ErrorPrompt.showErrorPrompt(mEditCarResponse.getResultCode(), mEditCarResponse.getErrorMessage());
                }
            }
        });
    }

    /**
     * 申诉的dialog
     */
    private void appeal(final  String plateNumber, final String plateNumberType, final String vin, final String engineNumber) {
        // Reuses the dialog if one is still held. Both buttons set the field back to null on
        // close, so the next call builds a fresh dialog.
        if (appealDialog == null) {
            appealDialog = new AppealDialog();
        }
        appealDialog.setTitleString(getString(R.string.appealTitle));
        appealDialog.setpString(getString(R.string.appealRetrieve));
        appealDialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appealDialog.dismiss();
                appealDialog = null;
                // Opens the appeal screen in CREATE mode with the plate number, plate type, VIN
                // and engine number that caused the conflict.
                Intent intent = new Intent(mContext, CarAppealActivity.class);
                intent.putExtra("appealAction", CarAppealActivity.AppealAction.CREATE);// 准备申诉
                intent.putExtra("plateNumber", plateNumber);
                intent.putExtra("plateNumberType", plateNumberType);
                intent.putExtra("vin", vin);
                intent.putExtra("engineNumber", engineNumber);
                startActivity(intent);
            }
        });
        appealDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appealDialog.dismiss();
                appealDialog = null;
            }
        });
        // This dialog goes through getFragmentManager, while the other dialogs here use
        // getSupportFragmentManager.
        appealDialog.show(getFragmentManager(), "appeal");
    }

    public void showInsuranceDialog() {
        // Only the creator may change the company. Other users get the editCarAlert toast, the
        // same as on every other editable row.
        if (isCreator) {
            CustomListViewDialog dialog = new CustomListViewDialog();
            dialog.setChooseNameListener(new CustomListViewDialog.ChooseNameListener() {
                @Override
                public void onChooseComplete(InsuranceData info) {
                    carInsuranceData.setInsuranceCompany(info.getName());
                    isHaveUpdate = true;
                    refreshList(isCreator);
                }
            });
            dialog.show(getSupportFragmentManager(), "chooseInsuranceCompany");
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
        }
    }

    public void showCarImg() {
        if (isCreator) {
            Intent intent = new Intent();
            intent.setClass(mContext, CarImgActivity.class);
            // The picked image comes back through onActivityResult under REQUEST_CODE_CARIMG and
            // is applied only when the result is RESULT_OK.
            startActivityForResult(intent, CarImgActivity.REQUEST_CODE_CARIMG);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
        }
    }

	/*引入日期选择器*/
    public boolean CheckNextDate(String nextDate) throws ParseException {
        // Parses a yyyy-MM-dd string and returns true when that date is not in the future. Picking
        // today passes because the parsed value is midnight, which is earlier than the current
        // time; picking tomorrow fails. A string that does not match the pattern throws
        // ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(nextDate);
        return compareDate(new Date(), date);
    }

    /**
     * 如果符合条件  d_now>=d2 return true
     * @param d_now 当前时间
     * @param d2 目标时间
     * @return
     */
    public boolean compareDate(Date d_now, Date d2) {
        // Compares the two instants to the millisecond through Calendar.compareTo; a result of 0
        // or more means now is at or after the target.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d_now);
        c2.setTime(d2);
        int result = c1.compareTo(c2);
        return result >= 0;
    }

    /**
     *
     * @param date 2010-1-1
     * @param tag  车辆信息项的名称
     */
    void showTimePickDialog(String date, final String tag) {
        int year, month, day;
        // Stored dates are split on "-" and the month is reduced by one, because the picker takes
        // a 0-based month: a stored month of 3 opens at index 2. An empty value opens the picker
        // on today.
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]) - 1;
            day = Integer.parseInt(split[2]);
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        String displayName = "";
        // The picker title follows the row key. Any key other than the maintenance or registration
        // date gets the insurance-date title.
        if (CarInfoDefine.CarInfoEnum.LastMaintenanceDate.name().equals(tag)) {
            displayName = "保养日期";
        } else if (CarInfoDefine.CarInfoEnum.RegistrationDate.name().equals(tag)) {
            displayName = "上牌日期";
        } else {
            displayName = "上次投保日期";
        }

        new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth, int leavehour, int leaveMinutes) {//第二个column得到月的数值
                // The picker's month is 0-based, so 1 is added back. The result is then normalised
                // from yyyy-M-d to yyyy-MM-dd; for example, month index 0 and day 5 become month
                // "01" and day "05".
                String pickedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                String date = DateTimeUtils.getStringByString(pickedDate, "yyyy-M-d", "yyyy-MM-dd");
                //时间判断
                try {
                    // Future dates are rejected with a toast. An accepted date is written under
                    // the key held as the picker view's tag.
                    if (CheckNextDate(date)) {
                        changeCarInfo((String) view.getTag(), date);
                        refreshList(isCreator);
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.checkDateNow));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, year, month, day, 1, false, 0, 0, displayName).ShowDatePicket(tag);
    }

    /**
     *pos:点击的view-pos,去比较是哪一个，content:赋值用自己本身的数据类型不需要转换
     * @param pos
     * @param content
     */
    private void changeCarInfo(String pos, String content) {
        isHaveUpdate = true;
        // Keys are CarInfoEnum names, because callers pass getType().name(). isHaveUpdate is set
        // before the switch, so a key not listed here still marks the form as changed without
        // writing anything.
        switch (pos) {
            case "TotalMileage"://目前总里程
                carData.setDrivingRange(content);
                break;
            case "LastMaintenanceMileage"://上次保养总里程
                carMaintainData.setDrivingRange(content);
                break;
            case "Vin":
                carData.setVin(content);
                break;
            case "EngineNumber":
                carData.setEngineNumber(content);
                break;
            case "LastMaintenanceDate"://上次保养时间
                carMaintainData.setHappenDate(content);
                break;
            case "RegistrationDate":
                carData.setOnTime(content);
                break;
            case "InsuranceDate":
                carInsuranceData.setPolicyEffectiveDate(content);
                break;
        }

    }

    private void ToMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the main screen becomes
        // the only screen left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGroupItemClick(int position, int groupPosition, View view) {
        // The arrow is taken as the second child of normalLayout. Its selected state is set from
        // the group's expand flag as read at click time: cleared when the flag says expanded, set
        // when it says collapsed. Then the whole list is redrawn.
        RelativeLayout normalLayout = (RelativeLayout) view.findViewById(R.id.normalLayout);
        ImageView arrow = (ImageView) normalLayout.getChildAt(1);
        if (mDatas.get(groupPosition).getGroupItem().isExpand()) {//原有值
            arrow.setSelected(false);//收起来
        } else {
            arrow.setSelected(true);//下拉
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 点击车辆信息
     *
     * @param groupPosition  group-父亲的位置
     * @param childPosition  孩子的位置
     */
        @Override
    public void onChildItemClick(int position, int groupPosition, int childPosition, View view) {
        // Each child holds a CarInfoDisplayData, and its type decides the action. Most editable
        // rows are limited to the creator. Violation and annual rows do nothing while adding, and
        // the terminal row is open to every user.
        CarInfoDisplayData displayInfo = (CarInfoDisplayData) mDatas.get(groupPosition).getChild(childPosition);
            
        switch (displayInfo.getType()) {
            case carImg://
                showCarImg();
                break;
            case Type://车型
                showTypeList();
                break;
            case InsuranceCompany://保险公司
                showInsuranceDialog();
                break;
            case ViolationInquiry://违章查询
                if (!isAdd) {
                    Intent intent = new Intent(mContext, JsBaseActivity.class);
                    intent.putExtra("type", JSWebUtil.JS_TYPE.JS_QURERY_ILLEGAL);
                    intent.putExtra("carid", carData.getId());
                    startActivity(intent);
                }
                break;
            case AnnualInspection://年检
                if (!isAdd) {
                    if (isCreator) {
                        // A state of "0" means the inspection is not yet due, so the click is
                        // ignored.
                        if (carData.getAnnualInspectState() != null && carData.getAnnualInspectState().equals("0")) {//未到年检时间
                            return;
                        }
                        Intent intent = new Intent(mContext, AnnualReminderActivity.class);
                        intent.putExtra("carId", carData.getId());
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext,mContext.getString(R.string.editCarAlert),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MaintenanceMileageInterval://维修保养-保养检测里程间隔
                if (isCreator) {
                    if (strAarray == null) {
                        strAarray = mContext.getResources().getStringArray(R.array.MaintenanceMileageInterval);
                    }
                    SingleCheckDialog singleCheckDialog = new SingleCheckDialog();
                    singleCheckDialog.setTitle(getString(R.string.maintenanceDrivingRangeInterval));
                    // A local copy is taken so the anonymous listener below can index the array.
                    String[] strAarray = this.strAarray;
                    singleCheckDialog.setItems(strAarray);
                    // Index 0 is the fallback. It is replaced by the entry that exactly equals the
                    // saved interval, if one exists.
                    singleCheckDialog.setChecked(0);
                    if (carMaintainData != null) {
                        String drivingRangeGap = carMaintainData.getDrivingRangeGap();//获取服务器保存的
                        if (drivingRangeGap != null && !drivingRangeGap.equals("")) {
                            int num = strAarray.length;
                            for (int i = 0; i < num; i++) {
                                if (drivingRangeGap.equals(strAarray[i])) {
                                    singleCheckDialog.setChecked(i);
                                    break;
                                }
                            }
                        }
                    }
                    singleCheckDialog.setCheckedListener(new SingleCheckDialog.CheckedListener() {
                        @Override
                        public void onSelect(int position) {
                            carMaintainData.setDrivingRangeGap(strAarray[position]);
                            isHaveUpdate = true;
                            refreshList(isCreator);
                        }
                    });
                    singleCheckDialog.show(getSupportFragmentManager(), "changeDrivingRangeInterval");

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;
            case OperatingVehicles://营运车辆
                if (isCreator) {
                    SingleCheckDialog singleCheckDialog3 = new SingleCheckDialog();
                    singleCheckDialog3.setTitle(getString(R.string.operatingVehicles));
                    // Index 0 stands for "true" and index 1 for "false". A missing or empty isCV
                    // leaves index 0 checked.
                    String[] strAarray3 = {"是", "否"};
                    singleCheckDialog3.setItems(strAarray3);
                    singleCheckDialog3.setChecked(0);
                    if (carData != null) {
                        String string = carData.getIsCV();
                        if (string != null && !string.equals("")) {
                            if (string.equals("true")) {
                                string = "是";

                            } else {
                                string = "否";
                            }

                            int num = strAarray3.length;
                            for (int i = 0; i < num; i++) {
                                if (string.equals(strAarray3[i])) {
                                    singleCheckDialog3.setChecked(i);
                                    break;
                                }
                            }
                        }
                    }
                    singleCheckDialog3.setCheckedListener(new SingleCheckDialog.CheckedListener() {
                        @Override
                        public void onSelect(int which) {
                            String value = "";
                            if (which == 0) {
                                value = "true";
                            } else {
                                value = "false";
                            }

                            carData.setIsCV(value);
                            isHaveUpdate = true;
                            refreshList(isCreator);

                        }
                    });
                    singleCheckDialog3.show(getSupportFragmentManager(), "operatingVehicles");
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;
            case PlateNumber://车牌号
                if (isCreator) {
                    // The current plate and plate type are handed to the plate screen, and its
                    // reply arrives under request code 53.
                    String plateNumber = displayInfo.getValue();
                    Intent intent = new Intent(mContext, CarAddByPlateActivity.class);
                    intent.putExtra("plateNumber", plateNumber);
                    intent.putExtra("plateNumberType", carData.getPlateNumberType()); 
                    startActivityForResult(intent, 53);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;

            case TerminalInfo://终端信息
                // The terminal list is passed as Serializable. The updated list comes back under
                // TerminalInfoInt and replaces carData's terminals.
                Intent intent = new Intent(mContext, TboxBindingActivity.class);
                intent.putExtra("iscreator", isCreator);//爱车-车辆信息 状态
                intent.putExtra("carId", current_carId);//被点击的车辆
                intent.putExtra("carBrand", carData.getBrand());//车辆信息
                intent.putExtra("carSeries", carData.getSeries());
                intent.putExtra("carType", carData.getType());
                intent.putExtra("terminalDatas", (Serializable) carData.getTerminals());//终端信息列表
                startActivityForResult(intent, TerminalInfoInt);
                break;

            case Vin:
            case EngineNumber:
                if (isCreator) {
                    // Input type 1 for VIN and engine number. The enum name doubles as the dialog
                    // tag and later as the changeCarInfo key.
                    showEditDialog(mContext.getString(displayInfo.getType().getResID()), displayInfo.getValue(), displayInfo.getType().name(), 1);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;
            case TotalMileage://目前总里程
            case LastMaintenanceMileage://上次保养总里程
                if (isCreator) {
                    // Same edit dialog with input type 2 for the two mileage rows.
                    showEditDialog(mContext.getString(displayInfo.getType().getResID()), displayInfo.getValue(), displayInfo.getType().name(), 2);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;
            case LastMaintenanceDate://上次保养时间
            case RegistrationDate:
            case InsuranceDate:
                if (isCreator) {
                    // All three date rows share the picker; the enum name is both the picker tag
                    // and the key used to store the date.
                    showTimePickDialog(displayInfo.getValue(), displayInfo.getType().name());
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void OnCheckBoxClick(boolean isChecked) {
        // Stores "1" or "0" as the default flag, which is sent with the next save. The list is not
        // rebuilt, so the checkbox keeps its own visual state.
        isHaveUpdate = true;
        if (isChecked) {
            carData.setDefaultCar("1");
        } else {
            carData.setDefaultCar("0");
        }
    }

    @Override
    public void OnShowImageClick(String itemPostion) {
        // Every row shows the same driving-licence picture; the row key is used only as the
        // fragment tag.
        int resId = R.drawable.pic_driver_license;

        showImageDialog(resId, itemPostion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no data intent, such as a picker closed with back, are dropped here,
        // and the list is not refreshed.
        if (data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20://车型
                if (resultCode == 1) {
                    String value = data.getStringExtra("carModel");
                    if (!TextUtils.isEmpty(value)) {
                        carData.setType(value);
                        isHaveUpdate = true;
                    }
                }
                break;
            case 31:
                if (resultCode == 1) {
                    String company = data.getStringExtra("company");
                    if (company != null) {
                        carInsuranceData.setInsuranceCompany(company);
                        isHaveUpdate = true;
                    }

                }
                break;
            case 53://车牌号
                if (resultCode == CarAddByPlateActivity.RESULT_PLATE) {
                    String value_plateNumberString = "";
                    try {
                        // A missing plate or plate-type extra throws when toString is called. The
                        // exception is caught, and neither car field is changed.
                        value_plateNumberString = data.getStringExtra("plateNumber").toString();
                        String plateNumberType = data.getStringExtra("plateNumberType").toString();
                        carData.setPlateNumber(value_plateNumberString);//车牌号码
                        carData.setPlateNumberType(plateNumberType);
                        isHaveUpdate = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case TerminalInfoInt://终端信息
                // A true flag from the terminal screen marks the form as changed; a false one
                // never clears an earlier change.
                if (data.getBooleanExtra("isHaveUpdate", false)) {isHaveUpdate = data.getBooleanExtra("isHaveUpdate", false);}
                if (data.getSerializableExtra("terminalDatas") != null) {
                    carData.setTerminals((List<TerminalData>) data.getSerializableExtra("terminalDatas"));
                }

                break;
            case CarImgActivity.REQUEST_CODE_CARIMG://车辆图片
                if (resultCode == RESULT_OK) {
                    CarImgData carImgData = new CarImgData();
                    carImgData.setId(data.getStringExtra("carIconId"));
                    carImgData.setPath(data.getStringExtra("carPath"));
                    carData.setIcon(carImgData);
                    isHaveUpdate = true;
                }
                break;
            case 999: {
                if (resultCode == 1) {
                    String company = data.getStringExtra("company");
                    if (company != null) {
                        carInsuranceData.setInsuranceCompany(company);
                        isHaveUpdate = true;
                    }

                }
            }
            break;
            case 4111://车型选择
                if (resultCode == RESULT_OK) {
                    carData.setBrand(((CarBrandData) data.getSerializableExtra("brand")).getBrandName());
                    carData.setSeries(((SeriesData) data.getSerializableExtra("series")).getName());
                    // Brand and series are required in a RESULT_OK reply, while the model type is
                    // optional and becomes empty when absent.
                    carData.setType(data.getSerializableExtra("product") != null ? ((TypeData) data.getSerializableExtra("product")).getName() : "");
                    isHaveUpdate = true;
                }
                break;
            default:
                break;
        }
        // Runs for every request code with data, including codes that do not match any case, so
        // the groups always reflect the latest model.
        refreshList(isCreator);
    }

    void showTypeList() {

        // The picked brand, series and model come back under request code 4111.
        Intent intent = new Intent(mContext, NewCarSelectAllSeriesActivity.class);
        startActivityForResult(intent, 4111);

    }
}
