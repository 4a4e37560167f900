/*
 * Screen that lists ListFollowRequest results with follow type "1", 10 rows per page, filtered on
 * the client by a keyword. onCreate wires the views, then refresh loads the first page. The
 * adapter's load-more callback calls loadMore, which pages on from the shared index offset. Search
 * input sets keyword and calls refresh again. Tapping a row returns its AuthorData under "data"
 * with RESULT_OK and closes the screen.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.AtListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.ListFollowRequest;
import icfw.melsavan.cn.communitylib.domain.response.ListFollowResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

public class AtListActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, SearchView.OnQueryTextListener {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private TextView title, titleLeft, titleRight;
    LinearLayoutManager mLayoutManager;
    private AtListAdapter mAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        mContext = this;
        // Order matters: the views must be found before initView and initAdapter use them, and
        // mAdapter must exist before refresh touches it.
        findViewById();
        initView();
        initAdapter();
        initSearchView();
        refresh();
    }

    private void findViewById() {
        title = findViewById(R.id.title);
        titleLeft = findViewById(R.id.titleLeft);
        titleRight = findViewById(R.id.titleRight);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initView() {
        title.setText(getString(R.string.fllowMember));
        titleLeft.setText(getString(R.string.cancle));
        titleLeft.setTextColor(getResources().getColor(R.color.text_color_2));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Read at layout time, after initAdapter has set mAdapter. With no header,
                // position 0 gets no gap and positions 1 onward get a 2 px top gap.
                if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {
                    outRect.top = 2;
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new AtListAdapter();
        // The adapter calls this when the list scrolls to its end; the listener is bound to
        // recyclerView.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", (AuthorData) adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Offset for the next page. It grows by the rows the server returned, before keyword filtering.
     */
    private int index = 0;

    /**
     * Rows the server returned for the last page, before keyword filtering.
     */
    private int lastFetched = 0;

    private void refresh() {
        LogUtils.e(TAG, "refresh()");
        // Turned off so loadMore cannot fire while the offset is being reset; onFinish turns it
        // back on.
        mAdapter.setEnableLoadMore(false);

        ListFollowRequest request = new ListFollowRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));

        List<String> list = new ArrayList<>();
        list.add("1");
        request.setFollowTypes(list);
        // A refresh always starts at offset 0, whatever index held before.
        request.setIndex(String.valueOf("0"));

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply that arrives after the screen is closing is ignored, so the adapter of a
                // finished screen is not updated.
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }

                ListFollowResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    // "100" is the success code; any other code shows the server's error message.
                    if ("100".equals(response.getResultCode())) {
                        List<AuthorData> datas = response.getDatas();
                        if (datas != null) {
                            // Counted before filtering, so paging follows the server: 10 rows of
                            // which the keyword keeps 3 still gives index 10, and paging
                            // continues.
                            lastFetched = datas.size();
                            if (!TextUtils.isEmpty(keyword)) {
                                Iterator<AuthorData> iterator = datas.iterator();
                                while (iterator.hasNext()) {
                                    AuthorData data = iterator.next();
                                    // Removes rows in place; the match is a case-sensitive
                                    // substring test on the name.
                                    if (!data.getName().contains(keyword)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Resets the offset to the number of rows the server returned on the first page.
                            index = lastFetched;
                            setData(true, datas);
                        }

                    } else {
                        Toast.makeText(AtListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(AtListActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so load-more is re-enabled either way.
                mAdapter.setEnableLoadMore(true);
            }
        });
    }


    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");

        ListFollowRequest request = new ListFollowRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        // Uses the offset left by the previous refresh or loadMore.
        request.setIndex(String.valueOf(index));

        List<String> list = new ArrayList<>();
        list.add("1");
        request.setFollowTypes(list);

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
                        if (datas != null) {
                            lastFetched = datas.size();
                            if (!TextUtils.isEmpty(keyword)) {
                                Iterator<AuthorData> iterator = datas.iterator();
                                while (iterator.hasNext()) {
                                    AuthorData data = iterator.next();
                                    if (!data.getName().contains(keyword)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Advances the offset by the rows the server returned for this page.
                            index = index + lastFetched;
                            setData(false, datas);
                        }


                    } else {
                        Toast.makeText(AtListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Marks the page failed so the adapter can offer to load it again.
                        mAdapter.loadMoreFail();
                    }
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(AtListActivity.this, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


    /**
     * A refresh replaces the list; load-more appends only non-empty pages. Fewer than 10 rows
     * returned by the server, counted before filtering, ends paging. The isRefresh flag is passed to loadMoreEnd as its
     * gone flag.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Relies on the callers setting lastFetched just before this call: 7 server rows ends
        // paging, while 10 keeps it open.
        if (lastFetched < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit animation with the slide-out used by the cancel button.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
    }


    private LinearLayout layout_head_search;
    private SearchView txt_search;

    void initSearchView() {
        layout_head_search = findViewById(R.id.layout_head_search);
        layout_head_search.setBackgroundColor(getResources().getColor(R.color.white));
        txt_search = findViewById(R.id.txt_search);
        txt_search.setFocusable(true);
        txt_search.setFocusableInTouchMode(true);
        // Focus is requested at once so the search field is active when the screen opens.
        txt_search.requestFocus();
        txt_search.setQueryHint("搜索");
        txt_search.setOnQueryTextListener(this);
        txt_search.setSubmitButtonEnabled(false);
        try {
            // Reaches the SearchView's inner text field through the platform id
            // "android:id/search_src_text". If that lookup fails, the catch below skips the
            // styling and leaves the default field.
            int searchSrcTextId = txt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView editText = txt_search.findViewById(searchSrcTextId);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            editText.setLayoutParams(layoutParams);
            editText.setTextColor(getResources().getColor(R.color.text_color_2));
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The keyword is trimmed here but not in onQueryTextChange.
                        keyword = v.getText().toString().trim();
                        refresh();
                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                        return true;
                    }
                    return false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty means no filtering: refresh and loadMore keep every row.
     */
    private String keyword = "";

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; searching is driven by text
        // changes and the IME action instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke starts a new first-page request and scrolls back to the top.
        keyword = newText;
        refresh();
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        return false;
    }
}
