/*
 * Shows a feed of posts in a pull-to-refresh list, loaded ten at a time over HTTP and shown
 * through DynamicAdapter. refresh() asks for offset 0 and replaces the list, while loadMore() asks
 * from the shared counter index and appends. index is also lowered when a row is removed, and
 * checkNoDatas() uses it to show or hide an empty-state view. refreshGeneration lets a load-more
 * reply that was started before the latest refresh be dropped. Item, topic, author and full-text
 * clicks open other screens, and a blacklist dialog can remove a post on the server and then from
 * the list.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.activity.FleetAtyInfoActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostResponse;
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
 * The fragment is its own listener for the adapter's item, remove, topic, author and full-text
 * callbacks, which initAdapter() registers.
 */
public class DynamicFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, DynamicAdapter.OnItemCommonListener, Constant.OnTopicClickListener, Constant.OnAtClickListener, Constant.OnFullTextClickListener {

    private String TAG = "DynamicFragment";

    private View view;

    private DynamicAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Number of posts the list holds from the server's point of view, used as the offset of the
     * next load-more; a refresh sets it to the page size, a load-more adds to it, each removal
     * subtracts one, and 0 means empty.
     */
    private int index = 0;
    /**
     * The ViewStub can be inflated only once, so after checkNoDatas() inflates it this field is
     * set to null and inflated_nodata is shown or hidden instead.
     */
    private ViewStub stubNoData = null;
    private View inflated_nodata = null;

    private PostBlackFragmentDialog postBlackFragmentDialog = null;

    ProgressDialog mProgDialog;

    /**
     * The dialog is built hidden here; the blacklist request shows it in onPreStart and cancels it
     * in onFinish.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(getActivity());
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * Held weakly so that a later onCreateView can hand back the already built view instead of
     * inflating and loading again.
     */
    protected WeakReference<View> mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // On first creation, or once the referent is gone, the layout is inflated, set up and
        // loaded; otherwise the cached view is detached from its old parent, because a view with a
        // parent cannot be added to the new container.
        if (mRootView == null || mRootView.get() == null) {

            view = inflater.inflate(R.layout.lib_dynamic_fragment, null);
            mRootView = new WeakReference<View>(view);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Order matters: the fields found here are used by the init methods, initAdapter()
            // binds load-more to mRecyclerView, and refresh() needs mAdapter.
            findViewById();
            initView();
            initAdapter();
            initRefreshLayout();

            // The spinner is turned on before the first request; refresh()'s onFinish turns it
            // off.
            mSwipeRefreshLayout.setRefreshing(true);

            initProgress();

            refresh();//第一次拉取数据

        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }


        return view;
    }


    private void findViewById() {
        stubNoData = (ViewStub) view.findViewById(R.id.stub_nodata);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adds 18 pixels above every row except the one at adapter position 0.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0) {         //第一项不需要上边线间隔
                    outRect.top = 18;
                }
            }
        });
    }

    private void initAdapter() {
        // The hosting activity must implement Constant.CommonStatus, or this cast throws; the
        // adapter starts with no data.
        mAdapter = new DynamicAdapter(((Constant.CommonStatus) getActivity()).getDOWNLOAD_URL(), null, false);
        // BaseQuickAdapter calls this when the user scrolls near the end of mRecyclerView while
        // load-more is enabled.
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
     * Adapter position of the last clicked row, kept so onActivityResult can remove that row when
     * the detail screen returns.
     */
    private int mPosition = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (getActivity() != null) {

            mPosition = position;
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
                startActivityForResult(intent, 11);
            }
        }
    }

    @Override
    public void onItemRemove(View targetView, final int position) {
        if (postBlackFragmentDialog == null)
            postBlackFragmentDialog = new PostBlackFragmentDialog();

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
     * Empty until the first successful refresh, then replaced by each refresh reply's timestamp
     * and sent with the next refresh; load-more always sends an empty timestamp.
     */
    private String timestamp = "";

    /**
     * Incremented by every refresh(). A load-more reply started before the latest refresh is
     * dropped, so it cannot append to or advance the offset of the new list.
     */
    private int refreshGeneration = 0;

    /**
     * Load-more is turned off first so a scroll cannot start loadMore() while the first page is
     * reloading; onFinish turns it back on. If the activity is not a Constant.CommonStatus, no
     * request is sent.
     */
    private void refresh() {
        LogUtils.e(TAG, "refresh()");

        mAdapter.setEnableLoadMore(false);
        refreshGeneration++;
        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostRequest request = new ListPostRequest();
            request.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            request.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            request.setCount(String.valueOf(10));
            request.setIndex("0");
            request.setOrderType("1");
            request.setTimestamp(timestamp);
            List<String> types = new ArrayList<>();
            types.add("0");
            types.add("1");
            types.add("2");
            request.setTypes(types);

            LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    // A reply that fails to parse leaves response null, so only the onFinish
                    // cleanup runs.
                    ListPostResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (response != null && response.getResultCode() != null) {
                        // Result code "100" means success here; any other code shows the reply's
                        // error message.
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> datas = response.getPostList();
                            if (datas != null) {
                                // index is set, not added to, because a refresh starts again at
                                // offset 0; a first page of 10 posts gives index 10.
                                index = datas.size();
                                setData(true, datas);
                            }
                            timestamp = response.getTimestamp();

                            // Subscribers on the default EventBus get the reply's update count
                            // under this name.
                            UpdateData updateData = new UpdateData();
                            updateData.setUpdateCount(response.getUpdateCount());
                            updateData.setName("热门动态");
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
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    checkNoDatas();
                }
            });
        }
    }

    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        // The generation is read before sending so onSuccess can tell whether a refresh started in
        // the meantime.
        final int generation = refreshGeneration;

        if (getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
            ListPostRequest request = new ListPostRequest();
            request.setShopId(((Constant.CommonStatus) getActivity()).getShopId());
            request.setUserId(((Constant.CommonStatus) getActivity()).getUserId_2());
            request.setCount(String.valueOf(10));
            // The offset is the count already loaded; after a refresh of 10, this asks for posts
            // from offset 10.
            request.setIndex(String.valueOf(index));
            request.setTimestamp("");
            List<String> types = new ArrayList<>();
            types.add("0");
            types.add("1");
            types.add("2");
            request.setTypes(types);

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
                    ListPostResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListPostResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<PostData> datas = response.getPostList();
                            if (datas != null) {
                                // Offsets add up per page: with index 10 and a page of 4 posts,
                                // index becomes 14 and the next request would start at 14.
                                index = index + datas.size();
                                setData(false, datas);
                            }

                        } else {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Marks the load-more footer as failed so the user can try again; the
                            // same happens on an unparsable reply and on network failure.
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
                    // Runs after success, failure or a dropped stale reply, so the empty-state
                    // view follows index.
                    checkNoDatas();
                }
            });
        }
    }

    /**
     * A refresh replaces the list even with an empty page; a load-more appends only a non-empty
     * page. A page under 10 items ends paging: a refresh of 7 calls loadMoreEnd(true), which hides
     * the end footer, a load-more of 4 calls loadMoreEnd(false), and a full page of 10 calls
     * loadMoreComplete().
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
     * Decides on index rather than the adapter's item count, and returns if the fragment is no
     * longer attached, since getString and the views need it.
     */
    private void checkNoDatas() {

        if (getActivity() == null || !isAdded()) return;

        if (index == 0) {
            if (stubNoData != null) {
                // First empty result: inflates the stub and sets its text if the layout has a
                // nodataText view.
                stubNoData.inflate();
                inflated_nodata = view.findViewById(R.id.inflated_nodata);
                if (view.findViewById(R.id.nodataText) != null) {
                    TextView nodataText = ((TextView) view.findViewById(R.id.nodataText));
                    nodataText.setText(getString(R.string.noHotStr));
                }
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops all video playback when the fragment is paused.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        if (postBlackFragmentDialog != null) {
            postBlackFragmentDialog.dismiss();
            postBlackFragmentDialog = null;
        }
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }

        super.onDestroyView();
    }

    @Override
    public void onTopicClick(TopicData topicData) {
        if (topicData == null || getActivity() == null) return;

        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra("topic", topicData);
        getActivity().startActivity(intent);
    }

    @Override
    public void onAtClick(AuthorData authorData) {
        // The author is logged before the null check.
        LogUtils.e(TAG, Constant.getGson().toJson(authorData));
        if (authorData == null || getActivity() == null) {
            return;
        }
        // An implicit intent with action "startmyinfo"; it needs an activity registered for that
        // action.
        Intent intent = new Intent("startmyinfo");
        intent.putExtra("id", authorData.getId());
        startActivity(intent);
    }

    @Override
    public void onFullTextClick(PostData postData) {
        // Opens the post screen through the activity and not for result, so a result 30 from it is
        // not seen by onActivityResult.
        if (getActivity() != null) {
            LogUtils.e(TAG, "onFullTextClick();" + postData.getId());
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("post", postData);
            getActivity().startActivity(intent);
        }
    }

    /**
     * The activity is cast to Constant.CommonStatus without a check. The progress dialog is shown
     * while the request runs. On result "100" the row is removed and index lowered by one, so the
     * next load-more offset still matches the server's list; a network failure does nothing beyond
     * closing the dialog.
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
                if (mProgDialog != null) {
                    mProgDialog.show();
                }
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

                        // position counts header rows but remove() takes a data index, so headers
                        // are subtracted: with no headers and position 3, data item 3 is removed
                        // and index goes from 14 to 13.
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
                if (mProgDialog != null) {
                    mProgDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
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
        }
    }

    /**
     * For a visitor, sends an implicit intent with action "login" and returns false; otherwise
     * returns true.
     */
    private boolean checkRole() {
        if (Constant.isVistor) {
            Intent startLogin = new Intent();
            startLogin.setAction("login");
            getActivity().startActivity(startLogin);
            return false;
        }

        return true;
    }

}
