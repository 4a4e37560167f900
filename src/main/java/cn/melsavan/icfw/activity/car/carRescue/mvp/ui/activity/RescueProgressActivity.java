/*
 * Shows the progress entries of one rescue in a vertical list. The rescue id comes from the
 * intent's "id" extra. initActivity sets up the list and its empty view, then asks the presenter
 * to load progress. The presenter's result arrives through listProgressSuccess, which hands the
 * whole list to the adapter. The presenter and the adapter come from the dependency component
 * built in setupActivityComponent.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.component.DaggerRescueProgressComponent;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueProgressModule;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueProgressPresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueProgressAdapter;
import cn.melsavan.icfw.domain.RescueProgressData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

public class RescueProgressActivity extends LmkjBaseActivity<CarRescueProgressPresenter> implements RescueContract.RescueProgressView{

    @Inject
    RescueProgressAdapter mAdapter;

    @BindView(R.id.recuseProgressRecyler)
    RecyclerView mRecyclerView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRescueProgressComponent
                .builder()
                .appComponent(appComponent)
                .rescueProgressModule(new RescueProgressModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return  "救援详情";
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_recuse_progress;

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState){
        // When the extra is missing, the list is still prepared and shows its empty view, but no
        // load is requested.
        String rescueId=getIntent().getStringExtra("id");
        // The list and adapter are set up before the load call, so the result callback finds a
        // ready adapter.
        initView();
        if(rescueId!=null){
            mPresenter.ListRescueProgress(rescueId);
        }
    }

    private void initView(){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //init adapter
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                    (ViewGroup) mRecyclerView.getParent(), false);
            // The empty view is inflated against the list's parent only for its layout parameters
            // and is not attached. It gets the no-progress text and is then handed to the adapter
            // as its empty view.
            TextView mTextView = (TextView) emptyView.findViewById(R.id.nodata);
            mTextView.setText(R.string.rescue_progress_nodata);
            mAdapter.setEmptyView(emptyView);
            mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void listProgressSuccess(List<RescueProgressData> data) {
        // Passes the whole received list to setNewData rather than appending entries.
        mAdapter.setNewData(data);
    }
}
