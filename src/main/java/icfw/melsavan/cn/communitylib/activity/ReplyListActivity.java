/*
 * Shows one space comment as a header above a paged list of its replies, and lets the user reply,
 * like it, follow its author, or repost it. onCreate reads the comment and its parent post from
 * Intent extras, binds the views, then starts two requests: QuerySpaceComment reloads the comment
 * and fills the header, and refresh loads the first page of replies. Further pages come from
 * loadMore, which uses the running index field as its offset. Sending a reply posts the rich
 * editor's HTML through CreateSpaceComment, and also CreatePost when the repost checkbox is
 * ticked. mSpaceCommentData is shared by all of these: the query replaces it, follow and unfollow
 * change it, and every request reads its id.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.ReplyListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceCommentRequest;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceCommentSupportRequest;
import icfw.melsavan.cn.communitylib.domain.request.DeleteFollowRequest;
import icfw.melsavan.cn.communitylib.domain.request.ListSpaceCommentRequest;
import icfw.melsavan.cn.communitylib.domain.request.QuerySpaceCommentRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import icfw.melsavan.cn.communitylib.domain.response.CreateSpaceCommentSupportResponse;
import icfw.melsavan.cn.communitylib.domain.response.DeleteFollowResponse;
import icfw.melsavan.cn.communitylib.domain.response.ListSpaceCommentResponse;
import icfw.melsavan.cn.communitylib.domain.response.QuerySpaceCommentResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.richeditor.RichEditor;
import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import icfw.melsavan.cn.communitylib.richeditor.model.InsertModel;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.EmojiLayout;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * The adapter calls back into this activity for item taps (no action), @ mention taps (onAtClick)
 * and reply-author taps (onReplyClick). Both of those open a profile screen through the implicit
 * "startmyinfo" action.
 */
public class ReplyListActivity extends Activity implements BaseQuickAdapter.OnItemClickListener, Constant.OnReplyClickListener,
        Constant.OnAtClickListener {
    /**
     * Tag passed to LogUtils and Log in this activity.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Offset of the next reply page. refresh sets it to the size of the first page, and loadMore
     * adds the size of each page it receives. Example: the first page returns 10, so index is 10;
     * the next returns 4, so index becomes 14.
     */
    private int index = 0;
    private TextView title;
    private AppCompatImageView titleLeft, titleRight;
    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeLayout;
    Context mContext;
    LinearLayoutManager linearLayoutManager;
    private ReplyListAdapter mAdapter;
    EditText editText;
    RelativeLayout editLayout;
    RelativeLayout bottom_comment_layout, bottom_rich_edit_comment_layout;
    RelativeLayout bottom_rich_edit_comment_layout_mainLayout;
    ImageView authorImg,icon_emoji,icon_topic,icon_at;
    TextView authorName, date, contentText, replay_text, send, addAttention;
    ImageView icon_share, icon_comment, icon_support;
    CheckBox checkbox;
    EmojiLayout emojiLayout;
    /**
     * Must arrive through the "spaceComment" extra. initView, refresh, loadMore and
     * QuerySpaceComment all dereference it without a null check. The QuerySpaceComment response
     * replaces it, and the follow callbacks update its follow flag.
     */
    private SpaceCommentData mSpaceCommentData;
    /**
     * Optional "post" extra. CreateSpaceComment takes the space id from its refId, and CreatePost
     * copies its title, calls, topics, author and content.
     */
    private PostData mPostData;
    RichEditor richEdit;
    /**
     * One non-cancelable dialog shared by the support, reply and repost requests. Each shows it in
     * onPreStart and dismisses it in onFinish.
     */
    public ProgressDialog mProgDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);
        this.mContext = this;
        // getSerializableExtra is called twice: once to test for null and once to cast the value.
        if (getIntent() != null && getIntent().getSerializableExtra("spaceComment") != null) {
            mSpaceCommentData = (SpaceCommentData) getIntent().getSerializableExtra("spaceComment");
            LogUtils.e(TAG, Constant.getGson().toJson(mSpaceCommentData));
        }
        if (getIntent() != null && getIntent().getSerializableExtra("post") != null) {
            mPostData = (PostData) getIntent().getSerializableExtra("post");
            LogUtils.e(TAG, "mPostData = " + Constant.getGson().toJson(mPostData));
        }
        findViewById();
        initProgressDialog();
        initView();
        QuerySpaceComment();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the rich reply panel is open without the emoji panel is the soft keyboard
        // brought back. The call is posted 100 ms later and runs only if richEdit still has focus
        // at that moment.
        if (bottom_rich_edit_comment_layout.getVisibility() == View.VISIBLE && emojiLayout.getVisibility() != View.VISIBLE) {
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (richEdit.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(richEdit, 0);
                    }
                }
            }, 100);
        }
    }


    /**
     * Because setCancelable(false) is set, the user cannot dismiss the dialog while a request is
     * running. Only the callbacks' onFinish and onDestroy close it.
     */
    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在加载中...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * Binds the activity-level views only. Header views live in a separately inflated layout and
     * are bound in getHeaderView.
     */
    private void findViewById() {
        title = (TextView) findViewById(R.id.title);
        titleLeft = (AppCompatImageView) findViewById(R.id.titleLeft);
        titleRight = (AppCompatImageView) findViewById(R.id.titleRight);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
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
     * Wires the title bar, the list and its header, the collapsed bottom bar, the rich reply panel
     * and its emoji, @ and send controls.
     */
    private void initView() {
        // The title count comes from the Intent extra. QuerySpaceComment does not update it later.
        title.setText(getString(R.string.replyStr, mSpaceCommentData.getCommentCount()));
        titleRight.setVisibility(View.GONE);
        titleLeft.setImageDrawable(getResources().getDrawable(R.drawable.vector_drawable_back));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.body));
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        emojiLayout.setEditTextSmile(richEdit);
        mAdapter = new ReplyListAdapter();
        // BaseQuickAdapter calls loadMore when the list scrolls to its end. refresh turns this off
        // while it runs.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnAtClickListener(this);
        mAdapter.setOnReplyClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The header's own click listener does nothing. Only the avatar, follow button and
        // support-count text inside it react.
        View headerView = getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        initRefreshLayout();
        // Because editText cannot take focus, tapping it acts as a button that opens the rich
        // editor. Typing never happens in this field.
        editText.setFocusable(false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors are sent to login, and the panel stays closed.
                if (!checkRole()) return;
                LogUtils.e(TAG, "");
                bottom_comment_layout.setVisibility(View.GONE);
                bottom_rich_edit_comment_layout.setVisibility(View.VISIBLE);
                richEdit.requestFocus();
                // The hint names the comment's author. A fixed fallback text is used when the
                // member is missing.
                if (mSpaceCommentData.getMember() != null) {
                    richEdit.setHint("回复" + mSpaceCommentData.getMember().getNickname());
                } else {
                    richEdit.setHint("回复 这个楼主不见了...");
                }
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(richEdit, 0);
            }
        };
        editText.setOnClickListener(onClickListener);
        editLayout.setOnClickListener(onClickListener);
        // Passes both the post and the comment to ForwardActivity through the same extra keys this
        // activity reads.
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkRole()) return;
                Intent intent = new Intent(mContext, ForwardActivity.class);
                intent.putExtra("post", mPostData);
                intent.putExtra("spaceComment", mSpaceCommentData);
                startActivity(intent);
            }
        });
        // When the box is ticked, CreatePost runs first. Both calls read richEdit's HTML
        // synchronously before either request returns, so both carry the same text, even though a
        // successful reply later clears the editor.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    // The repost points at this comment: its id becomes the refId and
                    // "spaceComment" the post type.
                    CreatePost(mSpaceCommentData.getId(), "spaceComment");
                }
                CreateSpaceComment(mSpaceCommentData.getId());
            }
        });
        icon_comment.setVisibility(View.GONE);
        icon_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkRole()) return;
                CreateSpaceCommentSupport(mSpaceCommentData);
            }
        });
        // Tapping the dimmed area around the reply panel collapses it. It hides the emoji panel
        // and keyboard and restores the collapsed bar.
        bottom_rich_edit_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_rich_edit_comment_layout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                emojiLayout.hideKeyboard();
                bottom_comment_layout.setVisibility(View.VISIBLE);
            }
        });
        // The empty listener makes the inner layout clickable. Taps inside the editor area are
        // then consumed instead of reaching the outer layout's collapse handler.
        bottom_rich_edit_comment_layout_mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opening the editor's context menu hides the emoji panel and re-requests the keyboard
        // while richEdit has focus.
        richEdit.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
                if (richEdit.hasFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEdit, 0);
                }
            }
        });
        icon_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, and the emoji panel toggles 200 ms later. The two
                // are therefore not on screen together during the switch.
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
        icon_topic.setVisibility(View.GONE);
        icon_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 51 matches the @ case in onActivityResult. The picked member is
                // inserted into richEdit as an @ mention.
                startActivityForResult(new Intent(mContext, AtListActivity.class), 51);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
            }
        });
    }

    /**
     * Pull-to-refresh reloads the replies from offset 0 through refresh. refresh's onFinish stops
     * the spinner.
     */
    private void initRefreshLayout() {

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The listener is registered in initView, but row taps have no action.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private View getHeaderView(View.OnClickListener listener) {
        // The RecyclerView's parent is passed so the layout params resolve. attachToRoot is false
        // because addHeaderView attaches the view.
        View view = getLayoutInflater().inflate(R.layout.reply_header_layout, (ViewGroup) mRecyclerView.getParent(), false);
        authorImg = (ImageView) view.findViewById(R.id.authorImg);
        authorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpaceCommentData != null) {
                    if (mSpaceCommentData.getMember() != null) {
                        // Goes through the implicit "startmyinfo" action with the member id.
                        // Nothing happens when the comment or its member is null.
                        Intent intent = new Intent("startmyinfo");
                        intent.putExtra("id", mSpaceCommentData.getMember().getId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        authorName = (TextView) view.findViewById(R.id.authorName);
        addAttention = (TextView) view.findViewById(R.id.addAttention);
        // The initial follow state comes from the Intent extra. The follow flag counts as set only
        // when it is exactly "1"; an empty or null value shows the follow button.
        if (!TextUtils.isEmpty(mSpaceCommentData.getHasFollow()) && mSpaceCommentData.getHasFollow().equals("1")) {
            addAttention.setText(getString(R.string.attentioned));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
        } else {
            addAttention.setText(getString(R.string.addAttention));
            addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
        }
        addAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasFollow is read at click time, so it reflects the value CreateFllow or
                // DeleteFllow stored after the last success.
                if (!checkRole()) return;
                if (!TextUtils.isEmpty(mSpaceCommentData.getHasFollow()) && mSpaceCommentData.getHasFollow().equals("1")) {
                    DeleteFllow();
                } else {
                    CreateFllow();
                }
            }
        });
        date = (TextView) view.findViewById(R.id.date);
        contentText = (TextView) view.findViewById(R.id.contentText);
        replay_text = (TextView) view.findViewById(R.id.replay_text);
        // This text shows the support count, set in QuerySpaceComment. Tapping it opens the
        // supporters list for this comment.
        replay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SupportListActivity.class);
                intent.putExtra("spaceComment", mSpaceCommentData);
                mContext.startActivity(intent);
            }
        });
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open reply panel first. The activity finishes only from the collapsed
        // state.
        if (bottom_rich_edit_comment_layout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            bottom_rich_edit_comment_layout.setVisibility(View.GONE);
            bottom_comment_layout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);
        // Only RESULT_OK results are handled, and data is read without a null check. Any other
        // request code falls through the switch unchanged.
        if (resultCode == RESULT_OK) {
            IRichModel richModel;
            InsertModel model;
            // 51: picked an @ mention, 52: picked a # topic
            switch (requestCode) {
                case 51:
                    richModel = (IRichModel) data.getSerializableExtra("data");
                    model = new InsertModel("@", richModel.getRichEditId(), richModel.getRichEditName());
                    richEdit.insertSpecialStr(model);
                    break;
                case 52:
                    richModel = (IRichModel) data.getSerializableExtra("data");
                    model = new InsertModel("#", richModel.getRichEditId(), richModel.getRichEditName());
                    richEdit.insertSpecialStr(model);
                    break;
            }
        }
    }

    /**
     * Reloads the first page of 10 replies from offset 0 with a 5000 ms timeout. Load-more stays
     * off until onFinish, so a page request cannot overlap the refresh.
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false);
        LogUtils.e(TAG, "refresh()");
        ListSpaceCommentRequest spaceCommentRequest = new ListSpaceCommentRequest();
        spaceCommentRequest.setUserId(Constant.USER_ID);
        spaceCommentRequest.setShopId(Constant.SHOP_ID);
        // The page size of 10 must match the threshold in setData, which treats any shorter page
        // as the last one.
        spaceCommentRequest.setCount(String.valueOf(10));
        spaceCommentRequest.setSpaceCommentId(mSpaceCommentData.getId());
        spaceCommentRequest.setIndex("0");
        spaceCommentRequest.setType("spaceComment");
        LmkjHttpUtil.post(spaceCommentRequest, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Responses arriving after the activity is finishing or destroyed are dropped
                // without touching the views.
                if (isFinishing() || isDestroyed()) return;
                ListSpaceCommentResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListSpaceCommentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing fails or there is no result code, nothing is shown. onFinish still
                // re-enables load-more.
                if ((response != null) && (response.getResultCode() != null)) {
                    // "100" is the success code used by every request in this activity.
                    if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getComments();
                        if (datas != null) {
                            // The offset restarts from the refreshed page's size, not from its
                            // previous value.
                            index = datas.size();
                            setData(true, datas);
                        }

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
                // Runs after success or failure, so load-more and the spinner are reset either
                // way.
                mAdapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the next 10 replies starting at index. On success they are appended through
     * setData(false, ...). On any failure the adapter is marked failed so the user can retry.
     */
    private void loadMore() {
        LogUtils.e(TAG, "loadMore()");
        ListSpaceCommentRequest spaceCommentRequest = new ListSpaceCommentRequest();
        spaceCommentRequest.setUserId(Constant.USER_ID);
        spaceCommentRequest.setShopId(Constant.SHOP_ID);
        spaceCommentRequest.setCount(String.valueOf(10));
        spaceCommentRequest.setSpaceCommentId(mSpaceCommentData.getId());
        spaceCommentRequest.setIndex(String.valueOf(index));
        spaceCommentRequest.setType("spaceComment");
        LmkjHttpUtil.post(spaceCommentRequest, 5000, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (isFinishing() || isDestroyed()) return;
                ListSpaceCommentResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListSpaceCommentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((response != null) && (response.getResultCode() != null)) {
                    if ("100".equals(response.getResultCode())) {
                        List<SpaceCommentData> datas = response.getComments();
                        if (datas != null) {
                            // index grows only on success, so a failed page is requested again at
                            // the same offset.
                            index = index + datas.size();
                            setData(false, datas);
                        }

                    } else {
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        mAdapter.loadMoreFail();
                    }
                } else {
                    // An unparsable response or a missing result code is treated as a failed page.
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, "服务错误");
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * With isRefresh true, setData replaces the list; otherwise it appends non-empty pages. A page
     * under 10 items ends paging. loadMoreEnd(isRefresh) hides the end footer after a short
     * refresh and shows it after a short appended page. Example: a refresh with 3 items calls
     * loadMoreEnd(true). A load-more with 0 items adds nothing and calls loadMoreEnd(false).
     * Exactly 10 items calls loadMoreComplete, which allows another request.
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
     * Fetches the current state of the comment with the default timeout overload. It then fills
     * the header: support count, date, author, rich content, avatar, like icon and follow button.
     */
    private void QuerySpaceComment() {
        QuerySpaceCommentRequest request = new QuerySpaceCommentRequest();
        request.setSpaceCommentId(mSpaceCommentData.getId());
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (isFinishing() || isDestroyed()) return;
                QuerySpaceCommentResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, QuerySpaceCommentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((response != null) && (response.getResultCode() != null)) {
                    if ("100".equals(response.getResultCode())) {
                        if (response.getComment() != null) {
                            // Later requests and listeners use the server's copy from here on, not
                            // the Intent extra.
                            mSpaceCommentData = response.getComment();
                            LogUtils.e(TAG, Constant.getGson().toJson(mSpaceCommentData));
                            replay_text.setText(getString(R.string.supportCountStr, mSpaceCommentData.getSupportCount()));
                            Constant.convertDate(date, mSpaceCommentData.getCommentDatetime());
                            // The author name and avatar are filled only when the member is
                            // present.
                            if (mSpaceCommentData.getMember() != null) {
                                authorName.setText(mSpaceCommentData.getMember().getNickname());
                            }
                            convertReplyRichText(contentText, mSpaceCommentData.getContent(), mSpaceCommentData);
                            // Glide shows default_user while loading, on error and for a null URL,
                            // and crops the avatar to a circle.
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.default_user).placeholder(R.drawable.default_user)
                                    .fallback(R.drawable.default_user).circleCrop();
                            if (mSpaceCommentData.getMember() != null) {
                                // The avatar URL is Constant.DOWNLOAD_URL followed by the member's
                                // head path.
                                LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + mSpaceCommentData.getMember().getHead(), options, authorImg);
                            }
                            // The like icon shows the liked state only when the isSupport flag is
                            // exactly "1".
                            if (!TextUtils.isEmpty(mSpaceCommentData.getIsSupport()) && mSpaceCommentData.getIsSupport().equals("1")) {
                                icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                            } else {
                                icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                            }
                            if (!TextUtils.isEmpty(mSpaceCommentData.getHasFollow()) && mSpaceCommentData.getHasFollow().equals("1")) {
                                addAttention.setText(getString(R.string.attentioned));
                                addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                            } else {
                                addAttention.setText(getString(R.string.addAttention));
                                addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                            }
                            // Replaces the listener set in getHeaderView with the same follow or
                            // unfollow logic. Clicks now read the refreshed comment.
                            addAttention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!checkRole()) return;
                                    if (!TextUtils.isEmpty(mSpaceCommentData.getHasFollow()) && mSpaceCommentData.getHasFollow().equals("1")) {
                                        DeleteFllow();
                                    } else {
                                        CreateFllow();
                                    }
                                }
                            });
                        }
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
            }
        });
    }

    /**
     * Called from @ spans in reply rows. A null author does nothing.
     */
    @Override
    public void onAtClick(AuthorData authorData) {
        if (authorData != null) {
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", authorData.getId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Called when a reply's author is tapped. A null member does nothing.
     */
    @Override
    public void onReplyClick(MemberData memberData) {
        LogUtils.e(TAG, "onReplyClick(123)");
        if (memberData != null) {
            Intent intent = new Intent("startmyinfo");
            intent.putExtra("id", memberData.getId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Turns the comment text into spans through RichConvertUtils, sized to the TextView's text
     * size. An empty or null string hides the view instead.
     */
    private void convertReplyRichText(TextView textView, String targetString, SpaceCommentData spaceCommentData) {
        if (!TextUtils.isEmpty(targetString)) {
            textView.setVisibility(View.VISIBLE);
            int size = (int) textView.getTextSize();
            textView.setText(RichConvertUtils.RichReplyConvert(mContext, false, targetString, spaceCommentData, null, spaceCommentData.getCalls(), this, size));
            // Android's setMovementMethod turns focusable, clickable and long-clickable back on.
            // The three calls after it must therefore stay after it to take effect.
            textView.setMovementMethod(CustomClickMovementMethod.getInstance());
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a support request for the given comment with a 10000 ms timeout, showing the shared
     * dialog meanwhile. The icon then follows the isSupport flag returned by the server, not a
     * local toggle.
     */
    private void CreateSpaceCommentSupport(final SpaceCommentData spaceCommentData) {
        CreateSpaceCommentSupportRequest request = new CreateSpaceCommentSupportRequest();
        request.setSpaceCommentId(spaceCommentData.getId());
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if ((mProgDialog != null) && (!isFinishing())) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CreateSpaceCommentSupportResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, CreateSpaceCommentSupportResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((response != null) && (response.getResultCode() != null)) {
                    if ("100".equals(response.getResultCode())) {
                        // The like animation plays on every successful response, whether the
                        // result is liked or unliked.
                        icon_support.startAnimation(AnimationUtils.loadAnimation(ReplyListActivity.this, R.anim.dianzan_anim));
                        if (!TextUtils.isEmpty(response.getIsSupport()) && response.getIsSupport().equals("1")) {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                        } else {
                            icon_support.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                        }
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
                if ((mProgDialog != null) && (!isFinishing())) {
                    mProgDialog.dismiss();
                }
            }
        });
    }


    /**
     * Follows the comment's author, using the member id as refId and "riders" as the type.
     * Precondition: the member is non-null, because getId is called without a check. On success
     * the button turns to the followed style and hasFollow becomes "1", so the next tap unfollows.
     */
    private void CreateFllow() {
        CreateFollowRequest request = new CreateFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setRefId(mSpaceCommentData.getMember().getId());
        request.setType("riders");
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
                if ((response != null) && (response.getResultCode() != null)) {
                    if ("100".equals(response.getResultCode())) {
                        addAttention.setText(getString(R.string.attentioned));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_gray));
                        mSpaceCommentData.setHasFollow("1");
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_LONG).show();
                    } else {
                        // On a non-success code, the toast shows the result code itself.
                        Toast.makeText(mContext, response.getResultCode(), Toast.LENGTH_LONG).show();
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
     * Mirrors CreateFllow with the same refId and type. On success it restores the follow button
     * and sets hasFollow to "0", so the next tap follows again.
     */
    private void DeleteFllow() {
        DeleteFollowRequest request = new DeleteFollowRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setRefId(mSpaceCommentData.getMember().getId());
        request.setType("riders");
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
                if ((response != null) && (response.getResultCode() != null)) {
                    if ("100".equals(response.getResultCode())) {
                        addAttention.setText(getString(R.string.addAttention));
                        addAttention.setBackground(getResources().getDrawable(R.drawable.shape_corners_body));
                        mSpaceCommentData.setHasFollow("0");
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, response.getResultCode(), Toast.LENGTH_LONG).show();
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
     * Posts richEdit's HTML as a reply in the post's space, with commentId as the parent when it
     * is non-empty. Nothing is sent when the editor returns null content. On success the list
     * reloads and the reply panel resets.
     */
    private void CreateSpaceComment(String commentId) {
        CreateSpaceCommentRequest request = new CreateSpaceCommentRequest();
        String content = richEdit.getHtmlContent();
        if (content != null) {
            request.setContent(content);
            request.setSpaceId(mPostData.getRefId());
            request.setUserId(Constant.USER_ID);
            request.setShopId(Constant.SHOP_ID);
            // Only @ insertions become calls. # topic insertions in a reply are not sent. calls is
            // attached only when at least one @ was found.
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
            if (!TextUtils.isEmpty(commentId)) {
                request.setSpaceCommentId(commentId);
            }
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if (!isFinishing()) {
                        if (mProgDialog != null) {
                            mProgDialog.show();
                        }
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
                    if ((response != null) && (response.getResultCode() != null)) {
                        if ("100".equals(response.getResultCode())) {
                            // refresh reloads from offset 0, so the new reply appears in place and
                            // index restarts.
                            refresh();
                            ToastUtil.showToast(mContext, "评论成功");
                            bottom_rich_edit_comment_layout.setVisibility(View.GONE);
                            emojiLayout.setVisibility(View.GONE);
                            emojiLayout.hideKeyboard();
                            bottom_comment_layout.setVisibility(View.VISIBLE);
                            // The editor and the repost checkbox are cleared only after a
                            // successful reply. On error the text stays for another try.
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
                    if (!isFinishing()) {
                        if (mProgDialog != null) {
                            mProgDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Dismissing here keeps the dialog from outliving its window if a request is still running
     * when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
    }

    /**
     * Builds a repost of this comment and sends it with a 10000 ms timeout. The repost copies the
     * post's title, wraps refId and type as the repost target, and merges the post's calls and
     * topics with the editor's @ and # insertions. The post's author is always appended to calls.
     * Precondition: mPostData and its author are non-null at the author lines.
     */
    private void CreatePost(String refId,String type) {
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
        List<InsertModel> insertModels = richEdit.getInsertModelList();
        List<AuthorData> calls;
        if (mPostData != null && mPostData.getCalls()!=null) {
            // The post's lists are copied into new ArrayLists, so adding the editor's items does
            // not alter mPostData.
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

        // Topics are attached only when non-empty. Calls are always attached because they contain
        // at least the post author.
        if (topics.size() != 0) {
            postData.setTopics(topics);
        }

        AuthorData authorData = new AuthorData();
        authorData.setId(mPostData.getAuthor().getId());
        calls.add(authorData);

        postData.setCalls(calls);

        String content = richEdit.getHtmlContent();
        if (content != null) {
            // The content is the editor HTML, then "//", an @ link to the post author, "：" and the
            // post's content. Example: editor "ok", author id 7 named N, content "hi" gives ok//<a
            // href="/kaoujump?type=user&id=7">@N</a>：hi.
            postData.setContent(content + "//<a href=\"/kaoujump?type=user&id=" + mPostData.getAuthor().getId() + "\">@"
                    + mPostData.getAuthor().getName() + "</a>：" + mPostData.getContent());
            request.setPost(postData);
            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if ((mProgDialog != null) && (!isFinishing())) {
                        mProgDialog.show();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // An HTML page instead of JSON is reported as a service error before Gson sees
                    // it, because this parse has no try/catch.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, "服务错误");
                        return;
                    }
                    CreatePostResponse response = Constant.getGson().fromJson(content, CreatePostResponse.class);
                    if ((response != null) && (response.getResultCode() != null)) {
                        if ("100".equals(response.getResultCode())) {
                            ToastUtil.showToast(mContext, "转发成功");
                        } else {
                            ToastUtil.showToast(mContext, response.getErrorMessage());
                        }
                    } else {
                        ToastUtil.showToast(mContext, "服务错误");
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
    }

    // Visitors are sent to the login screen instead of acting
    private boolean checkRole() {
        boolean login = true;
        // Constant.isVistor marks a visitor session. The login screen is opened through the
        // implicit "login" action, and false is returned so the caller stops.
        if (Constant.isVistor) {
            Intent intent = new Intent();
            intent.setAction("login");
            mContext.startActivity(intent);
            login = false;
        }
        return login;
    }
}
