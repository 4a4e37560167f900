/*
 * Shows the user's installed terminals and is the entry point for adding a new one. Each onResume
 * asks the presenter for the list, and displayInstalledDevice fills the adapter when the reply
 * succeeds. Tapping a row opens DeviceInfoActivity with that row's data, and the button opens
 * SetupDeviceActivity. Because the refresh happens in onResume, the list reloads whenever the user
 * returns from those screens.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerSetupComponent;
import cn.melsavan.icfw.car_module.dagger.module.SetupModule;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.response.InstalledTerminalResponse;
import cn.melsavan.icfw.car_module.mvp.presenter.SetupPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupWizardAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

/**
 * Registered with ARouter under this path, so the screen can be opened by path.
 */
@Route(path = "/car/SetupWizardActivity")
public class SetupWizardActivity extends LmkjBaseActivity<SetupPresenter> implements SetupContract.InstalledView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    Button mButton;
    @Inject
    SetupWizardAdapter mSetupWizardAdapter;

    /**
     * Only result code "100" replaces the list; a null response, a null code or any other code
     * keeps the current rows.
     */
    @Override
    public void displayInstalledDevice(InstalledTerminalResponse response) {
        Log.e("displayInstalledDevice", new Gson().toJson(response));
        if (response != null && response.getResultCode() != null) {
            if (response.getResultCode().equals("100")) {
                List<InstalledTerminalData> terminals = response.getTerminals();
                mSetupWizardAdapter.setNewData(terminals);
            }
        }

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSetupComponent
                .builder()
                .appComponent(appComponent)
                .setupModule(new SetupModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setup_wizard;
    }

    @Override
    protected String titleName() {
        return getString(R.string.deviceList);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mButton.setText(getString(R.string.setupDevice));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetupWizardActivity.this, SetupDeviceActivity.class);
                startActivity(intent);
            }
        });
        // A new adapter replaces the injected one before it is attached, so displayInstalledDevice
        // and the click listener both use this instance.
        mSetupWizardAdapter = new SetupWizardAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSetupWizardAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel top offset on every row shows as a thin gap between entries.
                outRect.top = 1;
            }
        });
        mSetupWizardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SetupWizardActivity.this, DeviceInfoActivity.class);
                // The tapped row's InstalledTerminalData is passed under the "data" key.
                intent.putExtra("data", mSetupWizardAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where the presenter was not injected; the query runs on
        // every return to the screen, including after a save closes SetupDeviceActivity.
        if (mPresenter != null)
            mPresenter.queryInstalledDevice();
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        finish();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
}
