/*
 * Runs a screen where the user writes a post for a topic in a rich editor, attaches media from the
 * picture selector, and publishes it. onCreate reads an optional serialized topic from the intent
 * and, after a delay, inserts it as a "#" mention; the @ and topic buttons open list screens whose
 * results come back through onActivityResult as more mentions. Picked media are kept in
 * selectList, which the grid callbacks, previews and upload step all read by index. Publishing
 * goes through CreateSpacePre, which uploads every file as Base64 in parallel and zips the
 * returned URLs, then through CreateSpace, which builds the request from mentions, HTML and media
 * URLs.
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class TakePartInTopicActivity extends Activity implements View.OnClickListener, RecyclerImageAdapter.ImageListener, AlbumSelectDialog.AlbumSelectListener {
    /**
     * These match the type argument passed to CreateSpace: 1 when uploaded images are attached, 2
     * for an uploaded video and 3 when there is no media.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int NONE = 3;
    /**
     * Log tag for the LogUtils calls below; it resolves to the simple name of the runtime class.
     */
    public final String TAG = getClass().getSimpleName();

    private RichEditor richEditor;
    RelativeLayout contentLayout;
    LinearLayout richEditMenuLayout;
    ImageView emoji;
    ImageView crame;
    ImageView at;
    ImageView topic;
    ImageView image;
    /**
     * The emoji panel shares screen space with the soft keyboard, so its visibility decides
     * whether onResume, onBackPressed, the context menu and the content tap show the keyboard or
     * close the panel.
     */
    EmojiLayout emojiLayout;

    private Context mContext;

    private TextView title;
    private TextView titleRight;
    private TextView titleLeft;
    private RelativeLayout videoImageLayout;
    ImageView videoImage;
    /**
     * Current picked media and the only source for uploads, previews and removals. Gallery results
     * replace it, camera results usually append to it, and the grid callbacks index into it by
     * position.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerImageAdapter adapter;
    /**
     * Items the grid shows: the picked images, followed by the add placeholder while there is
     * room. It is cleared and rebuilt on each selector result.
     */
    private List<LocalMedia> adapterList = new ArrayList<>();
    /**
     * Placeholder cell with mime type -1 that is handed to the adapter after the real images. The
     * same instance is appended on each rebuild.
     */
    LocalMedia add;
    /**
     * Set in onCreate from the screen width minus 30dp; it is static, so every instance shares it.
     */
    private static int IMAGE_MAX_WIDTH = 0;
    private static int IMAGE_MAX_HEIGHT = 5000;
    /**
     * Topic passed in the "topic" extra; it stays null when the screen is opened without one.
     */
    private TopicData topicData;
    public ProgressDialog mProgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_part_in);
        mContext = this;
        // Example: a screen 1080 px wide where dip2px returns 90 for 30dp gives 990.
        IMAGE_MAX_WIDTH = Constant.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
        // The extra is optional; reading it only when present keeps topicData null otherwise.
        if (getIntent() != null && getIntent().getSerializableExtra("topic") != null) {
            topicData = (TopicData) getIntent().getSerializableExtra("topic");
            LogUtils.e(TAG, Constant.getGson().toJson(topicData));
        }
        // Views must be looked up before initView wires listeners to them, and the dialog must
        // exist before any publish can show it.
        findViewById();
        initProgressDialog();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested only when the emoji panel is hidden, so returning to the
        // screen does not stack both. The 100 ms post lets the editor regain focus first, which
        // showSoftInput needs.
        if (emojiLayout.getVisibility() != View.VISIBLE) {
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(richEditor, 0);
                }
            }, 100);
        }
    }

    /**
     * Builds the non-cancelable progress dialog that both the file uploads and the create request
     * show and dismiss.
     */
    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在上传...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    private void findViewById() {
        title = findViewById(R.id.title);
        titleLeft = findViewById(R.id.titleLeft);
        titleRight = findViewById(R.id.titleRight);

        contentLayout = findViewById(R.id.contentLayout);
        richEditor = (RichEditor) findViewById(R.id.richEditor);
        richEditMenuLayout = (LinearLayout) findViewById(R.id.richEditMenuLayout);

        emoji = findViewById(R.id.emoji);
        crame = findViewById(R.id.crame);
        at = findViewById(R.id.at);
        topic = findViewById(R.id.topic);
        image = findViewById(R.id.image);

        emojiLayout = findViewById(R.id.emojiLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        videoImage = findViewById(R.id.videoImage);
        videoImageLayout = findViewById(R.id.videoImageLayout);
    }

    private void initView() {
        title.setText(getString(R.string.takePartInTopic));
        titleRight.setTextColor(getResources().getColor(R.color.body));
        titleRight.setText(getString(R.string.publish));
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs non-empty editor text; media alone are not enough, and an empty
                // editor only shows a toast.
                if (!TextUtils.isEmpty(richEditor.getText().toString())) {
                    CreateSpacePre();
                } else {
                    ToastUtil.showToast(mContext, "发送内容为空");
                }
            }
        });
        titleLeft.setTextColor(getResources().getColor(R.color.text_color_2));
        titleLeft.setText(getString(R.string.cancle));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
            }
        });
        // Links the emoji panel to the editor so that picked emoji go into it.
        emojiLayout.setEditTextSmile(richEditor);
        at.setOnClickListener(this);
        topic.setOnClickListener(this);
        emoji.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        // The camera and image buttons are hidden, so media can only be added through the add cell
        // in the grid.
        crame.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        // The topic mention goes in 500 ms after setup so the editor is ready. It is inserted with
        // rule "#", the topic id and its rich-edit name, the same form as topics picked from the
        // list.
        richEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topicData != null) {
                    richEditor.insertSpecialStr(new InsertModel("#", topicData.getId(), topicData.getRichEditName()));
                }
            }
        }, 500);

        // Opening the long-press menu closes the emoji panel and, if the editor has focus, brings
        // the keyboard back.
        richEditor.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
                if (richEditor.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(richEditor, 0);
                }
            }
        });


        // The three columns share the screen width minus a 15dp margin and 54 px of decoration,
        // which is 9 px on each side of three cells. Example: 1080 px with dip2px(15) giving 45
        // yields (1080 - 45 - 54) / 3 = 327 px.
        int imageWidth = (Constant.getScreenWidth(this) - ScreenUtils.dip2px(this, 15) - 54) / 3;
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecyclerImageAdapter(this, imageWidth);
        adapter.setImageListener(this);
        // The grid starts with only the add placeholder, so a fresh screen shows a single add
        // cell.
        add = new LocalMedia();
        add.setMimeType(-1);
        adapterList.add(add);
        adapter.setNewData(adapterList);
        mRecyclerView.setAdapter(adapter);

        // Gives every cell 9 px on all four sides. This is where the 54 px in the width formula
        // above comes from.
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.at) {
            // Request codes 51 and 52 are matched in onActivityResult to insert "@" or "#"
            // mentions.
            startActivityForResult(new Intent(this, AtListActivity.class), 51);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (id == R.id.topic) {
            startActivityForResult(new Intent(this, TopicListActivity.class), 52);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
        } else if (id == R.id.emoji) {
            // The keyboard is hidden first and the panel toggled 200 ms later, so the keyboard has
            // gone before the panel takes its space.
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
            // Tapping the content area closes the emoji panel and returns to the keyboard.
            emojiLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(richEditor, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode = " + requestCode + "resultCode=" + resultCode);
        // Only successful returns are handled; a cancelled selector or list screen leaves the
        // current picks and editor unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // The gallery is opened with selectionMedia(selectList), so its result holds
                    // the full new selection and replaces the old list instead of adding to it.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        LogUtils.e(TAG, Constant.getGson().toJson(media));
                    }
                    // The grid list is rebuilt from scratch on every result, so removed picks do
                    // not linger.
                    adapterList.clear();
                    if (selectList != null && selectList.size() > 0) {
                        // The first item decides the mode. Video or audio shows a single thumbnail
                        // that plays on tap, in place of the grid.
                        if (selectList.get(0).getPictureType().startsWith("video") || selectList.get(0).getMimeType() == PictureMimeType.ofAudio()) {
                            videoImageLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            LMImageLoader.loadImage(mContext, selectList.get(0).getPath(), videoImage);
                            videoImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureSelector.create(TakePartInTopicActivity.this)
                                            .externalPictureVideo(selectList.get(0).getPath());
                                }
                            });
                            // Only one video can be posted, so the list is cut to its first item
                            // after a toast. It is copied into a new ArrayList so it stays
                            // independent of the original list.
                            if (selectList.size() > 1) {
                                ToastUtil.showToast(mContext, "只能上传一个视频");
                                selectList = new ArrayList<>(selectList.subList(0, 1));
                            }
                        } else {
                            videoImageLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            adapterList.addAll(selectList);
                            // The add cell appears only while fewer than nine images are picked.
                            // Example: 4 picks give 5 cells, while 9 picks give 9 cells and no add
                            // cell.
                            if (selectList.size() < 9)
                                adapterList.add(add);
                            adapter.setNewData(adapterList);
                        }
                    } else {
                        // Reached with an empty result; adapterList was just cleared, so the grid
                        // is given an empty list.
                        videoImage.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setNewData(adapterList);
                    }
                    break;
                // A single captured video replaces the selection. Any other capture is appended to
                // the existing picks, because the camera returns only the new shot.
                case PictureConfig.REQUEST_CAMERA:  //  相机选择
                    if (selectList != null) {
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        if (images.size() == 1 && images.get(0).getPictureType().startsWith("video")) {
                            selectList = images;
                        } else {
                            selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        }
                    } else {
                        selectList = PictureSelector.obtainMultipleResult(data);
                    }
                    for (LocalMedia media : selectList) {
                        LogUtils.e(TAG, Constant.getGson().toJson(media));
                    }
                    adapterList.clear();
                    if (selectList != null && selectList.size() > 0) {
                        // Same video-or-grid choice as for gallery results, made on the first item
                        // of the merged list.
                        if (selectList.get(0).getPictureType().startsWith("video") || selectList.get(0).getMimeType() == PictureMimeType.ofAudio()) {
                            videoImageLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            LMImageLoader.loadImage(mContext, selectList.get(0).getPath(), videoImage);
                            videoImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureSelector.create(TakePartInTopicActivity.this)
                                            .externalPictureVideo(selectList.get(0).getPath());
                                }
                            });
                            if (selectList.size() > 1) {
                                ToastUtil.showToast(mContext, "只能上传一个视频");
                            }
                        } else {
                            videoImageLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            adapterList.addAll(selectList);
                            // The add cell is added while the grid holds fewer than nine items.
                            if (adapterList.size() < 9)
                                adapterList.add(add);
                            adapter.setNewData(adapterList);
                        }
                    } else {
                        videoImage.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setNewData(adapterList);
                    }
                    break;
                // The at-list screen returns a serializable IRichModel under "data". It becomes an
                // "@" mention that CreateSpace later turns into a call entry.
                case 51:
                    IRichModel atModel = (IRichModel) data.getSerializableExtra("data");
                    richEditor.insertSpecialStr(new InsertModel("@", atModel.getRichEditId(), atModel.getRichEditName()));
                    Log.d("", getString(R.string.app_name));
                    break;
                // The topic list screen returns its pick the same way, and it is inserted with
                // rule "#".
                case 52:
                    IRichModel topicModel = (IRichModel) data.getSerializableExtra("data");
                    richEditor.insertSpecialStr(new InsertModel("#", topicModel.getRichEditId(), topicModel.getRichEditName()));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel; only a second back leaves the screen, using the
        // same slide-out as the cancel button.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        } else {
            finish();
            overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out);
        }
    }

    /**
     * 发表动态
     * 1.先将图片进行上传到服务器
     */
    private void CreateSpacePre() {

        // With media selected, every file is uploaded before the post is created as type 1, or
        // as type 2 when the first item is a video. Without media, the post is created right
        // away as type 3.
        if (selectList != null && selectList.size() > 0) {

            // One upload is built per selected item, in selection order.
            int count = selectList.size();
            // Only the first item's type is checked, and the result sets the upload type and
            // extension for every file.
            final boolean video = selectList.get(0).getPictureType().startsWith("video");
            // The dialog stays up across all uploads and into the create request, whose onFinish
            // dismisses it.
            if (mProgDialog != null) {
                mProgDialog.setMessage("正在上传文件");
                mProgDialog.show();
            }
            List<Observable<String>> list = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                // The index is copied into a final local so that each anonymous source reads its
                // own item.
                final int pos = i;
                Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                        FileUploadRequest request = new FileUploadRequest();

                        request.setType(video ? "4" : "1");
                        request.setUserId(Constant.USER_ID);
                        request.setShopId(Constant.SHOP_ID);
                        request.setExtension(video ? ".mp4" : ".jpg");
                        // The item is read from selectList at subscription time, not at build
                        // time, so the list must not change between tapping publish and the upload
                        // starting; a removal in between shifts the indices.
                        LocalMedia media = selectList.get(pos);
                        String filePath;
                        // The compressed file is sent when the selector produced one, otherwise
                        // the original path. A video goes up as type "4" with ".mp4", an image
                        // as type "1" with ".jpg".
                        if (media.isCompressed()) {
                            filePath = media.getCompressPath();
                        } else {
                            filePath = media.getPath();
                        }
                        LogUtils.e(TAG, "path = " + filePath);
                        // The whole file is loaded into memory and Base64 encoded with DEFAULT
                        // flags, which add line breaks, before being placed in the request body.
                        byte[] bytes = CommonUtil.getBytes(filePath);
                        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
                        request.setData(str);
                        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                // An HTML page in place of JSON counts as a failed upload.
                                if (content.contains("<!DOCTYPE html")) {
                                    emitter.onError(new Throwable(""));
                                } else {
                                    FileUploadResponse fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                    if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                        // Result code "100" means success. The source then emits
                                        // exactly one URL and completes, which is what zip needs
                                        // from each source.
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
                                // Any transport failure errors the source, and that fails the
                                // whole zip.
                                emitter.onError(new Throwable(""));
                            }
                        });
                    }
                });
                list.add(observable);
            }

            // Zip waits for one value from every source and passes them in source order, so URLs
            // keep the selection order. Example: three files give an array of length 3 and the
            // list [url0, url1, url2]. If any one upload errors, zip ends in onError and the other
            // URLs are dropped.
            Observable.zip(list, new Function<Object[], List<String>>() {
                @Override
                public List<String> apply(Object[] objects) throws Exception {
                    List<String> result = new ArrayList<>();
                    for (int i = 0; i < objects.length; i++) {
                        result.add(objects[i].toString());
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<String>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<String> listStr) {
                            // Runs on the main thread because of observeOn; video mode posts as
                            // type 2, otherwise type 1.
                            CreateSpace(video ? 2 : 1, listStr);
                        }

                        @Override
                        public void onError(Throwable e) {

                            // The dialog is dismissed only while the activity is not finishing;
                            // the failure toast is shown either way.
                            if (!isFinishing()) {
                                if (mProgDialog != null)
                                    mProgDialog.dismiss();
                            }
                            ToastUtil.showToast(mContext, "图片上传失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Without media, no upload takes place and the text is posted directly.
            CreateSpace(3, null);
        }

    }

    /**
     * Builds and posts the create request from the editor content. Type 1 with a URL list attaches
     * images, type 2 a video, and type 3 sends text only.
     */
    private void CreateSpace(int type, List<String> listImages) {

        CreateSpaceRequest request = new CreateSpaceRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        // Mentions the editor recorded for inserted "#" and "@" items, each with its rule and id.
        List<InsertModel> insertModelList = richEditor.getInsertModelList();
        if (insertModelList != null && insertModelList.size() != 0) {

            List<AuthorData> calls = new ArrayList<>();
            List<TopicData> topicList = new ArrayList<>();
            for (int i = 0; i < insertModelList.size(); i++) {
                InsertModel item = insertModelList.get(i);
                // Topic mentions become TopicData entries and "@" mentions become AuthorData
                // entries; both carry only the id, and items with any other rule are skipped.
                if (item.getInsertRule().equals("#")) {
                    TopicData topic = new TopicData();
                    topic.setId(item.getInsertId());
                    topicList.add(topic);
                } else if (item.getInsertRule().equals("@")) {
                    AuthorData authorData = new AuthorData();
                    authorData.setId(item.getInsertId());
                    calls.add(authorData);
                }
            }

            // Each list is set only when it has entries, so a post without topics or calls leaves
            // those request fields unset.
            if (topicList.size() != 0) {
                request.setTopicList(topicList);
            }
            if (calls.size() != 0) {
                request.setCalls(calls);
            }
        }

        String htmlContent = richEditor.getHtmlContent();
        // Nothing is posted when the editor returns no HTML.
        if (htmlContent != null) {

            StringBuilder sb = new StringBuilder(htmlContent);
            // Image URLs are appended to the editor HTML as img tags and are also sent as a
            // separate list. Example: two URLs u1 and u2 add <img src="u1" /><img src="u2" />
            // after the text. A video's URL is appended as a video tag and sent as the video list.
            if (type == 1 && listImages != null) {
                for (String item : listImages) {
                    sb.append("<img src=\"" + item + "\" />");
                }
                request.setImages(listImages);
            } else if (type == 2 && listImages != null) {
                for (String item : listImages) {
                    sb.append("<video src=\"" + item + "\" />");
                }
                request.setVideos(listImages);
            }
            // The content sent is the editor HTML followed by any media tags appended above.
            request.setContent(sb.toString());

            LogUtils.e(TAG, Constant.getGson().toJson(request));

            LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
                @Override
                public void onPreStart() {
                    super.onPreStart();
                    // The dialog is shown again here, which also covers text-only posts that
                    // skipped the upload step.
                    if (!isFinishing()) {
                        if (mProgDialog != null)
                            mProgDialog.show();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // An HTML page in place of JSON is reported as a server error and the screen
                    // stays open.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, "服务错误");
                    } else {
                        CreateSpaceResponse fileUploadResponse = Constant.getGson().fromJson(content, CreateSpaceResponse.class);
                        if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                            // Code "100" means the post was created; RESULT_OK tells the caller,
                            // and the screen closes.
                            if ("100".equals(fileUploadResponse.getResultCode())) {
                                ToastUtil.showToast(mContext, "参与成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Any other code shows the server's own error message.
                                ToastUtil.showToast(mContext, fileUploadResponse.getErrorMessage());
                            }
                        } else {
                            ToastUtil.showToast(mContext, "上传失败");
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Transport failures only call super; the dialog is still closed in onFinish.
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish closes the dialog on every outcome, as long as the activity is not
                    // finishing.
                    if (!isFinishing()) {
                        if (mProgDialog != null)
                            mProgDialog.dismiss();
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still showing from outliving its activity window.
        if (mProgDialog != null)
            mProgDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Created lazily on each add, and set back to null after every choice, so the next add builds
     * a new one.
     */
    AlbumSelectDialog albumSelectDialog;

    private void addPicture() {
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setContext(this);
            albumSelectDialog.setAlbumSelectListener(this);
        }
        // Shown through the platform fragment manager under a fixed tag.
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }

    @Override
    public void shoot() {
        // Action 0 opens the camera once storage permission is granted; the dialog is closed and
        // dropped right away.
        rxPermissions(0, PictureMimeType.ofImage());
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void album() {
        // Action 1 opens the gallery; the image type passed here is not used there, because the
        // gallery opens with ofAll.
        rxPermissions(1, PictureMimeType.ofImage());
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void cancel() {
        // Cancel only closes and drops the dialog.
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    /**
     * 用RxJava2处理6.0权限请求回调 这里是读写权限
     */
    private void rxPermissions(final int action, final int type) {
        // Asks for write-storage permission and opens the selector only when it is granted; a
        // denial shows a toast and nothing opens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 全部允许后，删除缓存目录文件
                            PictureFileUtils.deleteCacheDirFile(TakePartInTopicActivity.this);

                            switch (action) {
                                // Camera mode takes one shot, compressed, and its result comes
                                // back under REQUEST_CAMERA, where it is merged into selectList.
                                case 0:
                                    PictureSelector.create(TakePartInTopicActivity.this)
                                            .openCamera(type)//如果设置为type_video 就是录制视频type_image.
                                            .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles中的
                                            .maxSelectNum(1)// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .selectionMode(PictureConfig.SINGLE)// 单选或者多选
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .previewVideo(true)// 是否可预览视频 true or false
                                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                                            .isCamera(false)// 是否显示拍照按钮 true or false
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .hideBottomControls(false)// 是否显示uCrop工具栏
                                            .isGif(false)// 是否显示gif图片 true or false
                                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                            .openClickSound(false)// 是否开启点击声音 true or false
                                            .selectionMedia(selectList)// 是否传入已选图片
                                            .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到下一张)
                                            .cropCompressQuality(80)// 裁剪压缩质量
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                                            .videoQuality(1)// 视频录制质量 0 or 1 int
                                            .recordVideoSecond(10)//视频秒数录制 int
                                            .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code

                                    break;
                                // Gallery mode allows up to nine picks of any media type,
                                // preselects the current selectList, and returns under
                                // CHOOSE_REQUEST, where it replaces the list.
                                case 1:
                                    PictureSelector.create(TakePartInTopicActivity.this)
                                            .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles 目录下
                                            .maxSelectNum(9)// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .imageSpanCount(4)// 每行显示个数 int
                                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .previewVideo(true)// 是否可预览视频 true or false
                                            .enablePreviewAudio(true) // 是否可播放音频 true or false
                                            .isCamera(false)// 是否显示拍照按钮 true or false
                                            .isZoomAnim(true)// 图片列表点击 缩放效果
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .synOrAsy(true)//同步true或异步false 压缩
                                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                            .isGif(true)// 是否显示gif图片 true or false
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                            .openClickSound(false)// 是否开启点击声音 true or false
                                            .selectionMedia(selectList)// 是否传入已选图片
                                            .videoMaxSecond(10)// 显示多少秒以内的视频or音频也可适用 int
                                            .cropCompressQuality(80)// 裁剪压缩质量 int
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                                            .videoQuality(1)// 视频录制质量 0 or 1 int
                                            .recordVideoSecond(10)//视频秒数录制 int
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                    break;
                            }
                        } else {
                            // Shown when the permission is denied.
                            Toast.makeText(TakePartInTopicActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
     * Called from the grid's add cell; it opens the camera-or-album dialog.
     */
    @Override
    public void add() {
        addPicture();
    }

    @Override
    public void remove(int pos) {
        // The same index is removed from selectList and the adapter. This works because the images
        // come first in the grid and the add cell is last, so grid positions match selectList
        // positions.
        try {
            selectList.remove(pos);
            adapter.remove(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(int position) {
        // Nothing is previewed when the selection is empty.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            // pictureToVideo maps the picture type to 1, 2 or 3, which pick image, video or audio
            // preview. Any other value does nothing.
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }
}
