package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.melsavan.icfw.domain.response.InsuranceData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melsavan.frame.di.component.AppComponent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.dagger.component.DaggerNearServiceComponent;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ChoiceInsuranceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

/**
 * Chooses a car's insurance company from the same list as InsuranceDataListActivity (extra
 * "carid"), shown without phone numbers. The chosen company is posted on EventBus and the screen
 * closes. The title bar's right button adds a company, after which the list loads again.
 */
@Route(path = "/function/AddInsuranceInfoActivity")
public class AddInsuranceInfoActivity extends InsuranceDataListActivity {
    static final int ADD_INSURANCE_COMPANY = 999;

    /**
     * Shows the same row list as the inherited adapter.
     */
    @Inject
    ChoiceInsuranceAdapter mChoiceInsuranceAdapter;

    /**
     * The component picks what to inject by the static type, so this screen calls it as itself.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerNearServiceComponent
                .builder()
                .appComponent(appComponent)
                .nearServiceModule(new NearServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.chooseInsuranceCompany);
    }

    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void onRightButtonClick(View view) {
        startActivityForResult(new Intent(this, AddInsuranceCompanyActivity.class), ADD_INSURANCE_COMPANY);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mChoiceInsuranceAdapter);
        mChoiceInsuranceAdapter.setOnItemClickListener((adapter, view, position) -> {
            InsuranceDataEntity entity = (InsuranceDataEntity) adapter.getItem(position);
            if (entity != null && entity.getItemType() == InsuranceDataEntity.InsuranceDataEntity_data) {
                InsuranceData data = entity.getmData();
                EventBus.getDefault().post(data);
                finish();
            }
        });
        queryInsurance();
    }

    private void queryInsurance() {
        mPresenter.queryInsurance(getIntent().getStringExtra("carid"));
    }

    @Override
    public void refreshInsurance(OneKeyInsuranceResponse response) {
        super.refreshInsurance(response);
        mChoiceInsuranceAdapter.notifyDataSetChanged();
    }

    /**
     * The add screen answers 1 once the company was added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_INSURANCE_COMPANY && resultCode == AddInsuranceCompanyActivity.RESULT_ADDED) {
            queryInsurance();
        }
    }
}
