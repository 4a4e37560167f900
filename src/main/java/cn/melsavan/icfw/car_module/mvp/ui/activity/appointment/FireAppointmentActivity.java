/*
 * Creates or edits one start appointment held in mAppointmentData. Hour and minute come from two
 * wheel pickers; days and duration come from two selection screens started for a result.
 * initActivity reads the data and the edit flag from the intent and sets up the pickers and
 * labels, and the picker listener and onActivityResult write changes back into the same object.
 * Create, update and delete go through CarAppointmentModel, showing loading while subscribed and
 * bound to the lifecycle. On success the object is posted on EventBus and the screen finishes; on
 * error only a message is shown.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.CarAppointmentModel;
import cn.melsavan.icfw.car_module.mvp.ui.util.AppointmentUtils;
import cn.melsavan.icfw.domain.ControlAppointmentData;
import cn.melsavan.icfw.domain.response.BaseResponse;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.view.pickerview.adapter.NumericWheelAdapter;
import com.melsavan.commonres.view.pickerview.widget.DefaultCenterDecoration;
import com.melsavan.commonres.view.pickerview.widget.PickerView;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FireAppointmentActivity extends LmkjBaseActivity{


    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    final int during_code = 0 , day_week_code = 1;
    @BindView(R.id.tv_1)
    TextView mDaysView;
    @BindView(R.id.tv_2)
    TextView mDuringView;
    @BindView(R.id.hourPicker)
    PickerView<Integer> mHourPicker;
    @BindView(R.id.minutePicker)
    PickerView<Integer> mMinutePicker;
    @BindView(R.id.tv_right1)
    TextView saveView;
    CarAppointmentModel mModel;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Registered as a lifecycle observer so the model receives this activity's lifecycle
        // events.
        mModel = new CarAppointmentModel(appComponent.repositoryManager());
        getLifecycle().addObserver(mModel);
    }

    static final String AppointmentTypeKey = "AppointmentTypeKey"; //用于标识编辑或创建
    static final String AppointmentDataKey = "AppointmentDataKey"; //用于传递编辑的数据
    boolean isEdit ;
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        if(getIntent() != null ){
            // Callers must pass a ControlAppointmentData with numeric hour and minute strings, for
            // create as well as edit, because its fields are read immediately. It replaces the
            // field's default instance.
            mAppointmentData = (ControlAppointmentData)getIntent().getSerializableExtra(AppointmentDataKey);
            // Both pickers start at 0, so the parsed value is also the wheel position: hour "08"
            // parses to 8, and position 8 shows 08.
            initPickerView(mHourPicker , 0 , 23 , Integer.valueOf(mAppointmentData.getHour()));
            initPickerView(mMinutePicker , 0 , 59 , Integer.valueOf(mAppointmentData.getMinute()));
            // A missing flag means create mode.
            isEdit = getIntent().getBooleanExtra(AppointmentTypeKey , false);
            mDuringView.setText(mAppointmentData.getDuration() + "分钟");
            mDaysView.setText(mUtils.getDisplayString(mAppointmentData.getDays()));
        }

        if (isEdit){
            saveView.setText("删除");
            saveView.setTextColor(getResources().getColor(R.color.commonRes_DeepRed));
        }else {
            // In create mode the right-hand action is hidden, so delete can only be reached while
            // editing.
            saveView.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle view) {
        return R.layout.activity_appointment;
    }

    @Override
    protected String titleName() {
        return "预约";
    }


    @OnClick(R.id.tv_right1)
    void onDeleteApp(View view){
        showDelteAppointmentDialog();
    }

    @OnClick(R.id.rl)
    void onWeekClick(){
        Intent intent = new Intent(this , AppointmentSelectActivity.class);
        // Passes the current days, or an empty list, so the select screen opens with them checked.
        // The cast requires getDays to hold an ArrayList at runtime.
        intent.putStringArrayListExtra(AppointmentSelectActivity.Days_key , (ArrayList<String>) (mAppointmentData.getDays() == null ? new ArrayList<String>() : mAppointmentData.getDays()));
        startActivityForResult(intent , day_week_code);
    }

    @OnClick(R.id.relativeLayout)
    void onDuringClick(){
        Intent intent = new Intent(this , AppointmentFireDuringActivity.class);
        // An empty string leaves every duration unselected on the next screen.
        intent.putExtra(AppointmentFireDuringActivity.During_key ,mAppointmentData.getDuration() == null ? "" : mAppointmentData.getDuration());
        startActivityForResult(intent , during_code);
    }


    /**
     * Both buttons dismiss the dialog, but only confirm goes on to delete the current appointment.
     */
    void showDelteAppointmentDialog(){
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                    viewHolder.setText(R.id.tv_content, "确定要删除吗？");
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    if (view.getId() == R.id.tv_confirm) {
                        deleteAppointment(mAppointmentData);
                    }
                })
                .create().show();
    }

    public void deleteAppointment(ControlAppointmentData data) {
        List<String> idList = new ArrayList<>();
        // The delete call takes a list of ids; this screen always sends exactly one.
        idList.add(data.getId());
        mModel.deleteControlAppointment(idList)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse entity) {
                        // Posts the deleted object itself, so subscribers can tell which
                        // appointment went away.
                        EventBus.getDefault().post(mAppointmentData);
                        finish();
                    }
                });
    }


    ControlAppointmentData mAppointmentData = new ControlAppointmentData() ;

    /**
     * isEdit decides between update and create. Only the create path sets the state field before
     * sending; update sends the object as edited.
     */
    public void createAppointment(){
        if(isEdit){
            mModel.updateControlAppointment(mAppointmentData)
                    .compose(showLoadingTransform())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse entity) {
                            EventBus.getDefault().post(mAppointmentData);
                            finish();
                        }
                    });
        }else {
            mAppointmentData.setState("1");
            mModel.createControlAppointment(mAppointmentData)
                    .compose(showLoadingTransform())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse entity) {
                            EventBus.getDefault().post(mAppointmentData);
                            finish();
                        }
                    });
        }


    }

    /**
     * showLoading runs when subscribed and hideLoading runs in doFinally, which fires after
     * completion, error or disposal. This clears the spinner even when the lifecycle binding
     * disposes the stream. The IView cast requires this activity to be an IView.
     */
    public <T> ObservableTransformer<T, T> showLoadingTransform() {
        return observable -> observable
                .doOnSubscribe(disposable -> {
                    showLoading();

                })
                .doFinally(() -> {
                    hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this));
    }


    AppointmentUtils mUtils = new AppointmentUtils();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; on RESULT_OK both child screens always return an intent,
        // so data is present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case during_code: {
                    String mDuring = data.getStringExtra(AppointmentFireDuringActivity.During_key);
                    // An empty duration means nothing was selected, so the previous duration and
                    // label stay.
                    if (!TextUtils.isEmpty(mDuring)) {
                        mAppointmentData.setDuration(mDuring);
                        mDuringView.setText(mDuring + "分钟");
                    }
                    break;
                }
                case day_week_code: {
                    ArrayList<String> mdays = data.getStringArrayListExtra(AppointmentSelectActivity.Days_key);
                    // Days are replaced even by an empty list, so unchecking every weekday saves
                    // an empty selection.
                    mAppointmentData.setDays(mdays);
                    mDaysView.setText(mUtils.getDisplayString(mdays));
                    break;
                }
            }
        }
    }


    // 初始化时间选择器
    void initPickerView(PickerView pickerView , int start, int end , int defaultCount) {

        // The adapter covers start to end inclusive. defaultCount is used as a position, which
        // equals the value only because both callers start at 0.
        pickerView.setAdapter(new NumericWheelAdapter(start , end));  //设置适配器

        pickerView.setHorizontal(false);

        pickerView.setTextSize(15, 16);

        // With wrapping on, scrolling past 23 on the hour wheel continues at 00.
        pickerView.setIsCirculation(true);   //设置是否可以循环滑动

        pickerView.setCanTap(false);         // 设置是否可以点击

        pickerView.setDisallowInterceptTouch(false);  // 设置是否允许当前控件拦截事件

        pickerView.setVisibleItemCount(5);   //设置显示的个数

        pickerView.setItemSize(30);  //绘制item的大小

        // With start 0, a default of 30 selects position 30, which shows minute 30.
        pickerView.setSelectedPosition(defaultCount);

        // 个位数前补0
        pickerView.setFormatter((formatPickerView, position, content) -> {
            CharSequence result;
            // Pads positions 0 to 9 with a leading zero, e.g. position 7 shows "07" and 12 shows
            // "12"; this matches the value only because the range starts at 0.
            if (!(position < 10)) {
                result = content;
            } else {
                result = "0" + String.valueOf(content);
            }
            return result;
        });

        pickerView.setCenterDecoration(new DefaultCenterDecoration(this)
                .setLineColor(getResources().getColor(R.color.body))
                .setMargin(0, 0, 0, 0)
                .setLineWidth(1f)
        );


        pickerView.setOnSelectedListener((pickerView1, position) -> {
            // One listener serves both pickers, dispatched by view id. It stores the selected
            // value unpadded, e.g. 7 becomes "7", not "07".
            switch (pickerView1.getId()){
                case R.id.hourPicker:{
                    mAppointmentData.setHour(String.valueOf(pickerView1.getSelectedItem()));
                    break;
                }
                case R.id.minutePicker:{
                    mAppointmentData.setMinute(String.valueOf(pickerView1.getSelectedItem()));
                    break;
                }
            }
        });
    }
}
