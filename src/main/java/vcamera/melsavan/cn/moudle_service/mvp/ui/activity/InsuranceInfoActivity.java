/*
 * Shows a fixed four-row list of claim topics and opens a help web page for the tapped row. The
 * launching intent may carry a list of HtmlPathData under "data". Each row's type picks an entry
 * from that list. The entry's path is appended to the user service's download URL and routed to
 * "/web/HelpOnlineWebActivity". The layout comes from initView, and initActivity then builds the
 * adapter, click handling and list once the recycler view field is available.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.R2;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.InsuranceInfoAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.ClaimEntity;

public class InsuranceInfoActivity extends LmkjBaseActivity {
    /**
     * Path list from the intent, indexed by row type; stays null when the intent has no "data"
     * extra.
     */
    List<HtmlPathData> datas;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    InsuranceInfoAdapter mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.service_helponline_insurance_activity;
    }

    /**
     * Pairs title i with type i, so row order and path index coincide: the third title gets type 2
     * and will read datas.get(2).
     */
    List<ClaimEntity> getData() {
        List<ClaimEntity> datas = new ArrayList<>();
        String[] titles = new String[]{getString(R.string.service_InsuranceInfoActivity_introduce), getString(R.string.service_InsuranceInfoActivity_guide), getString(R.string.service_InsuranceInfoActivity_flow), getString(R.string.service_InsuranceInfoActivity_material)};
        int[] types = new int[]{0, 1, 2, 3};
        for (int i = 0; i < titles.length; i++) {
            datas.add(new ClaimEntity(titles[i], types[i]));
        }
        return datas;
    }

    @Override
    protected String titleName() {
        return getString(R.string.service_helpOnlineMainActivity_claim);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Whatever Serializable sits under "data" is cast to the path list; a missing extra
            // leaves datas null.
            datas = (List<HtmlPathData>) getIntent().getSerializableExtra("data");
        }
        mAdapter = new InsuranceInfoAdapter(R.layout.service_helponline_insurance_list_item, getData());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClaimEntity entity = (ClaimEntity) adapter.getItem(position);
                // A tap does nothing when no list arrived or the list is too short for this row;
                // for example, with only two paths, the rows of type 2 and 3 do not navigate.
                if (datas != null && entity.getType() < datas.size()) {
                    String path = datas.get(entity.getType()).getPath();
                    // The URL is plain concatenation of the download URL and the path, and the row
                    // title becomes the page title; 342 is passed as the "from" value.
                    ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                            .withString("title", entity.getText())
                            .withString("url", ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + path)
                            .withInt("from", 342)
                            .navigation(InsuranceInfoActivity.this);
                }
            }

        });
        // Vertical single-column list with a divider between rows; the adapter is attached last,
        // after layout manager and decoration.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
}
