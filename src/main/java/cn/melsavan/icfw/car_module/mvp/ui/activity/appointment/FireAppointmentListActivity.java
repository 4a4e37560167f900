/*
 * Lists the control appointments for one id taken from the launching intent, treated as a car id
 * or a terminal id depending on a boolean extra. It loads them through CarAppointmentModel into
 * mList, the list the adapter wraps, and reloads whenever a ControlAppointmentData event arrives
 * on EventBus. Tapping a row opens FireAppointmentActivity to edit that item, and the title-bar
 * button opens it to create a new one. Toggling a row's switch sends that item's update straight
 * to the model. initActivity relies on mModel, rightview and mRecyclerView already being set.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.CarAppointmentModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FireAppointmentAdapter;
import cn.melsavan.icfw.domain.ControlAppointmentData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.ListControlAppointmentResponse;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FireAppointmentListActivity  extends  LmkjBaseActivity{
    /**
     * Filled by the view binding class from iv_right1 and listView; these stay null until that
     * binding runs and again after unbind.
     */
    IconicsImageView rightview;
    RecyclerView mRecyclerView;
    FireAppointmentAdapter mAdapter;
    CarAppointmentModel mModel;
    /**
     * Intent extra keys; the value under termianalId is read into mCarId whether it names a car or
     * a terminal.
     */
    public static final String termianalId  ="termianalId";
    public static final String isCarType  ="isCarType";
    /**
     * Whether mCarId is used as a car id or a terminal id in queries and new items depends on
     * initType.
     */
    String mCarId="";
    boolean initType=true;  // true for car, false for device
    /**
     * The adapter holds this same list object, so showListResult replaces its contents in place
     * rather than building a new adapter.
     */
    List<ControlAppointmentData> mList= new ArrayList<>();
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    protected String titleName() {
        return "预约";
    }
    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }
    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_appointment_list;
    }
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mModel =new  CarAppointmentModel(appComponent.repositoryManager());
        getLifecycle().addObserver(mModel);
    }
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mCarId= getIntent().getStringExtra(termianalId);
        // A missing extra defaults to true, so the id is treated as a car id.
        initType = getIntent().getBooleanExtra(isCarType,true);
        rightview.setIcon(new IconicsDrawable(this).icon(VfacFont.Icon.fon_title_bar_add).sizeDp(20).color(getResources().getColor(R.color.body)));
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new FireAppointmentAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the editor in edit mode (flag true) with the tapped row's own data object.
                showAppointEditView(((FireAppointmentAdapter)adapter).getItem(position),true);
            }
        });
        // Inflating against the RecyclerView's parent without attaching gives the empty view
        // proper layout params; the adapter shows it while mList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(),false);
        TextView emptyTipView = (TextView) emptyView.findViewById(R.id.nodata);
        emptyTipView.setText("您还没有预约");
        mAdapter.setEmptyView(emptyView);
        // Sends the toggled item to the model with the loading indicator; only errors are
        // reported, and success does not reload the list.
        mAdapter.setSlideSwitchListenter((data,open)->{

            this.mModel.updateControlAppointment(data).compose(showLoadingTransform()).subscribe(new BaseSubscriber<BaseResponse>() {
                @Override
                public void onError(ApiException e) {
                      showMessage(e.getMessage());
                }
            });
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,RecyclerView.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs last, after the adapter and layout manager are attached.
        getAppointmentList();
    }
    @Override
    protected void onRightButtonClick(View v) {
        // Create mode: the editor gets a fresh item prefilled by initControlAppointmentData.
        showAppointEditView(initControlAppointmentData(),false);
    }
    /**
     * editeFlag true means an existing item is edited, false a new one; the editor receives both
     * under these two string keys.
     */
    void showAppointEditView(ControlAppointmentData data,boolean editeFlag){
        Intent intent = new Intent(this,FireAppointmentActivity.class);
        intent.putExtra("AppointmentDataKey",data);
        intent.putExtra("AppointmentTypeKey",editeFlag);
        ArmsUtils.startActivity(intent);
    }
    public void getAppointmentList(){
        mModel.queryControlAppointment(mCarId,initType)
                .compose(showLoadingTransform())
                .subscribe(showListResult());
    }
    /**
     * Shows loading on subscribe and hides it in doFinally, so completion, error and disposal all
     * hide it; the lifecycle binding requires this activity to be an IView.
     */
    public  <T> ObservableTransformer<T, T> showLoadingTransform() {
        return upstream -> upstream
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(()->{hideLoading();})
                .compose(RxLifecycleUtils.bindToLifecycle((IView) FireAppointmentListActivity.this));
    }
    public BaseSubscriber<ListControlAppointmentResponse> showListResult(){
        return new BaseSubscriber<ListControlAppointmentResponse>() {
            @Override
            public void onError(ApiException e) {
                showMessage(e.getMessage());
            }

            @Override
            public void onNext(ListControlAppointmentResponse response) {
                // Clearing and then adding replaces the whole list, so rows deleted on the server
                // also disappear here.
                mList.clear();
                mList.addAll( response.getDatas());
                mAdapter.notifyDataSetChanged();
            }
        };
    }
    /**
     * New item for create mode: the id goes into the car or terminal field according to initType,
     * and the time is the current clock without zero padding, e.g. 9:05 gives hour "9" and minute
     * "5"; duration is fixed at "5".
     */
    ControlAppointmentData initControlAppointmentData(){
        ControlAppointmentData data =new ControlAppointmentData();
        if(initType){
            data.setCarId(mCarId);
        }else{
            data.setTerminalId(mCarId);
        }
        Calendar calendar =Calendar.getInstance();
        data.setHour(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        data.setMinute(String.valueOf(calendar.get(Calendar.MINUTE)));
        data.setDuration("5");
        return data;
    }
    /**
     * The event's contents are ignored; any posted ControlAppointmentData just triggers a fresh
     * query on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlAppointmentData event) {
        getAppointmentList();
    }

}
