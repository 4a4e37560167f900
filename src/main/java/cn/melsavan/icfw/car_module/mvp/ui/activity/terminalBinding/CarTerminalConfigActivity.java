/*
 * Shows a side panel for editing a vehicle terminal's capacity settings, passed in as a serialized
 * category list, and returns the edited list to the caller. The categories are flattened into a
 * tree of TerminalConfigItem rows for TerminalConfigTreeListAdapter, and each TerminalCapacity is
 * also indexed by id in a map. Switch changes from the adapter are written directly into those
 * TerminalCapacity objects, which are the same objects held in mCategoryList. Custom numeric
 * values are collected through CustomActivity and fed back to the adapter. Every exit puts the
 * category list into the result under CAR_TERMINAL_CONFIG.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacity;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalConfigTreeListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.TerminalConfigItem;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import utils.LogUtils;

public class CarTerminalConfigActivity extends LmkjBaseActivity {

    /**
     * Used as the result code, not a request code, when this screen hands the category list back.
     */
    public static final int CAR_TERMINAL_CONFIG = 4567;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    TerminalConfigTreeListAdapter mAdapter;
    /**
     * Set by onBackClick so that finish() does not build and set the same result a second time.
     */
    boolean isBack;

    List<TerminalCapacityCategory> mCategoryList = new ArrayList<>();

    /**
     * Keyed by capacity id and filled by addSubItem, so a row's id leads back to its
     * TerminalCapacity. If two capacities share an id, the later one replaces the earlier.
     */
    HashMap<String, TerminalCapacity> mTerminalCapacitys = new HashMap<>();
    boolean isZhifu = false;

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return "终端配置";
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_terminal_config;
    }

    TerminalConfigItem mTerminalConfigItem;
    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        // Sizes the window to five sixths of the screen width and docks it at the end edge. For
        // example, a 1080 px wide screen gives a 900 px panel.
        getWindow().setLayout(5 * screenWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.END);
        isZhifu = getIntent().getBooleanExtra("isZhifu", false);
        // May be null if the caller sent no list. The loop below then builds no rows, and the same
        // null is handed back on exit.
        mCategoryList = (List<TerminalCapacityCategory>) getIntent().getSerializableExtra("terminalCapacities");

        LogUtils.e("CarTerminalConfigActivity", new Gson().toJson(mCategoryList));
        List<TerminalConfigItem> terminalConfigItems = new ArrayList<>();
        if (mCategoryList != null) {
            for (TerminalCapacityCategory capacityCategory : mCategoryList) {
                TerminalConfigItem items = new TerminalConfigItem(capacityCategory);
                // Top-level capacities start at depth 1 under their category row.
                addSubItem(items, capacityCategory.getCapacityData(), 1);
                terminalConfigItems.add(items);
            }
        }

        // 进行RV初始化操作
        outputLog(terminalConfigItems);

        mAdapter = new TerminalConfigTreeListAdapter(terminalConfigItems, new TerminalConfigTreeListAdapter.SlideSwitchListener() {
            @Override
            public void changeItemValue(TerminalConfigItem configItem, String key, String vlaue) {
                //修改值
                TerminalCapacity capacity = mTerminalCapacitys.get(configItem.getId());
                // Edits the shared TerminalCapacity in place. Because it belongs to mCategoryList,
                // the change is included in the list returned on exit.
                capacity.changeValue(key, vlaue);
                if(!capacity.isLeaf()){
                    // For a non-leaf capacity, every descendant receives changeValue with the same
                    // key and a null value.
                    changeSubValue(capacity.getCapacityData(), key, null);
                }
            }

            @Override
            public void startCustomValue(TerminalConfigItem configItem, Intent intent) {
                // Kept so that onActivityResult knows which row the custom value belongs to when
                // it arrives later.
                mTerminalConfigItem = configItem;
                intent.setClass(CarTerminalConfigActivity.this, CustomActivity.class);
                // Uses 1001, the same number as CustomActivity.CUSTOM_REQUEST_CODE, which
                // onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        }, isZhifu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        mRecyclerView.setAdapter(mAdapter);
    }

    void outputLog(List<TerminalConfigItem> datas){
        for(TerminalConfigItem item: datas){
            if(item.getSubItems()!=null&&item.getSubItems().size()>0){
                outputLog(item.getSubItems());
            }
        }
    }

    /**
     * Builds rows depth-first. Each child's whole subtree is attached before the child is added to
     * its parent, and each child sits one level deeper. For example, category → A (depth 1) → B
     * (depth 2).
     */
    void addSubItem(TerminalConfigItem items, List<TerminalCapacity> capacityData, int deep){
        if(capacityData!=null){
            TerminalCapacity capacity;
            for (Iterator<TerminalCapacity> it = capacityData.iterator(); it.hasNext(); ){
                capacity = it.next();
                TerminalConfigItem configItem = new TerminalConfigItem(deep, capacity);
                if(!capacity.isLeaf()){
                    addSubItem(configItem, capacity.getCapacityData(), deep+1);
                }
                items.addSubItem(configItem);
                mTerminalCapacitys.put(capacity.getId(), capacity);
            }
        }
    }

    /**
     * Walks the whole subtree below a capacity, calling changeValue on each node with the given
     * key and value, and passes null as the value at every deeper level.
     */
    void changeSubValue(List<TerminalCapacity> capacityData, String key, String value){
        if(capacityData!=null&&capacityData.size()>0){
            TerminalCapacity capacity;
            for (Iterator<TerminalCapacity> it = capacityData.iterator(); it.hasNext(); ) {
                capacity = it.next();
                capacity.changeValue(key, value);
                if(!capacity.isLeaf()){
                    changeSubValue(capacity.getCapacityData(), key, null);
                }
            }
        }
    }


    //------------------------------生命周期---------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finishAffinity() {
        super.finishAffinity();
    }

    @Override
    protected void onBackClick(View view) {
        isBack = true;
        hideKeyboard();
        showLoading();
        Intent intent = new Intent();
        intent.putExtra("terminalCapacities", (Serializable) mCategoryList);
        // Echoes the caller's "posi" extra, or -1 if it is absent, so the caller can tell which
        // entry this list belongs to.
        intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
        intent.putExtra("isHaveUpdate", false);
        setResult(CAR_TERMINAL_CONFIG, intent);
        hideLoading();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same result-and-finish path as the toolbar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
        }
        return false;
    }

    @Override
    public void finish() {
        // Covers exits that do not go through onBackClick, so the caller still receives the
        // current list.
        if (!isBack) {
            //终端配置数据传回去
            Intent intent = new Intent();
            intent.putExtra("terminalCapacities", (Serializable) mCategoryList);
            intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
            intent.putExtra("isHaveUpdate", false);

            setResult(CAR_TERMINAL_CONFIG, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult");
        if(requestCode==CustomActivity.CUSTOM_REQUEST_CODE&&mTerminalConfigItem != null){
            if(data!=null&&data.getStringExtra("data")!=null){
                String result = data.getStringExtra("data");
                // Passes the text that CustomActivity returned to the adapter, together with the
                // row saved in startCustomValue.
                mAdapter.onItemValueChange(mTerminalConfigItem, "false", result);
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
