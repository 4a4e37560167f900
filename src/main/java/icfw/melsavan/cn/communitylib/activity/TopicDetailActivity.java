/*
 * Shows one topic as a header filled by a topic query above a paged list of that topic's posts,
 * loaded through LmkjHttpUtil and drawn by TopicDetailAdapter. onCreate reads either a serialized
 * post, whose refId serves as the topic id, or a topic from the intent. It then wires the views,
 * builds the adapter with its header, and fires queryTopic and refresh with the same id.
 * queryTopic stores the returned post in mPostData, which the follow toggle, sharing and the
 * fallback topic-id lookup all read afterwards. topicData and the paging cursor index are the
 * other shared state, and a child screen started with request code 16 reloads the first page on
 * return.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import entity.ShareData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.TopicDetailAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListSpaceByTopicRequest;
import icfw.melsavan.cn.communitylib.domain.request.QueryTopicRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListSpaceByTopicResponse;
import icfw.melsavan.cn.communitylib.domain.response.QueryTopicResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;

import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

/**
 * Also serves as the adapter's item, @-mention, topic and full-text click listener, so the
 * callbacks below are invoked from list rows.
 */
public class TopicDetailActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, Constant.OnAtClickListener, Constant.OnTopicClickListener, Constant.OnFullTextClickListener {
    /**
     * Simple class name, used as the tag for LogUtils calls.
     */
    private final String TAG = this.getClass().getSimpleName();
    CommonTextAlertDialog commonTextAlertDialog;//分享弹窗
    private Context mContext;
    /**
     * Set only by a successful queryTopic and null until then; shareBoard returns early while it
     * is null.
     */
    private PostData mPostData;//当前页面可操作的数据
    /**
     * Comes from the "topic" extra or is built from mPostData when the take-part button is
     * pressed; when non-null, its id wins over mPostData's refId for paging and reloads.
     */
    private TopicData topicData;//当前页面可操作的数据

    private TextView title;
    private TextView topic, commentCount, suppotCount, authorName, introduction, addAttention;
    ImageView singleImage, authorImg;
    private AppCompatImageView titleLeft, titleRight;

    private RecyclerView recyclerView;
    private TopicDetailAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * Counts posts loaded so far: refresh resets it to the first page's size and loadMore adds
     * each page's size, so it is the offset sent for the next page.
     */
    private int index = 0;//分页加载的数据游标
    private RelativeLayout take;

    MyJzvdStd myJzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        mContext = this;
        // Local only: after onCreate, post information lives in mPostData from queryTopic, not
        // here.
        PostData data=null;
        // The "post" extra is checked first; a "topic" extra is read only when no post was passed.
        if (getIntent() != null && getIntent().getSerializableExtra("post") != null) {
            data = (PostData) getIntent().getSerializableExtra("post");
            LogUtils.e("TopicDetailActivity",Constant.getGson().toJson(data));
        } else if (getIntent() != null && getIntent().getSerializableExtra("topic") != null) {
            topicData = (TopicData) getIntent().getSerializableExtra("topic");
            LogUtils.e("TopicDetailActivity",Constant.getGson().toJson(topicData));
        }
        // findViewById must run first because initView and initAdapter use recyclerView, title and
        // take; initAdapter must run before queryTopic because the header views it inflates are
        // filled by that response.
        findViewById();
        initView();
        initAdapter();
        // A post is used only if its refId is non-empty, and that refId is treated as the topic
        // id; otherwise the topic's own id is used. With neither, no request is sent and the list
        // stays empty.
        if(data!=null && !TextUtils.isEmpty(data.getRefId())){
            queryTopic(data.getRefId());
            refresh(data.getRefId());
        }else if(topicData!=null){
            queryTopic(topicData.getId());
            refresh(topicData.getId());
        }

    }

    /**
     * Looks up only the title bar, list and take-part views; the header's views are found later in
     * getHeaderView.
     */
    private void findViewById() {
        title = (TextView) findViewById(R.id.title);
        titleLeft = (AppCompatImageView) findViewById(R.id.titleLeft);
        titleRight = (AppCompatImageView) findViewById(R.id.titleRight);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        take = (RelativeLayout) findViewById(R.id.take);

    }

    private void initView() {
        title.setText(getString(R.string.topicDetail));
        titleRight.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_share));
        // The share icon opens shareBoard, which does nothing until queryTopic has set mPostData.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBoard();
            }
        });
        titleLeft.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_back));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The take-part button opens TakePartInTopicActivity for this topic.
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a logged-in user (checkRole may open the login screen) and some topic
                // source; without both, the tap is ignored.
                if (checkRole() && (topicData != null || mPostData != null)) {
                    Intent intent = new Intent(TopicDetailActivity.this, TakePartInTopicActivity.class);
                    // When the screen was opened from a post, a TopicData is built with the post's
                    // refId as id and its title as content. It is kept in the field, so later
                    // paging and reloads use it.
                    if (topicData == null) {
                        topicData = new TopicData();
                        topicData.setId(mPostData.getRefId());
                        topicData.setContent(mPostData.getTitle());
                    }
                    intent.putExtra("topic", topicData);
                    // Request code 16 is matched in onActivityResult to reload the first page.
                    startActivityForResult(intent, 16);
                    //从底部进入 且不覆盖页面
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Adds an 18 px top gap to rows whose adapter position exceeds the header count. With one
        // header, position 0 is the header, the first post at position 1 gets no gap, and
        // positions 2 and later get 18 px. mAdapter is read only when offsets are computed, so it
        // just needs to exist before the first layout, which initAdapter ensures.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) > mAdapter.getHeaderLayoutCount()) {
                    outRect.top = 18;
                }

            }
        });

    }

    private void initAdapter() {

        // Starts with no data; the first page arrives through refresh and setNewData.
        // Constant.DOWNLOAD_URL is the same base this screen prepends to image and share paths.
        mAdapter = new TopicDetailAdapter(Constant.DOWNLOAD_URL, null);
        View v = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mAdapter.addHeaderView(v);
        // Bound to recyclerView so that scrolling near the end calls loadMore; refresh switches
        // this off while its own request runs.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnAtClickListener(this);
        mAdapter.setOnTopicClickListener(this);
        mAdapter.setOnFullTextClickListener(this);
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


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opens the tapped post with request code 16, so returning with RESULT_OK or 30 reloads
        // the list.
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtra("post", (PostData) adapter.getItem(position));
        startActivityForResult(intent, 16);

    }

    /**
     * Inflates against the list's parent with attachToRoot false, so layout params resolve without
     * attaching; the view is added only through addHeaderView. As a side effect it assigns the
     * header fields that queryTopic later fills.
     */
    private View getHeaderView(View.OnClickListener clickListener) {
        View v = getLayoutInflater().inflate(R.layout.topic_detail_header_layout, (ViewGroup) recyclerView.getParent(), false);
        topic = (TextView) v.findViewById(R.id.topic);
        singleImage = (ImageView) v.findViewById(R.id.singleImage);
        commentCount = (TextView) v.findViewById(R.id.commentCount);
        suppotCount = (TextView) v.findViewById(R.id.suppotCount);
        authorImg = (ImageView) v.findViewById(R.id.authorImg);
        authorName = (TextView) v.findViewById(R.id.authorName);
        addAttention = (TextView) v.findViewById(R.id.addAttention);
        introduction = (TextView) v.findViewById(R.id.content);
        v.setOnClickListener(clickListener);
        return v;
    }


    /**
     * Fetches the topic's post and fills the header from it. On a failure, a parse error or a
     * result code other than "100", nothing visible changes.
     */
    private void queryTopic(String id) {
        QueryTopicRequest request = new QueryTopicRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setTopicId(id);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The callback can arrive after the screen has closed; returning here avoids
                // touching the views of a finished activity.
                if (TopicDetailActivity.this.isFinishing() || TopicDetailActivity.this.isDestroyed()) {
                    return;
                }
                QueryTopicResponse response = null;
                // A parse error leaves response null, which the next check treats the same as no
                // answer.
                try {
                    response = Constant.getGson()
                            .fromJson(content, QueryTopicResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        if (response.getPost() != null) {
                            mPostData = response.getPost();
                            LogUtils.e(TAG, Constant.getGson().toJson(mPostData));
                            // The title is shown wrapped in # marks; for example, a title Travel
                            // shows as #Travel#.
                            topic.setText("#" + mPostData.getTitle() + "#");
                            authorName.setText(mPostData.getAuthor().getName());
                            commentCount.setText(getString(R.string.discussionStr, mPostData.getCommentCount()));
                            introduction.setText("导语：" + mPostData.getContent());
                            // The round avatar uses default_user while loading, on error and for a
                            // null URL; the large image below uses the same defaults without
                            // cropping.
                            RequestOptions option = new RequestOptions()
                                    .error(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user)
                                    .fallback(R.drawable.default_user).circleCrop();
                            RequestOptions optionBig = new RequestOptions()
                                    .error(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user)
                                    .fallback(R.drawable.default_user);
                            LMImageLoader.loadImage(TopicDetailActivity.this, Constant.DOWNLOAD_URL + mPostData.getAuthor().getHead(), option, authorImg);
                            // Only the first image is shown in the header.
                            if (mPostData.getImages() != null && mPostData.getImages().size() != 0) {
                                LMImageLoader.loadImage(TopicDetailActivity.this, Constant.DOWNLOAD_URL + mPostData.getImages().get(0), optionBig, singleImage);
                            }
                            // hasFollow is normalized to exactly "1" or "0", so the click handler
                            // below and the follow calls see one of two states; any value other
                            // than "1", including null or empty, counts as not following.
                            if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                                addAttention.setText(getString(R.string.attentioned));
                                addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                                mPostData.setHasFollow("1");
                            } else {
                                addAttention.setText(getString(R.string.addAttention));
                                addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                                mPostData.setHasFollow("0");
                            }
                            // Toggles following of the post's author, gated by checkRole. The
                            // label and mPostData's hasFollow change only after the server
                            // confirms.
                            addAttention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (checkRole()) {
                                        if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                                            DeleteFllow();
                                        } else {

                                            CreateFllow();
                                        }
                                    }
                                }
                            });
                        }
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
            }
        });
    }

    /**
     * Loads the first page (index 0, 10 posts) for the given topic id. Load more stays disabled
     * until onFinish, so a scroll cannot start loadMore while this page is in flight; onFinish
     * re-enables it whether the request succeeded or not.
     */
    private void refresh(String id) {
        mAdapter.setEnableLoadMore(false);
        LogUtils.e(TAG, "refresh()");
        ListSpaceByTopicRequest request = new ListSpaceByTopicRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        request.setIndex("0");
        request.setTopicId(id);
        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSpaceByTopicResponse response = null;
                try {
                    response = Constant.getGson()
                            .fromJson(content, ListSpaceByTopicResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if (datas != null) {
                            // Resets the cursor to what was received; for example, 10 posts give
                            // index 10 for the next loadMore.
                            index = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        // A non-"100" result code shows the server's error message; the list keeps
                        // its old content.
                        Toast.makeText(TopicDetailActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(TopicDetailActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Requests the next 10 posts starting at index. The topic id comes from topicData first, then
     * mPostData's refId; if neither is set yet, the request goes out without a topic id.
     */
    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        ListSpaceByTopicRequest request = new ListSpaceByTopicRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);
        request.setCount(String.valueOf(10));
        request.setIndex(String.valueOf(index));
        if(topicData!=null){
            request.setTopicId(topicData.getId());
        }else if(mPostData!=null ){
            request.setTopicId(mPostData.getRefId());
        }
        LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSpaceByTopicResponse response = null;
                try {
                    response = Constant.getGson()
                            .fromJson(content, ListSpaceByTopicResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        List<PostData> datas = response.getPostList();
                        if (datas != null) {
                            // Advances the cursor; for example, index 10 plus a page of 4 gives
                            // 14, and setData then sees 4 < 10 and ends paging.
                            index = index + datas.size();
                            setData(false, datas);
                        }
                    } else {
                        Toast.makeText(TopicDetailActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Marks the load-more footer as failed so paging is not left waiting; the
                        // same happens on a network failure below.
                        mAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(TopicDetailActivity.this, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Replaces the list on refresh or appends on load more. A page shorter than 10 ends paging,
     * and loadMoreEnd receives isRefresh, so a short first page and a short later page end it
     * differently. A full page of exactly 10 calls loadMoreComplete, so one more request runs even
     * when nothing remains, and the empty reply then ends paging.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // An empty later page appends nothing but still reaches loadMoreEnd below.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < 10) {
            //没有下一页了
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onTopicClick(TopicData topicData) {
        if (topicData != null) {
            // Opens a new instance of this same screen for the tapped topic, without a request
            // code, so returning does not reload this list.
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("topic", topicData);
            startActivity(intent);
        }
    }

    @Override
    public void onAtClick(AuthorData authorData) {
        if (authorData != null) {
            // Sends an implicit intent with action "startmyinfo" that carries the author's id; the
            // system resolves which component handles that action.
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", authorData.getId());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onFullTextClick(PostData postData) {
        LogUtils.e(TAG, "onFullTextClick();" + postData.getId());
        // Opens the post without a request code, unlike onItemClick, so returning from here does
        // not reload the list.
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtra("post", postData);
        startActivity(intent);

    }

    /**
     * Follows the post's author, identified by author id and type. On result code "100" it
     * switches the button to the followed style and sets hasFollow to "1", so the next tap
     * unfollows.
     */
    private void CreateFllow() {
        CreateFollowRequest request = new CreateFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setRefId(mPostData.getAuthor().getId());
        request.setType(mPostData.getAuthor().getType());
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateFollowResponse response = null;
                try {
                    response = Constant.getGson()
                            .fromJson(content, CreateFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        addAttention.setText(getString(R.string.attentioned));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        mPostData.setHasFollow("1");
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_LONG).show();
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
            }
        });
    }

    /**
     * Mirror of CreateFllow: on "100" it restores the follow style and sets hasFollow to "0", so
     * the next tap follows again.
     */
    private void DeleteFllow() {
        DeleteFollowRequest request = new DeleteFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setRefId(mPostData.getAuthor().getId());
        request.setType(mPostData.getAuthor().getType());
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DeleteFollowResponse response = null;
                try {
                    response = Constant.getGson()
                            .fromJson(content, DeleteFollowResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        addAttention.setText(getString(R.string.addAttention));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        mPostData.setHasFollow("0");
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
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
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 is handled here, the code used by the take-part button and
        // onItemClick.
        switch (requestCode) {
            case 16: {
                // RESULT_OK and the custom code 30 both reload the first page, using topicData's
                // id before mPostData's refId; any other result leaves the list as it is.
                if (resultCode == Activity.RESULT_OK) {
                    if (topicData != null) {
                        refresh(topicData.getId());
                    } else if(mPostData!=null){
                        refresh(mPostData.getRefId());
                    }
                } else if (resultCode == 30) {
                    if (topicData != null) {
                        refresh(topicData.getId());
                    } else if(mPostData!=null){
                        refresh(mPostData.getRefId());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a relative share path that callers prefix with Constant.DOWNLOAD_URL. For shop S,
     * user U and refId R, the path is
     * /resources/admin/ecStatic/index.html?shopId=S&userId=U#/community/share/topic_detail/R.
     * Reads mPostData without a check, relying on shareBoard's guard.
     */
    private ShareData getShareData() {
        ShareData shareData = new ShareData();
        StringBuilder builder = new StringBuilder();
        builder.append("/resources/admin/ecStatic/index.html");
        builder.append("?shopId=")
                .append(Constant.SHOP_ID)
                .append("&userId=")
                .append(Constant.USER_ID)
                .append("#/community/share/topic_detail/")
                .append(mPostData.getRefId());
        shareData.setTargetUrl(builder.toString());
        if (mPostData.getImages() != null && mPostData.getImages().size() != 0) {
            shareData.setShareImageUrl(mPostData.getImages().get(0));
        } else {
            // An empty image URL makes shareOtherApp skip attaching media.
            shareData.setShareImageUrl("");
        }
        String shareTitle = "";
        if (!TextUtils.isEmpty(mPostData.getTitle())) {
            shareTitle = mPostData.getTitle();
        } else {
            // Falls back to the app name when the post has no title, so the share never goes out
            // untitled.
            shareTitle = getString(R.string.app_name);
        }
        shareData.setShareTitle(shareTitle);
        shareData.setShareText(mPostData.getContent());
        return shareData;
    }

    /**
     * Opens the share board with four platform buttons plus a copy-link button. Each button's
     * keyword is its first argument, and onclick dispatches by comparing snsPlatform.mKeyword
     * against those same strings.
     */
    private void shareBoard() {
        // The share data needs the post from queryTopic, so the board does not open before that
        // response arrives.
        if (mPostData == null) {
            return;
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        ShareAction shareAction = new ShareAction(this);
        shareAction.addButton("umeng_socialize_text_weixin_key", "umeng_socialize_text_weixin_key", "umeng_socialize_wechat", "umeng_socialize_wechat");
        shareAction.addButton("umeng_socialize_text_weixin_circle_key", "umeng_socialize_text_weixin_circle_key", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle");
        shareAction.addButton("umeng_socialize_text_qq_key", "umeng_socialize_text_qq_key", "umeng_socialize_qq", "umeng_socialize_qq");
        shareAction.addButton("umeng_socialize_text_qq_zone_key", "umeng_socialize_text_qq_zone_key", "umeng_socialize_qzone", "umeng_socialize_qzone");
        shareAction.addButton("umeng_socialize_copy_link", "umeng_socialize_copy_link",
                "icon_share_aicarcopy", "icon_share_aicarcopy");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The share data is built at tap time, so it reflects the current mPostData.
                ShareData shareData = getShareData();
                if (snsPlatform.mKeyword.equals("umeng_socialize_copy_link")) {
                    copy(mContext, shareData.getTargetUrl());
                } else {
                    shareOtherApp(snsPlatform, shareData);
                }
            }
        });
        shareAction.open(config);
    }

    /**
     * Puts the absolute link, DOWNLOAD_URL followed by the relative path and trimmed, on the
     * clipboard, then confirms with a toast.
     */
    public void copy(Context context, String shareTargetUrl) {
        String targetUrl;
        targetUrl = Constant.DOWNLOAD_URL + shareTargetUrl;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(targetUrl.trim());
        ToastUtil.showToast(context, context.getString(R.string.communityCopySuccess));
    }

    /**
     * Maps the tapped keyword to a SHARE_MEDIA value and sets up a confirmation dialog that names
     * the platform; the share itself runs only from the dialog's positive button. An unknown
     * keyword leaves shareMedia null and platformString empty.
     */
    void shareOtherApp(SnsPlatform snsPlatform, ShareData shareData) {
        SHARE_MEDIA shareMedia = null;
        String platformString = "";
        if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_key")) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_circle_key")) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_key")) {
            shareMedia = SHARE_MEDIA.QQ;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_zone_key")) {
            shareMedia = SHARE_MEDIA.QZONE;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        }
        // A final copy is needed so the anonymous click handler below can read the chosen
        // platform.
        final SHARE_MEDIA finalShareMedia = shareMedia;
        // Kept in a field so the button handlers and onDestroy can dismiss it.
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle("分享");
        commonTextAlertDialog.setMessage(getString(R.string.app_name) + "想要打开" + platformString);
        commonTextAlertDialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
                // The target URL is made absolute here, just as in copy.
                ShareAction shareAction = new ShareAction(TopicDetailActivity.this).setPlatform(finalShareMedia)
                        .withTargetUrl(Constant.DOWNLOAD_URL + shareData.getTargetUrl())
                        .setCallback(getUMShareListener());
                // Title, text and image are each attached only when non-empty; the image path is
                // also prefixed with DOWNLOAD_URL.
                if (shareData.getShareTitle() != null && !shareData.getShareTitle().equals("")) {
                    shareAction.withTitle(shareData.getShareTitle());
                }
                if (shareData.getShareText() != null && !shareData.getShareText().equals("")) {
                    shareAction.withText(shareData.getShareText());
                }
                if (shareData.getShareImageUrl() != null && !shareData.getShareImageUrl().equals("")) {
                    UMImage image = new UMImage(TopicDetailActivity.this, Constant.DOWNLOAD_URL + shareData.getShareImageUrl());
                    shareAction.withMedia(image);
                }
                shareAction.share();
            }
        });
        commonTextAlertDialog.setNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    /**
     * Reports the share outcome as a toast. WEIXIN and WEIXIN_CIRCLE share one label, QZONE gets
     * its own label only in onResult, and other platforms fall back to the enum name.
     */
    public UMShareListener getUMShareListener() {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                String platformString = "";
                if (share_media.toString().equals("WEIXIN") || share_media.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else if (share_media.toString().equals("QZONE")) {
                    platformString = getString(R.string.umeng_socialize_text_qq_zone_key);
                } else {
                    platformString = share_media.toString();
                }
                Toast.makeText(TopicDetailActivity.this,
                        platformString + getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                String platformString = "";
                if (share_media.toString().equals("WEIXIN") || share_media.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    platformString = share_media.toString();
                }
                // The library's error message is matched as a plain string to tell a missing app
                // apart from other failures.
                if ("weixin not install".equals(throwable.getMessage())) {
                    Toast.makeText(TopicDetailActivity.this,
                            platformString + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else if ("qq not install".equals(throwable.getMessage())) {
                    Toast.makeText(TopicDetailActivity.this,
                            getString(R.string.umeng_socialize_text_qq_key) + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TopicDetailActivity.this,
                            platformString + getString(R.string.shareFail), Toast.LENGTH_SHORT).show();
                }
                if (throwable != null) {
                    LogUtils.e("throw", "throw:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                String platformString = "";
                if (share_media.toString().equals("WEIXIN") || share_media.toString().equals("WEIXIN_CIRCLE")) {
                    platformString = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    platformString = share_media.toString();
                }
                Toast.makeText(TopicDetailActivity.this,
                        platformString + getString(R.string.shareCancel), Toast.LENGTH_SHORT).show();
            }

        };
        return umShareListener;
    }

    /**
     * Returns false and starts an implicit "login" intent when Constant.isVistor is set. Callers
     * drop their action on false, so the user has to tap again after logging in.
     */
    private boolean checkRole() {
        if (Constant.isVistor) {
            Intent intent = new Intent();
            intent.setAction("login");
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the share dialog so it is not left attached to a destroyed window.
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void onBackPressed() {
        // Jzvd handles the back press first; when it reports handling it, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
