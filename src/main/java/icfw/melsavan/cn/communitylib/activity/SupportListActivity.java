/*
 * Lists the supports on one space comment, ten per page, with pull-to-refresh and load-more
 * paging. onCreate takes the comment from the "spaceComment" extra, binds the views, sets up the
 * adapter and starts a refresh. refresh and loadMore post the same request except for its start
 * offset. Their success handlers parse the JSON with Gson and pass the page to setData, which
 * replaces or appends rows and tells the adapter whether more pages may follow. The shared index
 * field counts the rows loaded so far and is the offset of the next page.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.SupportListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.ListSpaceSupportRequest;
import icfw.melsavan.cn.communitylib.domain.response.ListSpaceSupportResponse;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;

import java.util.List;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

public class SupportListActivity extends Activity implements BaseQuickAdapter.OnItemClickListener {
    Context mContext;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Offset of the next page. refresh sets it to the first page's size and each loadMore adds its
     * page's size, so two full pages give 10, then 20.
     */
    private int index = 0;
    private SpaceCommentData mSpaceCommentData;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeLayout;
    private SupportListAdapter mAdapter;

    private TextView title;
    private ImageView titleLeft;
    private ImageView titleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_list);
        mContext = this;
        // refresh and loadMore both read mSpaceCommentData.getId(), so they need a comment passed
        // in under this extra.
        if (getIntent() != null && getIntent().getSerializableExtra("spaceComment") != null) {
            mSpaceCommentData = (SpaceCommentData) getIntent().getSerializableExtra("spaceComment");
            LogUtils.e(TAG, Constant.getGson().toJson(mSpaceCommentData));
        }
        // The order matters: initView and initAdapter use the views bound here, and refresh needs
        // the mAdapter created by initAdapter.
        findViewById();
        initView();
        initAdapter();
        refresh();
    }

    private void findViewById() {
        title = (TextView) findViewById(R.id.title);
        titleLeft = (ImageView) findViewById(R.id.titleLeft);
        titleRight = (ImageView) findViewById(R.id.titleRight);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
    }

    private void initView() {
        title.setText(getString(R.string.postDetail));
        titleRight.setVisibility(View.GONE);
        titleLeft.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_back));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void initAdapter() {
        mAdapter = new SupportListAdapter();
        // Paging is driven by the adapter, which calls loadMore when the user reaches the end of
        // the list while load-more is enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends an implicit intent with the "startmyinfo" action, carrying the member id of the
        // tapped support under "id".
        SpaceCommentData data = (SpaceCommentData) adapter.getItem(position);
        Intent intent = new Intent("startmyinfo");
        intent.putExtra("id", data.getMember().getId());
        startActivity(intent);
    }

    private void refresh() {
        // Load-more stays off while the first page is fetched, so a page request cannot go out
        // with the old offset. onFinish turns it back on.
        mAdapter.setEnableLoadMore(false);
        LogUtils.e(TAG, "refresh()");
        ListSpaceSupportRequest supportRequest = new ListSpaceSupportRequest();
        supportRequest.setUserId(Constant.USER_ID);
        supportRequest.setShopId(Constant.SHOP_ID);
        supportRequest.setCount(String.valueOf(10));
        supportRequest.setSpaceCommentId(mSpaceCommentData.getId());
        supportRequest.setType("spaceComment");
        // A refresh always starts at offset 0, so setData replaces every page loaded before.
        supportRequest.setIndex("0");
        LmkjHttpUtil.post(supportRequest, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSpaceSupportResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListSpaceSupportResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null response (an unparsable body) or a missing result code leaves the list
                // unchanged. "100" means success; any other code shows the server's error message.
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getSupports();
                        if (null != datas) {
                            // The offset is reset to the real page size rather than 10, so a short
                            // first page still gives a correct count.
                            index = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so load-more and the refresh
                // spinner are reset on every outcome.
                mAdapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        ListSpaceSupportRequest supportRequest = new ListSpaceSupportRequest();
        supportRequest.setUserId(Constant.USER_ID);
        supportRequest.setShopId(Constant.SHOP_ID);
        supportRequest.setCount(String.valueOf(10));
        supportRequest.setSpaceCommentId(mSpaceCommentData.getId());
        supportRequest.setType("spaceComment");
        // Continues from the offset built up by refresh and by earlier loadMore calls.
        supportRequest.setIndex(String.valueOf(index));
        LmkjHttpUtil.post(supportRequest, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSpaceSupportResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListSpaceSupportResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getSupports();
                        if (null != datas) {
                            // Only a successful page advances the offset, and the return skips the
                            // loadMoreFail call below.
                            index += datas.size();
                            setData(false, datas);
                            return;
                        }
                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached on a parse failure, a missing result code, an error code or a null list,
                // so the adapter shows its load-more failure state.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * A page shorter than 10 rows ends paging. For example, 7 rows calls loadMoreEnd, while 10
     * rows calls loadMoreComplete so the next scroll can request more. A refresh replaces the list
     * even when it is empty; an empty load-more page adds nothing.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
