package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.PrivacySettingListExpandAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarApplyData;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.model.UserModel;
import cn.melsavan.icfw.user_module.mvp.model.UserModel_MembersInjector;
import cn.melsavan.icfw.user_module.mvp.model.api.Response.QueryPersonalHomepageResponse;
import cn.melsavan.icfw.user_module.mvp.presenter.PrivacySettingListPresenter;
import cn.melsavan.icfw.user_module.mvp.presenter.PrivacySettingListPresenter_MembersInjector;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy settings: whether the user's homepage shows the fleets, cars and posts, and for each own
 * car the requests of other users to see it, which the user authorizes or cancels.
 */
public class PrivacySettingListActivity extends LmkjBaseActivity<PrivacySettingListPresenter>
        implements UserContract.MineView, PrivacySettingListExpandAdapter.AgreeAdapterOnClick {

    CompoundButton sw_show_fleet;
    CompoundButton sw_show_car;
    CompoundButton sw_show_post;
    RecyclerView mRecyclerView;
    private final List<MultiItemEntity> carApplyList = new ArrayList<>();
    private PrivacySettingListExpandAdapter mAdapter;
    /**
     * Set while the switches show a server answer, so that showing it does not send it back.
     */
    private boolean showingPermissions;

    /**
     * No generated component covers this screen, so the presenter is built here the way the
     * user module's component builds its model.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        UserModel model = new UserModel(appComponent.repositoryManager());
        UserModel_MembersInjector.injectService(model, appComponent.userService());
        UserModel_MembersInjector.injectMGson(model, appComponent.gson());
        mPresenter = new PrivacySettingListPresenter(model, this);
        PrivacySettingListPresenter_MembersInjector.injectMService(mPresenter, appComponent.userService());
    }

    @Override
    protected String titleName() {
        return "隐私设置";
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_privacy_setting_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        sw_show_fleet = findViewById(R.id.sw_show_fleet);
        sw_show_car = findViewById(R.id.sw_show_car);
        sw_show_post = findViewById(R.id.sw_show_post);
        mRecyclerView = findViewById(R.id.rv_privacy_apply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PrivacySettingListExpandAdapter(carApplyList, this);
        mRecyclerView.setAdapter(mAdapter);

        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (!showingPermissions) {
                mPresenter.updatePrivatyPermissions(flag(sw_show_fleet), flag(sw_show_car), flag(sw_show_post));
            }
        };
        sw_show_fleet.setOnCheckedChangeListener(listener);
        sw_show_car.setOnCheckedChangeListener(listener);
        sw_show_post.setOnCheckedChangeListener(listener);
        mPresenter.loadData();
    }

    private static String flag(CompoundButton button) {
        return button.isChecked() ? "1" : "0";
    }

    @Override
    public void updatePrivatyPermissions(QueryPersonalHomepageResponse response) {
        showingPermissions = true;
        sw_show_fleet.setChecked("1".equals(response.getShowFleet()));
        sw_show_car.setChecked("1".equals(response.getShowCar()));
        sw_show_post.setChecked("1".equals(response.getShowPost()));
        showingPermissions = false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void carApplyInfo(List responses) {
        List<MultiItemEntity> cars = new ArrayList<>((List<MultiItemEntity>) responses);
        carApplyList.clear();
        carApplyList.addAll(cars);
        mAdapter.notifyDataSetChanged();
        // A car that was open stays open with its new requests: its rows are inserted again.
        for (int i = carApplyList.size() - 1; i >= 0; i--) {
            if (carApplyList.get(i) instanceof CarData) {
                CarData car = (CarData) carApplyList.get(i);
                if (car.isExpanded()) {
                    car.setExpanded(false);
                    mAdapter.expand(i);
                }
            }
        }
    }

    /**
     * The presenter hands its first argument to the model as the state and its second as the
     * application id: state "1" authorizes, any other rejects.
     */
    @Override
    public void AgreeAdd(CarApplyData carApplyData) {
        mPresenter.changeCarApply("1", carApplyData.getApplyId());
    }

    @Override
    public void AgreeCancel(CarApplyData carApplyData) {
        mPresenter.changeCarApply("0", carApplyData.getApplyId());
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
}
