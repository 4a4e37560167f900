/*
 * Final wizard step titled "匹配标定" (match and calibrate). It reads the wizard bundle and lists six
 * rows: host, serial number, brand, series, model and an installation-instructions link. The
 * submit button stays disabled until the confirmation check box is ticked. Submitting forwards the
 * bundle to SetupDeviceActivity when "option" is "add", and to DeviceInfoActivity otherwise.
 * Dagger builds the presenter and adapter through DaggerMatchingCalibrationComponent. The
 * presenter reports back through displayDemarcated, which rebuilds the same rows and wiring on a
 * success code. displaySaveDemarcated only logs its response.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.dagger.component.DaggerMatchingCalibrationComponent;
import cn.melsavan.icfw.car_module.dagger.module.MatchingCalibrationModule;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.MatchingCalibrationPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.MatchingCalibrationAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.DemarcatedData;
import cn.melsavan.icfw.domain.response.DemarcatedResponse;
import cn.melsavan.icfw.domain.response.SaveDemarcatedResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

public class MatchingCalibrationActivity extends LmkjBaseActivity<MatchingCalibrationPresenter> implements SetupContract.SetupDemarcatedView {
    /**
     * Used both as the screen title and as the log tag.
     */
    public static final String TAG ="匹配标定";
    RecyclerView mRecyclerView;
    /**
     * Injected, but initActivity also assigns a new adapter built with null data to this field.
     */
    @Inject MatchingCalibrationAdapter matchingCalibrationAdapter;
    // bound by MatchingCalibrationActivity_ViewBinding
    CheckBox mCheckBox;
    /**
     * Declared but never assigned or read in this class.
     */
    private CheckBox mBoxEncrypt;
    Button btn;
    private Context mContext;
    private Intent mIntent;
    Bundle mBundle;
    private TypeData mTypeData;
    private SeriesData mSeriesData;
    private CarBrandData mBrandData;
    private TerminalData mTerminalData;
    private String mTerminalType;
    String terminalFixPath;
    LeProxy mLeProxy;


    String mSoftName;
    String mProductModelName;
    private String mDownUrl;


    private int mMtu = 255;

    @Override
    protected String titleName() {
        return TAG;
    }

    @Override
    protected void onBackClick(View view) {
        super.onBackClick(view);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mContext = this;
        mLeProxy = LeProxy.getInstance();
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        btn = findViewById(R.id.btn_submit);
        // mBundle is read when the button is clicked, after initActivity has filled it. The bundle
        // must contain "option", because equals is called on the value directly.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                if(mBundle.getString("option").equals("add")){
                    intent = new Intent(MatchingCalibrationActivity.this, SetupDeviceActivity.class);
                }else {
                    intent = new Intent(MatchingCalibrationActivity.this, DeviceInfoActivity.class);
                }
                intent.putExtra("data", mBundle);
                startActivity(intent);
            }
        });

        // Both controls start disabled. The rows are filled further down, and only then does the
        // check box become usable.
        btn.setEnabled(false);
        mCheckBox.setEnabled(false);
        matchingCalibrationAdapter = new MatchingCalibrationAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(matchingCalibrationAdapter);
        // A 1-pixel top offset on every row leaves a thin gap that acts as a divider.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置行间距
                outRect.top = 1;
            }
            });


        mIntent = getIntent();
        // The bundle forwarded by InstallationStepsActivity, which has already set "step" to 2 in
        // it.
        mBundle = mIntent.getBundleExtra("data");

        // terminalData is required, because its name and number are read without a null check.
        // Brand, series and model may be missing and then show as empty strings.
        mTerminalData = (TerminalData) mBundle.getSerializable("terminalData");
        mTerminalType = mBundle.getString("terminalType");
        mBrandData = (CarBrandData) mBundle.getSerializable("brandData");
        mSeriesData = (SeriesData) mBundle.getSerializable("seriesData");
        mTypeData = (TypeData) mBundle.getSerializable("typeData");
        mProductModelName = mBundle.getString("productModelName");
        terminalFixPath = mBundle.getString("terminalFixPath");
        // Looks up the same button again and changes its label to "匹配标定(2/2)", the second of the
        // two steps.
        btn = (Button) findViewById(R.id.btn_submit);
        btn.setText("匹配标定(2/2)");

        // The check box alone decides whether submitting is possible: ticked enables the button,
        // unticked disables it.
        mCheckBox.setOnClickListener(v -> {
            if(((CheckBox) v).isChecked()){
                btn.setEnabled(true);
            }else {
                btn.setEnabled(false);
            }

        });

        // Row order matters: the click listener below treats index 5, the sixth row, as the
        // instructions link.
        List<MatchingItem> list = new ArrayList<>();

        list.add(new MatchingItem("主机", mTerminalData.getName()));
        list.add(new MatchingItem("主机序列号", mTerminalData.getNumber()));
        list.add(new MatchingItem("品牌", mBrandData != null ? mBrandData.getBrandName() : ""));
        list.add(new MatchingItem("车系", mSeriesData != null ? mSeriesData.getName() : ""));
        list.add(new MatchingItem("车型", mTypeData != null ? mTypeData.getName() : ""));
        // The third argument 1 sets a different item type for this row from the five label/value
        // rows.
        list.add(new MatchingItem("安装说明","",1));

        matchingCalibrationAdapter.setNewData(list);
        mCheckBox.setEnabled(true);
        // Matches the button to the check box's current state, which may already be ticked after
        // the view state is restored.
        btn.setEnabled(mCheckBox.isChecked());
        matchingCalibrationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick = terminalFixPath = " + terminalFixPath);
                // Only the instructions row reacts; taps on rows 0 to 4 are ignored.
                if(position == 5){
                    Intent intent  = new Intent(MatchingCalibrationActivity.this, InstallationInstructionsActivity.class);
                    // Passes the terminalFixPath from the bundle; InstallationInstructionsActivity
                    // adds it to the download base URL.
                    intent.putExtra("url",terminalFixPath);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_matching_calibration;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module wraps this activity as the view, so the presenter can call back into
        // displayDemarcated and displaySaveDemarcated. inject() then fills the presenter and
        // adapter fields.
        DaggerMatchingCalibrationComponent
                .builder()
                .appComponent(appComponent)
                .matchingCalibrationModule(new MatchingCalibrationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void displaySaveDemarcated(SaveDemarcatedResponse mSaveDemarcatedResponse) {
        LogUtils.e("向导","displaySaveDemarcated = " + new Gson().toJson(mSaveDemarcatedResponse));
    }

    @Override
    public void displayDemarcated(DemarcatedResponse mDemarcatedResponse) {
        if(mDemarcatedResponse!=null && mDemarcatedResponse.getRepResult() != null){
            // Either "100" or "SUCCESS" counts as success; any other code is shown as a toast.
            if(mDemarcatedResponse.getResultCode().equals("100") || mDemarcatedResponse.getResultCode().equals("SUCCESS")){
                // The data list needs at least one entry; an empty list makes get(0) throw. Only
                // the first entry's soft name is kept.
                List<DemarcatedData> list = mDemarcatedResponse.getDatas();
                mSoftName = list.get(0).getSoftName();
                // Rebuilds the same six rows as initActivity, so the instructions link stays at
                // index 5.
                List<MatchingItem> matchingItemList = new ArrayList<>();
                matchingItemList.add(new MatchingItem("主机", mTerminalData.getName()));
                matchingItemList.add(new MatchingItem("主机序列号", mTerminalData.getNumber()));
                matchingItemList.add(new MatchingItem("品牌", mBrandData != null ? mBrandData.getBrandName() : ""));
                matchingItemList.add(new MatchingItem("车系", mSeriesData != null ? mSeriesData.getName() : ""));
                matchingItemList.add(new MatchingItem("车型", mTypeData != null ? mTypeData.getName() : ""));
                matchingItemList.add(new MatchingItem("安装说明","",1));
                matchingCalibrationAdapter.setNewData(matchingItemList);
                mCheckBox.setEnabled(true);
                btn.setEnabled(mCheckBox.isChecked());
                matchingCalibrationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // "安装说明" is the sixth item
                        if(position == 5){
                            Intent intent  = new Intent(MatchingCalibrationActivity.this, InstallationInstructionsActivity.class);
                            intent.putExtra("url",terminalFixPath);
                            startActivity(intent);
                        }
                    }
                });
                Log.e("标定","downUrl = " + mDownUrl);
            }else {
                // Shows the raw result code string to the user as the toast text.
                Toast.makeText(this, mDemarcatedResponse.getResultCode(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
