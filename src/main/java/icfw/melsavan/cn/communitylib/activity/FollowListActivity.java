/*
 * Shows a user's follow list or fan list in a RecyclerView, with paging, search and a follow
 * toggle on each row. onCreate reads the "flag" and "targetId" extras, builds the views and
 * adapter, then initData fetches the first page of 10. The adapter's load-more callback runs
 * loadMore for each later page, and both append to dataList and advance index. Typing in the
 * SearchView runs search, which shows up to 1000 matches and turns paging off, while clearing the
 * box restores a copy of dataList. The row button calls onBtnClick, which sends a delete or create
 * follow request based on the row's hasFollow and flips it on success.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.FollowListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFansRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFollowRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFansResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFollowResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.utils.ToastUtil;

public class FollowListActivity extends Activity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener, FollowListAdapter.OnBtnClickListener {

    ImageView iv_back;
    TextView txt_title;
    RecyclerView recyclerView;

    FollowListAdapter mAdapter;
    /**
     * Every row loaded by initData and loadMore, in order, but never search results;
     * onQueryTextChange rebuilds the list from it when the search box is cleared.
     */
    List<AuthorData> dataList = new ArrayList<>();

    /**
     * Offset sent as the next request's index, equal to the number of rows paged in so far; for
     * example, pages of 10 and 10 leave it at 20.
     */
    int index = 0;
    /**
     * "0" selects the follow list (ListFollowRequest); any other value selects the fan list
     * (ListFansRequest), in the title, in all three loaders and in the adapter.
     */
    String flag = "";

    SearchView txt_search;

    /**
     * Passed to the adapter's constructor, so it must be settled before initAdapter runs.
     */
    boolean isMine = false;

    String targetId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        // Both extras must be non-null strings: equals is called on them here and in initData,
        // initView, loadMore and search.
        flag = getIntent().getStringExtra("flag");
        targetId = getIntent().getStringExtra("targetId");
        if (targetId.equals(Constant.USER_ID)){
            isMine = true;
        }
        // initView must come first because initAdapter hands recyclerView to the load-more
        // listener and sets the adapter on it; initData comes last because its callbacks use
        // mAdapter.
        initView();
        initAdapter();
        initData();
    }

    /**
     * Requests the first page (count 10 at the current index, 0 on first call) and shows it as a
     * fresh data set through setData(true, ...).
     */
    private void initData() {
        if (flag.equals("0")){
            List<String> followTypes = new ArrayList<>();
            followTypes.add("0");
            followTypes.add("1");
            followTypes.add("2");
            final ListFollowRequest request = new ListFollowRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount(String.valueOf(10));
            request.setIndex(String.valueOf(index));
            // The follow-list request always carries these three type values; the fan-list request
            // has no such field.
            request.setFollowTypes(followTypes);
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A body that Gson cannot parse, or one without a result code, leaves the list
                    // unchanged and shows no message; the code treats only "100" as success.
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            if (datas!=null){
                                for (AuthorData data:datas) {
                                    // Rows from the follow list are marked as followed, so
                                    // onBtnClick sends a delete for them; fan rows keep whatever
                                    // hasFollow the server sent.
                                    data.setHasFollow("1");
                                }
                                dataList.addAll(datas);
                                // Assignment rather than addition, because this is the first page;
                                // loadMore adds to it instead.
                                index = datas.size();
                                setData(true,datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or failure alike, so paging is re-enabled whatever the
                    // outcome.
                    mAdapter.setEnableLoadMore(true);
                }
            });
        }else {
            final ListFansRequest request = new ListFansRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount(String.valueOf(10));
            request.setIndex(String.valueOf(index));
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFansResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFansResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            if (datas!=null){
                                dataList.addAll(datas);
                                // Same flow as the follow branch above, minus the hasFollow
                                // marking and the type list.
                                index = datas.size();
                                setData(true,datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mAdapter.setEnableLoadMore(true);
                }
            });
        }



    }

    /**
     * The adapter starts with no data; rows arrive through setData once initData returns.
     */
    private void initAdapter() {
        mAdapter = new FollowListAdapter(null,flag,isMine);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        mAdapter.openLoadAnimation(null);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnBtnClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the next page of 10 from the current index and appends it. For example, after 20
     * rows a page of 4 moves index to 24, and setData sees fewer than 10 rows and ends paging.
     */
    private void loadMore() {

        if (flag.equals("0")){
            List<String> followTypes = new ArrayList<>();
            followTypes.add("0");
            followTypes.add("1");
            followTypes.add("2");
            final ListFollowRequest request = new ListFollowRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount(String.valueOf(10));
            request.setIndex(String.valueOf(index));
            request.setFollowTypes(followTypes);
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            if (datas!=null){
                                for (AuthorData data:datas) {
                                    data.setHasFollow("1");
                                }
                                dataList.addAll(datas);
                                index = index + datas.size();
                                setData(false,datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    // Puts the load-more footer into its failed state so the same page can be
                    // requested again; index is unchanged, so the retry uses the same offset.
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Like initData, re-enables load more after every response, including
                    // failures.
                    mAdapter.setEnableLoadMore(true);
                }
            });
        }else {
            final ListFansRequest request = new ListFansRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount(String.valueOf(10));
            request.setIndex(String.valueOf(index));
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFansResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFansResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            if (datas!=null){
                                dataList.addAll(datas);
                                // Unlike the follow branch, fan rows keep the hasFollow value from
                                // the server.
                                index = index + datas.size();
                                setData(false,datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mAdapter.setEnableLoadMore(true);
                }
            });
        }


    }

    /**
     * Shows a page and sets the load-more state. isRefresh replaces the adapter's data; otherwise
     * a non-empty page is appended. A page shorter than 10, including an empty or null one, ends
     * paging, and loadMoreEnd gets isRefresh so a short first page ends without a visible end
     * footer. A full page of 10 only completes this load, so the next scroll asks for more.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // The adapter keeps this list as its data, so rows added later through addData land in
            // it, not in dataList.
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

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_title = (TextView) findViewById(R.id.txt_title);

        if (flag.equals("0")){
            txt_title.setText("关注列表");
        }else {
            txt_title.setText("粉丝列表");
        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows other than the first get a top offset of 0; the first row keeps what the base call
        // set.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = 0;
                }
            }
        });


        initSearchView();
    }

    void initSearchView(){
        txt_search = (SearchView) findViewById(R.id.txt_search);
        txt_search.setQueryHint("搜索");
        txt_search.setOnQueryTextListener(this);
        // With no submit button, searching happens only through onQueryTextChange as the text
        // changes.
        txt_search.setSubmitButtonEnabled(false);
    }



    /**
     * Sends one request for up to 1000 matches from offset 0 and replaces the adapter's rows with
     * them; there is no paging of search results.
     */
    private void search(String keyword) {
        if (flag.equals("0")){
            List<String> followTypes = new ArrayList<>();
            followTypes.add("0");
            followTypes.add("1");
            followTypes.add("2");
            final ListFollowRequest request = new ListFollowRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount("1000");
            request.setIndex("0");
            request.setFollowTypes(followTypes);
            request.setSearchValue(keyword);
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            // The box is checked again when the reply arrives: if it was cleared
                            // meanwhile, the result is dropped so it does not overwrite the full
                            // list that onQueryTextChange restored.
                            if (datas!=null && txt_search.getQuery().toString().trim().length() > 0){
                                for (AuthorData data:datas) {
                                    // Search hits on the follow list are marked as followed, just
                                    // as in initData and loadMore.
                                    data.setHasFollow("1");
                                }
                                // Search results replace the adapter's data but are not added to
                                // dataList, so clearing the search brings back only the paged
                                // rows.
                                mAdapter.setNewData(datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Paging stays off while a query is shown, so scrolling to the end of the
                    // matches does not call loadMore and append unfiltered pages; an empty box
                    // leaves it as onQueryTextChange set it.
                    if (txt_search.getQuery().toString().trim().length() > 0) {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            });
        }else {
            final ListFansRequest request = new ListFansRequest();
            request.setUserId(targetId);
            request.setShopId(Constant.SHOP_ID);
            request.setCount("1000");
            request.setIndex("0");
            request.setSearchValue(keyword);
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListFollowResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<AuthorData> datas = response.getDatas();
                            if (datas!=null && txt_search.getQuery().toString().trim().length() > 0){
                                mAdapter.setNewData(datas);
                            }
                        } else {
                            Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (txt_search.getQuery().toString().trim().length() > 0) {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            });
        }


    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView; results already come from
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // An empty or all-space query counts as cleared: the full paged list returns and paging is
        // turned back on.
        if (s.trim().length() == 0) {
            // the adapter gets a copy so later pages are not added to dataList twice
            setData(true,new ArrayList<>(dataList));
            mAdapter.setEnableLoadMore(true);
        } else {
            // A search is sent on each change of non-blank text, with the text trimmed.
            search(s.trim());
        }

        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Toggles following for the row at position as the user whose id is Constant.USER_ID. Rows
     * with hasFollow "1" get a delete request, rows with any other non-null value get a create
     * request, and rows with null hasFollow do nothing.
     */
    @Override
    public void onBtnClick(final int position) {

        if (mAdapter.getItem(position).getHasFollow()!=null){
            if (mAdapter.getItem(position).getHasFollow().equals("1")){
                DeleteFollowRequest request = new DeleteFollowRequest();
                request.setUserId(Constant.USER_ID);
                request.setShopId(Constant.SHOP_ID);
                request.setRefId(mAdapter.getItem(position).getId());
                // A row with an empty or null type is sent with the type "RIDERS".
                request.setType(TextUtils.isEmpty(mAdapter.getItem(position).getType()) ? "RIDERS" : mAdapter.getItem(position).getType());
                // Follow changes use a 5000 timeout, half of the list requests' 10000.
                LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();

                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        DeleteFollowResponse response = null;
                        try {
                            response = Constant.getGson().fromJson(content, DeleteFollowResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null && response.getResultCode() != null) {
                            if ("100".equals(response.getResultCode())) {
                                // On success the row is flipped to not followed and all rows are
                                // redrawn; the row is looked up by position again when the reply
                                // arrives.
                                mAdapter.getItem(position).setHasFollow("0");
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }

                        }


                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }else {
                // Mirror of the delete branch: same user, shop, id and type rules, sent as a
                // create request.
                CreateFollowRequest request = new CreateFollowRequest();
                request.setUserId(Constant.USER_ID);
                request.setShopId(Constant.SHOP_ID);
                request.setRefId(mAdapter.getItem(position).getId());
                request.setType(TextUtils.isEmpty(mAdapter.getItem(position).getType()) ? "RIDERS" : mAdapter.getItem(position).getType());
                LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();

                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        CreateFollowResponse response = null;
                        try {
                            response = Constant.getGson().fromJson(content, CreateFollowResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null && response.getResultCode() != null) {
                            if ("100".equals(response.getResultCode())) {
                                // On success the row is marked followed, so its next tap sends a
                                // delete.
                                mAdapter.getItem(position).setHasFollow("1");
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(FollowListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }

                        }


                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        ToastUtil.showToast(FollowListActivity.this, "服务错误");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }

        }

    }
}
