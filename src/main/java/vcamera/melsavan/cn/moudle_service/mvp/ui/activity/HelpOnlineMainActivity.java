/*
 * Shows the emergency-help home screen as a two-column grid and sends each tapped tile to a detail
 * screen. Dagger, through setupActivityComponent, supplies the presenter and the adapter.
 * initActivity then attaches the adapter, asks the presenter to load data, and installs the click
 * handler. The handler reads the presenter's latest response at tap time, so taps do nothing until
 * a response is present. It passes parts of that response on to the next screen.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.dagger.component.DaggerHelpOnlineComponent;
import vcamera.melsavan.cn.moudle_service.dagger.module.HelpOnlineModule;
import vcamera.melsavan.cn.moudle_service.mvp.contract.HelpOnlineContract;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.ListEmergencyResponse;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.HelpOnlinePresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ColorDividerItemDecoration;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.HelpOnlineMainAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

@Route(path = "/function/HelpOnlineActivity")
public class HelpOnlineMainActivity extends LmkjBaseActivity<HelpOnlinePresenter> implements HelpOnlineContract.View {

    /**
     * Set by the injection in setupActivityComponent. initActivity dereferences it, so injection
     * must have happened by then.
     */
    @Inject
    HelpOnlineMainAdapter mAdapter;
    /**
     * Both views are assigned by the view binding, not by injection.
     */
    TextView tv_title;
    RecyclerView mRecyclerView;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.service_helponline_main_activity;
    }

    @Override
    protected String titleName() {
        return getString(R.string.service_HelpOnlineMainActivity_emergencyTreasure);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Two columns: items 0 and 1 share the first row, and items 2 and 3 share the second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
        // Loading is requested before the click listener is set. The listener reads the
        // presenter's response when a tile is tapped, not at this point.
        mPresenter.loadData();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a HelpOnlineEntity.
                HelpOnlineEntity helpOnlineEntity = (HelpOnlineEntity) adapter.getItem(position);
                ListEmergencyResponse tResponse = mPresenter.getmResponse();
                // Without a response there is nothing to pass on, so the tap is dropped instead of
                // opening a screen with no data.
                if (tResponse == null) {
                    return;
                }
                // The entity type picks the target. A type outside 0 to 3 matches no case, and the
                // tap does nothing.
                switch (helpOnlineEntity.getType()) {
                    case 0://显示汽车常见故障灯
                        Intent faultLight = new Intent(getAppCompatActivity(), WaringLightActivity.class);
                        // The list is cast to Serializable so it can travel as an intent extra.
                        // The cast fails at runtime if the list's class does not implement
                        // Serializable.
                        faultLight.putExtra("data", (Serializable) tResponse.getIndicators());
                        startActivity(faultLight);
                        break;
                    case 1://紧急事故章程
                        startActivity(new Intent(getAppCompatActivity(), HelpOnlineAccidentActivity.class));
                        break;
                    case 2://显示保险信息列表
                        Intent intent = new Intent(getAppCompatActivity(), InsuranceInfoActivity.class);
                        intent.putExtra("data", (Serializable) tResponse.getInsurances());
                        startActivity(intent);
                        break;
                    case 3:
                        // Uses the second emergency entry (index 1), so the list needs at least
                        // two items. Its path is appended to the user service's download URL to
                        // form the page address.
                        HtmlPathData pathData = tResponse.getEmergencys().get(1);
                        String url = pathData.getPath();
                        ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                                .withString("title", getAppCompatActivity().getString(R.string.service_helpOnlineMainActivity_duty))
                                .withSerializable("data", (Serializable) tResponse.getIndicators())
                                .withString("url", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + url)
                                .withInt("from", 0x154)
                                .navigation(HelpOnlineMainActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHelpOnlineComponent
                .builder()
                .appComponent(appComponent)
                .helpOnlineModule(new HelpOnlineModule(this))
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
