/*
 * Lets the user pick a topic from a searchable, paged list and returns it to the caller. onCreate
 * binds the views, sets up the search box and the adapter, then loads the first page. Each change
 * of the search text stores the keyword, scrolls to the top and refreshes. refresh fetches offset
 * 0 and replaces the list; loadMore fetches from index and appends. Both use setData, which ends
 * paging once a page holds fewer than 10 rows. refreshGen numbers the refreshes so that responses
 * for an older keyword are dropped. A tap puts the chosen TopicData into the result with RESULT_OK
 * and finishes.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import icfw.melsavan.cn.communitylib.adapter.TopicListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.ListTopicRequest;
import icfw.melsavan.cn.communitylib.domain.response.ListTopicResponse;
import icfw.melsavan.cn.communitylib.entity.TopicData;

import java.util.List;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

public class TopicListActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, SearchView.OnQueryTextListener {
    private Context mContext;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Count of rows loaded for the current keyword, used as the offset of the next page.
     */
    private int index = 0;
    /**
     * Incremented by each refresh. Every request captures the value current when it is sent, and
     * its callbacks compare that value with this field, so only responses for the latest refresh
     * are applied.
     */
    private int refreshGen = 0;
    private RecyclerView recyclerView;
    private TopicListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    private TextView title;
    private TextView titleLeft;

    private TextView titleRight;
    /**
     * Empty until the user types, so the first load sends an empty search value.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        mContext = this;
        findViewById();
        initView();
        initSearchView();
        initAdapter();
        refresh();
    }

    private void findViewById() {
        title = (TextView) findViewById(R.id.title);
        titleLeft = (TextView) findViewById(R.id.titleLeft);
        titleRight = (TextView) findViewById(R.id.titleRight);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initView() {
        title.setText(getString(R.string.topic));
        titleLeft.setText(getString(R.string.cancle));
        titleLeft.setTextColor(getResources().getColor(R.color.text_color_2));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Adds 2 px above each row whose adapter position is greater than the header count. With
        // no headers, position 0 gets no gap and positions 1 and up get one.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {
                    outRect.top = 2;
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new TopicListAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // TopicData is passed as an intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("data", (TopicData) adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refresh() {
        // Load-more is off during a refresh so that a page request cannot use the offset of the
        // previous keyword. onFinish of the latest refresh re-enables it on every outcome.
        mAdapter.setEnableLoadMore(false);
        // Pre-increment stores the new number and captures it at once. For example, the third
        // refresh captures 3, and a late response from refresh 2 then sees 2 != 3 and returns.
        final int requestGen = ++refreshGen;
        LogUtils.e(TAG, "refresh()");
        ListTopicRequest request = new ListTopicRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        request.setSearchValue(keyword);
        request.setIndex("0");
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Stale responses are dropped before parsing, so results for an older keyword
                // cannot overwrite the current list.
                if (requestGen != refreshGen) {
                    return;
                }
                ListTopicResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListTopicResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null response or a missing result code leaves the list unchanged. "100" means
                // success; any other code shows the server's error message.
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<TopicData> datas = response.getDatas();
                        if (null != datas) {
                            // The offset restarts at the first page's real size for the current
                            // keyword.
                            index = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        Toast.makeText(TopicListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(TopicListActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the latest refresh re-enables load-more. An older refresh that finishes
                // late leaves it off while the newer request is still pending.
                if (requestGen == refreshGen) {
                    mAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        ListTopicRequest request = new ListTopicRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        // This offset belongs to the current keyword, because load-more is off from the start of a
        // refresh until that refresh finishes.
        request.setIndex(String.valueOf(this.index));
        request.setSearchValue(keyword);
        // Captured without incrementing. A refresh started while this page is in flight raises
        // refreshGen and makes the page stale.
        final int requestGen = refreshGen;
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A stale page is ignored without calling loadMoreFail, which leaves the adapter's
                // paging state to the newer refresh.
                if (requestGen != refreshGen) {
                    return;
                }
                ListTopicResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListTopicResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<TopicData> datas = response.getDatas();
                        if (null != datas) {
                            // Only a successful page advances the offset, and the return skips
                            // loadMoreFail.
                            index += datas.size();
                            setData(false, datas);
                            return;
                        }
                    } else {
                        Toast.makeText(TopicListActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached on a parse failure, a missing result code, an error code or a null list.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(TopicListActivity.this, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Fewer than 10 rows ends paging: 4 rows calls loadMoreEnd, 10 rows calls loadMoreComplete. A
     * refresh replaces the list even when empty; an empty load-more page adds nothing.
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

    /**
     * Plays the same slide-out animation as the left title button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
    }

    LinearLayout layout_head_search;
    private SearchView txt_search;

    /**
     * Styles the search box and hooks up its listeners. The inner text field is found through the
     * framework id "android:id/search_src_text". If that lookup or cast fails, the catch skips
     * only the text styling and the keyboard search action, and typing still refreshes through
     * onQueryTextChange.
     */
    void initSearchView() {
        layout_head_search = (LinearLayout) findViewById(R.id.layout_head_search);
        layout_head_search.setBackgroundColor(getResources().getColor(R.color.white));
        txt_search = (SearchView) findViewById(R.id.txt_search);
        txt_search.setFocusable(true);
        txt_search.setFocusableInTouchMode(true);
        txt_search.requestFocus();
        txt_search.setQueryHint("搜索");
        txt_search.setOnQueryTextListener(this);
        txt_search.setSubmitButtonEnabled(false);

        try {
            int id = txt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            // 获取搜索框SearchView里面的EditText的控件
            TextView editText = (TextView) txt_search.findViewById(id);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            editText.setLayoutParams(layoutParams);
            editText.setTextColor(getResources().getColor(R.color.text_color_2));
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search key trims the text and refreshes at once. Other
                    // actions return false so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyword = v.getText().toString().trim();
                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                        refresh();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling. Searches run from
        // onQueryTextChange and the editor action instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke triggers a refresh with the untrimmed text. refreshGen makes sure only
        // the last refresh's results are shown.
        keyword = newText;
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        refresh();
        return false;
    }
}
