/*
 * Shows one community post: a header with title, author, HTML body in a WebView and a follow
 * button, then a paged list of either comments or supports, and a bottom bar for commenting,
 * supporting and forwarding. onCreate reads a PostData from the "post" extra, binds views, builds
 * the header, seeds the tab counts, then calls queryPost to re-render the header from the server
 * and refresh to load the first list page. mPostData is shared by every request: queryPost
 * replaces it, and the follow, support and comment callbacks update its fields. The adapter's data
 * type (0 comments, otherwise supports) decides which endpoint refresh and loadMore call.
 * indexComment and indexSupport hold each tab's paging offset, and the rich editor's tag marks
 * which comment a reply targets.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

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
import icfw.melsavan.cn.communitylib.widght.ATClickableSpan;
import icfw.melsavan.cn.communitylib.widght.AlertFragmentDialog;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.EmojiLayout;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.MTagHandler;
import icfw.melsavan.cn.communitylib.widght.NoScrollWebView;
import icfw.melsavan.cn.communitylib.widght.TopicClickableSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import widget.tablayout.LMKJCommonTabLayout;

/**
 * The activity is its own listener for the adapter's row clicks (open a reply to that comment) and
 * for @-name, reply-name and topic span clicks. Name clicks fire an implicit "startmyinfo" intent
 * and topic clicks open TopicDetailActivity. The name-click handlers do nothing when the screen
 * was opened with isFromMyInfo set.
 */
public class PostDetailWebActivity extends Activity implements BaseQuickAdapter.OnItemClickListener , Constant.OnAtClickListener ,Constant.OnTopicClickListener,Constant.OnReplyClickListener {

    public final String TAG = getClass().getSimpleName();

    TextView title;

    AppCompatImageView titleLeft;

    AppCompatImageView titleRight;

    SwipeRefreshLayout swipeLayout;

    RecyclerView mRecyclerView;

    LMKJCommonTabLayout tabLayout_top;


    /**
     * Placeholder input in the bottom bar. initView makes it non-focusable, so a tap fires its
     * click listener and opens the rich editor instead of raising a keyboard on this field.
     */
    EditText editText;

    RelativeLayout editLayout;

    /**
     * Resting bottom bar with share, comment and support icons. It is shown whenever the rich
     * comment composer (bottom_rich_edit_comment_layout) is hidden, and the two are always swapped
     * together.
     */
    RelativeLayout bottom_comment_layout;

    ImageView icon_share;

    ImageView icon_comment;

    ImageView icon_support;

    /**
     * Submits the composer. The editor's tag decides whether this is a comment on the post or a
     * reply to one comment.
     */
    TextView send;

    /**
     * When checked at send time, the same editor text is also posted as a forward via CreatePost,
     * in addition to the comment. It is cleared after a comment succeeds.
     */
    CheckBox checkbox;

    EmojiLayout emojiLayout;


    /**
     * Full-screen composer overlay. A tap on its background closes it, while
     * bottom_rich_edit_comment_layout_mainLayout swallows taps inside the input area.
     */
    RelativeLayout bottom_rich_edit_comment_layout;

    RelativeLayout bottom_rich_edit_comment_layout_mainLayout;

    /**
     * Comment input. Its tag is null when replying to the post itself, or holds the
     * SpaceCommentData being replied to, as set by onItemClick. The send handler reads that tag.
     */
    RichEditor richEdit;

    ImageView icon_emoji;

    ImageView icon_topic;

    ImageView icon_at;

    private Context mContext;

    /**
     * Tab bar inside the list header. It is assigned only in getHeaderView, so setTabText and the
     * top tab listener depend on initView having run first.
     */
    private LMKJCommonTabLayout tabLayout;

    /**
     * Post being shown. It comes from the intent first and is replaced by queryPost's result.
     * getId is sent only by queryPost, while comments, supports, deletion and forwarding use
     * getRefId.
     */
    private PostData mPostData;

    /**
     * One entity list feeds both tab bars, so the header tabs and the top tabs always have the
     * same two entries.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private PostDetailAdapter postDetailAdapter;


    /**
     * Holds the list of the tab that is not showing, so switching back restores it without a
     * network call. An empty list here makes tabSelect reload from the server instead.
     */
    private List<SpaceCommentData> restoreList = new ArrayList<>();

    /**
     * Offset sent as the next page's index. refresh sets it to the first page's size and loadMore
     * adds each page's size. For example, pages of 10 and 10 give offsets 10, then 20.
     * indexSupport works the same way for the supports tab.
     */
    private int indexComment = 0;
    private int indexSupport = 0;

    /**
     * Built by initProgressDialog and dismissed by several request callbacks and onDestroy. Each
     * dismiss is guarded by a null check and by the activity not finishing.
     */
    public ProgressDialog mProgDialog;// 进度条对话框
    /**
     * Initial tab labels. setTabText overwrites both titles with server counts through formatted
     * string resources.
     */
    private String[] mTitles = {"评论0", "赞0"};

    private LinearLayoutManager linearLayoutManager;

    /**
     * Toggle state for the comment icon: 0 means the next tap jumps down to the list, 1 means the
     * next tap returns to the top.
     */
    private int scrollToPosition=0;

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the composer is open and the emoji panel is not covering the input is the
        // keyboard re-requested. The request is posted with a 100 ms delay and re-checks that
        // richEdit still holds focus.
        if (bottom_rich_edit_comment_layout.getVisibility()==View.VISIBLE && emojiLayout.getVisibility() != View.VISIBLE){
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (richEdit.hasFocus()){
                        InputMethodManager inputManager = (InputMethodManager)PostDetailWebActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(richEdit,0);
                    }
                }
            }, 100);
        }
    }

    /**
     * 初始化进度条对话框
     */
    private void initProgressDialog() {
        // The dialog is non-cancelable with a loading message. Calling cancel right after
        // construction leaves it not showing.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. findViewById must bind the fields before initView uses them, and
        // initView creates the header tabLayout that setTabText writes to. mPostData must be
        // non-null by then, because setTabText, queryPost and refresh all read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail_web);

        mContext = this;
        // Both the intent and the "post" extra are checked before the cast. Without the extra,
        // mPostData stays null.
        if (getIntent() != null && getIntent().getSerializableExtra("post") != null) {
            mPostData = (PostData) getIntent().getSerializableExtra("post");
            LogUtils.e(TAG,"mPostData = "+Constant.getGson().toJson(mPostData));
        }

        // When true, avatar, @-name and reply-name clicks are ignored.
        isFromMyInfo = getIntent().getBooleanExtra("isFromMyInfo",false);
        findViewById();
        initProgressDialog();
        initView();
        // Shows the pull spinner up front. refresh's onFinish hides it whether the first page
        // loads or fails.
        swipeLayout.setRefreshing(true);
        setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());
        queryPost();
        refresh();
    }

    /**
     * Binds every view field from the layout. It must run before initView and before any listener
     * touches these fields.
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

    private void initView() {
        // Title bar: the right icon opens the share board, and the left icon closes the activity.
        title.setText(getString(R.string.postDetail));
        titleRight.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_share));
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBoard();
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

        // The manager is kept in a field because the comment icon reads its first visible position
        // and scrolls with it.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Emoji picks from emojiLayout are inserted into the rich editor, not into the placeholder
        // editText.
        emojiLayout.setEditTextSmile(richEdit);


        // The adapter is built with the post as it was passed in the intent. Load-more callbacks
        // route to loadMore for whichever tab is active.
        postDetailAdapter = new PostDetailAdapter(mPostData);
        postDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // One TabEntity per title, with 0 for both icon arguments; both tab bars are fed from this
        // list.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tabLayout_top.setTabData(mTabEntities);
        // Selecting a top tab mirrors the selection into the header tabLayout before tabSelect
        // swaps the list data. The header listener below mirrors back the other way, so both bars
        // stay on the same tab.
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

        // The header carries the post content and its own tab bar. Its click listener has an empty
        // body.
        headerView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        },mTabEntities,new OnTabSelectListener() {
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

        // The header is added before the adapter is attached, so it occupies position 0 and the
        // first list row sits at position 1.
        postDetailAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(postDetailAdapter);


        postDetailAdapter.setOnItemClickListener(this);
        postDetailAdapter.setOnAtClickListener(this);
        postDetailAdapter.setOnReplyClickListener(this);
        initRefreshLayout();

        editText.setFocusable(false);

        // Opens the composer as a reply to the post itself. The hint names the author, or uses a
        // fixed text when there is no author. The tag is cleared so send treats the text as a main
        // comment.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG,"");
                bottom_comment_layout.setVisibility(View.GONE);
                bottom_rich_edit_comment_layout.setVisibility(View.VISIBLE);
                richEdit.requestFocus();

                if (mPostData.getAuthor() != null){
                    richEdit.setHint("回复"+mPostData.getAuthor().getName());
                }else {
                    richEdit.setHint("回复 这层楼主不见了...");
                }

                richEdit.setTag(null);

                InputMethodManager inputManager = (InputMethodManager)PostDetailWebActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(richEdit,0);
            }
        };

        editText.setOnClickListener(onClickListener);
        editLayout.setOnClickListener(onClickListener);

        // Forwarding through this icon opens ForwardActivity with the current mPostData, separate
        // from the checkbox forward done at send time.
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForwardActivity.class);
                intent.putExtra("post", mPostData);
                startActivity(intent);

            }
        });

        icon_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the header and the list. If the header (position 0) is the first
                // visible item and the flag is 0, it scrolls to position 1, the first row, with a
                // 40 dp offset. Otherwise it resets to the top. A tap after the user has scrolled
                // away by hand always goes to the top and resets the flag.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && scrollToPosition ==0){
                    scrollToPosition = 1;
                    linearLayoutManager.scrollToPositionWithOffset(1, ScreenUtils.dip2px(mContext,40f));
                }else {
                    scrollToPosition = 0;
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });


        // The support icon's drawable and the support count are both updated from the server's
        // reply in CreateSpaceSupport.
        icon_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateSpaceSupport();
            }
        });

        // Tapping outside the input area closes the composer. It hides the emoji panel and the
        // keyboard, then brings back the resting bar, leaving the typed text in place.
        bottom_rich_edit_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_rich_edit_comment_layout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                emojiLayout.hideKeyboard();
                bottom_comment_layout.setVisibility(View.VISIBLE);
            }
        });

        // The empty listener consumes taps inside the input area so they do not reach the
        // overlay's close handler.
        bottom_rich_edit_comment_layout_mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // When the editor's context menu opens, the emoji panel is hidden and the keyboard is
        // requested again if the editor still has focus.
        richEdit.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (emojiLayout.getVisibility()==View.VISIBLE){
                    emojiLayout.setVisibility(View.GONE);
                }

                if (richEdit.hasFocus()){
                    InputMethodManager inputManager = (InputMethodManager)PostDetailWebActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEdit,0);
                }


            }
        });

        // The keyboard is hidden first, and the emoji panel's visibility is toggled 200 ms later,
        // so the two never toggle in the same frame.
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

        // Topic insertion is not offered on this screen; only @-mentions can be inserted from
        // here.
        icon_topic.setVisibility(View.GONE);

        icon_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 51 is matched in onActivityResult, which inserts the picked member
                // as an "@" entry into the editor.
                startActivityForResult(new Intent(PostDetailWebActivity.this, AtListActivity.class),51);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means a comment on the post. If the checkbox is set, the post is also
                // forwarded using its refId and postType. A tagged comment is replied to with its
                // id as parent, and a forward of it uses type "spaceComment". CreatePost runs
                // first, but both requests read the editor text synchronously before any callback
                // can clear it.
                if (richEdit.getTag() == null){
                    //主评论
                    if (checkbox.isChecked()){
                       CreatePost(mPostData.getRefId(),mPostData.getPostType());
                    }
                    CreateSpaceComment("");
                }else {
                    SpaceCommentData spaceCommentData = (SpaceCommentData)richEdit.getTag();
                    //表示回复某条评论
                    if (checkbox.isChecked()){
                        CreatePost(spaceCommentData.getId(),"spaceComment");
                    }
                    CreateSpaceComment(spaceCommentData.getId());
                }
            }
        });


    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        // A pull refreshes only the tab currently selected in the adapter.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Writes the same two counts into both tab bars through formatted string resources. tabLayout
     * must already exist, so this can only run after getHeaderView.
     */
    private void setTabText(String comment,String support){
        tabLayout.getTitleView(0).setText(getString(R.string.discussionStr, comment));
        tabLayout.getTitleView(1).setText(getString(R.string.supportStr, support));
        tabLayout_top.getTitleView(0).setText(getString(R.string.discussionStr, comment));
        tabLayout_top.getTitleView(1).setText(getString(R.string.supportStr, support));
    }


    /**
     * Header views assigned in getHeaderView. queryPost's success callback writes to them again
     * once fresh data arrives.
     */
    TextView postTitle = null;
    TextView addAttention = null;
    NoScrollWebView contentText = null;
    ImageView authorImg = null;
    TextView authorName = null;
    TextView dateText = null;
    TextView deleteText = null;
    View headerView = null;

    /**
     * 创建头部View
     */
    private View getHeaderView(View.OnClickListener listener, ArrayList<CustomTabEntity> mTabEntities, OnTabSelectListener onTabSelectListener) {
        // Inflated with the RecyclerView's parent so layout params resolve, but not attached,
        // since the adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.post_detail_header_layout_webview, (ViewGroup) mRecyclerView.getParent(), false);
        view.setOnClickListener(listener);

        tabLayout = (LMKJCommonTabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(onTabSelectListener);

        postTitle = (TextView) view.findViewById(R.id.postTitle);
        deleteText = (TextView) view.findViewById(R.id.deleteText);
        contentText = (NoScrollWebView) view.findViewById(R.id.contentText);
        // WebView settings for the post body: overview mode, single-column layout, zoom support
        // and normal text size, with scrollbars off. A plain WebViewClient keeps link navigation
        // inside the view instead of handing it to a browser.
        WebSettings settings = contentText.getSettings();
        settings.setLoadWithOverviewMode(true);
        contentText.setVerticalScrollBarEnabled(false);
        contentText.setHorizontalScrollBarEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);

        settings.setTextSize(WebSettings.TextSize.NORMAL);
        contentText.setWebViewClient(new WebViewClient());

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        authorImg = (ImageView) view.findViewById(R.id.authorImg);
        authorName = (TextView) view.findViewById(R.id.authorName);
        addAttention = (TextView) view.findViewById(R.id.addAttention);
        dateText = (TextView) view.findViewById(R.id.date);

        // An empty title is skipped here but hidden in queryPost, so an empty-title post briefly
        // shows the layout's default title text.
        if (!TextUtils.isEmpty(mPostData.getTitle())) {
            postTitle.setText(mPostData.getTitle());
        }

        // The author avatar is not loaded here; only queryPost loads it once the server copy
        // arrives.
        Constant.convertDate(dateText, mPostData.getPublishDate());

        if (mPostData.getAuthor() != null) {
            authorName.setText(mPostData.getAuthor().getName());
        }

        authorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Author type "0" opens FleetInfoActivity with the author id as "fleetId" and
                // isMine false. Type "1" fires the "startmyinfo" intent with the id. Any other
                // type, a missing author or isFromMyInfo set does nothing.
                if (!isFromMyInfo){
                    if (mPostData != null && mPostData.getAuthor() != null && mPostData.getAuthor().getType() != null){
                        if (mPostData.getAuthor().getType().equals("0")){
                            Intent intent = new Intent();
                            intent.setClass(mContext,FleetInfoActivity.class);
                            intent.putExtra("fleetId",mPostData.getAuthor().getId());
                            intent.putExtra("isMine",false);
                            startActivity(intent);
                        }else if (mPostData.getAuthor().getType().equals("1")){
                            Intent intent = new Intent("startmyinfo");
                            intent.putExtra("id", mPostData.getAuthor().getId());
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(mPostData.getContent())) {
            String html = mPostData.getContent();
            // The HTML string is loaded with a null base URL and UTF-8 encoding. Empty content
            // hides the WebView entirely.
            contentText.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            contentText.setVisibility(View.GONE);
        }



        // A hasFollow of "1" means already followed (gray button). Anything else, including null
        // or empty, shows the follow style.
        if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
            addAttention.setText(getString(R.string.attentioned));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
        } else {
            addAttention.setText(getString(R.string.addAttention));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
        }

        addAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is read from mPostData at click time, so it reflects the
                // changes made by CreateFllow, DeleteFllow or a newer queryPost result.
                if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                    DeleteFllow();
                } else {
                    CreateFllow();
                }
            }
        });

        return view;
    }

    private void queryPost() {
        // The only request that sends the post's own id (getId); the list and action requests use
        // getRefId.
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

                QueryPostResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, QueryPostResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Failures stay silent. Unparseable JSON, a null code, a code other than "100" or
                // a missing post all return early, leaving the intent's data on screen; onFailure
                // shows nothing either.
                if (response == null || response.getResultCode() == null){
                    return;
                }

                if (!"100".equals(response.getResultCode()) || response.getPost() == null){
                    return;
                }

                // From here on every action uses the server copy, including its refId, author and
                // counts.
                mPostData = response.getPost();

                if (!TextUtils.isEmpty(mPostData.getTitle())) {
                    postTitle.setText(mPostData.getTitle());
                } else {
                    postTitle.setVisibility(View.GONE);
                }

                Constant.convertDate(dateText, mPostData.getPublishDate());

                if (mPostData.getAuthor() != null) {
                    authorName.setText(mPostData.getAuthor().getName());
                }

                if (!TextUtils.isEmpty(mPostData.getContent())) {
                    String html = mPostData.getContent();
                    contentText.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    // Set visible explicitly because the header may have hidden the WebView when
                    // the intent copy had empty content.
                    contentText.setVisibility(View.VISIBLE);
                } else {
                    contentText.setVisibility(View.GONE);
                }



                // The delete action is offered only when the author's id equals the logged-in
                // Constant.USER_ID.
                if (mPostData.getAuthor() != null && mPostData.getAuthor().getId().equals(Constant.USER_ID)){
                    deleteText.setVisibility(View.VISIBLE);
                    deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirmation dialog is created once and reused. Its confirm
                            // button dismisses it, then calls deleteSpace.
                            if (alertFragmentDialog == null){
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
                }else {
                    deleteText.setVisibility(View.GONE);
                }

                // The default avatar is used for the placeholder, for load errors and for a null
                // source, and the image is cropped to a circle. The URL is Constant.DOWNLOAD_URL
                // followed by the author's head value.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.default_user)
                        .placeholder(R.drawable.default_user)
                        .fallback(R.drawable.default_user)
                        .circleCrop();
                if (mPostData.getAuthor() != null) {
                    LMImageLoader.loadImage(PostDetailWebActivity.this, Constant.DOWNLOAD_URL + mPostData.getAuthor().getHead(), options, authorImg);
                }

                if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                    addAttention.setText(getString(R.string.attentioned));
                    addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                } else {
                    addAttention.setText(getString(R.string.addAttention));
                    addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                }

                // The listener is set again with the same logic as in getHeaderView; it reads
                // mPostData, which now points at the server copy.
                addAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(mPostData.getHasFollow()) && mPostData.getHasFollow().equals("1")) {
                            DeleteFllow();
                        } else {
                            CreateFllow();
                        }
                    }
                });

                // The support icon reflects isSupport "1" as supported; any other value shows the
                // unsupported drawable.
                if (!TextUtils.isEmpty(mPostData.getIsSupport()) && mPostData.getIsSupport().equals("1")) {
                    icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                } else {
                    icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                }

                setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());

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
     * 刷新 或 重新加载更多
     */
    private void refresh() {
        // Load-more is disabled for the whole request so a scroll cannot fire loadMore with a
        // stale offset. onFinish re-enables it and stops the spinner on success or failure.
        postDetailAdapter.setEnableLoadMore(false);

        // Data type 0 loads comments; any other value loads supports. Both ask for 10 items
        // starting at index "0".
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

                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<SpaceCommentData> datas = response.getComments();
                            // The data type is checked again because the user may have switched
                            // tabs while the request was in flight. A comments page arriving on
                            // the supports tab is dropped. Success also resets the offset to the
                            // page size, for example 10 when a full page returns.
                            if (datas != null && postDetailAdapter.getDataType() == 0) {
                                indexComment = datas.size();
                                setData(true, datas);
                            }
                        } else {
                            // Non-success codes are shown raw as the toast text.
                            Toast.makeText(PostDetailWebActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailWebActivity.this,"服务错误");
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

                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<SpaceCommentData> datas = response.getSupports();
                            // Same late-response guard as for comments, but for data type 1.
                            if (datas != null && postDetailAdapter.getDataType() == 1) {
                                indexSupport = datas.size();
                                setData(true, datas);
                            }
                        } else {
                            Toast.makeText(PostDetailWebActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailWebActivity.this,"服务错误");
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
     * 加载更多
     */
    private void loadMore() {


        // Continues the active tab from its offset. Unlike refresh, the response is not checked
        // against the current data type. A failure toasts and marks the adapter's load-more as
        // failed so it can be retried.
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

                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<SpaceCommentData> datas = response.getComments();
                            if (datas != null) {
                                // Adds the page size to the offset. An empty page adds 0, and
                                // setData then ends paging because 0 < 10.
                                indexComment += datas.size();
                                setData(false, datas);
                            }
                        } else {
                            Toast.makeText(PostDetailWebActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailWebActivity.this,"服务错误");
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

                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            List<SpaceCommentData> datas = response.getSupports();
                            if (datas != null) {
                                indexSupport += datas.size();
                                setData(false, datas);
                            }
                        } else {
                            Toast.makeText(PostDetailWebActivity.this, response.getResultCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(PostDetailWebActivity.this,"服务错误");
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
     * Page size 10 is the threshold. On refresh the list is replaced, even with an empty or null
     * list (size 0). On load-more, rows are appended only if any came back. Fewer than 10 rows
     * ends paging with isRefresh as loadMoreEnd's flag; otherwise the footer is reset for the next
     * page. Example: a refresh returning 7 rows calls setNewData, then loadMoreEnd(true).
     */
    private void setData(boolean isRefresh, List datas) {
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            postDetailAdapter.setNewData(datas);
        } else {
            if (size > 0) {
                postDetailAdapter.addData(datas);
            }
        }
        if (size < 10) {
            postDetailAdapter.loadMoreEnd(isRefresh);
        } else {
            postDetailAdapter.loadMoreComplete();
        }
    }

    /**
     * Swaps the visible list with restoreList. Example: on comments with 12 rows and an empty
     * restoreList, selecting supports saves the 12 comments as temp, clears the list, refreshes
     * supports, then stores the comments in restoreList. Switching back shows those 12 comments
     * and stores the supports list. If the stored list is empty, the tab is cleared and reloaded
     * from the server.
     */
    private void tabSelect(int position) {

        List<SpaceCommentData> temp = null;
        if (postDetailAdapter.getData() != null) {
            temp = postDetailAdapter.getData();
        }

        if (position == 0) {
            postDetailAdapter.setDataType(0);

            if (restoreList.size() == 0) {
                postDetailAdapter.setNewData(new ArrayList<SpaceCommentData>());
                refresh();

            } else {
                postDetailAdapter.setNewData(restoreList);
            }
        } else if (position == 1) {
            postDetailAdapter.setDataType(1);

            if (restoreList.size() == 0) {
                postDetailAdapter.setNewData(new ArrayList<SpaceCommentData>());
                refresh();
            } else {
                postDetailAdapter.setNewData(restoreList);
            }
        }

        // Runs after the new list is set, so restoreList always ends up holding the list that was
        // showing before this switch.
        if (temp != null) {
            restoreList = temp;
        }

    }

    /**
     * Tapping the active tab again has no effect.
     */
    private void tabReselect(int position) {

    }


    @Override
    public void onBackPressed() {
        // Back first closes the composer and emoji panel without clearing the text; only a second
        // back leaves the activity.
        if (bottom_rich_edit_comment_layout.getVisibility()==View.VISIBLE){
            emojiLayout.setVisibility(View.GONE);
            bottom_rich_edit_comment_layout.setVisibility(View.GONE);
            bottom_comment_layout.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);

        // Only RESULT_OK results are handled. Code 51 inserts the returned IRichModel as an "@"
        // entry and code 52 as a "#" entry. Both read the "data" extra, so an OK result without it
        // fails at the cast's use.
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows on the comments tab (type 0) open a reply; taps on supports are ignored. The
        // tapped comment becomes the editor's tag, so send posts a reply with its id as parent.
        if (postDetailAdapter.getDataType() == 0) {
            bottom_comment_layout.setVisibility(View.GONE);
            bottom_rich_edit_comment_layout.setVisibility(View.VISIBLE);
            richEdit.requestFocus();

            if (postDetailAdapter.getItem(position).getMember() != null){
                // The hint uses the comment member's nickname, or a fixed text when the member is
                // missing.
                richEdit.setHint("回复"+postDetailAdapter.getItem(position).getMember().getNickname());
            }else {
                richEdit.setHint("回复 这层楼主不见了...");
            }

            richEdit.setTag(postDetailAdapter.getItem(position));

            InputMethodManager inputManager = (InputMethodManager)PostDetailWebActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(richEdit,0);

        }
    }


    /**
     * Turns HTML into styled text with clickable @-names and #topics# and inline emoji images.
     * targetString must be non-null, because replace runs before the empty check. If fromHtml does
     * not return a SpannableStringBuilder, the builder is made from the raw string, so the markup
     * stays as literal text.
     */
    private void convertHtmlRichText(final Context context, TextView textView, String targetString, List<TopicData> topics, List<AuthorData> authors) {

        String s = targetString;
        s = s.replace("img{max-width:100%!important}", "");
        if (!TextUtils.isEmpty(s)) {
            textView.setVisibility(View.VISIBLE);

            // The text size fixes each emoji image's width and height in pixels.
            final int size = (int) textView.getTextSize();
            Spanned spanned = Html.fromHtml(s,
                    new MImageGetter(textView, mContext),
                    new MTagHandler(mContext, 1));
            SpannableStringBuilder ssb = null;
            if (spanned instanceof SpannableStringBuilder) {
                ssb = (SpannableStringBuilder) spanned;
            } else {
                ssb = new SpannableStringBuilder(s);
            }

            String htmlStr = ssb.toString();

            if (authors != null) {

                // Each author is searched from the end of the previous match, so repeated names
                // claim successive occurrences. Example: in "hi @Ann and @Ann" with two Ann
                // entries, spans cover 3 to 7, then 12 to 16. A name that is not found leaves
                // fromIndex unchanged for the next author.
                int fromIndex = 0;
                for (AuthorData authorData : authors) {
                    int start = htmlStr.indexOf("@" + authorData.getName(), fromIndex);
                    if (start != -1) {
                        fromIndex = start + ("@" + authorData.getName()).length();
                        ATClickableSpan clickableSpan = new ATClickableSpan(authorData, this);
                        ssb.setSpan(clickableSpan, start, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            if (topics != null) {
                int fromIndex = 0;
                for (TopicData topicData : topics) {
                    // Topics are marked the same way, wrapped in "#" on both sides, with their own
                    // running fromIndex starting at 0.
                    int start = htmlStr.indexOf("#" + topicData.getContent() + "#", fromIndex);
                    if (start != -1) {
                        fromIndex = start + ("#" + topicData.getContent() + "#").length();
                        TopicClickableSpan clickableSpan = new TopicClickableSpan(topicData, this);
                        ssb.setSpan(clickableSpan, start, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            Pattern pattern = Pattern.compile(Constant.regex);
            Matcher matcher = pattern.matcher(ssb);
            // Every match of Constant.regex that maps to a resource id other than -1 is replaced
            // by an ImageSpan over the matched range. A null drawable returns from the whole
            // method before setText, so the view keeps its previous text.
            while (matcher.find()) {
                int resourceId = Constant.getResource(matcher.group());
                if (-1 != resourceId) {
                    Drawable drawable2 = ContextCompat.getDrawable(context, resourceId);
                    if (drawable2 == null) return;
                    drawable2.setBounds(0, 0, size, size);
                    ImageSpan imageSpan = new ImageSpan(drawable2);
                    ssb.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(ssb);

            MovementMethod mMovementMethod = CustomClickMovementMethod.getInstance();
            // Span clicks go through CustomClickMovementMethod. The view is then made
            // non-focusable, non-clickable and non-long-clickable.
            textView.setMovementMethod(mMovementMethod);

            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);

        }else {
            textView.setVisibility(View.GONE);
        }



    }

    @Override
    public void onTopicClick(TopicData topicData) {
        // A null topic is ignored; otherwise the topic is passed as the "topic" extra.
        if (topicData != null){
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("topic",topicData);
            startActivity(intent);
        }
    }

    /**
     * Read from the "isFromMyInfo" intent extra in onCreate; the three name-click handlers test
     * it.
     */
    boolean isFromMyInfo = false;

    @Override
    public void onAtClick(AuthorData authorData) {
        // The member is passed by id through the "startmyinfo" action, so the receiving screen is
        // chosen by intent resolution, not by class.
        if (!isFromMyInfo){
            if (authorData != null){
                Intent intent = new Intent("startmyinfo");
                intent.putExtra("id",authorData.getId());
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onReplyClick(MemberData memberData) {
        // Same routing as onAtClick, but keyed on a reply's member data.
        if (!isFromMyInfo){
            if (memberData != null){
                Intent intent = new Intent("startmyinfo");
                intent.putExtra("id",memberData.getId());
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * Sends a support request for the post's refId. The icon follows the server's returned
     * isSupport rather than flipping locally, and the support count is taken from the response
     * before both tab bars are redrawn. A non-"100" code toasts the error message; transport
     * failures are silent.
     */
    private void CreateSpaceSupport() {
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
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        if (!TextUtils.isEmpty(response.getIsSupport()) && response.getIsSupport().equals("1")) {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                        } else {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                        }
                        mPostData.setSupportCount(response.getSupportCount());

                        setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());
                    } else {
                        Toast.makeText(PostDetailWebActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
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
     * Follows the post's author using the author id and type, so it requires a non-null author.
     * Success sets hasFollow to "1", which routes the next button tap to DeleteFllow, and restyles
     * the button.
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
                    response = Constant.getGson().fromJson(content, CreateFollowResponse.class);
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
                ToastUtil.showToast(mContext,"服务错误");

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });


    }

    /**
     * Mirror of CreateFllow. Success sets hasFollow to "0" so the next tap follows again; failures
     * toast a generic service error.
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
                    response = Constant.getGson().fromJson(content, DeleteFollowResponse.class);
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
                ToastUtil.showToast(mContext,"服务错误");

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }



    /**
     * 创建空间 评论 请求
     */
    private void CreateSpaceComment(String parentId) {

        CreateSpaceCommentRequest request = new CreateSpaceCommentRequest();
        request.setContent(richEdit.getText().toString());
        request.setSpaceId(mPostData.getRefId());
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);

        List<InsertModel> insertModels = richEdit.getInsertModelList();
        if (insertModels == null || insertModels.size() == 0){

        }else {

            List<AuthorData> calls = new ArrayList<>();
            for (int i = 0;i < insertModels.size();i++){
                InsertModel item = insertModels.get(i);
                if (item.getInsertRule().equals("@")){
                    AuthorData authorData = new AuthorData();
                    authorData.setId(item.getInsertId());
                    calls.add(authorData);
                }
            }

            if (calls.size() != 0){
                request.setCalls(calls);
            }
        }


        // An empty parentId makes a top-level comment. Otherwise the new comment is attached under
        // that comment's id.
        if (!TextUtils.isEmpty(parentId)){
            request.setSpaceCommentId(parentId);
        }


        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (!isFinishing() && mProgDialog != null) {
                    mProgDialog.dismiss();
                }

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
                if (response != null && response.getResultCode() != null) {
                    // On success the comment count comes from the response, and refresh reloads
                    // whichever tab is showing (supports, if that tab is active). The composer is
                    // then closed, the editor cleared and the forward checkbox unchecked. A failed
                    // code keeps the composer and its text open.
                    if ("100".equals(response.getResultCode())) {
                        mPostData.setCommentCount(response.getCommentCount());
                        setTabText(mPostData.getCommentCount(), mPostData.getSupportCount());
                        refresh();
                        ToastUtil.showToast(mContext,"评论成功");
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
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!isFinishing() && mProgDialog != null) {
                    mProgDialog.dismiss();
                }

            }
        });


    }


    /**
     * 删除 空间
     */
    private void deleteSpace() {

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
                if (!isFinishing() && mProgDialog != null) {
                    mProgDialog.dismiss();
                }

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
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(30,intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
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
                if (!isFinishing() && mProgDialog != null) {
                    mProgDialog.dismiss();
                }

            }
        });

    }

    /**
     * Created lazily by the delete button in queryPost's callback and dismissed in onDestroy if it
     * exists.
     */
    AlertFragmentDialog alertFragmentDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed when the activity is destroyed, each only if it was created.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }

        if (alertFragmentDialog != null) {
            alertFragmentDialog.dismiss();
        }
    }

    /**
     * 转发
     */
    private void CreatePost(String sourceId,String sourceType) {

        CreatePostRequest request = new CreatePostRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);


        PostData postData = new PostData();
        postData.setId(sourceId);
        postData.setPostType(sourceType);

        List<InsertModel> insertModels = richEdit.getInsertModelList();
        if (insertModels == null || insertModels.size() == 0){

        }else {

            List<AuthorData> calls = new ArrayList<>();
            List<TopicData> topics = new ArrayList<>();
            for (int i = 0;i < insertModels.size();i++){
                InsertModel item = insertModels.get(i);
                if (item.getInsertRule().equals("#")){
                    TopicData topicData = new TopicData();
                    topicData.setId(item.getInsertId());
                    topics.add(topicData);
                }else if (item.getInsertRule().equals("@")){
                    AuthorData authorData = new AuthorData();
                    authorData.setId(item.getInsertId());
                    calls.add(authorData);
                }
            }

            if (topics.size() != 0){
                postData.setTopics(topics);
            }

            if (calls.size() != 0){
                postData.setCalls(calls);
            }
        }

        postData.setContent(richEdit.getText().toString());

        request.setPost(postData);

        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override

            public void onSuccess(String content) {

                super.onSuccess(content);

                // An HTML document in place of JSON is reported as a service error before any
                // parsing. Unlike the other requests, an unparseable or code-less response here
                // also shows that error toast.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext,"服务错误");
                }else {


                    CreatePostResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, CreatePostResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (response != null && response.getResultCode() != null){
                        if ("100".equals(response.getResultCode())) {
                            ToastUtil.showToast(mContext, "转发成功");
                        } else {
                            ToastUtil.showToast(mContext, response.getErrorMessage());
                        }
                    }else {
                        ToastUtil.showToast(mContext, "服务错误");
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
     * Opens the share board at the bottom with circular item backgrounds and a cancel button. Four
     * custom buttons are added, each defined by its text key, key name, icon and grayed-icon
     * resource names. The click callback has an empty body.
     */
    private void ShareBoard() {//自定义面板的方法
        //自定义分享面板显示的内容
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        new ShareAction(this)
                .addButton("umeng_socialize_text_weixin_key", "umeng_socialize_text_weixin_key", "umeng_socialize_wechat", "umeng_socialize_wechat")
                .addButton("umeng_socialize_text_weixin_circle_key", "umeng_socialize_text_weixin_circle_key", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .addButton("umeng_socialize_text_qq_key", "umeng_socialize_text_qq_key", "umeng_socialize_qq", "umeng_socialize_qq")
                .addButton("umeng_socialize_text_qq_zone_key", "umeng_socialize_text_qq_zone_key", "umeng_socialize_qzone", "umeng_socialize_qzone")
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                    }
                })
                .open(config);
    }

}
