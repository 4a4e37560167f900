/*
 * Shows the progress entries of one rescue in a vertical list. onCreate reads the rescue id from
 * the id extra, creates the presenter and binds the views. If a presenter has been assigned
 * through setPresenter, it is asked for the progress list; otherwise the no-data views appear at
 * once. Results come back through listProgressSuccess or listProgressFailed, which refill the list
 * or show the empty state.
 */
package cn.melsavan.icfw.activity.car.carRescue;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.adapter.rescue.RescueProgressAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carRescue.CarRescueContract;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueRepository;
import cn.melsavan.icfw.car.carRescue.dataSource.localData.CarRescueLocalDataSource;
import cn.melsavan.icfw.car.carRescue.dataSource.remoteData.CarRescueRemoteDataSource;
import cn.melsavan.icfw.car.carRescue.presenter.CarRescueProgressPresenter;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class RescueProgressActivity extends BaseActivity implements CarRescueContract.RescueProgressView{


    private ImageView noMessageImage;
    private TextView nodata;
    private RecyclerView recuseProgressRecyler;
    private RescueProgressAdapter mAdapter;
    /**
     * The adapter is given this same list object, so the list is refilled in place rather than
     * reassigned.
     */
    List<RescueProgressData> datas = new ArrayList<>();
    String rescueId = "";

    private CarRescueContract.RescueProgressPresenter progressPresenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recuse_progress);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // The id is passed to the presenter unchanged.
        rescueId = getIntent().getStringExtra("id");
        // The presenter must exist before initView, because initView checks progressPresenter to
        // choose between loading and the empty state.
        initPresenter();
        findViewById();
        initView();

    }




    private void findViewById() {
        noMessageImage = (ImageView) findViewById(R.id.noMessageImage);
        nodata = (TextView) findViewById(R.id.nodata);
        recuseProgressRecyler = (RecyclerView) findViewById(R.id.recuseProgressRecyler);
        // initView later overrides this with true, which tells RecyclerView that changes to its
        // content do not alter its own size.
        recuseProgressRecyler.setHasFixedSize(false);
    }
    private void initView() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setCancelable(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recuseProgressRecyler.setLayoutManager(mLayoutManager);
        recuseProgressRecyler.setHasFixedSize(true);
        recuseProgressRecyler.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RescueProgressAdapter(datas);
        recuseProgressRecyler.setAdapter(mAdapter);
        if (progressPresenter != null){
            progressPresenter.ListRescueProgress(rescueId);
        }else{
            noData();
        }
    }
    void initPresenter(){
         new CarRescueProgressPresenter(CarRescueRepository.getInstance(CarRescueRemoteDataSource.getInstance()
                ,new CarRescueLocalDataSource()),this);
    }

    private void noData(){
        // The null checks let this run even if the views were not found. The method only ever
        // shows the empty-state views and nothing here hides them, so once shown they stay visible
        // even if later data arrives.
        if (nodata != null){
            nodata.setVisibility(View.VISIBLE);
        }
        if (noMessageImage != null){
            noMessageImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        progressPresenter = (CarRescueContract.RescueProgressPresenter)presenter;
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.setMessage(message);
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (!isFinishing() && mProgDialog != null){
            mProgDialog.cancel();
        }
    }

    @Override
    public void listProgressSuccess(List<RescueProgressData> resultDatas) {
        LogUtils.e(TAG,"listProgressSuccess");
        // Results are applied only once the adapter exists, and initView creates it before the
        // request is made.
        if (mAdapter != null){
            // An empty result leaves the list blank and shows the no-data views.
            datas.clear();
            datas.addAll(resultDatas);
            mAdapter.notifyDataSetChanged();
            if (datas.isEmpty()){
                noData();
            }
        }
    }

    @Override
    public void listProgressFailed(String resultCode, String resultMessage) {
        // The error appears either as the server message or, when that is empty, through
        // ErrorPrompt with the code. The empty-state views are shown in both cases.
        if (!TextUtils.isEmpty(resultMessage)){
            ToastUtil.showToast(mContext, resultMessage);
        }else {
            ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
        }
        noData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first. The presenter is then told to clean up, and the field is
        // cleared.
        if (mProgDialog != null)
            mProgDialog.dismiss();
        if (progressPresenter != null){
            progressPresenter.onDestory();
        }
        progressPresenter = null;
        super.onDestroy();
    }
}
