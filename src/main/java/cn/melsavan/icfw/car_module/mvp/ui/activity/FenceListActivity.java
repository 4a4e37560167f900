/*
 * Lists the user's electronic fences in a window narrowed to five sixths of the screen and docked
 * on the right, and lets the user pick, edit, add or delete one. Dagger fills the presenter,
 * adapter and fenceList. initActivity then wires the RecyclerView and asks the presenter for the
 * fences, which arrive through showFenceStatistics. Tapping a row sends its id back to the caller
 * as the "fenceId" extra with RESULT_OK and closes the screen. Edits run in FenceEditActivity for
 * a result, and any result that carries data goes to the presenter's refresh.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerFenceListComponent;
import cn.melsavan.icfw.car_module.dagger.module.FenceListModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceListPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceRecyclerAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.IconicsDrawable;

import iconfont.VfacFont;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/car/FenceListActivity")
public class FenceListActivity extends LmkjBaseActivity<FenceListPresenter> implements CarContract.ListFenceView {
    RecyclerView rv_fence;

    @Inject
    FenceRecyclerAdapter mAdapter;
    /**
     * Adapter positions index straight into this list, so it must hold the fences in the same
     * order as the rows the adapter shows.
     */
    @Inject
    List<Fence> fenceList;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_fence_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFenceListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .fenceListModule(new FenceListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onRightButtonClick(View view) {
        // The title-bar add button opens the edit screen with an empty fence id, while the
        // row-child path passes an existing fence's id.
        toEditFence("", "0");
    }

    @Override
    protected int backButtonVisibility() {
        return View.GONE;
    }

    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return getString(R.string.electronicFence);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Sizes this activity's own window. On a 1080 px wide screen it becomes 1080 * 5 / 6 = 900
        // px wide and full height, and gravity RIGHT pins it to the right edge.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(dm.widthPixels * 5 / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.RIGHT);

        // The right title button shows a 20 dp add icon, and its clicks land in
        // onRightButtonClick.
        iv_right1.setIcon(new IconicsDrawable(this, VfacFont.Icon.fon_title_bar_add).sizeDp(20)
                .color(getResources().getColor(R.color.body)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fence.setLayoutManager(layoutManager);
        rv_fence.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        rv_fence.setAdapter(mAdapter);

        // A plain row tap counts as a selection: the chosen id goes back to whoever started this
        // screen, which finishes at once.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String fenceId = fenceList.get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("fenceId", fenceId);
                FenceListActivity.this.setResult(Activity.RESULT_OK, intent);
                FenceListActivity.this.finish();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDelteFenceDialog(position);
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
        // A click on a child view inside a row edits that fence instead of selecting it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Fence fence = (Fence) adapter.getItem(position);
                toEditFence(fence.getId(), "0");
            }
        });
        // The empty view is inflated against the RecyclerView's parent only for its layout params
        // and is not attached, because the adapter shows it whenever there are no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rv_fence.getParent(), false);
        TextView nodataTextView = (TextView) emptyView.findViewById(R.id.nodata);
        nodataTextView.setText("您还没有设置电子围栏!");
        mAdapter.setEmptyView(emptyView);

        // Loading starts only after the adapter and listeners are in place.
        mPresenter.getFenceList();
    }

    @Override
    public void showFenceStatistics(List<FenceData> fenceDataList) {
        // Clearing first makes each call replace the list rather than append to it. Only id and
        // name are copied, and an empty input leaves no rows, so the empty view appears.
        fenceList.clear();
        for (int i = 0; i < fenceDataList.size(); i++) {
            Fence fence = new Fence();
            fence.setId(fenceDataList.get(i).getId());
            fence.setName(fenceDataList.get(i).getName());
            fenceList.add(fence);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Zero enter and exit animations, set before super, suppress the transition when this
        // screen goes away.
        overridePendingTransition(0, 0);
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data intent are dropped, including the super call. Others reach the
        // presenter with their request and result codes, such as 100 from toEditFence.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            mPresenter.refresh(requestCode, resultCode, data);
        }
    }

    /**
     * The confirmation dialog is 70% of the screen wide. Only tv_confirm deletes, and both buttons
     * dismiss it. The position is captured when the dialog opens and is looked up in fenceList
     * only on confirm.
     */
    void showDelteFenceDialog(int position) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.deleteFence);
                    viewHolder.setText(R.id.tv_content, R.string.isDeleteFence);
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                if (view.getId() == R.id.tv_confirm) {
                    Fence fence = fenceList.get(position);
                    mPresenter.deleteFence(fence.getId());
                }
                tDialog.dismiss();
            }
        })
                .create()
                .show();
    }

    /**
     * Opens the edit screen with request code 100 and the id as the "fenceId" extra. The reply
     * comes back through onActivityResult.
     */
    void toEditFence(String id, String state) {
        Intent intent = new Intent(this, FenceEditActivity.class);
        intent.putExtra("fenceId", id);
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onBackClick(View view) {
        // RESULT_OK with no "fenceId" extra lets the caller tell a back exit from a row selection.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title back button, so it also sends the
        // empty RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
        }
        return false;
    }
}
