/*
 * Lets the user tick several cars and terminal devices and returns the chosen ids to the caller.
 * initActivity sets up the search box and list, then asks the presenter for the full list.
 * updateAllCarDatas builds header and data rows and pre-checks those whose ids arrived in the
 * selectCar and selectTerminal extras. mList holds the rows on screen, while allCarList keeps
 * every row and is what onSave reads, so a search filter never loses a selection. Each checkbox
 * change is copied into allCarList by refreshItemData, and refreshView then updates the select-all
 * box and redraws.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerMultiCarSelectedComponent;
import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceMonitorCars;
import cn.melsavan.icfw.car_module.mvp.presenter.MultiCarSelectedPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;
import cn.melsavan.icfw.domain.response.FenceMonitorCarsResponse;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MultiCarSelectedActivity extends LmkjBaseActivity<MultiCarSelectedPresenter> implements CarContract.MultiCarSelectedView, SearchView.OnQueryTextListener {
    /**
     * These extra keys serve both the incoming intent, which carries the earlier selection, and
     * the result intent; on save, isSave is set to "1".
     */
    public static final String selectCar = "selectCar";
    public static final String selectTerminal = "selectTerminal";
    public static final String isSave = "isSave";
    @Inject
    MultiSelectedCarAdapter mAdapter;
    /**
     * These are the rows currently on screen; the item click handler indexes this list by adapter
     * position, so its order must match what the list shows.
     */
    @Inject
    List<CarSelectItem> mList;
    @BindView(R.id.recycler_view)
    RecyclerView mRcyelerView;
    @BindView(R.id.txt_search)
    SearchView mSearchView;
    @BindView(R.id.tv_right1)
    TextView rightView;
    @BindView(R.id.all_car_selected)
    CheckBox mAllSelectedView;

    /**
     * Every row from the last load, headers included. It holds the same item objects as mList, so
     * filtering only changes which of them are visible.
     */
    List<CarSelectItem> allCarList = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMultiCarSelectedComponent
                .builder()
                .appComponent(appComponent)
                .multiCarSelectedModule(new MultiCarSelectedModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.carSelect);
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.saveStr);
        mSearchView.setQueryHint("搜索车辆");
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRcyelerView.setLayoutManager(manager);
        mRcyelerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRcyelerView.setAdapter(mAdapter);
        // The child view passed here is cast to CheckBox, and its new checked state becomes the
        // item's selection before it is mirrored and the view is refreshed.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CarSelectItem item = mList.get(position);
            item.setSelected(((CheckBox) view).isChecked());
            refreshItemData(item);
            refreshView();
        });

        // Save stays off until the list has loaded, so a failed load cannot save an empty selection.
        rightView.setEnabled(false);
        mPresenter.queryCarList();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_multi_selected;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void updateAllCarDatas(FenceMonitorCarsResponse response) {

        // mList is cleared even when the response has no data list, so a null list ends with an
        // empty screen but still enables Save.
        mList.clear();
        if(response.getDataList() != null){
            List<CarSelectItem> carItems = new ArrayList<>();
            List<CarSelectItem> terminalItems = new ArrayList<>();
            List<String> selectCarIds = new ArrayList<>();
            // The extras carry the objects chosen on a previous visit. Only their ids are
            // compared, so nothing else in them needs to be set.
            if(getIntent().getSerializableExtra(selectCar) != null){
                for (CarData carData : (List<CarData>)getIntent().getSerializableExtra(selectCar)){
                    selectCarIds.add(carData.getId());
                }
            }
            List<String> selectTerminalIds = new ArrayList<>();
            if(getIntent().getSerializableExtra(selectTerminal) != null){
                for (TerminalData terminalData : (List<TerminalData>)getIntent().getSerializableExtra(selectTerminal)){
                    selectTerminalIds.add(terminalData.getId());
                }
            }
            // Rows are sorted by produce type: "0" goes to the car section and "1" to the terminal
            // section, and any other type is left out. Each section gets a header row just before
            // its first entry. Example: types 1, 0, 1 give [car header, car] followed by [terminal
            // header, terminal, terminal], because cars are always added first.
            for(FenceMonitorCars car:response.getDataList()){
                if(car.getProduceType().equals("0")){
                    if(carItems.size() == 0){
                        carItems.add(new CarSelectItem("车辆"));
                    }
                    if(selectCarIds.contains(car.getId())){
                        carItems.add(new CarSelectItem(car, true));
                    }else {
                        carItems.add(new CarSelectItem(car, false));
                    }
                }else if(car.getProduceType().equals("1")){
                    if(terminalItems.size() == 0){
                        terminalItems.add(new CarSelectItem("设备"));
                    }
                    if(selectTerminalIds.contains(car.getId())){
                        terminalItems.add(new CarSelectItem(car, true));
                    }else {
                        terminalItems.add(new CarSelectItem(car, false));
                    }
                }
            }
            mList.addAll(carItems);
            mList.addAll(terminalItems);
        }
        // allCarList is rebuilt from the fresh rows so that search and save both start from this
        // load.
        allCarList.clear();
        allCarList.addAll(mList);
        rightView.setEnabled(true);
        refreshView();
    }

    @OnClick(R.id.tv_right1)
    void onSave(View view){
        // Walks allCarList rather than mList, so rows hidden by the current search are still
        // saved. Selected rows of type "0" become CarData, every other selected row becomes
        // TerminalData, and each object carries only the id.
        List<CarData> carList = new ArrayList<>();
        List<TerminalData>  terminalList = new ArrayList<>();

        for(CarSelectItem carSelectItem:allCarList){
            if(carSelectItem.isSelected()){
                if(carSelectItem.getCarData().getProduceType().equals("0")){
                    CarData carData = new CarData();
                    carData.setId(carSelectItem.getCarData().getId());
                    carList.add(carData);
                }else {
                    TerminalData terminalData = new TerminalData();
                    terminalData.setId(carSelectItem.getCarData().getId());
                    terminalList.add(terminalData);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(isSave, "1");
        intent.putExtra(selectCar, (Serializable)carList);
        intent.putExtra(selectTerminal, (Serializable) terminalList);
        // The result code is 504, not RESULT_OK, so the caller has to test for that value.
        setResult(504, intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text restores every row, headers included. Otherwise only data rows whose name
        // contains the text, ignoring case, are kept, so headers disappear while filtering.
        // Example: typing "Ab" keeps a row named "CAB-1", since "cab-1" contains "ab".
        if (TextUtils.isEmpty(newText)) {
            mList.clear();
            mList.addAll(allCarList);
        } else {
            newText = newText.toLowerCase();
            List<CarSelectItem> matches = new ArrayList<>();
            for (CarSelectItem entity : allCarList) {
                // item type 1 is a car/terminal row
                if(entity.getItemType() == CarSelectItem.DATA  && entity.getCarData().getName().toLowerCase().indexOf(newText) != -1){
                    matches.add(entity);
                }
            }
            mList.clear();
            mList.addAll(matches);
        }
        refreshView();
        return true;
    }
    @OnClick(R.id.all_car_selected)
    void allCarSelected(CheckBox checkBox){

        // Only visible rows are changed, so while a search is active, select-all affects just the
        // matches. Each change is also copied into allCarList.
        for(CarSelectItem carSelectItem: mList){
            // item type 0 is a section header
            if(carSelectItem.getItemType() != CarSelectItem.TITLE){
                carSelectItem.setSelected(checkBox.isChecked());
                refreshItemData(carSelectItem);
            }
        }
        refreshView();
    }

    /**
     * Finds the row in allCarList with the same id as item, copies item's selection to it, and
     * stops at the first match. Data rows of a different produce type are skipped, so a car and a
     * terminal that share an id are kept apart. Because both lists hold the same objects, the
     * match is usually item itself.
     */
    void refreshItemData(CarSelectItem item){
        for(CarSelectItem carSelectItem: allCarList){
            if(carSelectItem.getItemType() != CarSelectItem.TITLE){
                if(carSelectItem.getItemType() == CarSelectItem.DATA && !item.getCarData().getProduceType().equals(carSelectItem.getCarData().getProduceType())){
                    continue;
                }
                if(carSelectItem.getCarData().getId().equals(item.getCarData().getId())){
                    carSelectItem.setSelected(item.isSelected());
                    break;
                }
            }
        }

    }
    /**
     * The select-all box is checked only when no visible data row is unselected. A list with no
     * data rows, such as a search with no matches, therefore leaves it checked. The whole list is
     * redrawn because any number of rows may have changed.
     */
    void refreshView(){
        boolean isAllSelected = true;
        for(CarSelectItem carSelectItem:mList){
            if(carSelectItem.getItemType() == CarSelectItem.DATA && !carSelectItem.isSelected()){
                isAllSelected = false;
                break;
            }
        }
        mAllSelectedView.setChecked(isAllSelected);
        mAdapter.notifyDataSetChanged();
    }
}
