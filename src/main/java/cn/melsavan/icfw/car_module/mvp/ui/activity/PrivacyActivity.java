/*
 * Shows a car's privacy authorization requests as a sectioned list and lets the user agree to or
 * reject each one through the presenter. initActivity sets up the list and asks the presenter to
 * load requests for the car id passed in the intent. The presenter answers through
 * loadCarAppliyList, which rebuilds the injected dataList in place as a title item followed by
 * that section's request items, then notifies the adapter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarPrivacyComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.PrivacySettingPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.PrivacyListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;
import cn.melsavan.icfw.domain.response.CarApplyData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//隐私设置页面
public class PrivacyActivity extends LmkjBaseActivity<PrivacySettingPresenter> implements CarContract.CarPrivacySettingView {

  /**
   * Filled by the Dagger component built in setupActivityComponent.
   */
  @Inject
  PrivacyListAdapter mAdapter;
  /**
   * Cleared and refilled in place by loadCarAppliyList and never reassigned here.
   */
  @Inject
  List<CarPrivacyItem> dataList;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;


  /**
   * Empty-state view. It is inflated once in initActivity and set on the adapter only when a load
   * produces no rows.
   */
  View noDataView;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    // inject fills mAdapter, dataList and the presenter, which stay null until this has run.
    DaggerCarPrivacyComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .carPrivacyModule(new CarPrivacyModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }

  protected String titleName() {
    return getString(R.string.privacyManagment);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_privacy;
  }

  @Override
  protected void initActivity(@Nullable Bundle savedInstanceState) {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's state decides the request. "0" sends agree and any other value sends
        // reject, both keyed by apply id and car id.
        CarPrivacyItem carPrivacyItem = (CarPrivacyItem) adapter.getItem(position);
        if (carPrivacyItem.getmData().getState().equals("0")) {//同意
          mPresenter.agreeCarApply(carPrivacyItem.getmData().getApplyId(), carPrivacyItem.getmData().getCarId());
        } else {//拒绝
          mPresenter.rejectCarApply(carPrivacyItem.getmData().getApplyId(), carPrivacyItem.getmData().getCarId());
        }
      }
    });
    String mCarId;
    // Without an intent the car id falls back to an empty string. An intent that lacks the extra
    // yields null from getStringExtra.
    if (getIntent() != null) {
      mCarId = getIntent().getStringExtra("carId");
    } else {
      mCarId = "";
    }
    // The view is inflated against the list's parent so its layout params resolve, but it is not
    // attached (false) until setEmptyView uses it.
    noDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
    mPresenter.loadCarPrivacy(mCarId);
  }

  //加载该用户个人隐私消息
  @Override
  public void loadCarAppliyList(List<CarApplyData> noSuccessList, List<CarApplyData> successList, List<CarApplyData> beCarOwnerList) {
    // Sections are appended in a fixed order: become-owner, not authorized, then already
    // authorized. An empty section adds no title.
    dataList.clear();
    refreshDataList(beCarOwnerList, "成为车主");
    refreshDataList(noSuccessList, getString(R.string.notAuthorized));
    refreshDataList(successList, getString(R.string.alreadyAuthorized));
    mAdapter.notifyDataSetChanged();
    // For example, if all three lists are null or empty, dataList stays at size 0 and the empty
    // view is set.
    if (dataList.size() == 0) {
      mAdapter.setEmptyView(noDataView);
    }
  }

  /**
   * Adds one title item followed by one item per request. A null or empty list adds nothing, so no
   * title appears without rows; two requests grow dataList by three.
   */
  protected void refreshDataList(List<CarApplyData> applyList, String title) {
    if (applyList == null || applyList.size() <= 0) {
      return;
    }
    CarPrivacyItem carPrivacyItem = new CarPrivacyItem(title);
    dataList.add(carPrivacyItem);
    List<CarPrivacyItem> cpiList = convetCarPrivacyItem(applyList);
    dataList.addAll(cpiList);
  }


  /**
   * Wraps each CarApplyData in a CarPrivacyItem, keeping the order. Null or empty input gives an
   * empty list rather than null.
   */
  protected List<CarPrivacyItem> convetCarPrivacyItem(List<CarApplyData> carApplyDataList) {
    List<CarPrivacyItem> carPrivacyItemList = new ArrayList<>();
    if (carApplyDataList != null && carApplyDataList.size() > 0) {
      for (CarApplyData mData : carApplyDataList) {
        CarPrivacyItem carPrivacyItem = new CarPrivacyItem(mData);
        carPrivacyItemList.add(carPrivacyItem);
      }
    }
    return carPrivacyItemList;
  }
}
