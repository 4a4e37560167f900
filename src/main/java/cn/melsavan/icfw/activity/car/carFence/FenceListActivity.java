/*
 * A fence list shown as a right-aligned side panel, five sixths of the screen wide, acting as the
 * view for FenceStatisticsPresenter. initData creates the presenter and starts it from the launch
 * intent before initView builds the list, the empty-state views and the click handlers. Tapping a
 * row returns that fence's id with RESULT_OK and closes the panel, and a long press asks for
 * confirmation before the presenter deletes the fence. The add icon and each row's edit action
 * open FenceEditActivity with request code 100, and any non-null result is handed to the
 * presenter's refresh.
 */
package cn.melsavan.icfw.activity.car.carFence;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.adapter.FenceRecyclerAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carFence.Contract.FenceContract;
import cn.melsavan.icfw.car.carFence.dataSource.CarFenceRepository;
import cn.melsavan.icfw.car.carFence.presenter.FenceStatisticsPresenter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.Fence;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class FenceListActivity extends BaseActivity implements FenceContract.IFenceStatisticsView ,FenceRecyclerAdapter.OnEditFenceClickListener{

    private FenceStatisticsPresenter mFencePresenter;
    private FenceRecyclerAdapter adapter;
    private String carId;

    private TextView noData;
    private ImageView noMessageImageView;
    CommonTextAlertDialog textAlertDialog;
    LinearLayout linearLayout;
    /**
     * Brand and model are joined into one string, which initView compares against a single device
     * to add a top margin.
     */
    String deviceModel = Build.BRAND + Build.MODEL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_list) ;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is five sixths of the screen, so 1080 px gives 900 px at full height, pinned to
        // the right edge.
        getWindow().setLayout(dm.widthPixels * 5 / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        initData();
        initView();
    }


    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        // The cast throws ClassCastException if any other presenter type registers here.
        mFencePresenter = (FenceStatisticsPresenter)presenter;
    }

    @Override
    public void showLoadingDialog() {
        if (mProgDialog == null) {
            mProgDialog = new ProgressDialog(mContext);
            mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
            mProgDialog.setCancelable(false);
        }
        // The isShowing check stops repeated calls from showing the dialog again.
        if (!mProgDialog.isShowing()) {
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (mProgDialog != null && mProgDialog.isShowing()) {
            mProgDialog.dismiss();
        }
    }


    @Override
    public void showFenceStatistics(List<FenceData> FenceDatas) {
        // Each FenceData becomes a Fence holding its id and name, plus its car ids when they are
        // not null.
        List<Fence> fencelist = new ArrayList<>();
        for (int i = 0; i < FenceDatas.size(); i++) {
            Fence mFence = new Fence();
            mFence.setId(FenceDatas.get(i).getId());
            mFence.setName(FenceDatas.get(i).getName());
            if (FenceDatas.get(i).getCarIds() != null) {
                mFence.setCarIds(FenceDatas.get(i).getCarIds());
            }
            fencelist.add(mFence);
        }
        // An empty list shows the no-data text and image; otherwise they are set INVISIBLE, which
        // still keeps their layout space.
        if (fencelist.size()!=0) {
            noDataVisibility(View.INVISIBLE);
        }
        else {
            noDataVisibility(View.VISIBLE);
        }
        adapter.setData(fencelist);
    }

    private void initData() {
        // 获取
        CarFenceRepository dataSource = CarFenceRepository.getInstance();
        // the presenter registers itself through setPresenter
        new FenceStatisticsPresenter(dataSource, this);

        // Called after construction, because mFencePresenter is assigned only when the presenter
        // calls setPresenter from its constructor.
        mFencePresenter.initWithIntent(getIntent());
    }

    private void initView(){
        noData = $(R.id.nodata);
        noMessageImageView = $(R.id.noMessageImage);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = noMessageImageView.getLayoutParams();
        // The empty-state image is a square two fifths of the screen width: 1080 px gives 432 px
        // on each side.
        params.width = dm.widthPixels * 2 / 5;
        params.height = dm.widthPixels*2/5;
        noMessageImageView.setLayoutParams(params);
        linearLayout = $(R.id.linearLayout);

        if(deviceModel.equals("samsungSM-G9550")){
            // The cast assumes the parent is a FrameLayout; the 24 dp margin applies only to that
            // one model.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(24),0,0);
            linearLayout.setLayoutParams(layoutParams);
        }
        ImageView iv_right1 = $(R.id.iv_right1);
        iv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FenceEditActivity.class);
                // The fence type number is sent as a string along with the fleet id; "addFence"
                // tells the edit screen to start a new fence.
                intent.putExtra("category", String.valueOf(mFencePresenter.getFneceType()));
                intent.putExtra("fleetId", mFencePresenter.getFleetId());
                intent.putExtra("init_type","addFence");
                startActivityForResult(intent, 100);
            }
        });


        carId = getIntent().getStringExtra("carid");
        RecyclerView rv_fence = $(R.id.Fence_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fence.setLayoutManager(layoutManager);
        rv_fence.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new FenceRecyclerAdapter(mContext, new ArrayList<Fence>(),carId);
        rv_fence.setAdapter(adapter);
        adapter.setOnEditFenceClickListener(this);
        adapter.setOnItemClickListener(new FenceRecyclerAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(View view, int Position) {
                LogUtils.d("onItemClick", ""+Position);
                // The position indexes the adapter's fenceList, which is the list last passed to
                // setData.
                String fenceId = adapter.fenceList.get(Position).getId();
                Intent intent = new Intent();
                intent.putExtra("fenceId", fenceId);
                FenceListActivity.this.setResult(Activity.RESULT_OK, intent);
                FenceListActivity.this.finish();
            }
        });
        adapter.setOnItemLongClickListener(new FenceRecyclerAdapter.OnItemLongClickListener()
        {

            @Override
            public void onItemLongClick(View view, final int Position) {
                // A new dialog is built on each long press and overwrites the field.
                textAlertDialog = new CommonTextAlertDialog(mContext, true);
                textAlertDialog.setTitle(R.string.deleteFence);
                textAlertDialog.setMessage(R.string.isDeleteFence);
                textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                        // The position captured at long-press time is looked up only once the user
                        // confirms.
                        Fence data = adapter.fenceList.get(Position);
                        mFencePresenter.deleteFence(data.getId());
                    }
                });

                textAlertDialog.setNegativeButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // With a null intent, both super and the presenter refresh are skipped.
        if(intent!=null) {
            super.onActivityResult(requestCode, responseCode, intent);
            mFencePresenter.refresh(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }
        // The presenter is cleaned up and released before super.onDestroy.
        mFencePresenter.onDestory();
        mFencePresenter = null;
        super.onDestroy();
    }
    /**
     * The text and the image always share one visibility.
     */
    private void noDataVisibility(int visibility) {
        noData.setVisibility(visibility);
        noMessageImageView.setVisibility(visibility);
    }

    @Override
    protected void onPause() {
        // Zero animations make the panel close without a transition.
        overridePendingTransition(0,0);
        super.onPause();
    }


    @Override
    public void showFenceDetails(FenceData data) {
        // The map opens read-only with editAble false and init_type as the int 1, unlike the
        // string used by the edit screen, and no result is awaited.
        FenceInfo tmpFenceInfo = new FenceInfo(data);
        Intent intent = new Intent(mContext, FenceMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fence_type", tmpFenceInfo.getType());
        bundle.putBoolean("editAble",false);
        bundle.putInt("init_type",1);
        intent.putExtras(bundle);
        intent.putExtra("fence",tmpFenceInfo );
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(String errorMessage) {

        ErrorPrompt.showMessage(errorMessage);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void onEditFenceClick(String fenceId) {
        Intent intent = new Intent(mContext, FenceEditActivity.class);
        // "editFence" together with fenceId tells the edit screen which existing fence to load.
        intent.putExtra("init_type", "editFence");
        intent.putExtra("fenceId",fenceId);
        startActivityForResult(intent, 100);
    }


}
