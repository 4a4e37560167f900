/*
 * Shows a pull-to-refresh, paged list of community posts for one tag, which arrives in the
 * fragment arguments under "tag". refresh() asks the server for the first page of 10 and replaces
 * the adapter data. loadMore() asks for the next 10 from the running offset `index` and appends
 * them. `index` counts the posts on screen. It is shared by the paging requests, the empty-state
 * view and the two removal paths (blacklisting a post, or a post detail screen returning result
 * 30). The host activity must implement Constant.CommonStatus, because the code casts to it for
 * the download URL, shop id and user id.
 */
package icfw.melsavan.cn.communitylib.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import entity.TagData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.activity.FleetAtyInfoActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostByTagRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostByTagResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.entity.UpdateData;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.PostBlackFragmentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * Acts as its own adapter's listener for row taps, remove requests, @-mention taps, topic taps and
 * full-text taps, so every user action on a row ends up in one of the methods below.
 */
public class CommonFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, DynamicAdapter.OnItemCommonListener, Constant.OnTopicClickListener, Constant.OnAtClickListener, Constant.OnFullTextClickListener {
    private String TAG = "CommonFragment";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private View view;
    private DynamicAdapter mAdapter;
    /**
     * Offset for the next load-more request. It is set to the first page's size on refresh, grows
     * by each appended page and drops by one per removed row.
     */
    private int index = 0;
    /**
     * The stub is inflated at most once. checkNoDatas then nulls it and keeps the inflated view in
     * inflated_nodata, which it later shows or hides through visibility.
     */
    private ViewStub stubNoData = null;
    private View inflated_nodata = null;
    private PostBlackFragmentDialog postBlackFragmentDialog = null;
    /**
     * Lets onCreateView reuse the already built view tree when the fragment's view is recreated
     * while the fragment object survives.
     */
    protected WeakReference<View> mRootView;
    private List<TagData> tags = new ArrayList<>();
    /**
     * Empty until the first successful refresh, which stores the server's timestamp here so the
     * next refresh sends it back; loadMore always sends an empty timestamp instead.
     */
    private String timestamp = "";
    String tagName;
    ProgressDialog mProgDialog;
    /**
     * Adapter position of the last tapped row, kept so onActivityResult can remove that same row
     * when the post detail screen reports a deletion.
     */
    private int mPosition =0;

    /**
     * Builds a loading dialog that the user cannot dismiss; it is shown only while a blacklist
     * request runs (onPreStart) and hidden again in that request's onFinish.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(getActivity());
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Full setup happens only when there is no cached view. The order matters: findViewById
        // must come first because the init methods use the found views, and initAdapter must run
        // before refresh, which calls mAdapter.setEnableLoadMore.
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.lib_dynamic_fragment, null);
            mRootView = new WeakReference<>(view);
            DisplayMetrics dm = new DisplayMetrics();
            // The arguments must hold a TagData under "tag"; without it tag.getName() throws. This
            // single tag becomes the tag list sent with every page request.
            TagData tag = (TagData) getArguments().getSerializable("tag");
            tags.add(tag);
            tagName = tag.getName();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            findViewById();
            initView();
            initAdapter();
            initRefreshLayout();

            // Turns the spinner on by hand so the first automatic load looks the same as a user
            // pull; refresh's onFinish turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
            initProgress();
            refresh();

        } else {
            // Reuse the cached root view: detach it from its old parent first
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        return view;
    }


    private void findViewById() {
        stubNoData = view.findViewById(R.id.stub_nodata);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets an 18-pixel gap above it, so the list starts
                // flush with the top.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = 18;
            }
        });
    }

    private void initAdapter() {
        // Casts the host activity to Constant.CommonStatus without a check and starts the adapter
        // with no data; rows arrive later through setData.
        mAdapter = new DynamicAdapter(((Constant.CommonStatus) getActivity()).getDOWNLOAD_URL(), null, false);
        // The adapter calls this when the user scrolls near the end of mRecyclerView, as long as
        // load-more is enabled and the previous page was not marked as the end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);


        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCommonListener(this);
        mAdapter.setOnAtClickListener(this);
        mAdapter.setOnTopicClickListener(this);
        mAdapter.setOnFullTextClickListener(this);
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
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Chooses the screen by post type. "topic" opens TopicDetailActivity with request code 11.
     * "activity" opens FleetAtyInfoActivity with the post's refId. Any other type opens
     * PostDetailActivity with request code 17, and only that code is handled in onActivityResult.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getActivity() != null) {
            mPosition =position;
            PostData data = (PostData) adapter.getItem(position);
            if (data.getPostType().equals("topic")) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 11);
            } else if (data.getPostType().equals("activity")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FleetAtyInfoActivity.class);
                intent.putExtra("activityId", ((PostData) adapter.getItem(position)).getRefId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("post", (PostData) adapter.getItem(position));
                startActivityForResult(intent, 17);
            }
        }
    }


    @Override
    public void onItemRemove(View targetView, final int position) {
        // Creates the reason dialog only if none is held. Both buttons dismiss it and clear the
        // field, so the next remove request builds a new one. The row's post id is read from the
        // adapter when the user confirms, not when the dialog opens.
        if (postBlackFragmentDialog == null) {
            postBlackFragmentDialog = new PostBlackFragmentDialog();
        }

        postBlackFragmentDialog.setReasons(Constant.getList());
        postBlackFragmentDialog.setCanceledOnTouchOutside(true);
        postBlackFragmentDialog.setPostBlackDialogListener(new PostBlackFragmentDialog.PostBlackDialogListener() {
            @Override
            public void postBlackDialogOk(List<Temp> list) {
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
        postBlackFragmentDialog.show(getActivity().getFragmentManager(), "postBlack");
    }

    /**
     * Incremented by every refresh(). A load-more reply started before the latest refresh is
     * dropped, so it cannot append to or advance the offset of the new list.
     */
    private int refreshGeneration = 0;

    /**
     * Load-more is switched off for the whole refresh so the two requests cannot overlap, and
     * bumping the generation makes any load-more reply still in flight get ignored. A result code
     * of "100" means success.
     */
    private void refresh() {
        LogUtils.e(TAG, "refresh()");
        mAdapter.setEnableLoadMore(false);
        refreshGeneration++;
        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostByTagRequest request = new ListPostByTagRequest();
            request.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            request.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            request.setCount(String.valueOf(10));
            request.setIndex("0");
            request.setTimestamp(timestamp);
            request.setTags(tags);
            LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {

                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListPostByTagResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostByTagResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> datas = response.getPostList();
                            if (datas != null) {
                                // Resets the offset to the size of the first page: 10 posts gives
                                // index 10, so the next loadMore asks for index "10".
                                index = datas.size();
                                setData(true, datas);
                            }

                            // Saves the server timestamp for the next refresh and posts an
                            // UpdateData on the default EventBus with the server's update count,
                            // tagged with this fragment's tag name when it has one.
                            timestamp = response.getTimestamp();
                            UpdateData updateData = new UpdateData();
                            updateData.setUpdateCount(response.getUpdateCount());
                            if (!TextUtils.isEmpty(tagName))
                                updateData.setName(tagName);
                            EventBus.getDefault().post(updateData);
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(getActivity(), strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure. It re-enables load-more, stops the
                    // spinner and updates the empty view from the new index.
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    checkNoDatas();
                }
            });
        }
    }


    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        // Captures the generation when this request starts; onSuccess compares it with the current
        // value to detect a refresh that happened in between.
        final int generation = refreshGeneration;
        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostByTagRequest request = new ListPostByTagRequest();
            request.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            request.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            request.setCount(String.valueOf(10));
            request.setIndex(String.valueOf(index));
            request.setTimestamp("");
            request.setTags(tags);
            LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {

                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    ListPostByTagResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostByTagResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> datas = response.getPostList();
                            if (datas != null) {
                                // For example, index 10 plus a full page of 10 gives 20; a page of
                                // 4 gives 14, and setData then marks paging as ended.
                                index += datas.size();
                                setData(false, datas);
                            }
                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                            // A non-"100" code, or a reply that could not be parsed, marks the
                            // load as failed so the adapter footer shows its failure state instead
                            // of spinning.
                            mAdapter.loadMoreFail();
                        }
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(getActivity(), strMsg);
                    mAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    checkNoDatas();
                }
            });
        }
    }

    /**
     * A refresh replaces the data even when it is empty; a load-more appends only when posts came
     * back. A page of fewer than 10 ends paging. loadMoreEnd(true) after a short first page hides
     * the end footer, while a short later page shows it. A page of exactly 10 keeps paging open,
     * so one more request may return 0 and end it.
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

    // Shows the empty-state view when no posts are loaded, hides it otherwise
    private void checkNoDatas() {
        if (getActivity() != null && isAdded()) {
            // Decides from index, not from the adapter's item count, so index must stay in step
            // with the rows on screen.
            if (index == 0) {
                if (stubNoData != null) {
                    // The first time the list is empty, inflates the stub and fills nodataText
                    // with noDataStr formatted with the tag name; after that only visibility is
                    // toggled.
                    stubNoData.inflate();
                    inflated_nodata = view.findViewById(R.id.inflated_nodata);
                    if (view.findViewById(R.id.nodataText) != null)
                        ((TextView) view.findViewById(R.id.nodataText)).setText(getString(R.string.noDataStr, tagName));
                    stubNoData = null;
                } else {
                    if (inflated_nodata != null)
                        inflated_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                if (inflated_nodata != null)
                    inflated_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player when the fragment pauses, so playback stops when the page
        // leaves the screen.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the reason dialog and the loading dialog so neither stays attached after this
        // view is gone.
        if (postBlackFragmentDialog != null) {
            postBlackFragmentDialog.dismiss();
            postBlackFragmentDialog = null;
        }
        if (mProgDialog != null)
            mProgDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onTopicClick(TopicData topicData) {
        if (topicData != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            intent.putExtra("topic", topicData);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onAtClick(AuthorData authorData) {
        LogUtils.e(TAG, Constant.getGson().toJson(authorData));
        if (authorData != null && getActivity() != null) {
            // Opens the author's page through an implicit intent with the action "startmyinfo" and
            // the author id, so it reaches whichever activity declares that action.
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", authorData.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onFullTextClick(PostData postData) {
        if (getActivity() != null) {
            // Unlike a row tap, this starts the detail screen with no request code, so a deletion
            // made there does not remove the row here.
            LogUtils.e(TAG, "onFullTextClick();" + postData.getId());
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("post", postData);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Uses a 10-second timeout and shows the loading dialog while the request runs. On success,
     * the adapter position is turned into a data index by subtracting the header count. index is
     * then lowered so later pages start at the right offset: with 20 rows loaded, removing one
     * sets index to 19, and the next page asks for index "19".
     */
    private void CreatePostBlacklist(String id, final int position) {
        CreatePostBlacklistRequest request = new CreatePostBlacklistRequest();
        request.setId(id);
        request.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
        request.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null)
                    mProgDialog.show();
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
                        mAdapter.remove(position - mAdapter.getHeaderLayoutCount());
                        index--;
                        checkNoDatas();
                    } else {
                        Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null)
                    mProgDialog.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 17 (post detail) with result code 30 removes a row, the one at mPosition.
        // Any exception from the removal, such as the list having been refreshed to fewer rows, is
        // caught and printed.
        switch (requestCode) {
            case 17:
                if (resultCode == 30) {
                    try {
                        mAdapter.remove(mPosition - mAdapter.getHeaderLayoutCount());
                        index--;
                        checkNoDatas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean checkRole() {
        if (Constant.isVistor) {
            Intent intent = new Intent();
            intent.setAction("login");
            getActivity().startActivity(intent);
            return false;
        }
        return true;
    }
}
