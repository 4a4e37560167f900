/*
 * Lets the user compose a community post and publish it. A post has a title, rich text with
 * @-mentions and #-topics, an optional location, and either up to nine images or one video. Picked
 * media arrive through onActivityResult into selectList, and adapterList mirrors them for the
 * thumbnail grid with a trailing add-tile entry; a video switches the screen to a single preview
 * instead. The publish button validates the title and body and calls CreateSpacePre, which uploads
 * each file as Base64 and hands the returned URLs to CreateSpace. CreateSpace combines the title,
 * location fields, mention and topic ids and the HTML body with appended media tags into one
 * request, and finishes the activity when the server answers with result code "100". One
 * ProgressDialog is shown before uploading and dismissed by whichever callback ends the chain.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.RecyclerImageAdapter;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceRequest;
import icfw.melsavan.cn.communitylib.domain.request.FileUploadRequest;
import cn.melsavan.icfw.domain.response.space.CreateSpaceResponse;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.richeditor.RichEditor;
import icfw.melsavan.cn.communitylib.richeditor.ScreenUtils;
import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import icfw.melsavan.cn.communitylib.richeditor.model.InsertModel;
import icfw.melsavan.cn.communitylib.utils.CommonUtil;
import icfw.melsavan.cn.communitylib.widght.EmojiLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import widget.album.AlbumSelectDialog;
import widget.album.CameraSelectDialog;

/**
 * 发帖页面
 */
public class PostActivity extends Activity implements View.OnClickListener, AlbumSelectDialog.AlbumSelectListener, RecyclerImageAdapter.ImageListener {
    /**
     * Log tag taken from the runtime class name; used when dumping picked media and upload paths.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * One non-cancelable dialog shared by the video upload, the image uploads and the final
     * publish request. Each step may show it, and the callback that ends the chain dismisses it,
     * so it must exist before any upload starts.
     */
    public ProgressDialog mProgDialog;
    private TextView title;//标题
    private TextView titleLeft; //左侧返回按钮
    private TextView titleRight; //完成按钮
    LinearLayout richEditMenuLayout;
    ImageView location;
    ImageView emoji;
    ImageView at;
    ImageView crame;
    ImageView image;
    RelativeLayout contentLayout;
    EmojiLayout emojiLayout;
    ImageView topic;
    private RecyclerView mRecyclerView;
    private RecyclerImageAdapter recyclerImageAdapter;
    private EditText titleEdit; //标题编辑框
    private RichEditor richEditor; //富文本框
    private Context mContext; //上下文
    /**
     * Media picked for the post. This is the list that gets uploaded, and its first entry decides
     * whether the post is treated as a video or as images.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Data for the thumbnail grid: the picked images followed by the add placeholder while fewer
     * than nine are shown. It stays empty when a video is picked.
     */
    private List<LocalMedia> adapterList = new ArrayList<>();
    AlbumSelectDialog albumSelectDialog;
    CameraSelectDialog cameraSelectDialog;
    /**
     * Static, so the value computed in onCreate is shared by every instance of this screen.
     */
    private static int IMAGE_MAX_WIDTH = 0; //图片最大宽度
    private static int IMAGE_MAX_HEIGHT = 5000; //图片最大高度

    /**
     * Request code for the location screen; its result is read only when that screen returns
     * result code 10.
     */
    public static final int LOCATION = 1001; //请求码

    /**
     * Filled from the location result and copied into the publish request; they stay null when no
     * location was chosen.
     */
    String latitude;
    String longitude;
    String address;
    String telephone;
    /**
     * Placeholder grid entry with mime type -1 that stands for the add tile. It is appended after
     * the real media and dropped or re-added as the image count crosses nine.
     */
    LocalMedia add;
    ImageView videoImage;
    ImageView videoDelete;
    private RelativeLayout videoImageLayout;
    TextView tv_location;
    LinearLayout layout_location;

    /**
     * Screen width is read before the views are bound, so IMAGE_MAX_WIDTH is ready. Views must be
     * found before initView dereferences them, and the progress dialog is prepared in between.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_post);
        IMAGE_MAX_WIDTH = Constant.getScreenWidth(this)- ScreenUtils.dip2px(this, 30);
        findViewById();
        initProgressDialog();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // While the emoji panel is hidden, the keyboard is raised 100 ms after resume. It goes to
        // the rich editor if that has focus, otherwise to the title.
        if (emojiLayout.getVisibility() != View.VISIBLE) {
            //延迟弹出键盘
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //通过InputMethodManager的方法调出键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (richEditor.hasFocus()) {
                        inputManager.showSoftInput(richEditor, 0);
                    } else {
                        inputManager.showSoftInput(titleEdit, 0);
                    }
                }
            },100);
        }
    }


    /**
     * Creates the dialog once. setCancelable(false) keeps back presses from dismissing it while an
     * upload runs, and the message is set again each time it is shown.
     */
    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("动态发布中，请稍候...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * 获取控件
     */
    private void findViewById() {
        // Binds every view field and attaches the publish handler; this must run before initView
        // and onResume, which use these fields without null checks.
        title = this.findViewById(R.id.title);
        titleLeft = this.findViewById(R.id.titleLeft);
        titleRight = this.findViewById(R.id.titleRight);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, length, body, and the first failure shows its
                // toast and stops. The length test uses the untrimmed title, so "  ab  " passes:
                // trimmed it is not empty, and untrimmed it has six characters. The body check
                // uses the rich editor's plain text, so media without any text cannot be posted.
                if (!TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    if (titleEdit.getText().toString().length()>=6) {
                        if (!TextUtils.isEmpty(richEditor.getText().toString())){
                            CreateSpacePre();
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.sendnull));
                        }
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.postLengthLimit));
                    }
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.titleNull));
                }
            }
        });
        contentLayout = findViewById(R.id.contentLayout);
        titleEdit = findViewById(R.id.titleEdit);
        richEditor = findViewById(R.id.richEditor);
        richEditMenuLayout = findViewById(R.id.richEditMenuLayout);
        location = findViewById(R.id.location);
        emoji = findViewById(R.id.emoji);
        crame = findViewById(R.id.crame);
        at = findViewById(R.id.at);
        topic = findViewById(R.id.topic);
        videoDelete = findViewById(R.id.videoDelete);
        image = findViewById(R.id.image);
        emojiLayout = findViewById(R.id.emojiLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        videoImage = findViewById(R.id.videoImage);
        videoImageLayout = findViewById(R.id.videoImageLayout);
        tv_location = findViewById(R.id.tv_location);
        layout_location = findViewById(R.id.layout_location);
    }

    /**
     * Sets up the title bar, wires the editor menu buttons and focus rules, limits the title to 36
     * characters and builds a three-column thumbnail grid holding only the add placeholder.
     */
    private void initView() {
        title.setText(getString(R.string.post));
        titleRight.setTextColor(getResources().getColor(R.color.body));
        titleRight.setText(getString(R.string.publish));
        titleLeft.setTextColor(getResources().getColor(R.color.text_color_2));
        titleLeft.setText(getString(R.string.cancle));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
            }
        });
        //设置EditTextSmile
        emojiLayout.setEditTextSmile(richEditor);
        // The emoji panel feeds picked emoji into the rich editor. Of the menu buttons, crame,
        // image and at are hidden below, leaving location, emoji and topic visible; the at
        // listener stays registered but cannot be tapped while its view is gone.
        at.setOnClickListener(this);
        topic.setOnClickListener(this);
        emoji.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        location.setOnClickListener(this);
        crame.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        at.setVisibility(View.GONE);
        titleEdit.setOnClickListener(this);
        videoDelete.setOnClickListener(this);
        layout_location.setOnClickListener(this);
        // Focusing the title hides the emoji panel and the editor menu, and focusing the rich
        // editor shows the menu again, so the menu appears only while the body is being edited.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiLayout.setVisibility(View.GONE);
                    richEditMenuLayout.setVisibility(View.GONE);
                }
            }
        });

        // Truncates the title to maxLen after any edit, including pastes. Example: a paste makes
        // 40 characters with the cursor at 40. The text is cut to its first 36 characters and the
        // cursor is clamped from 40 to 36. The setText call re-enters this watcher with length 36,
        // which does nothing.
        titleEdit.addTextChangedListener(new TextWatcher() {
            private int maxLen = 36;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                if (len > maxLen) {
                    try {
                        ToastUtil.showToast(PostActivity.this,"最多不超过"+maxLen+"字");
                        // The cursor end is saved before setText, which replaces the Editable and
                        // would otherwise lose the position.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, maxLen);
                        titleEdit.setText(newStr);
                        editable = titleEdit.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            // Clamping keeps setSelection from receiving an index past the
                            // shortened text, which would throw.
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        richEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    richEditMenuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // A long press on the body closes the emoji panel and keeps the keyboard up while the
        // editor has focus.
        richEditor.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
                if (richEditor.hasFocus()) {
                    //通过InputMethodManager的方法调出键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEditor, 0);
                }
            }
        });
        // Cell width subtracts 15 dp and 54 px before dividing by three columns; 54 equals the 9
        // px left and right offsets set below, 18 per cell times three cells. Example: a 1080 px
        // screen at density 3 gives (1080 - 45 - 54) / 3 = 327 px per cell.
        int spanCount = 3;
        int width = (Constant.getScreenWidth(this) - ScreenUtils.dip2px(this, 15) - 54) / spanCount;
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        recyclerImageAdapter = new RecyclerImageAdapter(this, width);
        recyclerImageAdapter.setImageListener(this);
        // The grid starts with only the placeholder in it.
        add = new LocalMedia();
        add.setMimeType(-1);
        adapterList.add(add);
        recyclerImageAdapter.setNewData(adapterList);
        mRecyclerView.setAdapter(recyclerImageAdapter);
        // Nine pixels on every side of each cell; the width computed above depends on these
        // offsets and must change with them.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 9;
                outRect.left = 9;
                outRect.right = 9;
                outRect.bottom = 9;
            }
        });
    }

    /**
     * Post kinds for CreateSpace's type argument; CreateSpacePre passes the literals 1, 2 and 3,
     * which match these values.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int NONE = 3;

    @Override
    public void onClick(View view) {
        // The location icon and the location row both start the same picker through the implicit
        // action "LocationResult", so whichever activity declares that action answers under
        // LOCATION.
        int i = view.getId();
        if (i == R.id.location) { //位置
            Intent intent = new Intent();
            intent.setAction("LocationResult");
            startActivityForResult(intent, LOCATION);
        } else if (i == R.id.layout_location) { //位置
            Intent intent = new Intent();
            intent.setAction("LocationResult");
            startActivityForResult(intent, LOCATION);
        } else if (i == R.id.at) { //at功能
            // Request codes 51 and 52 are matched in onActivityResult, where the returned item is
            // inserted into the rich editor as an @ or # span.
            Intent intent = new Intent(this, AtListActivity.class);
            startActivityForResult(intent, 51);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (i == R.id.topic) {
            Intent intent = new Intent(this, TopicListActivity.class);
            startActivityForResult(intent, 52);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (i == R.id.emoji) { //表情点击
            // The keyboard is asked to hide first and the panel is toggled 200 ms later. Repeated
            // taps alternately open and close the panel.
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
            },200);
        } else if (i == R.id.contentLayout) { //点击任意位置
            // Posted so it runs after the click is handled. It closes the emoji panel, moves focus
            // to the rich editor and raises the keyboard, so tapping empty space starts body
            // editing.
            emojiLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    richEditor.requestFocus();
                    //通过InputMethodManager的方法调出键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(richEditor, 0);
                }
            });
        } else if (i == R.id.videoDelete) {
            // Removing the video clears both lists and rebuilds the grid with a fresh placeholder,
            // returning the screen to the state initView set up.
            if (selectList != null) {
                selectList.clear();
            }
            if (adapterList != null) {
                adapterList.clear();
            }
            videoImageLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            add = new LocalMedia();
            add.setMimeType(-1);
            adapterList.add(add);
            recyclerImageAdapter.setNewData(adapterList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);
        // RESULT_OK covers the media pickers and the mention and topic lists; the location screen
        // is handled separately under result code 10.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the picker was opened with selectList as its pre-selection, so
                // the returned list replaces selectList and the grid is rebuilt from scratch.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        LogUtils.e(TAG, Constant.getGson().toJson(media));
                    }
                    adapterList.clear();
                    if (selectList!=null) {
                        if (selectList.size()>0) {
                            // Only the first item decides the mode. A video or audio type shows
                            // the single preview and leaves the grid empty; any further items stay
                            // in selectList and a toast reports them. CreateSpacePre refuses such
                            // a list when publishing.
                            if (selectList.get(0).getPictureType().startsWith("video") || selectList.get(0).getMimeType() == PictureMimeType.ofAudio()) { //判断第一个是不是视频
                                videoImageLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                // Loads a thumbnail of the first item into the preview; tapping it
                                // plays that file in the picker's external video player.
                                LMImageLoader.loadImage(mContext, selectList.get(0).getPath(), videoImage);
                                // 预览视频
                                videoImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PictureSelector.create(PostActivity.this).externalPictureVideo(selectList.get(0).getPath());
                                    }
                                });
                                if (selectList.size()>1) {
                                    ToastUtil.showToast(mContext, "只能上传一个视频");
                                }
                            } else {
                                videoImageLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                adapterList.addAll(selectList);
                                // The placeholder is appended only below nine items: 4 images give
                                // 5 grid entries, while 9 images give 9 entries and no add tile.
                                if (selectList.size()<9) {
                                    adapterList.add(add);
                                }
                                recyclerImageAdapter.setNewData(adapterList);
                            }
                        } else {
                            videoImageLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            recyclerImageAdapter.setNewData(adapterList);
                        }
                    } else {
                        videoImageLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        recyclerImageAdapter.setNewData(adapterList);
                    }
                    break;
                // Camera result: a single recorded video replaces the selection, while a photo is
                // appended to it, so photos taken one at a time accumulate with earlier picks.
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    if (selectList!=null) {
                        List<LocalMedia> datas = PictureSelector.obtainMultipleResult(data);
                        if (datas.size()==1&&datas.get(0).getPictureType().startsWith("video")) {
                            selectList = datas;
                        }else {
                            selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        }
                    }else {
                        selectList=PictureSelector.obtainMultipleResult(data);
                    }
                    for (LocalMedia media : selectList) {
                        LogUtils.e(TAG, Constant.getGson().toJson(media));
                    }
                    adapterList.clear();
                    if (selectList!=null) {
                        if (selectList.size()>0) {
                            if (selectList.get(0).getPictureType().startsWith("video") || selectList.get(0).getMimeType() == PictureMimeType.ofAudio()) {
                                videoImageLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                LMImageLoader.loadImage(mContext,selectList.get(0).getPath(),videoImage);
                                // 预览视频
                                videoImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PictureSelector.create(PostActivity.this).externalPictureVideo(selectList.get(0).getPath());
                                    }
                                });
                                if (selectList.size()>1) {
                                    ToastUtil.showToast(mContext, "只能上传一个视频");
                                }
                            }else {
                                videoImageLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                adapterList.addAll(selectList);
                                // adapterList was cleared above, so this counts the same items as
                                // selectList.size() in the gallery branch.
                                if (adapterList.size()<9) {
                                    adapterList.add(add);
                                }
                                recyclerImageAdapter.setNewData(adapterList);
                            }
                        }else {
                            videoImageLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            recyclerImageAdapter.setNewData(adapterList);
                        }
                    }else {
                        videoImageLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        recyclerImageAdapter.setNewData(adapterList);
                    }
                    break;
                // The mention list returns an IRichModel under "data". Its id and name become an @
                // span that CreateSpace later reads back through getInsertModelList.
                case 51:
                    IRichModel atModel = (IRichModel) data.getSerializableExtra("data");
                    richEditor.insertSpecialStr(new InsertModel("@", atModel.getRichEditId(), atModel.getRichEditName()));
                    break;
                case 52:
                    IRichModel topicModel = (IRichModel) data.getSerializableExtra("data");
                    richEditor.insertSpecialStr(new InsertModel("#", topicModel.getRichEditId(), topicModel.getRichEditName()));
                    break;
                default:
                    break;
            }
        } else if (resultCode == 10) {
            // The location screen signals success with result code 10 rather than RESULT_OK.
            // Missing coordinates default to 0, so once any location result arrives latitude
            // becomes "0.0" rather than null.
            switch (requestCode) {
                case LOCATION:
                    //位置信息
                    latitude = String.valueOf(data.getDoubleExtra("latitude", 0));
                    longitude = String.valueOf(data.getDoubleExtra("longitude", 0));
                    address = data.getStringExtra("address");
                    telephone = data.getStringExtra("telephone");
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setText(address);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * The first back press only closes an open emoji panel; otherwise the screen closes with the
     * slide-down animation and the draft is discarded.
     */
    @Override
    public void onBackPressed() {
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        } else {
            finish();
            overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
        }
    }

    /**
     * 更新空间 分图片、视频
     */
    private void CreateSpacePre() {
        // Picks the upload path from selectList. It is video when the first item is a video or
        // audio, and images otherwise. When nothing is selected, a text-only post (type 3, no
        // resources) is sent.
        if (selectList != null && selectList.size() > 0) {
            if (selectList.get(0).getPictureType().startsWith("video") || selectList.get(0).getMimeType() == PictureMimeType.ofAudio()) {
                // 视频
                if (selectList.size()>1) {
                    ToastUtil.showToast(mContext, "最多只能上传一个视频");
                }else {
                    // Durations above 11000 are refused: 10500 passes, while 11001 gets the
                    // ten-second message.
                    if (selectList.get(0).getDuration()>11000L) {
                        ToastUtil.showToast(mContext, "视频最多不能超过10秒");
                    } else {
                        if (mProgDialog!=null) {
                            mProgDialog.setMessage("动态发布中，请稍候...");
                            mProgDialog.show();
                        }
                        // The emitter turns the callback-style HTTP call into one
                        // FileUploadResponse. subscribeOn(io) moves the file read and the Base64
                        // encoding off the main thread, and observeOn(main) lets onNext touch
                        // views.
                        Observable.create(new ObservableOnSubscribe<FileUploadResponse>() {
                            @Override
                            public void subscribe(final ObservableEmitter<FileUploadResponse> emitter) throws Exception {
                                FileUploadRequest request = new FileUploadRequest();
                                request.setType("4");
                                request.setUserId(Constant.USER_ID);
                                request.setShopId(Constant.SHOP_ID);
                                request.setExtension(".mp4");
                                // The whole video is read into memory and Base64-encoded with the
                                // DEFAULT flag, which inserts line breaks. Request type "4" and
                                // the ".mp4" extension are sent as they are.
                                request.setData(Base64.encodeToString(CommonUtil.getBytes(selectList.get(0).getPath()), Base64.DEFAULT));
                                LmkjHttpUtil.post(request, 20000, new LmkjHttpCallBack() {
                                    @Override
                                    public void onPreStart() {
                                        super.onPreStart();
                                    }

                                    @Override
                                    public void onSuccess(String content) {
                                        super.onSuccess(content);
                                        // A reply containing an HTML doctype is treated as an
                                        // error page rather than JSON, so it becomes an error
                                        // instead of going to Gson.
                                        if (!content.contains("<!DOCTYPE html")) {
                                            FileUploadResponse fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                            emitter.onNext(fileUploadResponse);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Throwable(""));
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorNo, String strMsg) {
                                        super.onFailure(errorNo, strMsg);
                                        emitter.onError(new Throwable("onFailure"));
                                    }

                                    // The dialog is dismissed when the upload ends, whether it
                                    // succeeded or failed; on success CreateSpace shows it again
                                    // in onPreStart.
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        if (!isFinishing()) {
                                            if (mProgDialog!=null) {
                                                mProgDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<FileUploadResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(FileUploadResponse fileUploadResponse) {
                                        // Only result code "100" goes on, publishing type 2 with
                                        // the single returned URL. A null response or null code
                                        // ends with no message, the dialog already dismissed.
                                        if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                            if ("100".equals(fileUploadResponse.getResultCode())) {
                                                List<String> s = new ArrayList<>();
                                                s.add(fileUploadResponse.getUrl());
                                                CreateSpace(2, s);
                                            } else {
                                                ToastUtil.showToast(mContext, "文件未正确上传");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast(mContext, "上传失败！");
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                }
            } else {// 图片
                // One upload Observable is built per image, and none runs until zip subscribes to
                // them.
                final int size = selectList.size();
                if (mProgDialog!=null) {
                    mProgDialog.setMessage("动态发布中，请稍候...");
                    mProgDialog.show();
                }
                //动态请求 有多少个图片就请求多少次
                List<Observable<String>> observables = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final int pos = i;
                    Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                            FileUploadRequest request = new FileUploadRequest();
                            request.setType("1");
                            request.setUserId(Constant.USER_ID);
                            request.setShopId(Constant.SHOP_ID);
                            request.setExtension(".jpg");
                            // Uses the compressed file when the picker produced one, otherwise the
                            // original path; both the camera and the gallery are opened with
                            // compression on.
                            LocalMedia item = selectList.get(pos);
                            String path;
                            if (item.isCompressed()) {
                                path = item.getCompressPath();
                            } else {
                                path = item.getPath();
                            }
                            LogUtils.e(TAG,"path = "+ path);
                            request.setData(Base64.encodeToString(CommonUtil.getBytes(path), Base64.DEFAULT));
                            LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    // Unlike the video path, the result code is checked inside the
                                    // emitter, so each image Observable emits either its URL or an
                                    // error.
                                    if (content.contains("<!DOCTYPE html")) {
                                        //过滤返回的错误页面
                                        emitter.onError(new Throwable(""));
                                    } else {
                                        FileUploadResponse fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                        if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                            if ("100".equals(fileUploadResponse.getResultCode())) {
                                                emitter.onNext(fileUploadResponse.getUrl());
                                                emitter.onComplete();
                                            } else {
                                                emitter.onError(new Throwable(""));
                                            }
                                        } else {
                                            emitter.onError(new Throwable(""));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    emitter.onError(new Throwable(""));
                                }
                            });
                        }
                    });
                    observables.add(observable);
                }
                // zip waits until every upload has emitted and passes the values in source order,
                // so urls[i] belongs to selectList[i]. The first error from any upload ends the
                // whole chain in onError.
                Observable.zip(observables, new Function<Object[], List<String>>() {
                    @Override
                    public List<String> apply(Object[] objects) throws Exception {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < objects.length; i++) {
                            // Each element is the URL String an upload emitted, so toString
                            // returns it unchanged.
                            urls.add(objects[i].toString());
                        }
                        return urls;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<String> urls) {
                                // The dialog stays up here and is reused by CreateSpace, whose
                                // onFinish dismisses it.
                                CreateSpace(1, urls);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The dialog is dismissed here only on failure; on success
                                // CreateSpace takes it over.
                                if (!isFinishing()) {
                                    if (mProgDialog!=null) {
                                        mProgDialog.dismiss();
                                    }
                                }
                                ToastUtil.showToast(mContext, "图片上传失败");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            // Text-only post: type 3 with null resources appends no media tags.
            CreateSpace(3, null);
        }
    }

    /**
     * 更新空间
     */
    private void CreateSpace(int type, List<String> resources) {
        // Builds and sends the publish request. resources holds the uploaded URLs for type 1 or 2
        // and may be null. Location fields are sent as they are, null when none was chosen.
        CreateSpaceRequest request = new CreateSpaceRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setTitle(titleEdit.getText().toString());
        request.setBaiduLat(latitude);
        request.setBaiduLng(longitude);
        request.setAddress(address);
        request.setMobile(telephone);
        List<InsertModel> insertModels = richEditor.getInsertModelList();
        // Splits the editor's inserted spans by rule: "#" gives a topic id, "@" gives a mentioned
        // user id, and any other rule is skipped. Empty lists are not set on the request.
        if (insertModels == null || insertModels.size() == 0) {
        } else {
            List<AuthorData> calls = new ArrayList<>();
            List<TopicData> topics = new ArrayList<>();
            for (int i = 0; i < insertModels.size(); i++) {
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
            if (topics.size() != 0) {
                request.setTopicList(topics);
            }
            if (calls.size() != 0) {
                request.setCalls(calls);
            }
        }
        // The body HTML comes from the rich editor, with null treated as empty; media tags are
        // then appended after it in upload order.
        String content = richEditor.getHtmlContent();
        if (content == null) {
            content = "";
        }
        StringBuilder contentBuilder = new StringBuilder(content);
        // Example: body "<p>hi</p>" with image URLs u1 and u2 becomes "<p>hi</p><img src="u1"
        // /><img src="u2" />", and the same URLs also go into the images list. Type 2 does the
        // same with video tags.
        if (type == 1) {
            if (resources != null) {
                for (String s : resources) {
                    contentBuilder.append("<img src=\"" + s + "\" />");
                }
                request.setImages(resources);
            }
        } else if (type == 2) {
            if (resources != null) {
                for (String s : resources) {
                    contentBuilder.append("<video src=\"" + s + "\" />");
                }
                request.setVideos(resources);
            }
        }
        request.setContent(contentBuilder.toString());
        // onPreStart shows the dialog again. On the text-only path nothing had shown it, and on
        // the video path the upload callback had already dismissed it.
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (!isFinishing()) {
                    if (mProgDialog!=null) {
                        if (mProgDialog!=null) {
                            mProgDialog.setMessage("动态发布中，请稍候...");
                            mProgDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply containing an HTML doctype is reported as a service error without
                // parsing.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "服务错误");
                } else {
                    CreateSpaceResponse response = Constant.getGson().fromJson(content, CreateSpaceResponse.class);
                    if (response != null && response.getResultCode() != null) {
                        // Code "100" means the post was published: a toast, then finish. Other
                        // codes show the server's error message and leave the draft on screen.
                        if ("100".equals(response.getResultCode())) {
                            ToastUtil.showToast(PostActivity.this, "发布成功");
                            finish();
                        } else {
                            ToastUtil.showToast(PostActivity.this, response.getErrorMessage());
                        }
                    } else {
                        ToastUtil.showToast(PostActivity.this, "上传失败");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(PostActivity.this, "上传失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Skipped once the activity is finishing, as after a successful publish; onDestroy
                // dismisses the dialog then.
                if (!isFinishing()) {
                    if (mProgDialog!=null) {
                        mProgDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving the
        // activity's window.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    private void sendData() {

    }

    /**
     * Creates the album dialog when none exists and shows it. shoot, album and cancel dismiss it
     * and null the field, so the next call builds a fresh one.
     */
    private void addPicture(){
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setContext(this);
            albumSelectDialog.setAlbumSelectListener(this);
        }
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }

    /**
     * Called from the album dialog. Builds a camera dialog whose two buttons record a video or
     * take a photo, then closes the album dialog. Since albumSelectDialog is dismissed and nulled
     * here, shoot must only be called while that dialog exists.
     */
    @Override
    public void shoot() {
        if (cameraSelectDialog==null) {
            cameraSelectDialog = new CameraSelectDialog();
            cameraSelectDialog.setContext(this);
            // Each button dismisses and drops the camera dialog before asking for the permission,
            // so the next shoot builds a new one.
            cameraSelectDialog.setnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraSelectDialog.dismiss();
                    cameraSelectDialog = null;
                    rxPermissions(0,  PictureMimeType.ofVideo());
                }
            });
            cameraSelectDialog.setpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraSelectDialog.dismiss();
                    cameraSelectDialog = null;
                    rxPermissions(0,  PictureMimeType.ofImage());
                }
            });
        }
        cameraSelectDialog.show(getFragmentManager(), "albumSelectDialog");
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    /**
     * Asks for the storage permission, opening the gallery for any media type once it is granted,
     * and drops the album dialog as shoot and cancel do.
     */
    @Override
    public void album() {
        rxPermissions(1, PictureMimeType.ofAll());
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void cancel() {
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    /**
     * action selects the picker: 0 opens the camera for the given type with result code
     * REQUEST_CAMERA, 1 opens the gallery with CHOOSE_REQUEST, and other values do nothing. The
     * gallery always uses ofAll, so type matters only for the camera.
     */
    private void rxPermissions(final int action, final int type) {
        // 申请存储权限后打开相机或相册
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The picker's cache directory is emptied each time before a picker
                            // opens.
                            PictureFileUtils.deleteCacheDirFile(PostActivity.this);
                            switch (action) {
                                // Camera: one item per capture, with video recording set to 10
                                // seconds. selectList is passed as the current selection, and
                                // onActivityResult merges the capture into it.
                                case 0:
                                    // 单独拍照
                                    PictureSelector.create(PostActivity.this)
                                            .openCamera(type)
                                            .theme(R.style.picture_white_style)// 主题样式设置
                                            .maxSelectNum(1)// 最大图片选择数量
                                            .minSelectNum(1)// 最小选择数量
                                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .previewVideo(true)// 是否可预览视频 true or false
                                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                                            .isCamera(false)// 是否显示拍照按钮 true or false
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                            .isGif(false)// 是否显示gif图片 true or false
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                            .openClickSound(false)// 是否开启点击声音 true or false
                                            .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                                            .previewEggs(false)// 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                            .cropCompressQuality(80)// 裁剪压缩质量 int
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                                            .videoQuality(1)// 视频录制质量 0 or 1 int
                                            .recordVideoSecond(10)// 视频秒数录制 int
                                            .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
                                    break;
                                // Gallery: up to nine items of any type, listing videos of 10
                                // seconds or less. The returned list replaces selectList in
                                // onActivityResult.
                                case 1:
                                    // 进入相册
                                    PictureSelector.create(PostActivity.this)
                                            .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .theme(R.style.picture_white_style)// 主题样式设置
                                            .maxSelectNum(9)// 最大图片选择数量
                                            .minSelectNum(1)// 最小选择数量
                                            .imageSpanCount(4)// 每行显示个数
                                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .previewVideo(true)// 是否可预览视频 true or false
                                            .enablePreviewAudio(true) // 是否可播放音频 true or false
                                            .isCamera(true)// 是否显示拍照按钮 true or false
                                            .isZoomAnim(true)// 图片列表点击 缩放效果
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .synOrAsy(true)//同步true或异步false 压缩
                                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                            .isGif(true)// 是否显示gif图片 true or false
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                            .openClickSound(false)// 是否开启点击声音 true or false
                                            .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                                            .videoMaxSecond(10)// 显示多少秒以内的视频or音频也可适用 int
                                            .cropCompressQuality(80)// 裁剪压缩质量 int
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                                            .videoQuality(1)// 视频录制质量 0 or 1 int
                                            .recordVideoSecond(10)// 视频秒数录制 int
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            // A denied permission only shows a toast; the album dialog is already
                            // gone, so the user has to tap add again.
                            Toast.makeText(PostActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Grid callback for the add tile; it opens the album dialog.
     */
    @Override
    public void add() {
        addPicture();
    }

    /**
     * Removes the item at pos from both selectList and the grid. This relies on real media having
     * the same indices in both lists, with the placeholder always last.
     */
    @Override
    public void remove(int pos) {
        try {
            selectList.remove(pos);
            recyclerImageAdapter.remove(pos);
            if (recyclerImageAdapter.getData().size()<9) {
                //如果图片没上传满就比较两个集合是否相等。若相等就添加加号
                if (selectList.size()==recyclerImageAdapter.getData().size()) {
                    // The placeholder is re-added only when the grid holds exactly the real items.
                    // Example: with 9 images and no add tile, removing one leaves 8 and 8, so the
                    // tile returns. With 3 images plus the tile, removing one leaves 2 and 3, so
                    // nothing is added.
                    recyclerImageAdapter.addData(add);
                }
            }
        } catch (Exception e) {
            // Exceptions such as an out-of-range pos are printed rather than thrown.
            e.printStackTrace();
        }
    }

    /**
     * Previews the tapped item from selectList. pictureToVideo maps its type string to 1, 2 or 3
     * for image, video or audio, and an image opens a swipeable preview over the whole list
     * starting at position.
     */
    @Override
    public void show(int position) {
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片 可自定长按保存路径
                    PictureSelector.create(PostActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(PostActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(PostActivity.this).externalPictureAudio(media.getPath());
                    break;
                default:
                    break;
            }
        }
    }
}
