/*
 * Shows one friend-circle post in detail and lets the current user like it, comment on it or reply
 * to a comment, and delete it if they wrote it. The post either arrives as a SpaceData in the
 * launching intent's "datas" bundle or is fetched by id through loadData. In both cases initView
 * draws the shared spaceData field, and it runs again through refreshData whenever a like, comment
 * or fetch response replaces parts of that field. Like, comment and delete each post a JSON
 * request through RxVolley and show the shared progress dialog while it runs. A global layout
 * listener watches the soft keyboard to show or hide the comment input bar, and the back key, back
 * arrow, avatar tap and delete flow leave with result code 437 and an "update" flag.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.FriendCircleAdapter;
import cn.melsavan.icfw.adapter.friendcircle.FriendCircleCommentAdapter;
import cn.melsavan.icfw.adapter.friendcircle.GridViewAdapter;
import cn.melsavan.icfw.constant.CustomDateUtils;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.DeleteSpaceRequest;
import cn.melsavan.icfw.domain.request.QuerySpaceRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceCommentRequest;
import cn.melsavan.icfw.domain.request.space.CreateSpaceSupportRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.DeleteSpaceResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QuerySpaceResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceCommentResponse;
import cn.melsavan.icfw.domain.response.space.CreateSpaceSupportResponse;
import cn.melsavan.icfw.domain.response.QueryPersonalSpaceResponse;
import cn.melsavan.icfw.domain.space.SpaceData;
import cn.melsavan.icfw.domain.space.SpaceSupportData;
import cn.melsavan.icfw.ui.FriendCircleGridView;
import cn.melsavan.icfw.ui.SpaceChatPrimaryMenu;
import cn.melsavan.icfw.ui.SpaceEaseChatInputMenu;
import cn.melsavan.icfw.ui.SpaceEaseChatInputMenu.ChatInputMenuListener;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 好友圈详情
 */
public class FriendCircleDetailActivity extends BaseActivity implements OnClickListener,
        OnQueryTextListener, FriendCircleAdapter.FriendCircleClickListenter, ChatInputMenuListener {

    /**
     * Function ids passed to OnFriendCircleClick: the like bar sends AGREE_CLICK, the comment bar
     * and comment rows send COMMENT_CLICK, and a third id, 3, opens the post's location page.
     */
    public static final int AGREE_CLICK = 1;
    public static final int COMMENT_CLICK = 2;

    FriendCircleGridView gridView;
    TextView contentTextView, nameTextView, timeTextView, commentCountTextView, agreeNum;
    ListView commentList;
    ImageView sexImage, carLogo, headView, agreeNumImg;
    TextView plateNumber;

    SpaceEaseChatInputMenu inputMenu;
    /**
     * Id of the comment being replied to. Each COMMENT_CLICK sets it, to null for a top-level
     * comment, and onSendMessage reads it when the text is sent, so it stays in effect until the
     * next comment click.
     */
    public String commentID = null;
    CommonTextAlertDialog textAlertDialog, commonTextAlertDialog;
    /**
     * The post being shown. It is null until the intent supplies it or loadData's response
     * arrives; like and comment responses update it in place before the page is redrawn.
     */
    private SpaceData spaceData;
    TextView agreeNames, deleteTextView;
    RelativeLayout shareLayout;

    public QueryPersonalSpaceResponse queryPersonalSpaceResponse;
    /**
     * Screen width in pixels, read once in onCreate and handed to the image grid adapter.
     */
    public int screenWidth;
    protected String TAG = FriendCircleDetailActivity.class.getSimpleName();
    /**
     * Its tag holds the string "keyBoardShow" or "keyBoardHide"; the keyboard layout listener
     * keeps it in step, and initView resets it to "keyBoardHide".
     */
    SpaceChatPrimaryMenu spaceChatPrimaryMenu;

    /**
     * 数据是否有更新（点赞、评论或删除）
     */
    private boolean update = false;
    /**
     * Root layout whose view tree observer carries the keyboard listener and whose bottom edge
     * isKeyboardShown compares with the screen height.
     */
    private RelativeLayout parentLayout;

    /**
     * Shared non-cancelable loading dialog. Each request shows it in onPreStart unless it is
     * already showing and hides it in onFinish, so overlapping requests reuse the one dialog.
     */
    private ProgressDialog mProgDialog;
    /**
     * Kept so initView can detach the previous listener before adding a new one, because initView
     * runs several times during the activity's life.
     */
    private OnGlobalLayoutListener onGlobalLayoutListener = null;
    private ViewTreeObserver observer = null;
    /**
     * Full screen height in pixels, taken in onCreate; isKeyboardShown measures how far above it
     * the root layout's bottom now sits.
     */
    private int bottom = 0;
    private DisplayMetrics dm;
    /**
     * Last keyboard state the layout listener saw, so the menu logic runs only when the state
     * flips between shown and hidden.
     */
    private boolean isActivityKeyBoardShow = false;

    private ScrollView mScrollView;

    /**
     * Created only after a successful delete, to close the page on its own; onDestroy cancels it.
     */
    private Timer mTimer;
    private LinearLayout commentLayout, agreeLayout;

    /**
     * Order matters here. The display metrics must be read before initView uses screenWidth and
     * before the keyboard listener compares against bottom, and findViewById and InitInputMenu
     * must run before initView touches those views. When no "datas" bundle is present, the id goes
     * to an asynchronous fetch, so this first initView call only wires listeners while spaceData
     * is still null; the response then calls initView again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_circle_history_detail);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        bottom = dm.heightPixels;
        initTitle();
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        findViewById();
        if (getIntent().getBundleExtra("datas") != null) {
            // The bundle's "key" entry must hold a SpaceData for this cast to succeed.
            spaceData = (SpaceData) getIntent().getBundleExtra("datas").get("key");
        } else {
            String spaceId = getIntent().getStringExtra("spaceId");
            loadData(spaceId);
        }
        InitInputMenu();
        initView();
        // Assigned after initView, but the click handlers that initView creates read listenter
        // only at click time, so they see this value.
        listenter = this;
    }

    public void findViewById() {
        gridView = (FriendCircleGridView) findViewById(R.id.gridView);
        commentList = (ListView) findViewById(R.id.comment_container);
        contentTextView = (TextView) findViewById(R.id.content);
        nameTextView = (TextView) findViewById(R.id.friend_circle_name);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        commentCountTextView = (TextView) findViewById(R.id.commentCount);
        agreeNum = (TextView) findViewById(R.id.agreeNum);
        sexImage = (ImageView) findViewById(R.id.sexImage);
        plateNumber = (TextView) findViewById(R.id.plateNumber);
        carLogo = (ImageView) findViewById(R.id.carLogo);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        agreeNames = (TextView) findViewById(R.id.tv_share_names);
        headView = (ImageView) findViewById(R.id.friend_circle_image);
        deleteTextView = (TextView) findViewById(R.id.delete);
        agreeNumImg = (ImageView) findViewById(R.id.agreeNumImg);

        agreeLayout = (LinearLayout) findViewById(R.id.agreeLayoutDetail);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayoutDetail);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
    }

    /**
     * Builds the comment input bar with the custom primary menu and this activity as its listener,
     * then hides it; the keyboard listener in initView reveals it once the keyboard opens.
     */
    void InitInputMenu() {
        inputMenu = (SpaceEaseChatInputMenu) findViewById(R.id.input_menu);

        spaceChatPrimaryMenu = new SpaceChatPrimaryMenu(mContext);
        inputMenu.setCustomPrimaryMenu(spaceChatPrimaryMenu);
        inputMenu.setChatInputMenuListener(this);
        inputMenu.init();
        inputMenu.setVisibility(View.GONE);
    }

    /**
     * 加载某个好友圈的数据
     *
     * @param spaceId
     */
    private void loadData(String spaceId) {
        // Fetches one post by id, sending the request JSON under "req" together with a "token"
        // parameter. On result code "100" the returned space becomes spaceData and the page is
        // drawn; any other code shows its error prompt and closes the activity.
        QuerySpaceRequest mQuerySpaceRequest = new QuerySpaceRequest();
        mQuerySpaceRequest.setSpaceId(spaceId);
        final String requestStr = ProjectionApplication.getGson().toJson(mQuerySpaceRequest);
        Log.d(TAG, "requestStr = " + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        // onPreStart shows the progress dialog and onFinish hides it, the same pair that each
        // request in this class uses.
        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
                new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        if (mProgDialog != null && !mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mProgDialog != null && mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A body that contains an HTML doctype is taken as a server error page
                        // instead of JSON, and only a toast is shown.
                        if (content.contains("<!DOCTYPE html")) {
                            ToastUtil.showToast(mContext, mContext
                                    .getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "onSuccess = " + content);
                            QuerySpaceResponse querySpaceResponse = ProjectionApplication
                                    .getGson().fromJson(content, QuerySpaceResponse.class);
                            if ("100".equals(querySpaceResponse.getResultCode())) {
                                spaceData = querySpaceResponse.getSpace();
                                initView();
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext,
                                        querySpaceResponse.getResultCode());
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Redraws the whole post from spaceData and registers its listeners again. It is called from
     * onCreate, after loadData succeeds, and through refreshData after a like or comment, so every
     * step must tolerate running more than once. Removing the old global layout listener first
     * keeps a single keyboard watcher attached.
     */
    private void initView() {
        if (onGlobalLayoutListener != null) {
            parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
        observer = parentLayout.getViewTreeObserver();
        // Both tags return to their hidden values on every redraw; the keyboard listener below
        // reads the extend container's tag to decide what stays visible.
        spaceChatPrimaryMenu.setTag("keyBoardHide");
        inputMenu.getChatExtendMenuContainer().setTag("hide");

        onGlobalLayoutListener = new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isKeyBoardShow = isKeyboardShown(parentLayout);
                // Acts only on a transition, for example the keyboard going from hidden to shown,
                // and not on every layout pass.
                if (isKeyBoardShow != isActivityKeyBoardShow) {
                    isActivityKeyBoardShow = isKeyBoardShow;
                    if (isKeyBoardShow) {//软键盘显示
                        spaceChatPrimaryMenu.setTag("keyBoardShow");
                        // If the keyboard opens while the input bar is hidden, the bar is
                        // revealed. If the bar is already showing, the extend panel is collapsed
                        // and tagged "hide" so only the keyboard sits under the text field.
                        if (inputMenu.getVisibility() == View.GONE) {
                            inputMenu.setVisibility(View.VISIBLE);
                        } else {
                            inputMenu.getChatExtendMenuContainer().setTag("hide");
                            inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
                        }
                    } else {//软键盘被隐藏时
                        spaceChatPrimaryMenu.setTag("keyBoardHide");
                        // When the keyboard closes, an extend container tagged "show" keeps the
                        // extend and emoji panels open in its place; otherwise the whole input bar
                        // is hidden.
                        if (inputMenu.getChatExtendMenuContainer().getTag().equals("show")) {
                            inputMenu.getChatExtendMenuContainer().setVisibility(View.VISIBLE);
                            inputMenu.getEmojiconMenuContainer().setVisibility(View.VISIBLE);
                            inputMenu.getEmojiconMenu().setVisibility(View.VISIBLE);
                        } else {
                            inputMenu.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Tapping the like bar goes through the listener with AGREE_CLICK, which sends a like
        // request for this post.
        agreeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter != null) {
                    listenter.OnFriendCircleClick(AGREE_CLICK, 0, null);
                }
            }
        });

        // The comment bar passes a null comment id, so the next text sent becomes a top-level
        // comment and not a reply.
        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenter != null) {
                    listenter.OnFriendCircleClick(COMMENT_CLICK, 0, null);
                }
            }
        });

        if (spaceData != null) {
            //设置图片数据
            if (spaceData.getImages() != null) {
                gridView.setVisibility(View.VISIBLE);
                List<String> images = spaceData.getImages();
                ArrayList<String> dataStrings = new ArrayList<String>();
                // Each image path from the post gets the server host prefix, the same prefix used
                // for the avatar and the car logo.
                for (String string : images) {
                    dataStrings.add("http://203.0.113.1" + string);
                }
                gridView.setAdapter(new GridViewAdapter(dataStrings, mContext, false, false,
                        screenWidth, 3));
                gridView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        try {
                            // The URL list is rebuilt from spaceData on each tap. The gallery
                            // receives all URLs plus the tapped position under "ID", while the
                            // "position" extra is always the string "0".
                            List<String> images = spaceData.getImages();
                            ArrayList<String> dataStrings = new ArrayList<String>();
                            for (String string : images) {
                                dataStrings.add("http://203.0.113.1" + string);
                            }

                            if (dataStrings != null && dataStrings.size() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("position", "0");
                                intent.putStringArrayListExtra("images", dataStrings);
                                intent.putExtra("ID", position);
                                intent.setClass(mContext, GalleryActivity.class);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            //设置好友圈评论数据
            if (spaceData.getComments() != null) {
                // The count label shows the size of the comment list, "0" when it is empty. With
                // no comments the list is made INVISIBLE rather than GONE, so it still keeps its
                // space in the layout.
                commentList.setAdapter(new FriendCircleCommentAdapter(spaceData.getComments(), mContext));
                int num = spaceData.getComments().size();
                //设置是否展示好友评论列表。
                if (num == 0) {
                    commentList.setVisibility(View.INVISIBLE);
                } else {
                    commentList.setVisibility(View.VISIBLE);
                }

                commentList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (listenter != null) {
                            // Whatever id the adapter reports for the tapped row becomes the reply
                            // target, converted to a string.
                            listenter.OnFriendCircleClick(COMMENT_CLICK, 0, String.valueOf(arg3));
                        }
                    }
                });
                if (num > 0) {
                    commentCountTextView.setText(String.valueOf(num));
                } else {
                    commentCountTextView.setText("0");
                }
            }

            if (spaceData.getContent() != null) {
                contentTextView.setText(spaceData.getContent());
            }
            // Null or empty content hides the text view completely.
            if (spaceData.getContent() != null && !spaceData.getContent().equals("")) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(spaceData.getContent());
            } else {
                contentTextView.setVisibility(View.GONE);
            }

            //设置发布时间
            if (spaceData.getPublishDate() != null) {
                // The publish date is parsed as "yyyy-MM-dd HH:mm:ss" and turned into an elapsed
                // interval, with "前" appended. If parsing fails, interval stays null and the raw
                // date string is shown instead.
                String interval = null;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    interval = CustomDateUtils.getIntervalDate(
                            format.parse(spaceData.getPublishDate()), new Date());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (interval != null) {
                    timeTextView.setText(interval + "前");
                } else {
                    timeTextView.setText(spaceData.getPublishDate());
                }
            }
            //设置点赞信息。
            if (spaceData.getSupports() != null) {
                // Liker names are joined with ";" and the trailing separator is cut off, so
                // members A and B give "A;B;" and then "A;B". With an empty list the whole like
                // row is hidden; a member with no usable name adds an empty entry.
                List<SpaceSupportData> listDatas = spaceData.getSupports();
                if (listDatas.size() > 0) {
                    String nameStr = null;
                    shareLayout.setVisibility(View.VISIBLE);
                    for (SpaceSupportData supportData : listDatas) {
                        if (nameStr != null) {
                            nameStr = nameStr + getName(supportData.getMember()) + ";";
                        } else {
                            nameStr = getName(supportData.getMember()) + ";";
                        }
                    }
                    if (nameStr != null) {
                        nameStr = nameStr.substring(0, nameStr.length() - 1);
                        agreeNames.setText(nameStr);
                    }
                } else {
                    shareLayout.setVisibility(View.GONE);
                }
            }

            MemberData memberData = spaceData.getMember();
            //设置头像和发布人姓名。
            if (memberData != null) {
                // The delete action appears only when the post's member id equals the logged-in
                // user's id. Tapping it opens a confirmation dialog whose OK button calls
                // deleteDapce and then dismisses the dialog.
                if (memberData.getId().equals(pApplication.getAccountData().getUserId())) {
                    deleteTextView.setVisibility(View.VISIBLE);
                    deleteTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
                            textAlertDialog.setTitle(mContext.getString(R.string.deleteSpaceInfo));
                            textAlertDialog.setNegativeButton(
                                    mContext.getString(R.string.cancelBtn),
                                    new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            textAlertDialog.dismiss();
                                        }
                                    });
                            textAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn),
                                    new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            deleteDapce();
                                            textAlertDialog.dismiss();
                                        }
                                    });
                        }
                    });

                } else {
                    deleteTextView.setVisibility(View.GONE);
                }
                String url = memberData.getHead();
                // The default user image is shown while loading, for an empty URL and on failure;
                // the avatar is cached in memory and on disk.
                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_user)
                        .showImageForEmptyUri(R.drawable.default_user)
                        .showImageOnFail(R.drawable.default_user).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().displayImage("http://203.0.113.1" + url, headView,
                        mDisplayImageOptions);
                nameTextView.setText(getName(memberData));

                // Gender "0" selects the male icon; any other value, null included, selects the
                // female icon.
                if ("0".equals(memberData.getGender())) {
                    sexImage.setBackgroundResource(R.drawable.icon_male);
                } else {
                    sexImage.setBackgroundResource(R.drawable.icon_female);
                }
            }
            //设置该发布人的车牌号和车型品牌logo。
            CarData carData = spaceData.getCar();
            // The plate number and brand logo are set only when the post has car data; the logo
            // falls back to the default car logo in the same way as the avatar.
            if (carData != null) {
                String plateString = carData.getPlateNumber();
                plateNumber.setText(plateString);
                String urlLogoString = carData.getBrandLogo();
                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_car_logo)
                        .showImageForEmptyUri(R.drawable.default_car_logo)
                        .showImageOnFail(R.drawable.default_car_logo).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().displayImage("http://203.0.113.1" + urlLogoString, carLogo,
                        mDisplayImageOptions);
            }

            // An isSupport value of "1" selects the like icon and colours the count red; any other
            // value shows the unselected icon with the dark text colour.
            if ("1".equals(spaceData.getIsSupport())) {
                agreeNumImg.setSelected(true);
                agreeNum.setTextColor(mContext.getResources().getColor(R.color.red_type_1));
            } else {
                agreeNumImg.setSelected(false);
                agreeNum.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_3));
            }
            String count = spaceData.getSupportCount();
            // A null or empty support count is shown as "0".
            if (count != null && !"".equals(count)) {
                agreeNum.setText(count);
            } else {
                agreeNum.setText("0");
            }

            // Tapping the avatar leaves the page with result 437 and the current update flag.
            headView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("update", update);
                    setResult(437, intent);
                    finish();
                }
            });
        }
        commentList.setFocusable(false);
    }

    /**
     * Sets the page title and makes the back arrow return result 437 with the update flag, the
     * same result the back key and the avatar tap produce.
     */
    protected void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(R.string.FirendHistoryDetail);
        ib_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("update", update);
                setResult(437, intent);
                finish();
            }
        });
    }

    /**
     * Returns the first non-empty value among remark, nickname, real name and user name, for
     * example an empty remark and a nickname "N" give "N". A null member, or one whose four names
     * are all empty, gives an empty string.
     */
    String getName(MemberData memberData) {
        String string = "";
        if (memberData != null) {
            if (memberData.getRemark() != null && !TextUtils.isEmpty(memberData.getRemark())) {
                string = memberData.getRemark();
            } else if (memberData.getNickname() != null
                    && !TextUtils.isEmpty(memberData.getNickname())) {
                string = memberData.getNickname();
            } else if (memberData.getRealName() != null
                    && !TextUtils.isEmpty(memberData.getRealName())) {
                string = memberData.getRealName();
            } else if (memberData.getUserName() != null
                    && !TextUtils.isEmpty(memberData.getUserName())) {
                string = memberData.getUserName();
            }
        }
        return string;

    }

    /**
     * Dispatches by function id. AGREE_CLICK sends a like, and COMMENT_CLICK stores the reply
     * target and opens the soft keyboard, which in turn reveals the input bar through the layout
     * listener. Id 3 opens the location page with the post's place name, address, phone and
     * coordinates, using request code 338. Other ids do nothing.
     */
    @Override
    public void OnFriendCircleClick(int functionID, int pos, String commentID) {
        switch (functionID) {
            case AGREE_CLICK:
                spaceSupport();
                break;
            case COMMENT_CLICK:
                this.commentID = commentID;
                spaceChatPrimaryMenu.showSoftInput();
                break;
            case 3:// 地图热点按钮
                Intent intent = new Intent(mContext, FriendCircleLocationActivity.class);
                intent.putExtra("name", spaceData.getPosition());
                intent.putExtra("address", spaceData.getAddress());
                intent.putExtra("telephone", spaceData.getMobile());
                intent.putExtra("baiduLat", spaceData.getBaiduLat());
                intent.putExtra("baiduLng", spaceData.getBaiduLng());
                startActivityForResult(intent, 338);
                break;
        }

    }

    /**
     * Returns without a request while spaceData is null, for example while the first fetch is
     * still pending. On result code "100" the response's support flag, supporter list and count
     * replace those in spaceData, the page is redrawn, and update is set so the caller knows
     * something changed.
     */
    void spaceSupport() {
        if (spaceData == null) {
            return;
        }

        CreateSpaceSupportRequest personalSpaceRequest = new CreateSpaceSupportRequest();
        personalSpaceRequest.setUserId(ProjectionApplication.getInstance().getAccountData()
                .getUserId());
        SpaceData data = spaceData;
        personalSpaceRequest.setSpaceId(data.getId());
        final String requestStr = ProjectionApplication.getGson().toJson(personalSpaceRequest);
        Log.d(TAG, "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
                new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        if (mProgDialog != null && !mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mProgDialog != null && mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content.contains("<!DOCTYPE html")) {
                            ToastUtil.showToast(mContext, mContext
                                    .getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "response =" + content);
                            CreateSpaceSupportResponse personalSpaceResponse = ProjectionApplication
                                    .getGson().fromJson(content,
                                            CreateSpaceSupportResponse.class);
                            if ("100".equals(personalSpaceResponse.getResultCode())) {
                                spaceData.setIsSupport(personalSpaceResponse
                                        .getIsSupport());
                                spaceData.setSupports(personalSpaceResponse
                                        .getSpaceSupportDatas());
                                spaceData.setSupportCount(personalSpaceResponse
                                        .getSupportCount());
                                refreshData();
                                update = true;
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext,
                                        personalSpaceResponse.getResultCode());
                            }
                        }
                    }

                });
    }

    /**
     * Sends the typed text as a comment, or as a reply when commentID is set, then hides the input
     * bar right away without waiting for the response.
     */
    @Override
    public void onSendMessage(String content) {
        Log.d(TAG, content);

        commentSupport(commentID, content);
        inputMenu.setVisibility(View.GONE);

    }

    /**
     * Like spaceSupport, it sends nothing while no post is loaded. The spaceCommentId field is
     * filled only for a reply. On result code "100" the returned comment count and full comment
     * list replace those in spaceData before the redraw.
     */
    void commentSupport(String commentID, String content) {
        if (spaceData == null) {
            return;
        }
        CreateSpaceCommentRequest commentRequest = new CreateSpaceCommentRequest();
        commentRequest.setUserId(ProjectionApplication.getInstance().getAccountData()
                .getUserId());
        commentRequest.setContent(content);
        SpaceData data = spaceData;
        commentRequest.setSpaceId(data.getId());
        if (commentID != null) {
            commentRequest.setSpaceCommentId(commentID);
        }
        final String requestStr = ProjectionApplication.getGson().toJson(commentRequest);
        Log.d(TAG, " commentSupport requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
                new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        if (mProgDialog != null && !mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mProgDialog != null && mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content.contains("<!DOCTYPE html")) {
                            ToastUtil.showToast(mContext,
                                    mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "response =" + content);
                            CreateSpaceCommentResponse commentResponse = ProjectionApplication
                                    .getGson().fromJson(content,
                                            CreateSpaceCommentResponse.class);
                            if ("100".equals(commentResponse.getResultCode())) {
                                SpaceData data = spaceData;
                                data.setCommentCount(commentResponse.getCommentCount());
                                data.setComments(commentResponse
                                        .getSpaceCommentDatas());
                                refreshData();
                                update = true;
                                //让scrollview定位到最底部
                                mScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext,
                                        commentResponse.getResultCode());
                            }
                        }
                    }

                });
    }

    /**
     * Click listener that the like bar, comment bar and comment rows call; onCreate points it at
     * this activity.
     */
    FriendCircleAdapter.FriendCircleClickListenter listenter;

    /**
     * Redraws the page from the current spaceData by running initView again.
     */
    protected void refreshData() {
        initView();
    }

    @Override
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Clearing the query text redraws the page; any other text change does nothing here.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            refreshData();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the current post's id, wrapped in a one-element list, for deletion. On result code
     * "100", unless the activity is already finishing, a notice dialog appears. The page then
     * closes with result 437 and both "update" and "delete" set to true, either when the user taps
     * OK or after 2500 ms through the timer, whichever happens first.
     */
    void deleteDapce() {

        DeleteSpaceRequest deleteRequest = new DeleteSpaceRequest();
        deleteRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        List<String> list = new ArrayList<String>();
        list.add(spaceData.getId());
        deleteRequest.setIds(list);
        final String requestStr = ProjectionApplication.getGson().toJson(deleteRequest);
        Log.d(TAG, "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.1/rest/json.jhtml", params,
                new HttpCallback() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        if (mProgDialog != null && !mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mProgDialog != null && mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content.contains("<!DOCTYPE html")) {
                            ToastUtil.showToast(mContext,
                                    mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "response =" + content);
                            DeleteSpaceResponse response = ProjectionApplication.getGson()
                                    .fromJson(content, DeleteSpaceResponse.class);
                            if ("100".equals(response.getResultCode())) {
                                if (!isFinishing()) {
                                    commonTextAlertDialog = new CommonTextAlertDialog(
                                            mContext, textAlertDialog);
                                    commonTextAlertDialog.setTitle(R.string.visitor_title);
                                    commonTextAlertDialog
                                            .setMessage(R.string.deleteSuccess);
                                    commonTextAlertDialog.setPositiveButton(
                                            getString(R.string.OKBtn),
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    commonTextAlertDialog.dismiss();
                                                    update = true;
                                                    Intent data = new Intent();
                                                    data.putExtra("update", true);
                                                    data.putExtra("delete", true);
                                                    setResult(437, data);
                                                    finish();
                                                }
                                            });
                                    // The timer task checks isFinishing again, so it does nothing
                                    // if the OK button has already closed the page.
                                    mTimer = new Timer();
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                commonTextAlertDialog.dismiss();
                                                update = true;
                                                Intent data = new Intent();
                                                data.putExtra("update", true);
                                                data.putExtra("delete", true);
                                                setResult(437, data);
                                                finish();
                                            }
                                        }
                                    }, 2500);
                                }

                            } else {
                                ErrorPrompt.showErrorPrompt(mContext,
                                        response.getResultCode());
                            }
                        }
                    }
                });
    }

    @Override
    public void OnFriendCircleHeadClick(Intent intent) {

    }

    /**
     * Dismisses each dialog that may still be open and cancels a pending close timer before the
     * activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The back key first closes an open input bar, resetting its extend container tag to "hide".
     * Only when the bar is already hidden does it leave with result 437 and the update flag.
     * Returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (inputMenu.getVisibility() == View.VISIBLE) {
                inputMenu.getChatExtendMenuContainer().setTag("hide");
                inputMenu.getChatExtendMenuContainer().setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent();
                intent.putExtra("update", update);
                setResult(437, intent);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断软件盘是否显示
     */
    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as shown when the root view's bottom sits more than 160 dp above the
        // screen height taken in onCreate. For example, density 3.0 gives a 480 px threshold, and
        // heightPixels 2160 with a root bottom of 1400 gives a difference of 760, so it reports
        // shown.
        final int softKeyboardHeight = 160;

        int heightDiff = bottom - rootView.getBottom();

        return heightDiff > softKeyboardHeight * dm.density;
    }
}
