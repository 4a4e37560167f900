/*
 * Reposts an existing item, either a PostData or a SpaceCommentData received through the "post" or
 * "spaceComment" intent extra, together with the user's own rich-text remark. onCreate reads the
 * extras, builds the progress dialog and binds the views. initView then shows a preview of the
 * original and wires the title buttons and the editor menu. The @ and # buttons open picker
 * screens, and their results come back through onActivityResult as tokens inserted into the
 * RichEditor. Publishing calls CreatePost, which builds a post that references the original,
 * merges the mention and topic lists, appends a quoted copy of the original, and closes the screen
 * when the server answers with code "100". At least one extra must be present, because the preview
 * reads mPostData first and the publish button reads mSpaceCommenData first, and neither path
 * checks for both being null.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.domain.request.CreatePostRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreatePostResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.richeditor.RichEditor;
import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import icfw.melsavan.cn.communitylib.richeditor.model.InsertModel;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.EmojiLayout;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

public class ForwardActivity extends Activity implements View.OnClickListener{

    Context mContext;
    private TextView title, titleLeft, titleRight;
    RelativeLayout contentLayout;
    private RichEditor richEditor;
    LinearLayout richEditMenuLayout;
    ImageView emoji, crame, at, topic, image;
    EmojiLayout emojiLayout;
    RelativeLayout dynamicLayout;
    ImageView singleImage;
    TextView dynamicText;


    private PostData mPostData;//上一条数据
    private SpaceCommentData mSpaceCommenData;//上一条数据
    /**
     * Shown in onPreStart of the publish request and dismissed in onFinish and in onDestroy.
     */
    public ProgressDialog mProgDialog;
    public final String TAG = getClass().getSimpleName();

    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("动态发布中，请稍候...");
        // Not cancelable, so the user cannot dismiss it by back press while the repost request is
        // running.
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        mContext = this;
        // Each field is read only when its extra exists, so a missing extra leaves the field null,
        // and later code uses that null to choose between the post path and the comment path.
        if (getIntent() != null && getIntent().getSerializableExtra("post") != null) {
            mPostData = (PostData) getIntent().getSerializableExtra("post");
            LogUtils.e(TAG, "mPostData = " + Constant.getGson().toJson(mPostData));
        }
        if (getIntent() != null && getIntent().getSerializableExtra("spaceComment") != null) {
            mSpaceCommenData = (SpaceCommentData) getIntent().getSerializableExtra("spaceComment");
            LogUtils.e(TAG, "mSpaceCommenData = " + Constant.getGson().toJson(mSpaceCommenData));
        }
        // The dialog and the views must exist before initView runs, because initView touches every
        // bound view and its publish handler can show the dialog.
        initProgressDialog();
        findViewById();
        initView();
    }

    private void findViewById() {
        title = (TextView) this.findViewById(R.id.title);
        titleLeft= (TextView) this.findViewById(R.id.titleLeft);
        titleRight= (TextView) this.findViewById(R.id.titleRight);
        contentLayout = (RelativeLayout) this.findViewById(R.id.contentLayout);
        richEditor = (RichEditor) this.findViewById(R.id.richEditor);
        richEditMenuLayout = (LinearLayout) this.findViewById(R.id.richEditMenuLayout);
        emoji = (ImageView) this.findViewById(R.id.emoji);
        crame = (ImageView) this.findViewById(R.id.crame);
        at = (ImageView) this.findViewById(R.id.at);
        topic = (ImageView) this.findViewById(R.id.topic);
        image = (ImageView) this.findViewById(R.id.image);
        emojiLayout = (EmojiLayout) this.findViewById(R.id.emojiLayout);
        dynamicLayout= (RelativeLayout) this.findViewById(R.id.dynamicLayout);
        singleImage= (ImageView) this.findViewById(R.id.singleImage);
        dynamicText = (TextView) this.findViewById(R.id.dynamicText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested only while the emoji panel is hidden, so the two do not open
        // together. The 100 ms post defers the request until after resume has finished instead of
        // calling it directly.
        if(emojiLayout.getVisibility() != View.VISIBLE) {
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEditor, 0);
                }
            }, 100);
        }
    }

    private void initView(){
        title.setText(getString(R.string.forward));
        titleRight.setTextColor(getResources().getColor(R.color.body));
        titleRight.setText(getString(R.string.publish));
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A space comment takes precedence over a post here. It is referenced by its own
                // id with the fixed type "spaceComment" and an empty title. A post is referenced
                // by its refId, postType and title.
                if(mSpaceCommenData != null){
                    CreatePost(mSpaceCommenData.getId(), "spaceComment","");
                }else{
                    CreatePost(mPostData.getRefId(), mPostData.getPostType(),mPostData.getTitle());
                }

            }
        });
        titleLeft.setTextColor(getResources().getColor(R.color.text_color_2));
        titleLeft.setText(getString(R.string.cancle));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Connects the emoji panel to the editor so picked emoji go into richEditor.
        emojiLayout.setEditTextSmile(richEditor);

        at.setOnClickListener(this);
        topic.setOnClickListener(this);
        emoji.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        // Camera and image buttons are hidden, so a forward adds no new media of its own.
        crame.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        richEditor.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // A long press in the editor closes the emoji panel and, if the editor is focused,
                // brings the keyboard back.
                if (emojiLayout.getVisibility() == View.VISIBLE)
                    emojiLayout.setVisibility(View.GONE);
                if (richEditor.hasFocus()) {
                    InputMethodManager inputManager =
                            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEditor, 0);
                }
            }
        });

        if(mPostData != null){
            try {
                // Only the first image of the original is previewed. Its URL is
                // Constant.DOWNLOAD_URL followed by the stored image path.
                if(mPostData.getImages() != null && mPostData.getImages().size() >= 1){
                    singleImage.setVisibility(View.VISIBLE);
                    RequestOptions optionsBig = new RequestOptions()
                            .error(R.drawable.default_user)
                            .placeholder(R.drawable.default_user)
                            .fallback(R.drawable.default_user);
                    LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + mPostData.getImages().get(0), optionsBig, singleImage);
                }else {
                    singleImage.setVisibility(View.GONE);
                }
                String dynamicContent ;
                // A topic post previews its title between hash marks, so the title "Travel"
                // becomes "#Travel#". Other types preview their HTML content.
                if(mPostData.getPostType().equals("topic")){
                    dynamicContent = "#" + mPostData.getTitle() + "#";
                }else {
                    dynamicContent = mPostData.getContent();
                }
                convertHtmlRichText(dynamicText, dynamicContent, mPostData.getTopics(), mPostData.getCalls());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            singleImage.setVisibility(View.GONE);
            // The comment preview passes no topic list, only the comment's mentions.
            convertHtmlRichText(dynamicText, mSpaceCommenData.getContent(), null, mSpaceCommenData.getCalls());
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.at) {//at人
            // Request code 51 must match the @ case in onActivityResult, and code 52 the # case.
            startActivityForResult(new Intent(mContext, AtListActivity.class), 51);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (id == R.id.topic) {//添加话题
            startActivityForResult(new Intent(mContext, TopicListActivity.class), 52);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (id == R.id.emoji) {//表情
            // The keyboard is hidden first and the panel is toggled 200 ms later, so the panel
            // does not appear while the keyboard is still on screen.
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
        } else if (id == R.id.contentLayout) {
            // A tap on the content area always closes the emoji panel and reopens the keyboard.
            emojiLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (emojiLayout.getVisibility() == View.VISIBLE)
                        emojiLayout.setVisibility(View.GONE);
                    InputMethodManager inputManager =
                            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEditor, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);
        // Cancelled or failed picks are ignored. A successful result must carry an IRichModel
        // under the "data" extra.
        if (resultCode == RESULT_OK) {
            IRichModel model;
            switch (requestCode) {

                case 51:// at人
                    model = (IRichModel) data.getSerializableExtra("data");
                    // The inserted token keeps the rule "@", and CreatePost later reads these
                    // tokens back through getInsertModelList to build the mention list.
                    richEditor.insertSpecialStr(new InsertModel("@", model.getRichEditId(), model.getRichEditName()));
                    break;
                case 52:// 插入话题
                    model = (IRichModel) data.getSerializableExtra("data");
                    richEditor.insertSpecialStr(new InsertModel("#", model.getRichEditId(), model.getRichEditName()));
                    break;
            }
        }
    }

    private void convertHtmlRichText(TextView textView, String html, List<TopicData> topicList, List<AuthorData> callList) {
        // The CSS rule is removed before the emptiness check, so content that holds only that rule
        // hides the view. The html argument must not be null, because replace is called on it.
        html = html.replace("img{max-width:100%!important}", "");
        if (!TextUtils.isEmpty(html)) {
            textView.setVisibility(View.VISIBLE);
            // The view's current text size, in pixels and truncated to an int, is passed to the
            // converter.
            int textSize = (int) textView.getTextSize();
            SpannableStringBuilder spannableStringBuilder = RichConvertUtils.RichHtmlConvert(mContext,
                    html, new MImageGetter(textView, mContext), callList, topicList,
                    new Constant.OnAtClickListener() {

                        @Override
                        public void onAtClick(AuthorData data) {
                            //进入用户详情
                            if(data != null){
                                // Opens the user profile through the implicit action
                                // "startmyinfo", carrying the tapped user's id.
                                Intent intent = new Intent("startmyinfo");
                                intent.putExtra("id",data.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    }, new Constant.OnTopicClickListener() {
                        @Override
                        public void onTopicClick(TopicData data) {
                            //进入话题详情
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic", data);
                            startActivity(intent);
                        }
                    }, textSize);
            textView.setText(spannableStringBuilder);
            // The custom movement method lets the @ and topic spans receive taps. The view itself
            // is then made non-focusable and non-clickable.
            textView.setMovementMethod(CustomClickMovementMethod.getInstance());
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the repost request and sends it. The post's repost child carries only the referenced
     * id and type, while the outer post holds the title, content, images, topics and mentions.
     */
    private void CreatePost(String refId, String type, String title) {
        CreatePostRequest request = new CreatePostRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        PostData postData = new PostData();
        postData.setTitle(title);
        PostData rePostData = new PostData();
        rePostData.setRefId(refId);
        rePostData.setPostType(type);
        postData.setRepost(rePostData);

        List<InsertModel> insertModels = richEditor.getInsertModelList();
        List<AuthorData> calls;
        // The original lists are copied, so adding the author and new mentions below does not
        // change mPostData.
        if(mPostData != null && mPostData.getCalls() != null){//上一条数据中存在at人的情况
            calls = new ArrayList<>(mPostData.getCalls());
        }else{
            calls = new ArrayList<>();
        }
        List<TopicData> topics;
        if(mPostData != null && mPostData.getTopics() != null){//上一条数据中存在话题的情况
            topics = new ArrayList<>(mPostData.getTopics());
        }else{
            topics = new ArrayList<>();
        }
        if(mPostData != null){//转发的上次数据为动态
            LogUtils.e(TAG,"null != mPostData");
            AuthorData authorData = new AuthorData();
            authorData.setId(mPostData.getAuthor().getId());
            // The original author is always added as a mention, in this branch and in the comment
            // branch.
            calls.add(authorData);

            // The new content is the editor HTML, then "//", a profile link reading "@name", a
            // full-width colon and the original content. For example, "<p>Nice</p>" with author 7
            // "Ann" and content "Hi" gives "<p>Nice</p>//<a
            // href=\"/kaoujump?type=user&id=7\">@Ann</a>：Hi".
            postData.setContent(richEditor.getHtmlContent() + "//<a href=\"/kaoujump?type=user&id=" + mPostData.getAuthor().getId()+"\">@" + mPostData.getAuthor().getName() + "</a>：" + mPostData.getContent());
            // Images are carried over only when forwarding a post. A forwarded comment gets no
            // images.
            postData.setImages(mPostData.getImages());
        }else{
            LogUtils.e(TAG,"null == mPostData");
            AuthorData authorData = new AuthorData();
            authorData.setId(mSpaceCommenData.getMember().getId());
            calls.add(authorData);

            postData.setContent(richEditor.getHtmlContent() + "//<a href=\"/kaoujump?type=user&id="+ mSpaceCommenData.getMember().getId() +"\">@" + mSpaceCommenData.getMember().getNickname() + "</a>：" + mSpaceCommenData.getContent());
        }
        // Tokens with rule "#" become topic ids and tokens with rule "@" become mention ids. Other
        // rules are skipped, and duplicates are kept.
        if (null != insertModels && insertModels.size() != 0) {
            for (int i = 0; i < insertModels.size(); i ++) {
                InsertModel insertModel = insertModels.get(i);
                if (insertModel.getInsertRule().equals("#")) {
                    TopicData topicData = new TopicData();
                    topicData.setId(insertModel.getInsertId());
                    topics.add(topicData);
                } else if (insertModel.getInsertRule().equals("@")) {
                    AuthorData authorData = new AuthorData();
                    authorData.setId(insertModel.getInsertId());
                    calls.add(authorData);
                }
            }
        }
        // Empty lists are left unset on the post. The calls list always holds at least the
        // original author at this point, so it is always set.
        if(topics != null && topics.size() != 0)
            postData.setTopics(topics);
        if(calls != null && calls.size() != 0)
            postData.setCalls(calls);
        request.setPost(postData);
        // The request is sent with a 10-second timeout.
        LmkjHttpUtil.post(request, 10 * 1000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The dialog is not shown on an activity that is already finishing.
                if (!ForwardActivity.this.isFinishing()) {
                    if (mProgDialog != null) {
                        mProgDialog.show();
                    }
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A reply containing an HTML page is reported as a server error before JSON
                // parsing is attempted.
                if(t.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, "服务错误");
                    return;
                }
                CreatePostResponse response = Constant.getGson().fromJson(t, CreatePostResponse.class);
                if (response !=null &&response.getResultCode()!=null) {
                    // Only result code "100" counts as success and closes the screen. Any other
                    // code shows the server's error message, and a missing response or code shows
                    // the generic error.
                    if ("100".equals(response.getResultCode())) {
                        ToastUtil.showToast(mContext, "转发成功");
                        finish();
                    }
                    else
                        ToastUtil.showToast(mContext, response.getErrorMessage());
                }
                else
                    ToastUtil.showToast(mContext, "服务错误");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure only reaches super, so no message is shown here, and dismissing the
                // dialog is left to onFinish.
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!ForwardActivity.this.isFinishing()) {
                    if (mProgDialog != null) {
                        mProgDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here as well, so it does not stay attached to a destroyed
        // activity when onFinish skipped it while finishing.
        if(mProgDialog != null){
            mProgDialog.dismiss();
        }
    }
}
