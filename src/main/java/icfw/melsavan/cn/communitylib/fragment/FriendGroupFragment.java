/*
 * Shows a feed of fleet-type posts under a header holding a horizontal row of the user's fleets,
 * with pull-to-refresh, paging, post hiding and fleet sign-in. onCreateView builds the view tree
 * once and keeps it in a weak reference, so later calls reattach the same tree; the first build
 * wires views, adapters and listeners, then starts refresh() for posts and initMyData() for
 * fleets. Posts are paged ten at a time: refresh() replaces the list and resets index, loadMore()
 * appends from index, and setData() decides whether more pages may follow. Both loads finish in
 * checkNoDatas(), which shows an empty view when neither posts nor fleets are loaded and hides it
 * otherwise. The host activity must implement Constant.CommonStatus, and EventBus registration
 * follows the view lifecycle so FleetUpdate events reload the fleet row.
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
import icfw.melsavan.cn.communitylib.activity.FleetInfoActivity;
import icfw.melsavan.cn.communitylib.activity.FleetInterestActivity;
import icfw.melsavan.cn.communitylib.activity.FleetSignRecordActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.adapter.DynamicAdapter;
import icfw.melsavan.cn.communitylib.adapter.MyFleetAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFleetSignRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostBlacklistRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListFleetRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListPostRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFleetSignResponse;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostBlacklistResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListFleetResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListPostResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.FleetUpdate;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.entity.UpdateData;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.PostBlackFragmentDialog;
import icfw.melsavan.cn.communitylib.widght.SignInSuccessDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

public class FriendGroupFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, SignInSuccessDialog.OnSignRecordClickListener,DynamicAdapter.OnItemCommonListener, Constant.OnTopicClickListener, Constant.OnAtClickListener, Constant.OnFullTextClickListener, MyFleetAdapter.OnSignBtnClickListener {

	/**
	 * Holds the inflated root weakly; while it is still alive, onCreateView reuses it instead of
	 * inflating and reloading again.
	 */
	protected WeakReference<View> mRootView;
	private View view;
	private String TAG = "AttentionFragment";
	/**
	 * Number of posts currently held, used as the server offset for the next page; set by refresh,
	 * raised by loadMore, lowered by one on each removal.
	 */
	private int index = 0;
	/**
	 * A ViewStub can inflate only once, so this is set to null after the first inflate and
	 * inflated_nodata is toggled afterwards.
	 */
	private ViewStub stubNoData = null;
	private View inflated_nodata = null;
	private  RecyclerView hor_recyclerView;
	private PostBlackFragmentDialog postBlackFragmentDialog = null;
	private MyFleetAdapter myFleetAdapter;
	SignInSuccessDialog dialog;

	ProgressDialog mProgDialog;

	private void initProgress() {
		mProgDialog = new ProgressDialog(getActivity());
		mProgDialog.setMessage("正在加载中...");
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// First creation, or the cached view was collected: build everything and start both loads.
		if (mRootView == null || mRootView.get() == null) {
			view = inflater.inflate(R.layout.lib_friend_group_fragment, null);
			EventBus.getDefault().register(this);
			mRootView = new WeakReference<View>(view);
			// 获取屏幕的分辨率 
			DisplayMetrics dm = new DisplayMetrics(); 
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Order matters: the views must be found before initView and initAdapter use them, and
			// the adapter must exist before refresh() touches it.
			findViewById();
			initView();
			initAdapter();
			initRefreshLayout();
			initProgress();
			// Shows the spinner by hand because setRefreshing does not fire the refresh listener;
			// refresh() is then called directly.
			mSwipeRefreshLayout.setRefreshing(true);
			refresh();
			initMyData();
		} else {
			// A reused view may still be attached to the container of an earlier onCreateView; it
			// must be detached before the framework adds it again or it would have two parents.
			ViewGroup parent = (ViewGroup) mRootView.get().getParent();
			if (parent != null)
				parent.removeView(mRootView.get());
			// onDestroyView unregisters from EventBus, so a reused view has to register again
			// here.
			if (!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
		}

		return view;
	}

	private void findViewById() {
		stubNoData = (ViewStub)view. findViewById(R.id.stub_nodata);

		mSwipeRefreshLayout = (SwipeRefreshLayout)view. findViewById(R.id.swipeLayout);
		mRecyclerView = (RecyclerView)view. findViewById(R.id.recyclerView);
	}

	private void initView() {
		mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.body));//设置颜色渐变

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);

		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// The header sits at adapter position 0; with one header only positions above 1
				// get the 18 pixel top gap, so the first post stays flush under the header.
				if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {

					outRect.top = 18;
				}
			}
		});
	}

	private DynamicAdapter mAdapter;


	private void initAdapter() {

		// Casts the host activity without a check, so a host that does not implement
		// Constant.CommonStatus fails here with a ClassCastException.
		mAdapter = new DynamicAdapter(((Constant.CommonStatus) getActivity()).getDOWNLOAD_URL(), null, false);
		View headerView = getHeaderView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visitors are redirected to login by checkRole instead of opening the fleet
				// interest screen.
				if(checkRole()) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), FleetInterestActivity.class);
					startActivity(intent);
				}
			}
		});
		hor_recyclerView = (RecyclerView) headerView.findViewById(R.id.hor_recyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		hor_recyclerView.setLayoutManager(mLayoutManager);
		myFleetAdapter = new MyFleetAdapter(true);
		myFleetAdapter.setOnSignBtnClickListener(this);
		hor_recyclerView.setAdapter(myFleetAdapter);
		myFleetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if(getActivity()!=null){
					FleetData data = (FleetData) adapter.getItem(position);

					Intent intent = new Intent(getActivity(), FleetInfoActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("isMine", true);
					// Opened for a result with code 13, the same code handled in onActivityResult.
					startActivityForResult(intent, 13);
				}
			}
		});
		mAdapter.addHeaderView(headerView);
		// The adapter calls loadMore() when the list is scrolled to its end while load-more is
		// enabled.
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


	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;

	private void initRefreshLayout() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				refresh();
			}
		});
	}
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		if(getActivity()!=null){
			// Remembered so a result code 30 from the detail screen can remove this post in
			// onActivityResult.
			mPosition = position;
			PostData data = (PostData) adapter.getItem(position);

			// Routes by post type: "topic" opens the topic screen, "activity" opens the event
			// screen by its refId, anything else opens the post detail screen for a result.
			if (data.getPostType().equals("topic")) {
				Intent intent = new Intent(getActivity(), TopicDetailActivity.class);

				intent.putExtra("post", (PostData) adapter.getItem(position));
				startActivityForResult(intent, 11);
			} else if (data.getPostType().equals("activity")) {
				Intent intent = new Intent();
				intent.setClass(this.getActivity(), FleetAtyInfoActivity.class);
				intent.putExtra("activityId",((PostData) adapter.getItem(position)).getRefId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), PostDetailActivity.class);
				intent.putExtra("post", (PostData) adapter.getItem(position));

				startActivityForResult(intent, 13);
			}
		}
	}

	@Override
	public void onItemRemove(final View targetView, final int position) {
		// Reuses a dialog still held, else makes a new one; both buttons dismiss and clear the
		// field so the next removal starts fresh.
		if(postBlackFragmentDialog == null)
			postBlackFragmentDialog = new PostBlackFragmentDialog();
		postBlackFragmentDialog.setReasons(Constant.getList());
		postBlackFragmentDialog.setCanceledOnTouchOutside(true);

		postBlackFragmentDialog.setPostBlackDialogListener(new PostBlackFragmentDialog.PostBlackDialogListener() {
			@Override
			public void postBlackDialogOk(List<Temp> tempList) {
				// Sends the hide request for the chosen post; the list entry is removed only after
				// the server accepts it.
				CreatePostBlacklist(((PostData) mAdapter.getItem(position - mAdapter.getHeaderLayoutCount())).getId(), position);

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

	private void refresh() {
		LogUtils.e(TAG, "refresh()");

		// Load-more stays off while the first page is fetched, so a scroll cannot start a page
		// request against the list being replaced; onFinish turns it back on.
		mAdapter.setEnableLoadMore(false);
		refreshGeneration++;

		if(getActivity() != null && getActivity() instanceof Constant.CommonStatus) {

			ListPostRequest request = new ListPostRequest();
			request.setShopId(((Constant.CommonStatus)getActivity()).getShopId());
			request.setUserId(((Constant.CommonStatus)getActivity()).getUserId_2());
			request.setCount(String.valueOf(10));
			// A refresh always asks from offset 0 and sends the timestamp kept from the previous
			// refresh response.
			request.setIndex("0");
			request.setFilterType("1");
			request.setTimestamp(timestamp);
			request.setType("fleet");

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
					if(response != null && response.getResultCode() != null){
						if("100".equals(response.getResultCode())){
							List<PostData> datas = response.getPostList();
							if(datas != null){
								// The first page resets the offset to its own size, e.g. ten posts
								// returned gives index 10 for the next loadMore.
								index = datas.size();
								setData(true, datas);

							}
							// Kept for the next refresh request; loadMore sends an empty timestamp
							// instead.
							timestamp = response.getTimestamp();

							// Publishes the server's update count under this feed's name to any
							// EventBus subscriber.
							UpdateData updateData = new UpdateData();
							updateData.setUpdateCount(response.getUpdateCount());
							updateData.setName("车友会动态");
							EventBus.getDefault().post(updateData);
						} else if (getActivity() != null) {
							Toast.makeText(FriendGroupFragment.this.getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ToastUtil.showToast(FriendGroupFragment.this.getActivity(), strMsg);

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
		// Captures the generation at request time; the reply is compared with it to detect a
		// refresh that happened in between.
		final int generation = refreshGeneration;
		if(getActivity() != null && getActivity() instanceof Constant.CommonStatus) {
			ListPostRequest request = new ListPostRequest();
			request.setShopId(((Constant.CommonStatus)getActivity()).getShopId());
			request.setUserId(((Constant.CommonStatus)getActivity()).getUserId_2());
			request.setCount(String.valueOf(10));
			// Continues from the count already held, e.g. after pages of 10 and 10 the request
			// uses index 20.
			request.setIndex(String.valueOf(index));
			request.setFilterType("1");
			request.setTimestamp("");
			request.setType("fleet");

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
					if(response != null && response.getResultCode() != null){
						if("100".equals(response.getResultCode())){
							List<PostData> datas = response.getPostList();
							if(datas != null){
								// Advances the offset by what arrived, e.g. index 20 plus 7 posts
								// gives 27, and setData then ends paging because 7 is under 10.
								index += datas.size();
								setData(false, datas);
							}
						} else {
							if (getActivity() != null) {
								Toast.makeText(FriendGroupFragment.this.getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
							}
							// Marks the load as failed so the adapter can offer a retry instead of
							// staying in the loading state.
							mAdapter.loadMoreFail();
						}
					} else {
						mAdapter.loadMoreFail();
					}
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ToastUtil.showToast(FriendGroupFragment.this.getActivity(), strMsg);
					mAdapter.loadMoreFail();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}

	/**
	 * A refresh replaces the list even when it is empty; a later page is appended only when it has
	 * items.
	 */
	private void setData(boolean isRefresh, List data){
		final int size = data==null?0:data.size();
		if(isRefresh) {
			mAdapter.setNewData(data);
		}else {
			if (size > 0) {
				mAdapter.addData(data);
			}
		}
		// A page under the requested size of 10 means the server has nothing more, so paging is
		// ended; a full page leaves load-more armed for the next scroll.
		if(size < 10){
			mAdapter.loadMoreEnd(isRefresh);//true為第一頁
		}else {
			mAdapter.loadMoreComplete();
		}
	}


	private void checkNoDatas() {
		if(getActivity() != null && isAdded()) {
			// Counts only held posts and fleets, so the empty view appears only when both the feed
			// and the fleet row are empty.
			if (index == 0 && myFleetAdapter.getItemCount()==0) {
				if (stubNoData != null) {
					// Inflates the stub once and sets the feed-specific empty text before dropping
					// the stub reference.
					stubNoData.inflate();
					inflated_nodata = view.findViewById(R.id.inflated_nodata);
					if(view.findViewById(R.id.nodataText)!=null) {
						((TextView)view.findViewById(R.id.nodataText)).setText(getString(R.string.noFriendGroup));
					}
					stubNoData = null;
				} else {
					if (inflated_nodata != null) {
						inflated_nodata.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (inflated_nodata != null) {
					inflated_nodata.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops any video playing in the list when the fragment leaves the foreground.
		MyJzvdStd.releaseAllVideos();
	}

	@Override
	public void onDestroyView() {

		// Dismisses dialogs tied to this view so they do not outlive it.
		if(postBlackFragmentDialog != null) {
			postBlackFragmentDialog.dismiss();
			postBlackFragmentDialog = null;
		}

		if (mProgDialog != null)
			mProgDialog.dismiss();
		// Balances the register calls in onCreateView; a reused view registers again on its next
		// onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private View getHeaderView(View.OnClickListener listener) {
		// Passes the parent only for layout parameters and does not attach, because the adapter
		// adds the header itself.
		View view = getLayoutInflater().inflate(R.layout.friend_group_header_layout, (ViewGroup) mRecyclerView.getParent(), false);
		view.setOnClickListener(listener);
		return view;
	}

	@Override
	public void onTopicClick(TopicData topicData) {

		if(topicData != null && getActivity() != null) {
			Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
			intent.putExtra("topic", topicData);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onAtClick(AuthorData authorData) {

		if(authorData != null){
			// Starts whatever activity handles the "startmyinfo" action, passing the author id.
			Intent intent = new Intent("startmyinfo");
			intent.putExtra("id", authorData.getId());
			startActivity(intent);
		}

	}

	@Override
	public void onFullTextClick(PostData postData) {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), PostDetailActivity.class);
			intent.putExtra("post", postData);
			getActivity().startActivity(intent);
		}
	}

	private int mPosition = 0;
	/**
	 * Empty until the first refresh succeeds; then holds the server timestamp for the following
	 * refresh.
	 */
	private String timestamp = "";
	private void CreatePostBlacklist(String id, final int position) {

		CreatePostBlacklistRequest request = new CreatePostBlacklistRequest();
		request.setId(id);
		// Like initAdapter, this assumes the host implements Constant.CommonStatus.
		request.setShopId(((Constant.CommonStatus)getActivity()).getShopId());
		request.setUserId(((Constant.CommonStatus)getActivity()).getUserId_2());

		LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// The progress dialog is shown for the request and cancelled in onFinish whether
				// it succeeded or failed.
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
				if(response != null && response.getResultCode() != null){
					if("100".equals(response.getResultCode())){

						// Converts the adapter position back to a data index and removes it; the
						// offset drops by one so the next page does not skip a post, e.g. index 20
						// becomes 19.
						mAdapter.remove(position - mAdapter.getHeaderLayoutCount());
						index--;
						checkNoDatas();
			} else {
						Toast.makeText(FriendGroupFragment.this.getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(FriendGroupFragment.this.getActivity(), strMsg);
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
		switch (requestCode){
			case 13:
				// Result code 30 from the detail screen removes the opened post and lowers the
				// offset the same way a hide does.
				if(resultCode == 30){
					try {
						// mPosition is already a data index; the try guards against the list
						// having changed since the item was opened.
						mAdapter.remove(mPosition);
						index--;
						checkNoDatas();
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	private boolean checkRole(){
		boolean result = true;
		// Visitors get the "login" action started and a false result, so the caller skips its own
		// action.
		if(Constant.isVistor){

			Intent intent = new Intent();
			intent.setAction("login");
			getActivity().startActivity(intent);
			result = false;
		}
		return result;
	}

	private void initMyData(){
		ListFleetRequest request = new ListFleetRequest();
		request.setUserId(Constant.USER_ID);
		request.setShopId(Constant.SHOP_ID);
		// Requests up to 1000 fleets from offset 0, so the whole row is loaded in one request with
		// no paging.
		request.setCount("1000");
		request.setIndex("0");
		request.setFilterType("1");


		LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ListFleetResponse response = null;
				try {
					response = Constant.getGson().fromJson(content, ListFleetResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(response != null && response.getResultCode() != null){
					if("100".equals(response.getResultCode())){
						List<FleetData> datas = response.getFleets();
						if(datas != null){
							myFleetAdapter.setNewData(datas);
							if(datas.size() != 0 && inflated_nodata != null){
								inflated_nodata.setVisibility(View.VISIBLE);
							}
						}
					}else {
						Toast.makeText(FriendGroupFragment.this.getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(FriendGroupFragment.this.getActivity(), "服务错误");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Rechecks the empty view after the fleet row changes, whatever the outcome.
				checkNoDatas();
			}
		});
	}

	@Override
	public void onSignBtnClick(final String id, final String name, final String headimg) {
		CreateFleetSignRequest request = new CreateFleetSignRequest();
		request.setUserId(Constant.USER_ID);
		request.setShopId(Constant.SHOP_ID);
		request.setFleetId(id);
		// Sends the address supplied by the host activity as the member's position for this
		// sign-in.
		request.setMemberPosition(((Constant.CommonStatus)getActivity()).getAddress());
		LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				CreateFleetSignResponse response = null;
				try {
					response = Constant.getGson().fromJson(content, CreateFleetSignResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(response != null && response.getResultCode() != null){
					if("100".equals(response.getResultCode())){
						// Work on the dialog is skipped if the activity is gone or finishing,
						// since a dialog cannot be built on it then.
						if(getActivity() != null && !getActivity().isFinishing()) {
							dialog = new SignInSuccessDialog(getActivity(),id,name,headimg);
							dialog.setOnSignRecordClickListener(FriendGroupFragment.this);
							// The text carries the consecutive sign-in day count returned by the
							// server.
							dialog.setNumText("已连续签到"+response.getContinueSignDays()+"天");
							// Reloads the fleet row so it reflects the new sign-in.
							initMyData();
						}
					}else {
						if(getActivity() != null && !getActivity().isFinishing()) {
							Toast.makeText(FriendGroupFragment.this.getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if(getActivity() != null && !getActivity().isFinishing()) {
					ToastUtil.showToast(FriendGroupFragment.this.getActivity(), "服务错误");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	@Override
	public void onSignRecordClick(String fleetId, String fleetName, String fleetHead) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FleetSignRecordActivity.class);
		intent.putExtra("fleetId", fleetId);
		intent.putExtra("fleetName", fleetName);
		intent.putExtra("fleetHead", fleetHead);
		startActivity(intent);
		// Closes the sign-in dialog created in onSignBtnClick after its record screen is started.
		dialog.dismiss();
	}



	/**
	 * Delivered on the main thread, so the fleet adapter can be updated directly from the reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FleetUpdate item) {
		if(item != null){
			initMyData();
		}
	}
}
