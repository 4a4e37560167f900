/*
 * Shows a paged, pull-to-refresh list of posts for one fleet, whose id comes from the launching
 * Intent's "fleetId" extra. onCreate finds the views, sets up the list and adapter, hooks the
 * refresh gesture and starts a first refresh. refresh asks for posts from offset 0 and replaces
 * the list. loadMore asks from the running `index` and appends. Both hand their page to setData,
 * which decides whether more pages remain. Tapping a post opens a detail screen chosen by post
 * type, and a remove action collects reasons in a dialog, then posts a blacklist request and drops
 * the row on success. `mPosition` remembers the last tapped row so a detail screen that returns
 * result 30 removes it.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostByFleetRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostResponse;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.PostBlackFragmentDialog;

import java.util.List;

import cn.melsavan.icfw.utils.ToastUtil;

public class FleetDynamicActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, DynamicAdapter.OnItemCommonListener{
    private RecyclerView mRecyclerView;
    /**
     * Sent as the fleet filter with every list request; it is null when the launching Intent
     * carried no "fleetId" extra.
     */
    String fleetId ;
    private DynamicAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Count of posts loaded so far and the offset for the next page: a first page of 10 sets it to
     * 10, the next request sends "10", and a reply of 4 raises it to 14; checkNoDatas treats 0 as
     * an empty feed.
     */
    private int index = 0;
    /**
     * Non-null until the empty view is first inflated; after that it is nulled and inflated_nodata
     * alone is shown or hidden, because a ViewStub can be inflated only once.
     */
    private ViewStub stubNoData = null;
    private View inflated_nodata = null;
    public ImageView iv_back;
    MyJzvdStd myJzvdStd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_dynamic);
        fleetId = getIntent().getStringExtra("fleetId");
        // Order matters: initView uses mSwipeRefreshLayout found here, and refresh needs mAdapter
        // from initAdapter.
        findViewById();
        initView();
        initAdapter();
        initRefreshLayout();
        // The spinner is turned on by hand because a programmatic refresh does not show it;
        // refresh's onFinish turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * A no-argument overload of Activity.findViewById; the int-taking calls inside still go to the
     * framework method.
     */
    private void findViewById() {
        stubNoData = (ViewStub) findViewById(R.id.stub_nodata);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The decoration is added before mAdapter exists, but its callback only runs during
        // layout, after initAdapter has set the adapter.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Strict greater-than: with no header the row at position 0 gets no gap and rows 1
                // and on get an 18px top gap; with one header, positions 0 and 1 both get none.
                if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {
                    outRect.top = 18;
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new DynamicAdapter(Constant.DOWNLOAD_URL,null,false);
        // BaseQuickAdapter calls loadMore when the load-more footer at the end of mRecyclerView
        // comes into view, unless refresh has turned load-more off.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCommonListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {


            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    //item点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This is the adapter position, which counts header rows, so onActivityResult subtracts
        // the header count before removing.
        mPosition = position;
        PostData data = (PostData)adapter.getItem(position);
        // Only "topic" opens TopicDetailActivity; any type other than "topic" or "activity" opens
        // PostDetailActivity. Both send the whole post and use request code 11, so their result
        // can remove the row.
        if(data.getPostType().equals("topic")){
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("post", (PostData)adapter.getItem(position));
            startActivityForResult(intent, 11);
        }else if(data.getPostType().equals("activity")){
            //活动详情
            Intent intent = new Intent();
            // The activity screen gets only the post's refId and is started without a result, so
            // returning from it never removes the row.
            intent.setClass(this, FleetAtyInfoActivity.class);
            intent.putExtra("activityId", ((PostData) adapter.getItem(position)).getRefId());
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("post", (PostData)adapter.getItem(position));
            startActivityForResult(intent, 11);
        }

    }

    /**
     * One dialog is kept while it is open; both buttons null it, so the next remove builds a fresh
     * one.
     */
    private PostBlackFragmentDialog postBlackFragmentDialog = null;

    private int mPosition = 0;

    @Override
    public void onItemRemove(View targetView, final int position) {
        if(postBlackFragmentDialog == null){
            postBlackFragmentDialog = new PostBlackFragmentDialog();
        }
        postBlackFragmentDialog.setReasons(Constant.getList());
        postBlackFragmentDialog.setCanceledOnTouchOutside(true);
        postBlackFragmentDialog.setPostBlackDialogListener(new PostBlackFragmentDialog.PostBlackDialogListener() {
            @Override
            public void postBlackDialogOk(List<Temp> reasons) {
                // The post id is read from the adapter when OK is pressed, and the same position
                // is passed on for removal after the server replies.
                CreatePostBlacklist(((PostData) mAdapter.getItem(position)).getId(),position);
                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }

            @Override
            public void postBlackDialogCancel() {
                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }
        });
        postBlackFragmentDialog.show(getFragmentManager(),"postBlack");
    }
    /**
     * 添加黑名单
     * */

    private void CreatePostBlacklist(String id , final int position){
        CreatePostBlacklistRequest request = new CreatePostBlacklistRequest();
        request.setId(id);
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack(){
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreatePostBlacklistResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreatePostBlacklistResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // Converts the adapter position to a data index, for example position 3
                        // with one header removes data item 2.
                        mAdapter.remove(position-mAdapter.getHeaderLayoutCount());
                    }
                    else{
                        Toast.makeText(FleetDynamicActivity.this,response.getErrorMessage(),Toast.LENGTH_LONG).show();
                    }
                } else {
                    ToastUtil.showToast(FleetDynamicActivity.this, "服务错误");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetDynamicActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void refresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        ListPostByFleetRequest request = new ListPostByFleetRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        // The page size of 10 must match the threshold of 10 in setData, which reads a shorter
        // page as the last one.
        request.setCount(String.valueOf(10));
        request.setIndex("0");
        request.setFilterType("1");
        request.setType("");
        request.setFleetId(fleetId);
        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    // A non-"100" code only toasts the code itself; a null post list leaves the
                    // current rows and index as they were.
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if(datas != null) {
                            // Reset rather than added to, since a refresh replaces every row.
                            index = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        Toast.makeText(FleetDynamicActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetDynamicActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Turns load-more back on, stops the spinner and updates the empty view from
                // index.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
                checkNoDatas();
            }
        });
    }

    private void loadMore() {
        ListPostByFleetRequest request = new ListPostByFleetRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        // Continues from the number of posts already loaded.
        request.setIndex(String.valueOf(index));
        request.setFilterType("1");
        request.setType("");
        request.setFleetId(fleetId);
        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if(datas != null) {
                            // Raised before setData so the next request starts after this page.
                            index += datas.size();
                            setData(false, datas);
                        } else {
                            // A null list is treated as the end of the feed.
                            mAdapter.loadMoreEnd(false);
                        }
                    } else {
                        Toast.makeText(FleetDynamicActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        // loadMoreFail shows the failure footer instead of leaving the loading
                        // footer spinning.
                        mAdapter.loadMoreFail();
                    }
                } else {
                    mAdapter.loadMoreFail();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetDynamicActivity.this, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * With a refresh of 10 items the data is replaced and loadMoreComplete allows another page. A
     * later page of 4 is appended and loadMoreEnd(false) keeps the end footer shown. A refresh of
     * 3 calls loadMoreEnd(true), which hides it. An empty page adds nothing and also ends loading.
     */
    private void setData(boolean isRefresh, List data) {
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // fewer items than a full page means there is nothing more to load
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Called only from refresh's onFinish, so load-more results never show or hide the empty view.
     */
    private void checkNoDatas() {
        if(index == 0) {
            if(stubNoData != null) {
                stubNoData.inflate();
                inflated_nodata = findViewById(R.id.inflated_nodata);
                // The text is set only if the inflated layout contains nodataText.
                if(findViewById(R.id.nodataText) != null){
                    ((TextView)findViewById(R.id.nodataText)).setText(getString(R.string.noDynamic));
                }
                stubNoData = null;
            } else {
                if(inflated_nodata != null) {
                    inflated_nodata.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if(inflated_nodata != null)
                inflated_nodata.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }



    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when a player uses the back press itself, so the screen
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismisses an open blacklist dialog before the activity goes away.
        if(postBlackFragmentDialog != null) {
            postBlackFragmentDialog.dismiss();
            postBlackFragmentDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 covers both topic and post detail screens; result 30 removes the last tapped
        // row. Errors from remove, such as a position that has gone out of range after a refresh,
        // are printed and ignored.
        switch (requestCode) {
            case 11:
                if (resultCode == 30) {
                    try {
                        mAdapter.remove(mPosition-mAdapter.getHeaderLayoutCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
