/*
 * Runs a keyword search screen: pressing the keyboard's search key posts the trimmed keyword, and
 * a response with result code "100" is flattened into allList, with a TitleData heading before
 * each non-empty group, and shown in the RecyclerView through DynamicAdapter. Taps on rows open a
 * detail screen chosen by item type and postType. The remove action opens a reason dialog, then
 * posts a blacklist request and drops the row on success. A detail screen started with request
 * code 11 that returns result 30 also drops the last tapped row. After a search finishes, a
 * ViewStub-based empty view is shown or hidden according to allList.
 */
package cn.melsavan.icfw.activity;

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
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.activity.FleetAtyInfoActivity;
import icfw.melsavan.cn.communitylib.activity.FleetInfoActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostByKeywordRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostByKeywordResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.entity.TitleData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.widght.PostBlackFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for the SearchView, adapter clicks, remove, topic and
 * @-mention callbacks. onQueryTextSubmit and onQueryTextChange only return true, so a search
 * starts only from the editor action set up in initSearchView.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, DynamicAdapter.OnItemCommonListener, BaseQuickAdapter.OnItemClickListener, Constant.OnTopicClickListener, Constant.OnAtClickListener {

    SearchView txt_search;

    /**
     * These group lists are replaced by the response's lists on each successful search, and any of
     * them may then be null.
     */
    List<FleetData> fleetList = new ArrayList<>();//车友会列表
    List<PostData> spaceList = new ArrayList<>();//动态列表
    List<MemberData> ridersList = new ArrayList<>();
    List<FleetActivityData> activityList = new ArrayList<>();
    List<PostData> topicList = new ArrayList<>();
    /**
     * Single list instance handed to the adapter by setNewData; search() clears and refills it
     * rather than replacing it, so it is the list checkNoDatas inspects.
     */
    List<MultiItemEntity> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        // Built with no initial data. Load-more is off because a search fetches a single page of
        // up to 100 results.
        mAdapter = new DynamicAdapter(Constant.DOWNLOAD_URL, null, false);
        mAdapter.openLoadAnimation(1);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCommonListener(this);
        mAdapter.setOnTopicClickListener(this);
        mAdapter.setOnAtClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    ImageView iv_back;

    TextView txt_right;
    RecyclerView recyclerView;
    private DynamicAdapter mAdapter;

    /**
     * Both the back icon and the right-hand text only close the screen. The no-data ViewStub is
     * captured here so checkNoDatas can inflate it later.
     */
    private void initView() {

        iv_back = (ImageView) $(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

        txt_right = (TextView) $(R.id.txt_right);
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a top gap of 10 raw pixels (not dp), so headings
                // and items are separated without a gap above the list.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 10;
            }
        });

        initSearchView();
        stubNoData = (ViewStub) findViewById(R.id.stub_nodata);

    }

    /**
     * Focus is requested so the field is active when the screen opens. The platform submit button
     * is disabled, which leaves the keyboard action as the way to search.
     */
    void initSearchView() {
        txt_search = (SearchView) $(R.id.txt_search);
        txt_search.setFocusable(true);
        txt_search.setFocusableInTouchMode(true);
        txt_search.requestFocus();
        txt_search.setQueryHint("搜索");
        txt_search.setOnQueryTextListener(this);
        txt_search.setSubmitButtonEnabled(false);

        try {
            // style the SearchView's inner text field
            int searchSrcTextId = txt_search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchTextView = (TextView) txt_search.findViewById(searchSrcTextId);
            searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            ViewGroup.LayoutParams params = searchTextView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            searchTextView.setLayoutParams(params);
            searchTextView.setTextColor(getResources().getColor(R.color.text_color_2));
            searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled and consumed by returning true. Other
                    // actions return false so the default handling still runs. A keyword that is
                    // empty after trimming shows a toast and sends no request.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyStr = v.getText().toString().trim();
                        if (v.getText().toString().trim().length() == 0) {
                            ToastUtil.showToast(mContext, getString(R.string.Common_search_empty_stringerror));
                        } else {
                            search(keyStr);
                        }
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
     * Always requests the first page (index 0) with a count of 100. Both numbers are sent as
     * strings.
     */
    void search(final String keyword) {
        ListPostByKeywordRequest request = new ListPostByKeywordRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setCount(100 + "");
        request.setIndex(0 + "");//第一页
        request.setKeyword(keyword);
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListPostByKeywordResponse response = null;
                try {
                    // A parse exception is only printed, which leaves response null, so the method
                    // returns without touching the list.
                    response = Constant.getGson().fromJson(content, ListPostByKeywordResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == response || null == response.getResultCode())
                    return;
                if ("100".equals(response.getResultCode())) {
                    fleetList = response.getFleetList();//车友会列表
                    spaceList = response.getSpaceList();//动态列表
                    activityList = response.getActivityList();
                    topicList = response.getTopicList();
                    // Every topic result is marked with postType "topic" so that onItemClick sends
                    // it to TopicDetailActivity rather than PostDetailActivity.
                    int size = null != topicList ? topicList.size() : 0;
                    for (int i = 0; i < size; i++) {
                        topicList.get(i).setPostType("topic");
                    }
                    // The groups are appended in a fixed order: posts, topics, fleet activities,
                    // fleets. For example, 2 posts, no topics, 1 activity and no fleets give
                    // allList = [heading, post, post, heading, activity], five rows.
                    allList.clear();
                    if (null != spaceList && spaceList.size() > 0) {
                        TitleData titleData = new TitleData("动态");

                        allList.add(titleData);
                        allList.addAll(spaceList);
                    }
                    if (null != topicList && topicList.size() > 0) {
                        TitleData titleData = new TitleData("话题");

                        allList.add(titleData);
                        allList.addAll(topicList);
                    }
                    if (null != activityList && activityList.size() > 0) {
                        TitleData titleData = new TitleData("车友会活动");

                        allList.add(titleData);
                        allList.addAll(activityList);
                    }
                    if (null != fleetList && fleetList.size() > 0) {
                        TitleData titleData = new TitleData("车友会");

                        allList.add(titleData);
                        allList.addAll(fleetList);
                    }
                    // setNewData also runs when every group came back empty, so earlier rows are
                    // dropped. checkNoDatas then decides on the empty view from allList.
                    if (null != mAdapter && null != allList) {
                        mAdapter.setNewData(allList);
                    }
                    // Focus is dropped and the keyboard is hidden only on a successful response,
                    // so the user can still edit the keyword after an error.
                    txt_search.clearFocus();
                    hideKeyboard(txt_search);
                } else {
                    // On any other result code, the raw result code is shown as a toast and the
                    // current rows stay as they are.
                    Toast.makeText(SearchActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On a transport failure, a generic service-error toast is shown and the list is
                // unchanged.
                cn.melsavan.icfw.utils.ToastUtil.showToast(SearchActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish re-checks the empty view from whatever allList holds at that point.
                checkNoDatas();
            }
        });
    }

    /**
     * After the base class's own hideKeyboard, it also asks the input method manager to hide the
     * keyboard for the window that owns the given view.
     */
    public void hideKeyboard(View edit) {
        super.hideKeyboard();
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public void onItemRemove(View targetView, final int position) {
        // A dialog that is still open is reused; otherwise a new one is built. On OK, the row at
        // this position is cast to PostData and its id is sent to CreatePostBlacklist. Both OK and
        // cancel dismiss the dialog and null the field, so the next remove creates a fresh dialog.
        mAdapter.getItem(position).getItemType();
        if (null == postBlackFragmentDialog)
            postBlackFragmentDialog = new PostBlackFragmentDialog();
        postBlackFragmentDialog.setReasons(Constant.getList());
        postBlackFragmentDialog.setCanceledOnTouchOutside(true);
        postBlackFragmentDialog.setPostBlackDialogListener(new PostBlackFragmentDialog.PostBlackDialogListener() {
            @Override
            public void postBlackDialogOk(List<Temp> tempExpand) {
                CreatePostBlacklist(((PostData) mAdapter.getItem(position)).getId(), position);

                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }

            @Override
            public void postBlackDialogCancel() {
                postBlackFragmentDialog.dismiss();
                postBlackFragmentDialog = null;
            }
        });

        postBlackFragmentDialog.show(getFragmentManager(), "postBlack");
    }

    private PostBlackFragmentDialog postBlackFragmentDialog = null;
    /**
     * Holds the position of the last tapped row so that onActivityResult knows which row to
     * remove.
     */
    private int mPosition = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 104 and 106 are cast to FleetData and FleetActivityData. Every other type is cast
        // to PostData and routed by postType. "topic" opens TopicDetailActivity, "activity" opens
        // FleetAtyInfoActivity with the post's refId, and anything else opens PostDetailActivity.
        // Only the topic and plain-post screens are started for result with code 11.
        int itemType = ((MultiItemEntity) adapter.getItem(position)).getItemType();
        mPosition = position;
        if (itemType != 104 && itemType != 105 && itemType != 106) {
            PostData data = (PostData) adapter.getItem(position);
            if (data.getPostType().equals("topic")) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 11);
            } else if (data.getPostType().equals("activity")) {
                Intent intent = new Intent();
                intent.setClass(this, FleetAtyInfoActivity.class);
                intent.putExtra("activityId", ((PostData) adapter.getItem(position)).getRefId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PostDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 11);
            }
        } else if (itemType == 104) {
            Intent intent = new Intent();
            intent.setClass(this, FleetInfoActivity.class);
            intent.putExtra("fleetId", ((FleetData) adapter.getItem(position)).getId());
            startActivity(intent);
        } else if (itemType == 106) {
            FleetActivityData data = (FleetActivityData) adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, FleetAtyInfoActivity.class);
            intent.putExtra("activityId", data.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != postBlackFragmentDialog) {
            postBlackFragmentDialog.dismiss();
            postBlackFragmentDialog = null;
        }
    }

    @Override
    public void onTopicClick(TopicData topicData) {
        if (topicData != null) {
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("topic", topicData);
            startActivity(intent);
        }
    }

    @Override
    public void onAtClick(AuthorData authorData) {
        if (authorData != null) {
            ToastUtil.showToast(this, "@" + authorData.getName());
        }
    }

    /**
     * The progress dialog is shown in onPreStart and cancelled in onFinish, each guarded against a
     * null mProgDialog.
     */
    private void CreatePostBlacklist(String id, final int position) {
        CreatePostBlacklistRequest request = new CreatePostBlacklistRequest();
        request.setId(id);
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (null != mProgDialog) mProgDialog.show();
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
                if (null == response || null == response.getResultCode())
                    return;
                if ("100".equals(response.getResultCode())) {
                    // Adapter positions count header views, but remove takes a data index, so the
                    // header count is subtracted. For example, with one header, position 3 removes
                    // data index 2.
                    mAdapter.remove(position - mAdapter.getHeaderLayoutCount());
                } else
                    Toast.makeText(SearchActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(SearchActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != mProgDialog) mProgDialog.cancel();
            }
        });
    }

    /**
     * For request code 11, result 30 removes the row remembered in mPosition, using the same
     * header offset. An exception here, such as from a stale index, is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == 30) {
                    try {
                        mAdapter.remove(mPosition - mAdapter.getHeaderLayoutCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    private ViewStub stubNoData = null;
    private View inflated_nodata = null;

    /**
     * Skipped while the activity is finishing. The first empty result inflates the stub, sets the
     * no-search text, and nulls stubNoData, because a ViewStub can be inflated only once. Later
     * empty results just make the inflated view visible again, and a non-empty result hides it.
     */
    private void checkNoDatas() {
        if (isFinishing()) return;

        if (null == allList || allList.size() == 0) {
            if (stubNoData != null) {
                stubNoData.inflate();
                inflated_nodata = findViewById(R.id.inflated_nodata);
                if (findViewById(R.id.nodataText) != null)
                    ((TextView) findViewById(R.id.nodataText)).setText(getString(R.string.noSearchStr));
                stubNoData = null;
            } else if (inflated_nodata != null) {
                inflated_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            if (inflated_nodata != null) {
                inflated_nodata.setVisibility(View.GONE);
            }
        }
    }

}
