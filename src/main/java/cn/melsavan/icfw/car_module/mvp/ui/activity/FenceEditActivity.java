/*
 * Shows one fence as a list of editable rows and sends each edit to the presenter, which reports
 * back through the view methods such as showFenceDetail, saveFenceScuess and deleteFenceScuess. A
 * tap on a row is dispatched by the row's type to a text dialog, a choice list, the time pop-up or
 * another screen. Every sub-screen is started with request code 502, and onActivityResult tells
 * the replies apart by result code: 500 for a map area, 504 for cars and terminals, 505 for an
 * administrative region. Saving and deleting both close the activity with result code 502 and a
 * "from" extra that names the action.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.R2;
import cn.melsavan.icfw.car_module.dagger.component.DaggerFenceEditComponent;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayDataBuilder;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.view.TimePopUpWindow;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.di.component.AppComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import widget.RecyclerDialogFragment;
import widget.SingleTextDialogFragment;

public class FenceEditActivity extends LmkjBaseActivity<FenceEditPresneter> implements CarContract.FenceEditview {
    @BindView(R2.id.fence_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_right1)
    TextView rightView ;
    /**
     * Rows shown by the list. The list is injected rather than created here, so showFenceDetail
     * clears and refills this same instance instead of assigning a new one.
     */
    @Inject
    List<FenceDispLayData> mList;
    @Inject
    FenceEditAdapter mAdapter;
    /**
     * Created on the first time edit and reused after that; onDestroy releases it and sets it back
     * to null.
     */
    TimePopUpWindow timePopUpWindow;
    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_fence;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Passes this activity into FenceEditModule, then injects mPresenter, mAdapter and mList
        // into this instance. Those fields stay null until this has run.
        DaggerFenceEditComponent
                .builder()
                .appComponent(appComponent)
                .fenceEditModule(new FenceEditModule(this))
                .build()
                .inject(this);

    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        mPresenter.init(getIntent());
        mAdapter.setOnItemClickListener(((adapter, view, position) ->
        {
            FenceDispLayData data = (FenceDispLayData) adapter.getItem(position);
            // Row types 0 to 5 open the name, shape, trigger, car, time and speed editors; 8, 9
            // and 10 call editProvince, editCity and editCountry. Any other type, such as 6 or 7,
            // does nothing.
            switch (data.getType()){
                case 0:
                    showEditName(data);
                    break;
                case 1:
                   showAreaType(data);
                    break;
                case 2:
                    showTriggerMethod();
                    break;
                case 3:
                    // Uses the presenter's current fence rather than the tapped row, because the
                    // car screen needs the fence's whole selection of cars and terminals.
                    showEditCars(mPresenter.getFenceData());
                    break;
                case 4:
                      showEditTime(data);
                    break;
                case 5:
                    showEditSpeed(data);
                    break;
                //编辑行政边界
                case 8:
                    mPresenter.editProvince();
                    break;
                case 9:
                    mPresenter.editCity();
                    break;
                case 10:
                    mPresenter.editCountry();
                    break;
            }
        }));
        // The switch row reports its state to the presenter as the string "1" when opened and "0"
        // when closed.
        mAdapter.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mPresenter.setFenceSwitch("1");
            }

            @Override
            public void close() {
                mPresenter.setFenceSwitch("0");
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView .addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The right-hand title action becomes a red delete button. Its click calls
        // showDeleteFenceDialog, and showFenceDetail decides whether it is visible.
        rightView.setText("删除");
        rightView.setTextColor(getResources().getColor(R.color.commonRes_DeepRed));
    }


    @OnClick(R2.id.btn)
    void saveFence(){
        // One button serves both modes: in edit mode it updates the existing fence, otherwise it
        // creates a new one.
        if(mPresenter.isEditMode())
            mPresenter.updateFence();
        else
            mPresenter.createFence();
    }


    @Override
    public void showFenceDetail(FenceData fence) {
        // Refills the list in place and then notifies the adapter. The builder is given the mode
        // so that it can produce the rows for editing or for creating.
        mList.clear();
        mList.addAll(new FenceDispLayDataBuilder().makeFenceDisplayData(fence, mPresenter.isEditMode()));
        // Delete is offered only in edit mode.
        int visibility = mPresenter.isEditMode()? View.VISIBLE : View.GONE;
        rightView.setVisibility(visibility);
        mAdapter.notifyDataSetChanged();
        // An empty or null name keeps the title that titleName gives.
        if(!TextUtils.isEmpty(fence.getName())){
            titleView.setText(fence.getName());
        }
    }


    /**
     * Confirm passes the raw typed text to updateFenceName and closes the dialog; cancel only
     * closes it.
     */
    void showEditName(FenceDispLayData data) {
        SingleTextDialogFragment textDialogFragment=new SingleTextDialogFragment();
        textDialogFragment.setSingleTextDialogFragmentListener(new SingleTextDialogFragment.SingleTextDialogFragmentListener(){
            @Override
            public void singleTextCancel() {
                    textDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void singleTextComplete(int requestCode, String text) {
                    mPresenter.updateFenceName(text);
                    textDialogFragment.dismissAllowingStateLoss();
            }
        });
        // The row type, 0 here, is passed as the request code, but the listener above ignores it.
        textDialogFragment.setRequestCode(data.getType());
        textDialogFragment.setTitleString("围栏名称");
        // Removes every occurrence of the R.string.noText text from the subtitle before using it
        // as the starting value.
        textDialogFragment.setOldValue(data.getSubTitle().replace(getString(R.string.noText),""));
        textDialogFragment.show(getFragmentManager(),"fenceName");
    }
    /**
     * The speed dialog accepts numbers only, and the digits go to updateOverspeed as a string.
     */
    void showEditSpeed(FenceDispLayData data) {
        SingleTextDialogFragment textDialogFragment=new SingleTextDialogFragment();
        textDialogFragment.setSingleTextDialogFragmentListener(new SingleTextDialogFragment.SingleTextDialogFragmentListener(){
            @Override
            public void singleTextCancel() {
                    textDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void singleTextComplete(int requestCode, String text) {
                    mPresenter.updateOverspeed(text);
                    textDialogFragment.dismissAllowingStateLoss();
            }
        });
        textDialogFragment.setRequestCode(data.getType());
        textDialogFragment.setInputType(InputType.TYPE_CLASS_NUMBER);
        textDialogFragment.setTitleString("超速设置");
        // For example, a subtitle of "80km/h" becomes the starting value "80".
        textDialogFragment.setOldValue(data.getSubTitle().replace("km/h",""));
        textDialogFragment.show(getFragmentManager(),"fenceSpeed");
    }

    /**
     * Sends the chosen index, not its text, to updateTriggerMethod, so reordering
     * FENCE_MONITOR_TYPE_STRINGS changes the value that is stored.
     */
    void showTriggerMethod() {
        String[] languages = getResources().getStringArray(R.array.FENCE_MONITOR_TYPE_STRINGS);
        RecyclerDialogFragment recyclerDialogFragment=new RecyclerDialogFragment();
        List<String> list=new ArrayList<>();
        Collections.addAll(list,languages);
        recyclerDialogFragment.setValues(list);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener(){
            @Override
            public void onItemRecyclerDialogClick(int position, String content) {
                recyclerDialogFragment.dismiss();
                mPresenter.updateTriggerMethod(String.valueOf(position));
            }

            @Override
            public void onCancel() {
                recyclerDialogFragment.dismiss();
            }
        });
        recyclerDialogFragment.show(getFragmentManager(),"changeFenceType");
    }

    /**
     * The parameter is unused; the pop-up is filled with the presenter's start and end times
     * instead. The pop-up and its callback are built once, and later calls only show it again.
     */
    void showEditTime(FenceDispLayData subTitle) {
        if (timePopUpWindow == null) {
            timePopUpWindow = new TimePopUpWindow(this, (startTime, endTime) -> {
                mPresenter.updateTime(startTime, endTime);
            });
        }
        timePopUpWindow.showDatetimePopWindow(this, mPresenter.getStartTime(), mPresenter.getEndTime());
    }
    private void showEditCars( FenceData fence) {
        // Does nothing when the presenter has no fence.
        if (fence == null)
            return;

        Intent intent = new Intent(this, MultiCarSelectedActivity.class);
        // Only non-empty lists are sent, so the selection screen sees a missing extra rather than
        // an empty list. The Serializable casts require the lists to be serializable at runtime.
        if(fence.getCars()!=null && fence.getCars().size()>0) {
            intent.putExtra("selectCar", (Serializable)fence.getCars());
        }
        if(fence.getTerminals()!=null && fence.getTerminals().size()>0){
            intent.putExtra("selectTerminal", (Serializable)fence.getTerminals());
        }
        // Request code 502 is shared by every sub-screen here; onActivityResult ignores it and
        // tells the replies apart by result code.
        startActivityForResult(intent, 502);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the time pop-up and drops the reference so it is not kept beyond the activity.
        if(timePopUpWindow !=null){
            timePopUpWindow.onDestroy();
            timePopUpWindow =null;
        }
    }

    //围栏形状
    public void  showAreaType(FenceDispLayData data){
        //多边形围栏不可编辑
        if(data.getSubType()== 3){
            // Stops at sub-type 3: no choice list is shown and the shape is left unchanged.
            showMessage("多边形围栏禁止编辑");
            return;
        }
        // The chosen position goes to selectFenceType, so this order fixes the mapping: 0 is
        // circle, 1 is rectangle and 2 is administrative region.
        String[] types = {"圆形围栏","矩形围栏","行政区域围栏"};
        RecyclerDialogFragment recyclerDialogFragment=new RecyclerDialogFragment();
        List<String> list=new ArrayList<>();
        Collections.addAll(list,types);
        recyclerDialogFragment.setValues(list);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener(){
            @Override
            public void onItemRecyclerDialogClick(int position, String content) {
                recyclerDialogFragment.dismiss();
                mPresenter.selectFenceType(position);
            }

            @Override
            public void onCancel() {
                recyclerDialogFragment.dismiss();
            }
        });
        recyclerDialogFragment.show(getFragmentManager(),"changeFenceType");
    }
    public void  showDeleteFenceDialog(){
        // Confirmation dialog sized to 70% of the screen width. Both buttons close it, and only
        // the confirm button asks the presenter to delete the current fence.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title,R.string.deleteFence);
                    viewHolder.setText(R.id.tv_content,R.string.isDeleteFence);
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if(view.getId()==R.id.tv_confirm){
                        mPresenter.deleteCurrentFence();
                    }
                    tDialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void deleteFenceScuess(String fenceId) {
        // Returns result code 502 with "from" set to "delete" and the deleted fence's id, then
        // closes.
        setResult(502, new Intent().putExtra("from","delete").putExtra("id",fenceId));
        finish();
    }

    @Override
    public void showRegionAreaData(FenceRegionAreaData father, FenceRegionAreaData data) {
        // Opens the city list for one administrative level. It passes the level type and the area
        // id that is currently checked, plus the parent's area id, or an empty string when there
        // is no parent.
        Intent intent = new Intent( this, CityListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("aear_type",data.getRegionType());
        bundle.putString("aear_checked",data.getAreaId());
        if(father!=null) {
            bundle.putString("aear_father", father.getAreaId());
        }
        else {
            bundle.putString("aear_father", "");
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, 502);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sub-screen that closes without a result intent is ignored, whatever its result code.
        if(data==null)
            return;
        switch (resultCode){
            //地图上选择的围栏区域
            case 500:
                FenceAreaData area = (FenceAreaData)data.getSerializableExtra("fenceInfo");
                mPresenter.saveArea(area);
                break;
            //保存选择的车辆或终端
            case 504:
                // The selection changes only when the isSave extra equals "1". A missing extra
                // becomes an empty list, so the presenter always receives two non-null lists.
                if(data.getStringExtra("isSave")!=null && data.getStringExtra("isSave").equals("1")) {
                    ArrayList cars =new ArrayList<>();
                    ArrayList terminals = new ArrayList<>();
                    if(data.getSerializableExtra("selectCar")!=null)
                        cars.addAll((ArrayList)data.getSerializableExtra("selectCar"));
                    if(data.getSerializableExtra("selectTerminal")!=null)
                        terminals.addAll((ArrayList)data.getSerializableExtra("selectTerminal"));
                    mPresenter.saveFenceCars(cars,terminals);
                }
                break;
            //选择的行政区域
            case 505:
                FenceRegionAreaData areaData = makeFenceRegionData(data);
                mPresenter.saveArea(areaData);
                break;
        }
    }

    /**
     * Builds the region from the aearId, aearName and aear_type extras of the reply; any missing
     * extra becomes a null field.
     */
    FenceRegionAreaData makeFenceRegionData(Intent data){
        String id = data.getStringExtra("aearId");
        String name = data.getStringExtra("aearName");
        String type = data.getStringExtra("aear_type");
        return new FenceRegionAreaData(name, id,type);
    }

    @Override
    public void saveFenceScuess(FenceData data) {
        // Tells the caller whether this was an edit or a create, and passes the saved fence's id
        // and name. The result code 502 matches the delete path.
        String from = mPresenter.isEditMode() ? "edit" : "create";
        setResult(502, new Intent().putExtra("from",from).putExtra("id",data.getId()).putExtra("name",data.getName()));
        finish();
    }

    @Override
    public void showMapArea(FenceData fenceInfo) {
        // getType must hold a decimal integer string, or Integer.valueOf throws. In edit mode
        // init_type is "0" and the existing fence is sent as a FenceInfo; in create mode init_type
        // is "1" and no fence is sent.
        Intent intent = new Intent( this, FenceMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fence_type",Integer.valueOf(fenceInfo.getType()));
        if(mPresenter.isEditMode()){
            bundle.putString("init_type","0");
            intent.putExtra("fence", new FenceInfo(fenceInfo));
        }
        else{
            bundle.putString("init_type","1");
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 502);
    }




    @Override
    protected String titleName() {
        return "添加围栏";
    }
}
