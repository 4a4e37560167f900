/*
 * Lists insurance companies for a car and opens the phone dialer when a row's child view is
 * tapped. initActivity sets up the list and the tap handler, then asks the presenter for insurance
 * data using the car id from the launching intent. refreshInsurance, the view callback that
 * receives that data, rebuilds the injected row list in place with section headers and tells the
 * adapter to redraw. The adapter and the row list both come from Dagger via
 * setupActivityComponent.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.dagger.component.DaggerNearServiceComponent;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import cn.melsavan.icfw.domain.response.InsuranceData;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.NearbyServiceAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.InsuranceDataEntity;

@Route(path = "/function/InsuranceDataListActivity")
public class InsuranceDataListActivity extends LmkjBaseActivity<NearbyServicePresenter> implements NearServiceContract.View {

    RecyclerView mRecyclerView;
    TextView tv_title;
    /**
     * The adapter and dataList are injected. refreshInsurance changes dataList in place rather
     * than reassigning it, so any other holder of the same list object sees the new rows.
     */
    @Inject
    NearbyServiceAdapter mAdapter;
    @Inject
    List<InsuranceDataEntity> dataList;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.service_nearbyservicelist_activity;
    }

    @Override
    protected String titleName() {
        return getString(R.string.commonRes_oneKeyRisk);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // Fires for taps on a child view inside a row, not on the row itself. The tapped item is
        // cast to InsuranceDataEntity and its phone number is read through getmData.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String number = ((InsuranceDataEntity) adapter.getItem(position)).getmData().getPhoneNumber();
                // strip formatting characters before dialing
                number = number.replace(" ", "");
                // For example, "(01) 23-45 6" becomes "0123456". Only these four characters are
                // removed, so a '+' prefix or dots are kept.
                number = number.replace("(", "");
                number = number.replace(")", "");
                number = number.replace("-", "");
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. Any exception while starting it, such as no app able to
                    // handle it, is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // carId stays empty when there is no intent. When the intent exists but has no "carid"
        // extra, getStringExtra returns null, and the presenter receives that null.
        String carId = "";
        Intent intent = getIntent();
        if (intent != null) {
            carId = intent.getStringExtra("carid");
        }
        mPresenter.queryInsurance(carId);
    }

    @Override
    public void refreshInsurance(OneKeyInsuranceResponse response) {
        // The list is cleared first, so a repeated response replaces the rows instead of appending
        // to them.
        dataList.clear();

        // The "my insurance" header is added only when there is at least one such entry, so an
        // empty section shows no header.
        if (response.getMyInsuranceDatas() != null && response.getMyInsuranceDatas().size() > 0) {
            InsuranceDataEntity head =
                    new InsuranceDataEntity(getString(R.string.service_myInsurance));
            dataList.add(head);
            dataList.addAll(convetInsuranceDataEntity(response.getMyInsuranceDatas()));
        }

        // Car-specific and local entries share one header. With no entries of the user's own, 2
        // car entries and 1 local entry, the list becomes 1 header plus 3 rows, with the car
        // entries first.
        List<InsuranceDataEntity> carInsuranceEntities = convetInsuranceDataEntity(response.getCarInsuranceDatas());
        List<InsuranceDataEntity> localInsuranceEntities = convetInsuranceDataEntity(response.getInsuranceDatas());

        if (carInsuranceEntities.size() + localInsuranceEntities.size() > 0) {
            InsuranceDataEntity head = new InsuranceDataEntity(getString(R.string.service_insuranceList));
            dataList.add(head);
            dataList.addAll(carInsuranceEntities);
            dataList.addAll(localInsuranceEntities);
        }

        // A full refresh, since rows may have been added, removed or reordered.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each InsuranceData in a row entity, keeping the order. A null or empty input gives a
     * new empty list, never null, so callers can add the sizes without checks.
     */
    protected List<InsuranceDataEntity> convetInsuranceDataEntity(List<InsuranceData> list) {
        List<InsuranceDataEntity> real = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (InsuranceData bean : list) {
                InsuranceDataEntity entity = new InsuranceDataEntity(bean);
                real.add(entity);
            }
        }
        return real;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerNearServiceComponent
                .builder()
                .appComponent(appComponent)
                .nearServiceModule(new NearServiceModule(this))
                .build()
                .inject(this);
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {
    }

}
