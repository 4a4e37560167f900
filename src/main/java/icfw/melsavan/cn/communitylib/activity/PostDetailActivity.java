/*
 * Shows one community post and lets the user react to it: the post itself is rendered as a
 * RecyclerView header, and below it a paged list that switches between comments and supports
 * through two tab bars kept in step. onCreate takes the PostData passed in the "post" extra,
 * builds the views from it, then runs queryPost to replace it with the server copy and repaint the
 * header, while refresh loads the first page of whichever list type the adapter is in. The bottom
 * bar opens a rich editor that comments on the post, or replies to a tapped comment kept in the
 * editor's tag, and can also repost through CreatePost. Support, follow or unfollow, deleting
 * one's own post and sharing through a share board are also handled here. Every network call goes
 * through LmkjHttpUtil.post, parses JSON with Constant.getGson and treats result code "100" as
 * success.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
import icfw.melsavan.cn.communitylib.adapter.PostDetailAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceCommentRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceSupportRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import cn.melsavan.icfw.domain.request.DeleteSpaceRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListSpaceCommentRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListSpaceSupportRequest;
import icfw.melsavan.cn.communitylib.domain.request.QueryPostRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListSpaceCommentResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListSpaceSupportResponse;
import icfw.melsavan.cn.communitylib.domain.response.QueryPostResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.entity.TabEntity;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.richeditor.RichEditor;
import icfw.melsavan.cn.communitylib.richeditor.ScreenUtils;
import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import icfw.melsavan.cn.communitylib.richeditor.model.InsertModel;
import icfw.melsavan.cn.communitylib.widght.AlertFragmentDialog;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.EmojiLayout;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.MTagHandler;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

import widget.tablayout.LMKJCommonTabLayout;

/**
 * Screen for one post. It is also the item-click listener of the list adapter and the @, topic and
 * reply click listener handed to both the adapter and RichConvertUtils, so link taps in the post
 * body and in comments arrive at the on…Click methods below.
 */
public class PostDetailActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, Constant.OnAtClickListener, Constant.OnTopicClickListener, Constant.OnReplyClickListener {

    /**
     * Log tag taken from the runtime class name; used when the incoming post is logged in
     * onCreate.
     */
    public final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Post being shown. It starts as the intent's "post" extra and is replaced by the server copy
     * once queryPost succeeds; setTabText and getHeaderView dereference it without a null check,
     * so the extra has to be present.
     */
    private PostData mPostData;
    /**
     * Non-cancelable loading dialog, shown only while a comment, a repost or a delete request is
     * in flight.
     */
    public ProgressDialog mProgDialog;

    private TextView title;

    private AppCompatImageView titleLeft;
    private AppCompatImageView titleRight;
    private RecyclerView mRecyclerView;

    /**
     * Pull-to-refresh wrapper; its spinner is turned on in onCreate and turned off in the onFinish
     * of refresh.
     */
    SwipeRefreshLayout swipeLayout;

    // 顶部tab切换
    private LMKJCommonTabLayout tabLayout_top, tabLayout;
    /**
     * Shared tab data for both tab bars: the one inside the header (tabLayout) and the one fixed
     * in the activity layout (tabLayout_top), so both show the same two tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * List that belonged to the tab not currently shown; tabSelect swaps it with the adapter's
     * data so switching back does not have to reload.
     */
    private List<SpaceCommentData> restoreList = new ArrayList<>();
    /**
     * Offset sent as "index" for the next comments page; refresh resets it to the size of the
     * first page and loadMore adds each page's size.
     */
    private int indexComment = 0;
    /**
     * Same paging offset for the supports list, kept apart so each tab pages independently.
     */
    private int indexSupport = 0;
    /**
     * Starting labels, used only to create the two tab entities; the visible text is rewritten by
     * setTabText with the real counts.
     */
    private String[] mTitles = {"评论0", "赞0"};
    /**
     * Toggle state for the comment icon: 1 after it jumped to the first list item, 0 after it
     * jumped back to the top.
     */
    private int scrollToPosition = 0;
    // 底部
    EditText editText;
    /**
     * Row around editText; it shares editText's listener so a tap anywhere on it opens the editor.
     */
    RelativeLayout editLayout;
    /**
     * Idle bottom bar with the fake input and the share, comment and support icons; hidden while
     * the rich editor overlay is up.
     */
    RelativeLayout bottom_comment_layout;
    ImageView icon_share;
    ImageView icon_comment;
    ImageView icon_support;

    EmojiLayout emojiLayout;
    /**
     * Full-width overlay that holds the rich editor; a tap on its empty area closes it, and while
     * it is visible the back key closes it instead of the screen.
     */
    RelativeLayout bottom_rich_edit_comment_layout;
    RelativeLayout bottom_rich_edit_comment_layout_mainLayout;
    RichEditor richEdit;
    ImageView icon_emoji;
    ImageView icon_topic;
    ImageView icon_at;
    TextView send;
    /**
     * When checked, Send also reposts the post or the replied comment in addition to sending the
     * comment.
     */
    CheckBox checkbox;

    // 第一块数据
    TextView postTitle;
    /**
     * Delete link in the header; made visible by queryPost only for the user's own posts.
     */
    TextView deleteText;

    TextView contentText;
    ImageView authorImg;
    TextView authorName;
    TextView addAttention;
    TextView dateText;
    //视频播放器
    private MyJzvdStd videoplayer;

    /**
     * Header row of the adapter that holds the post body and the second tab bar.
     */
    View headerView;

    private PostDetailAdapter postDetailAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Confirmation dialog for deleting the post; created lazily and reused, and dismissed in
     * onDestroy.
     */
    AlertFragmentDialog alertFragmentDialog;
    /**
     * Last share confirmation dialog; kept as a field so onDestroy can dismiss it.
     */
    CommonTextAlertDialog commonTextAlertDialog;


    /**
     * When the screen comes back with the editor overlay open and the emoji panel closed, the
     * keyboard is shown again after 100 ms, but only if the editor still holds focus at that
     * moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bottom_rich_edit_comment_layout.getVisibility() == View.VISIBLE && emojiLayout.getVisibility() != View.VISIBLE) {
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (richEdit.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(richEdit, 0);
                    }
                }
            }, 100);
        }
    }

    /**
     * Builds the loading dialog once; cancel on a dialog that is not showing only leaves it
     * hidden, so it starts closed.
     */
    private void initProgressDialog() {

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();

    }

    /**
     * Order matters here: views are bound first, initView then creates the header and with it
     * tabLayout, which setTabText needs, and only then are the two requests started. The spinner
     * is set before refresh so it shows until refresh's onFinish clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        mContext = this;
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("post") != null) {
                mPostData = (PostData) getIntent().getSerializableExtra("post");
                LogUtils.e(TAG, "mPostData = " + Constant.getGson().toJson(mPostData));
            }
        }

        // Taken from the intent; true disables every jump to a profile page from this screen
        // (avatar, @ mentions, reply names).
        isFromMyInfo = getIntent().getBooleanExtra("isFromMyInfo", false);
        findViewById();
        initProgressDialog();
        initView();
        swipeLayout.setRefreshing(true);

        setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());

        queryPost();
        refresh();

    }

    /**
     * Binds views of the activity layout only; the header's views are bound in getHeaderView
     * because they live in a separately inflated layout.
     */
    private void findViewById() {

        title = (TextView) findViewById(R.id.title);
        titleLeft = (AppCompatImageView) findViewById(R.id.titleLeft);
        titleRight = (AppCompatImageView) findViewById(R.id.titleRight);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        tabLayout_top = (LMKJCommonTabLayout) findViewById(R.id.tabLayout_top);

        editText = (EditText) findViewById(R.id.editText);
        editLayout = (RelativeLayout) findViewById(R.id.editLayout);
        bottom_comment_layout = (RelativeLayout) findViewById(R.id.bottom_comment_layout);
        icon_share = (ImageView) findViewById(R.id.icon_share);
        icon_comment = (ImageView) findViewById(R.id.icon_comment);
        icon_support = (ImageView) findViewById(R.id.icon_support);
        send = (TextView) findViewById(R.id.send);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        emojiLayout = (EmojiLayout) findViewById(R.id.emojiLayout);
        bottom_rich_edit_comment_layout = (RelativeLayout) findViewById(R.id.bottom_rich_edit_comment_layout);
        bottom_rich_edit_comment_layout_mainLayout = (RelativeLayout) findViewById(R.id.bottom_rich_edit_comment_layout_mainLayout);
        richEdit = (RichEditor) findViewById(R.id.richEdit);
        icon_emoji = (ImageView) findViewById(R.id.icon_emoji);
        icon_topic = (ImageView) findViewById(R.id.icon_topic);
        icon_at = (ImageView) findViewById(R.id.icon_at);


    }

    /**
     * Wires the title bar, the list with its header and paging, the two tab bars and every
     * bottom-bar and editor control; it runs once from onCreate.
     */
    private void initView() {
        title.setText(getString(R.string.postDetail));
        titleRight.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_share));
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoard();
            }
        });
        titleLeft.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_back));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.body));

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Emoji picks from the panel are written into the rich editor.
        emojiLayout.setEditTextSmile(richEdit);

        // The adapter starts from the intent copy of the post; its data type decides whether
        // refresh and loadMore ask for comments or supports.
        postDetailAdapter = new PostDetailAdapter(mPostData);
        // Load-more callbacks from the list go to loadMore, which pages with indexComment or
        // indexSupport.
        postDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // One tab entity per title, so the tab bars get exactly two tabs: position 0 comments,
        // position 1 supports.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tabLayout_top.setTabData(mTabEntities);
        // Selecting on the fixed bar moves the header bar to the same tab before switching data,
        // so both bars show the same selection.
        tabLayout_top.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                tabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                tabReselect(position);
            }
        });

        // The header is built with a click listener that does nothing and with a tab listener that
        // mirrors the selection onto tabLayout_top.
        headerView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, mTabEntities, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout_top.setCurrentTab(position);
                tabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                tabReselect(position);
            }
        });

        // The header must be added before the adapter is attached; it occupies adapter position 0,
        // which is why the comment icon scrolls to position 1 to reach the list.
        postDetailAdapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(postDetailAdapter);
        postDetailAdapter.setOnItemClickListener(this);
        postDetailAdapter.setOnAtClickListener(this);
        postDetailAdapter.setOnReplyClickListener(this);

        initRefreshLayout();

        // The plain EditText cannot take focus and works only as a button that opens the rich
        // editor.
        editText.setFocusable(false);

        // 评论点击
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRole()) {
                    bottom_comment_layout.setVisibility(View.GONE);
                    bottom_rich_edit_comment_layout.setVisibility(View.VISIBLE);
                    richEdit.requestFocus();
                    if (mPostData.getAuthor() != null) {
                        richEdit.setHint("回复" + mPostData.getAuthor().getName());
                    } else {
                        richEdit.setHint("回复 这层楼主不见了...");
                    }
                    richEdit.setTag(null);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEdit, 0);
                }
            }
        };

        editText.setOnClickListener(listener);
        editLayout.setOnClickListener(listener);

        // 转发点击
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRole()) {
                    Intent intent = new Intent(mContext, ForwardActivity.class);
                    intent.putExtra("post", mPostData);
                    startActivity(intent);
                }
            }
        });

        // 评论点击
        icon_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabLayout.getCurrentTab() == 0) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && scrollToPosition == 0) {
                        scrollToPosition = 1;
                        linearLayoutManager.scrollToPositionWithOffset(1, ScreenUtils.dip2px(mContext, 40));
                    } else {
                        scrollToPosition = 0;
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                } else {
                    tabLayout.setCurrentTab(0);
                    tabLayout_top.setCurrentTab(0);
                    tabSelect(0);
                    scrollToPosition = 1;
                    linearLayoutManager.scrollToPositionWithOffset(1, ScreenUtils.dip2px(mContext, 40));
                }
            }
        });

        // 赞点击
        icon_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkRole()) {
                    CreateSpaceSupport();
                }
            }
        });

        // 底部编辑层点击
        bottom_rich_edit_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_rich_edit_comment_layout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                emojiLayout.hideKeyboard();
                bottom_comment_layout.setVisibility(View.VISIBLE);
            }
        });

        // 底部编辑层主布局点击
        bottom_rich_edit_comment_layout_mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 富文本框长按菜单
        richEdit.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }

                if (richEdit.hasFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEdit, 0);
                }
            }
        });

        // 表情
        icon_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiLayout.hideKeyboard();
                emojiLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (emojiLayout.getVisibility() == View.VISIBLE) {
                            emojiLayout.setVisibility(View.GONE);

                        } else {
                            emojiLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }, 200);
            }
        });

        // 话题
        icon_topic.setVisibility(View.GONE);

        // @功能
        icon_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PostDetailActivity.this, AtListActivity.class), 51);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
            }
        });

        // 发布点击
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (richEdit.getTag() == null) {
                    if (checkbox.isChecked()) {
                        CreatePost(mPostData.getRefId(), mPostData.getPostType());
                    }
                    CreateSpaceComment("");
                } else {
                    SpaceCommentData spaceCommentData = (SpaceCommentData) richEdit.getTag();
                    if (checkbox.isChecked()) {
                        CreatePost(spaceCommentData.getId(), "spaceComment");
                    }
                    CreateSpaceComment(spaceCommentData.getId());

                }
            }
        });

    }

    /**
     * Pull-to-refresh reloads the first page of whichever list is showing.
     */
    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * Counts arrive as strings and are formatted into the two string resources; both bars are
     * written so they stay identical. tabLayout exists only after getHeaderView, so this cannot
     * run earlier.
     */
    private void setTabText(String comment, String support) {
        tabLayout.getTitleView(0).setText(getString(R.string.discussionStr, comment));
        tabLayout.getTitleView(1).setText(getString(R.string.supportStr, support));
        tabLayout_top.getTitleView(0).setText(getString(R.string.discussionStr, comment));
        tabLayout_top.getTitleView(1).setText(getString(R.string.supportStr, support));
    }

    /**
     * Inflates the header against the list's parent for layout params without attaching it, since
     * the adapter adds it, then binds every header field and fills it from the intent copy of the
     * post. Title, author, date, content, follow state, video and address are set here; queryPost
     * repeats most of this with the server copy.
     */
    private View getHeaderView(View.OnClickListener listener, ArrayList<CustomTabEntity> mTabEntities, OnTabSelectListener onTabSelectListener) {
        View view = getLayoutInflater().inflate(R.layout.post_detail_header_layout, (ViewGroup) mRecyclerView.getParent(), false);
        view.setOnClickListener(listener);
        tabLayout = (LMKJCommonTabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(onTabSelectListener);
        postTitle = (TextView) view.findViewById(R.id.postTitle);
        deleteText = (TextView) view.findViewById(R.id.deleteText);
        contentText = (TextView) view.findViewById(R.id.contentText);
        authorImg = (ImageView) view.findViewById(R.id.authorImg);
        authorName = (TextView) view.findViewById(R.id.authorName);
        addAttention = (TextView) view.findViewById(R.id.addAttention);
        dateText = (TextView) view.findViewById(R.id.date);

        // 播放器
        videoplayer = (MyJzvdStd) view.findViewById(R.id.videoplayer);
        // The video player's size is derived from the screen: width is screen width minus 30 dp,
        // height is width × 13 / 23 in integer math. Example: 1080 px at density 3 gives 1080 − 90
        // = 990 px wide and 990 × 13 / 23 = 559 px high. The cast needs the player's parent to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (videoplayer.getLayoutParams());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels - ScreenUtils.dip2px(mContext, 30);
        layoutParams.height = layoutParams.width * 13 / 23;
        videoplayer.setLayoutParams(layoutParams);
        addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
        tv_location = (TextView) view.findViewById(R.id.tv_location);

        if (!TextUtils.isEmpty(mPostData.getTitle())) {
            postTitle.setText(mPostData.getTitle());
        }

        // Constant.convertDate writes the formatted publish date straight into dateText.
        Constant.convertDate(dateText, mPostData.getPublishDate());

        if (mPostData.getAuthor() != null) {
            authorName.setText(mPostData.getAuthor().getName());
        }
        // Avatar tap reads mPostData when tapped, so it uses the server copy after queryPost.
        // Author type "0" opens FleetInfoActivity with the id as "fleetId"; type "1" starts the
        // implicit "startmyinfo" action with the id; any other type, a missing author or
        // isFromMyInfo does nothing.
        authorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromMyInfo && mPostData != null && mPostData.getAuthor() != null && mPostData.getAuthor().getType() != null) {
                    if (mPostData.getAuthor().getType().equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, FleetInfoActivity.class);
                        intent.putExtra("fleetId", mPostData.getAuthor().getId());
                        intent.putExtra("isMine", false);
                        startActivity(intent);
                    } else if (mPostData.getAuthor().getType().equals("1")) {
                        Intent intent = new Intent("startmyinfo");
                        intent.putExtra("id", mPostData.getAuthor().getId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // Empty content hides the body; otherwise convertHtmlRichText renders it with its topics
        // and @ calls as clickable spans.
        if (!TextUtils.isEmpty(mPostData.getContent())) {
            convertHtmlRichText(contentText, mPostData.getContent(), mPostData.getTopics(), mPostData.getCalls());
        } else {
            contentText.setVisibility(View.GONE);
        }


        // The follow button is hidden only when the author is a type "1" author whose id equals
        // the current user, so the user cannot follow themselves.
        if (mPostData.getAuthor() != null && mPostData.getAuthor().getType() != null && mPostData.getAuthor().getType().equals("1") && mPostData.getAuthor().getId().equals(Constant.USER_ID)) {
            addAttention.setVisibility(View.GONE);
        } else {
            addAttention.setVisibility(View.VISIBLE);
        }

        // hasFollow "1" shows the followed label on a gray background; any other value, including
        // empty, shows the follow label.
        if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
            addAttention.setText(getString(R.string.attentioned));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
        } else {
            addAttention.setText(getString(R.string.addAttention));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
        }

        // The click checks hasFollow at tap time; CreateFllow and DeleteFllow update it on
        // success, so taps alternate between following and unfollowing.
        addAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRole()) {
                    if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                        DeleteFllow();
                    } else {
                        CreateFllow();
                    }
                }
            }
        });


        // Only the first video is played, addressed as Constant.DOWNLOAD_URL plus the stored path;
        // with no videos the player is hidden.
        if (mPostData.getVideos() != null && mPostData.getVideos().size() != 0) {
            videoplayer.setVisibility(View.VISIBLE);
            // 设置播放地址
            videoplayer.setUp(Constant.DOWNLOAD_URL + mPostData.getVideos().get(0),
                    "", 0);
        } else {
            videoplayer.setVisibility(View.GONE);
        }
        // The location row appears only when the post has an address.
        if (!TextUtils.isEmpty(mPostData.getAddress())) {
            addressLayout.setVisibility(View.VISIBLE);
            tv_location.setText(mPostData.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        return view;
    }

    // 获取详情
    private void queryPost() {
        // Reloads the post by its id; on success the response replaces mPostData and the header,
        // follow, support and tab counts are repainted from it.
        QueryPostRequest request = new QueryPostRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setPostId(mPostData.getId());

        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The reply can arrive after the screen has closed; returning here keeps the
                // callback away from views that are gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                QueryPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, QueryPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unparsable replies, replies without a result code and non-"100" codes are
                // ignored here, leaving the intent copy on screen.
                if (response == null || response.getResultCode() == null) {
                    //系统错误
                } else if ("100".equals(response.getResultCode())) {
                    if (response.getPost() != null) {
                        // From here on every request reads refId, author and counts from the
                        // server copy.
                        mPostData = response.getPost();
                        if (!TextUtils.isEmpty(mPostData.getTitle())) {
                            postTitle.setText(mPostData.getTitle());
                        } else {
                            // Unlike the first header build, an empty title is hidden here.
                            postTitle.setVisibility(View.GONE);
                        }

                        Constant.convertDate(dateText, mPostData.getPublishDate());

                        if (mPostData.getAuthor() != null) {
                            authorName.setText(mPostData.getAuthor().getName());
                        }

                        if (!TextUtils.isEmpty(mPostData.getContent())) {
                            convertHtmlRichText(contentText, mPostData.getContent(), mPostData.getTopics(), mPostData.getCalls());
                        } else {
                            contentText.setVisibility(View.GONE);
                        }

                        // 自己的帖子可删除
                        if (mPostData.getAuthor() != null && mPostData.getAuthor().getId().equals(Constant.USER_ID) && mPostData.getAuthor().getType().equals("1")) {
                            deleteText.setVisibility(View.VISIBLE);
                            deleteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The dialog is created once and reused; its confirm button
                                    // dismisses it and then starts the delete.
                                    if (alertFragmentDialog == null) {
                                        alertFragmentDialog = new AlertFragmentDialog();
                                    }
                                    alertFragmentDialog.setCanceledOnTouchOutside(true);
                                    alertFragmentDialog.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertFragmentDialog.dismiss();
                                            deleteSpace();
                                        }
                                    });
                                    alertFragmentDialog.show(getFragmentManager(), "alertFragmentDialog");
                                }
                            });
                        } else {
                            deleteText.setVisibility(View.GONE);
                        }

                        // 头像和关注状态
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.default_user)
                                .placeholder(R.drawable.default_user)
                                .fallback(R.drawable.default_user)
                                .circleCrop();
                        // The avatar is loaded only here, not in the first header build; the same
                        // default drawable covers loading, error and a null source, cropped to a
                        // circle.
                        if (mPostData.getAuthor() != null) {
                            LMImageLoader.loadImage(mContext, (Object) (Constant.DOWNLOAD_URL + mPostData.getAuthor().getHead()), options, authorImg);
                        }
                        if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                            addAttention.setText(getString(R.string.attentioned));
                            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        } else {
                            addAttention.setText(getString(R.string.addAttention));
                            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        }
                        if (mPostData.getAuthor() != null && mPostData.getAuthor().getType() != null && mPostData.getAuthor().getType().equals("1") && mPostData.getAuthor().getId().equals(Constant.USER_ID)) {
                            addAttention.setVisibility(View.GONE);
                        } else {
                            addAttention.setVisibility(View.VISIBLE);
                        }
                        // Same toggle as in getHeaderView, registered again after the data
                        // changes; it still reads hasFollow at tap time.
                        addAttention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkRole()) {
                                    if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                                        DeleteFllow();
                                    } else {
                                        CreateFllow();
                                    }
                                }
                            }
                        });


                        // The support icon shows the filled drawable only when isSupport is "1".
                        if (!TextUtils.isEmpty(mPostData.getIsSupport()) && mPostData.getIsSupport().equals("1")) {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                        } else {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                        }


                        // Tab labels are updated with the server counts.
                        setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());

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
     * Loads page one (index "0", 10 items) of comments when the adapter's data type is 0,
     * otherwise of supports, always by the post's refId. Load-more is disabled during the request
     * and enabled again in onFinish, which also stops the pull spinner on success and failure
     * alike.
     */
    private void refresh() {
        postDetailAdapter.setEnableLoadMore(false);
        if (postDetailAdapter.getDataType() == 0) {

            ListSpaceCommentRequest spaceCommentRequest = new ListSpaceCommentRequest();
            spaceCommentRequest.setUserId(Constant.USER_ID);
            spaceCommentRequest.setShopId(Constant.SHOP_ID);
            spaceCommentRequest.setCount(String.valueOf(10));
            spaceCommentRequest.setSpaceId(mPostData.getRefId());
            spaceCommentRequest.setIndex("0");

            LmkjHttpUtil.post(spaceCommentRequest, 5000, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListSpaceCommentResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListSpaceCommentResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                    } else if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getComments();
                        if (datas != null) {
                            // The next page starts right after this one: 10 items returned means
                            // loadMore asks for index 10.
                            indexComment = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        // A non-"100" code is shown to the user as the raw result code.
                        Toast.makeText(PostDetailActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Transport failures only show a generic service-error toast; the current list
                    // stays as it was.
                    ToastUtil.showToast(PostDetailActivity.this, "服务错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    postDetailAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                }
            });
        } else {
            ListSpaceSupportRequest supportRequest = new ListSpaceSupportRequest();
            supportRequest.setUserId(Constant.USER_ID);
            supportRequest.setShopId(Constant.SHOP_ID);
            supportRequest.setCount(String.valueOf(10));
            supportRequest.setSpaceId(mPostData.getRefId());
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
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                    } else if ("100".equals(response.getResultCode())) {

                        List<SpaceCommentData> datas = response.getSupports();
                        if (datas != null) {
                            // Resets the supports offset from the first page, mirroring the
                            // comments branch.
                            indexSupport = datas.size();
                            setData(true, datas);
                        }
                    } else {
                        Toast.makeText(PostDetailActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailActivity.this, "服务错误");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    postDetailAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Requests the next 10 items of the current type starting at the stored offset. Example:
     * indexComment 20 sends index "20"; 7 items back make it 27 and setData(false) ends paging
     * because 7 < 10.
     */
    private void loadMore() {
        if (postDetailAdapter.getDataType() == 0) {

            ListSpaceCommentRequest spaceCommentRequest = new ListSpaceCommentRequest();
            spaceCommentRequest.setUserId(Constant.USER_ID);
            spaceCommentRequest.setShopId(Constant.SHOP_ID);
            spaceCommentRequest.setCount(String.valueOf(10));
            spaceCommentRequest.setSpaceId(mPostData.getRefId());
            spaceCommentRequest.setIndex(String.valueOf(indexComment));

            LmkjHttpUtil.post(spaceCommentRequest, 5000, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    ListSpaceCommentResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, ListSpaceCommentResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any failed parse or unknown reply marks the load-more footer as failed, so
                    // the next page is not marked complete.
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                        postDetailAdapter.loadMoreFail();
                    } else if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getComments();
                        if (datas != null) {
                            // The offset grows by what actually arrived, not by the requested 10.
                            indexComment += datas.size();
                            setData(false, datas);
                        }
                    } else {
                        Toast.makeText(PostDetailActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        postDetailAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailActivity.this, "服务错误");
                    postDetailAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } else {
            ListSpaceSupportRequest supportRequest = new ListSpaceSupportRequest();
            supportRequest.setUserId(Constant.USER_ID);
            supportRequest.setShopId(Constant.SHOP_ID);
            supportRequest.setCount(String.valueOf(10));
            supportRequest.setSpaceId(mPostData.getRefId());
            supportRequest.setIndex(String.valueOf(indexSupport));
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
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                        postDetailAdapter.loadMoreFail();
                    } else if ("100".equals(response.getResultCode())) {

                        List<SpaceCommentData> datas = response.getSupports();
                        if (datas != null) {
                            indexSupport += datas.size();
                            setData(false, datas);
                        }
                    } else {
                        Toast.makeText(PostDetailActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        postDetailAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailActivity.this, "服务错误");
                    postDetailAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Refresh replaces the list and an empty next page is not appended. Fewer than 10 items means
     * the last page: after a refresh loadMoreEnd(true) hides the end footer, after a next page
     * loadMoreEnd(false) shows it. Exactly 10 calls loadMoreComplete, so one more page is asked
     * for even when nothing is left, and an empty reply then ends paging.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            postDetailAdapter.setNewData(data);
        } else {
            if (size > 0) {
                postDetailAdapter.addData(data);
            }
        }

        if (size < 10) {
            postDetailAdapter.loadMoreEnd(isRefresh);
        } else {
            postDetailAdapter.loadMoreComplete();
        }
    }

    /**
     * Switches the list between comments (0) and supports (1). The current adapter list is saved
     * first, the other tab's saved list is shown if it has items, otherwise a refresh loads it,
     * and finally the saved current list becomes the restore list. Example: 12 comments on screen,
     * switch to supports with nothing saved, so refresh loads supports and restoreList holds the
     * 12 comments for the way back.
     */
    private void tabSelect(int position) {
        List<SpaceCommentData> temp = null;
        if (postDetailAdapter.getData() != null) {
            temp = postDetailAdapter.getData();
        }
        if (position == 0) {
            postDetailAdapter.setDataType(0);
            if (restoreList.size() == 0) {
                refresh();
            } else {
                postDetailAdapter.setNewData(restoreList);
            }
        } else if (position == 1) {
            postDetailAdapter.setDataType(1);
            if (restoreList.size() == 0) {
                refresh();
            } else {
                postDetailAdapter.setNewData(restoreList);
            }
        }
        if (temp != null) {
            restoreList = temp;
        }
    }

    /**
     * Re-tapping the selected tab does nothing.
     */
    private void tabReselect(int position) {

    }

    /**
     * Only RESULT_OK results are used; the extra "data" must be an IRichModel. Code 51 inserts an
     * "@" mention and code 52 a "#" topic into the editor, each carrying the picked id and name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 51:
                    IRichModel atModel = (IRichModel) data.getSerializableExtra("data");
                    richEdit.insertSpecialStr(new InsertModel("@", atModel.getRichEditId(), atModel.getRichEditName()));
                    break;
                case 52:
                    IRichModel topicModel = (IRichModel) data.getSerializableExtra("data");
                    richEdit.insertSpecialStr(new InsertModel("#", topicModel.getRichEditId(), topicModel.getRichEditName()));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Only comment rows take taps: the tapped comment becomes the editor's tag so Send replies to
     * it, and the hint names its member's nickname when there is one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (postDetailAdapter.getDataType() == 0) {

            bottom_comment_layout.setVisibility(View.GONE);
            bottom_rich_edit_comment_layout.setVisibility(View.VISIBLE);
            richEdit.requestFocus();
            if (postDetailAdapter.getItem(position).getMember() != null) {
                richEdit.setHint("回复" + postDetailAdapter.getItem(position).getMember().getNickname());
            } else {
                richEdit.setHint("回复 这层楼主不见了...");
            }
            richEdit.setTag(postDetailAdapter.getItem(position));
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(richEdit, 0);
        }
    }

    /**
     * Drops that fixed CSS rule text from the HTML, then builds spans with images, tags, @ calls
     * and topics at the view's text size, using this activity for @ and topic clicks. The TextView
     * itself is made non-focusable and non-clickable, leaving taps to the custom movement method.
     * Empty text after the replace hides the view.
     */
    private void convertHtmlRichText(TextView textView, String targetString, List<TopicData> topics, List<AuthorData> authors) {

        String s = targetString.replace("img{max-width:100%!important}", "");
        if (!TextUtils.isEmpty(s)) {
            textView.setVisibility(View.VISIBLE);
            int size = (int) textView.getTextSize();
            SpannableStringBuilder spannableStringBuilder = RichConvertUtils.RichHtmlConvert(mContext, s, new MImageGetter(textView, mContext), new MTagHandler(mContext, 1), authors, topics, this, this, size);
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(CustomClickMovementMethod.getInstance());
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else {
            textView.setVisibility(View.GONE);
        }

    }


    /**
     * A topic link opens TopicDetailActivity with the tapped topic; a null topic is ignored.
     */
    @Override
    public void onTopicClick(TopicData topicData) {
        if (topicData != null) {
            Intent intent = new Intent(PostDetailActivity.this, TopicDetailActivity.class);
            intent.putExtra("topic", topicData);
            startActivity(intent);
        }
    }

    /**
     * An @ link opens the user page through the implicit "startmyinfo" action unless isFromMyInfo
     * is set or no author was passed.
     */
    @Override
    public void onAtClick(AuthorData authorData) {
        if (!isFromMyInfo && authorData != null) {
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", authorData.getId());
            mContext.startActivity(intent);
        }
    }

    /**
     * A reply name opens the replying member's page the same way, with the same two conditions.
     */
    @Override
    public void onReplyClick(MemberData memberData) {
        if (!isFromMyInfo && memberData != null) {
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", memberData.getId());
            mContext.startActivity(intent);
        }
    }


    // 赞接口
    private void CreateSpaceSupport() {

        // Sends a support for the post's refId. The icon follows the isSupport flag in the
        // response rather than being flipped locally, so the server decides whether this tap added
        // or removed the support.
        CreateSpaceSupportRequest request = new CreateSpaceSupportRequest();
        request.setSpaceId(mPostData.getRefId());
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateSpaceSupportResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreateSpaceSupportResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null || response.getResultCode() == null) {
                    //系统错误
                } else if ("100".equals(response.getResultCode())) {
                    // The support animation plays only on success, before the icon is swapped.
                    icon_support.startAnimation(AnimationUtils.loadAnimation(PostDetailActivity.this, R.anim.dianzan_anim));
                    if (!TextUtils.isEmpty(response.getIsSupport()) && response.getIsSupport().equals("1")) {
                        icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                    } else {
                        icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                    }
                    // The count shown comes from the response, then both tab bars are relabeled
                    // with it.
                    mPostData.setSupportCount(response.getSupportCount());

                    setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());

                } else {
                    // Error replies show the server's error message; transport failures are silent
                    // here.
                    Toast.makeText(PostDetailActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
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

    // 关注
    private void CreateFllow() {
        // Follows the post's author, using the author id as refId and passing the author type
        // through; nothing is sent without an author. Success switches the button to the followed
        // look and sets hasFollow "1", so the next tap unfollows.
        if (mPostData.getAuthor() != null) {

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
                        response = Constant.getGson().fromJson(content, CreateFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unreadable replies change nothing; the button keeps its current state.
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                    } else if ("100".equals(response.getResultCode())) {
                        addAttention.setText(getString(R.string.attentioned));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        mPostData.setHasFollow("1");
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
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
    }

    // 取消关注
    private void DeleteFllow() {
        // Reverse of CreateFllow with the same refId and type; success restores the follow look
        // and sets hasFollow "0".
        if (mPostData.getAuthor() != null) {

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
                        response = Constant.getGson().fromJson(content, DeleteFollowResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                    } else if ("100".equals(response.getResultCode())) {

                        addAttention.setText(getString(R.string.addAttention));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        mPostData.setHasFollow("0");
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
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
    }


    // 创建评论
    private void CreateSpaceComment(String id) {
        // Sends the editor's HTML as a comment on the post (empty id) or as a reply carrying
        // spaceCommentId (non-empty id). A null HTML result returns before any request. Only "@"
        // items in the editor become calls, each with just its id; "#" items are not sent with
        // comments, and calls is left unset when there are none.
        CreateSpaceCommentRequest request = new CreateSpaceCommentRequest();
        String content = richEdit.getHtmlContent();
        if (content == null) {
            return;
        }
        request.setContent(content);
        request.setSpaceId(mPostData.getRefId());
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);

        List<InsertModel> insertModels = richEdit.getInsertModelList();

        if (insertModels != null && insertModels.size() != 0) {
            List<AuthorData> calls = new ArrayList<>();
            for (int i = 0; i < insertModels.size(); i++) {
                InsertModel item = insertModels.get(i);
                if (item.getInsertRule().equals("@")) {
                    AuthorData authorData = new AuthorData();
                    authorData.setId(item.getInsertId());
                    calls.add(authorData);
                }
            }
            if (calls.size() != 0) {
                request.setCalls(calls);
            }

        }
        if (!TextUtils.isEmpty(id)) {
            request.setSpaceCommentId(id);
        }
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The loading dialog is shown only while the screen is not finishing, and onFinish
                // dismisses it under the same condition.
                if (!isFinishing() && mProgDialog != null)
                    mProgDialog.show();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateSpaceCommentResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreateSpaceCommentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null || response.getResultCode() == null) {
                    //系统错误
                } else if ("100".equals(response.getResultCode())) {
                    // On success the comment count comes from the response, the current tab
                    // reloads from page one, and the editor is closed, emptied and its repost box
                    // unchecked.
                    mPostData.setCommentCount(response.getCommentCount());
                    setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());
                    refresh();
                    ToastUtil.showToast(mContext, "评论成功");
                    bottom_rich_edit_comment_layout.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.GONE);
                    emojiLayout.hideKeyboard();
                    bottom_comment_layout.setVisibility(View.VISIBLE);
                    richEdit.setText("");
                    checkbox.setChecked(false);
                } else {
                    Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing() && mProgDialog != null)
                    mProgDialog.dismiss();
            }
        });

    }

    private void deleteSpace() {
        // Deletes the post by putting its refId in a one-element ids list; success shows a toast,
        // returns result code 30 to the caller and closes the screen.
        DeleteSpaceRequest request = new DeleteSpaceRequest();
        request.setShopId(Constant.SHOP_ID);
        request.setUserId(Constant.USER_ID);

        List<String> list = new ArrayList<>();
        list.add(mPostData.getRefId());
        request.setIds(list);

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (!isFinishing() && mProgDialog != null)
                    mProgDialog.show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                DeleteSpaceResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, DeleteSpaceResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response == null || response.getResultCode() == null) {
                    //系统错误
                } else if ("100".equals(response.getResultCode())) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    setResult(30, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing() && mProgDialog != null)
                    mProgDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses any of the three dialogs still held, so none outlives the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (alertFragmentDialog != null) {
            alertFragmentDialog.dismiss();
        }
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
    }

    // 发布一条空间动态
    private void CreatePost(String refId, String type) {
        // Reposts the current post or one of its comments with the editor text. Nothing is sent
        // when mPostData has no author, because the author is added to calls and quoted in the content.
        if (mPostData.getAuthor() == null) {
            return;
        }
        // Builds a repost: an outer post with the same title that carries a repost reference to
        // refId and type.
        CreatePostRequest request = new CreatePostRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);

        PostData postData = new PostData();
        if (mPostData != null && !TextUtils.isEmpty(mPostData.getTitle())) {
            postData.setTitle(mPostData.getTitle());
        }
        PostData rePostData = new PostData();
        rePostData.setRefId(refId);
        rePostData.setPostType(type);
        postData.setRepost(rePostData);

        // Calls and topics start as copies of the shown post's lists, so adding to them leaves
        // mPostData unchanged; editor "#" items are then added as topics and "@" items as calls,
        // each by id only.
        List<InsertModel> insertModels = richEdit.getInsertModelList();
        List<AuthorData> calls;
        if (mPostData != null && mPostData.getCalls() != null) {
            calls = new ArrayList<>(mPostData.getCalls());
        } else {
            calls = new ArrayList<>();
        }
        List<TopicData> topics;
        if (mPostData != null && mPostData.getTopics() != null) {
            topics = new ArrayList<>(mPostData.getTopics());
        } else {
            topics = new ArrayList<>();
        }

        if (insertModels != null && insertModels.size() != 0) {
            for (int i = 0; i < insertModels.size(); i++) {
                InsertModel item = insertModels.get(i);
                if (item.getInsertRule().equals("#")) {
                    TopicData topicData = new TopicData();
                    topicData.setId(item.getInsertId());
                    topics.add(topicData);
                } else if (item.getInsertRule().equals("@")) {
                    AuthorData authorData = new AuthorData();
                    authorData.setId(item.getInsertId());
                    calls.add(authorData);
                }
            }

        }

        // Topics are set only when at least one exists; calls are set every time because the
        // author is always added below.
        if (topics.size() != 0) {
            postData.setTopics(topics);
        }

        // The original author is appended to calls, so the repost mentions them even if the editor
        // has no mentions.
        AuthorData authorData = new AuthorData();
        authorData.setId(mPostData.getAuthor().getId());
        calls.add(authorData);
        postData.setCalls(calls);
        // A null editor result returns here, after the request has been built but before it is
        // sent.
        String content = richEdit.getHtmlContent();
        if (content == null) {
            return;
        }
        // The repost text is the editor HTML followed by a link-wrapped @ of the original author
        // and the original post's content, so the reposted text is quoted inline.
        postData.setContent(content
                + "//<a href=\"/kaoujump?type=user&id=" + mPostData.getAuthor().getId() + "\">@" + mPostData.getAuthor().getName() + "</a>：" + mPostData.getContent());
        request.setPost(postData);

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page instead of JSON is reported as a service error without trying to
                // parse it.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "服务错误");
                } else {
                    CreatePostResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, CreatePostResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response == null || response.getResultCode() == null) {
                        //系统错误
                        ToastUtil.showToast(mContext, "服务错误");
                    } else if ("100".equals(response.getResultCode())) {
                        ToastUtil.showToast(mContext, "转发成功");
                    } else {
                        ToastUtil.showToast(mContext, response.getErrorMessage());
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
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });
    }

    /**
     * Set from the "isFromMyInfo" extra in onCreate; read by the avatar, @ and reply click
     * handlers.
     */
    boolean isFromMyInfo = false;
    /**
     * Location text and its row are bound in getHeaderView and shown only when the post has an
     * address.
     */
    TextView tv_location;

    LinearLayout addressLayout;

    /**
     * Back first closes the editor overlay; otherwise the video player may consume it
     * (JzvdStd.backPress returns true when it handled the key), and only then does the screen
     * close.
     */
    @Override
    public void onBackPressed() {
        if (bottom_rich_edit_comment_layout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            bottom_rich_edit_comment_layout.setVisibility(View.GONE);
            bottom_comment_layout.setVisibility(View.VISIBLE);
        } else {
            if (!JzvdStd.backPress()) {
                super.onBackPressed();
            }
        }

    }

    // 离开页面时释放视频
    @Override
    protected void onPause() {
        // Every video is released whenever the screen leaves the foreground, so playback does not
        // continue in the background.
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Visitors are sent to the implicit "login" action and get false, so each caller skips its
     * action; signed-in users get true.
     */
    private boolean checkRole() {
        if (Constant.isVistor) {
            // 跳转登录
            Intent intent = new Intent();
            intent.setAction("login");
            startActivity(intent);
            return false;
        }
        return true;
    }


    /**
     * Builds the share payload from the current post. The target URL is a relative path carrying
     * shop id, user id, post id and refId; copy and shareOtherApp prefix it with
     * Constant.DOWNLOAD_URL. The image is the first post image or an empty string, which later
     * skips attaching media, and the title falls back to the app name.
     */
    private ShareData getShareData() {
        ShareData shareData = new ShareData();
        StringBuilder sb = new StringBuilder();
        sb.append("/resources/admin/ecStatic/index.html");
        sb.append("?shopId=").append(Constant.SHOP_ID).append("&userId=").append(Constant.USER_ID).append("#/community/share/article_detail/");
        sb.append(mPostData.getId());
        sb.append("/");
        sb.append(mPostData.getRefId());
        shareData.setTargetUrl(sb.toString());
        if (mPostData.getImages() != null && mPostData.getImages().size() != 0) {
            shareData.setShareImageUrl(mPostData.getImages().get(0));
        } else {
            shareData.setShareImageUrl("");
        }
        shareData.setShareTitle(!TextUtils.isEmpty(mPostData.getTitle()) ? mPostData.getTitle() : getString(R.string.app_name));
        shareData.setShareText(mPostData.getContent());
        return shareData;
    }

    /**
     * Opens a bottom share board with circular icons and a cancel button. The five buttons are
     * matched in the callback by their keyword: the copy-link keyword copies the URL, every other
     * keyword goes to shareOtherApp. Share data is built at tap time, so it reflects the latest
     * post.
     */
    private void shareBoard() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        ShareAction mShareAction = new ShareAction(this);
        mShareAction.addButton("umeng_socialize_text_weixin_key", "umeng_socialize_text_weixin_key", "umeng_socialize_wechat", "umeng_socialize_wechat");
        mShareAction.addButton("umeng_socialize_text_weixin_circle_key", "umeng_socialize_text_weixin_circle_key", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle");
        mShareAction.addButton("umeng_socialize_text_qq_key", "umeng_socialize_text_qq_key", "umeng_socialize_qq", "umeng_socialize_qq");
        mShareAction.addButton("umeng_socialize_text_qq_zone_key", "umeng_socialize_text_qq_zone_key", "umeng_socialize_qzone", "umeng_socialize_qzone");
        mShareAction.addButton("umeng_socialize_copy_link", "umeng_socialize_copy_link", "icon_share_aicarcopy", "icon_share_aicarcopy");

        /**
         * 分享面板点击
         * */
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                ShareData shareData = getShareData();
                if (snsPlatform.mKeyword.equals("umeng_socialize_copy_link")) {
                    copy(mContext, shareData.getTargetUrl());
                } else {
                    shareOtherApp(snsPlatform, shareData);
                }
            }
        });

        mShareAction.open(config);
    }

    /**
     * Copies the full URL (DOWNLOAD_URL plus the relative target) to the clipboard, trimmed, and
     * confirms with a toast.
     */
    public void copy(Context context, String content) {
        content = Constant.DOWNLOAD_URL + content;
// 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtil.showToast(context, context.getString(R.string.communityCopySuccess));
    }

    /**
     * Maps the board keyword to a SHARE_MEDIA value and a display name; each of the four platform
     * keywords registered on the board maps to one. The two moments keywords reuse the label of
     * their base platform. The share itself runs only from the dialog's positive button.
     */
    void shareOtherApp(SnsPlatform snsPlatform, ShareData shareData) {

        SHARE_MEDIA share_media = null;
        String platformString = "";

        if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_key")) {
            share_media = SHARE_MEDIA.WEIXIN;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_weixin_circle_key")) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            platformString = getString(R.string.umeng_socialize_text_weixin_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_key")) {
            share_media = SHARE_MEDIA.QQ;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        } else if (snsPlatform.mKeyword.equals("umeng_socialize_text_qq_zone_key")) {
            share_media = SHARE_MEDIA.QZONE;
            platformString = getString(R.string.umeng_socialize_text_qq_key);
        }

        final SHARE_MEDIA shareMedia = share_media;

        // A new dialog replaces the field each time, so onDestroy dismisses the latest one.
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle("分享");
        commonTextAlertDialog.setMessage(getString(R.string.app_name) + "想要打开" + platformString);
        commonTextAlertDialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
                // Builds the share for the chosen platform with the absolute target URL and the
                // result listener; title, text and image are added only when non-empty, and the
                // image URL is also made absolute.
                ShareAction shareAction = new ShareAction(PostDetailActivity.this).setPlatform(shareMedia).withTargetUrl(Constant.DOWNLOAD_URL + shareData.getTargetUrl()).setCallback(getUMShareListener());
                if (shareData.getShareTitle() != null && !shareData.getShareTitle().equals("")) {
                    shareAction.withTitle(shareData.getShareTitle());
                }
                if (shareData.getShareText() != null && !shareData.getShareText().equals("")) {
                    shareAction.withText(shareData.getShareText());
                }
                if (shareData.getShareImageUrl() != null && !shareData.getShareImageUrl().equals("")) {
                    UMImage image = new UMImage(PostDetailActivity.this, Constant.DOWNLOAD_URL + shareData.getShareImageUrl());
                    shareAction.withMedia(image);
                }
                shareAction.share();
            }
        });
        commonTextAlertDialog.setNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    /**
     * Builds the callback that reports the share outcome as a toast. Both moments results show the
     * same name as the plain chat share, and QZONE has its own label only on success; other
     * platforms show the enum's name. On error, the two not-installed messages get an
     * "uninstalled" toast and anything else a failure toast, and the message is then logged.
     */
    public UMShareListener getUMShareListener() {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            /**
             * 分享成功的回调
             * @param platform 平台类型
             */
            public void onResult(SHARE_MEDIA platform) {
                String name;
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    name = getString(R.string.umeng_socialize_text_weixin_key);
                } else if (platform.toString().equals("QZONE")) {
                    name = getString(R.string.umeng_socialize_text_qq_zone_key);
                } else {
                    name = platform.toString();
                }
                Toast.makeText(PostDetailActivity.this, name + getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show();
            }

            @Override
            /**
             * 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String name;
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    name = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    name = platform.toString();
                }
                if ("weixin not install".equals(t.getMessage())) {
                    Toast.makeText(PostDetailActivity.this, name + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else if ("qq not install".equals(t.getMessage())) {
                    Toast.makeText(PostDetailActivity.this, getString(R.string.umeng_socialize_text_qq_key) + getString(R.string.uninstalled), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PostDetailActivity.this, name + getString(R.string.shareFail), Toast.LENGTH_SHORT).show();
                }
                if (t != null) {
                    LogUtils.e("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            /**
             * 分享取消的回调
             * @param platform 平台类型
             */
            public void onCancel(SHARE_MEDIA platform) {
                String name;
                if (platform.toString().equals("WEIXIN") || platform.toString().equals("WEIXIN_CIRCLE")) {
                    name = getString(R.string.umeng_socialize_text_weixin_key);
                } else {
                    name = platform.toString();
                }
                Toast.makeText(PostDetailActivity.this, name + getString(R.string.shareCancel), Toast.LENGTH_SHORT).show();
            }
        };
        return umShareListener;
    }
}
