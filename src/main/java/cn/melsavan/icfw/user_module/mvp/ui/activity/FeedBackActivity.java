/*
 * Feedback screen: the user picks an advice type, writes text, attaches up to nine images, sets a
 * contact and a complaint target, then submits. Picked images live in selectImages.
 * refreshRecylerView rebuilds the adapter's selectList from them, with a trailing type-1
 * placeholder tile while below maxNum. Tapping the placeholder asks for storage permission and
 * opens PictureSelector; its results come back through onActivityResult under 188 or 909.
 * Submitting runs checkInput, uploads any images, and hands the returned URLs to sendAdvice, whose
 * response closes the screen. Leaving with unsaved input goes through a confirmation dialog.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.domain.response.AddAdviceResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.user_module.mvp.model.api.entity.updateEntity.AddAdviceEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.FeedBackAdapter;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.FeedBackEntity;
import cn.melsavan.icfw.utils.EmojiUtil;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mikepenz.iconics.view.IconicsCheckableTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import entity.FileData;

import http.LmkjHttpUtil;
import http.response.UploadResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import widget.SingleTextDialogFragment;
import widget.album.AlbumSelectDialog;

public class FeedBackActivity extends LmkjBaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentEdit)
    EditText mContentEdit;

    /**
     * Shared by the contact prompt and the complaint-target prompt. Each prompt sets its own
     * listener before showing it, and hideSingleDialog drops the instance so the next tap builds a
     * new one.
     */
    private SingleTextDialogFragment singleTextDialogFragment;
    @BindView(R.id.text_contact)
    TextView mTextView;
    @BindView(R.id.text_valueText)
    TextView mValueText;
    @BindView(R.id.text_valueText1)
    TextView mValueText1;

    /**
     * The order matters: a view's index in this array is the index into mAddviceTypes that is
     * stored in mAddviceType.
     */
    @BindViews({R.id.text_dqrcx, R.id.text_xjsc, R.id.text_czsc, R.id.text_qt})
    IconicsCheckableTextView[] madviseTypeViews;

    FeedBackAdapter mAdapter;

    AlbumSelectDialog albumSelectDialog;
    /**
     * Adapter data: one entry per picked image path, plus a trailing type-1 placeholder while
     * there are fewer than maxNum entries.
     */
    private List<FeedBackEntity> selectList = new ArrayList<>();

    /**
     * Raw picker results. refreshRecylerView builds selectList from this list, and it is handed
     * back to PictureSelector as the current selection.
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * Upper bound on grid tiles; at 9 entries the placeholder is not shown.
     */
    final int maxNum = 9;

    LmkjHttpUtil mLmkjHttpUtil;
    LoginService mLoginService;
    /**
     * Kept so onDestroy can dispose a submission still in flight.
     */
    DisposableObserver<AddAdviceResponse> mDisposable;
    // Advice type codes sent to the server, indexed by mAddviceType
    String[] mAddviceTypes = new String[]{"3", "2", "5", "6"};

    /**
     * Starts as the logged-in user's mobile number and can be replaced through the contact prompt.
     * checkInput rejects an empty value.
     */
    String mContactName;
    /**
     * Index into both madviseTypeViews and mAddviceTypes; 0 selects the first type by default.
     */
    int mAddviceType = 0;
    /**
     * Stays empty unless set through the complaint-target prompt, and is sent as-is by sendAdvice.
     */
    String mComplaintTarget="";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Supplies the HTTP helper used for uploading and posting, and the login service that
        // provides user and shop data.
        mLmkjHttpUtil = appComponent.repositoryManager().obtainHttpUtil();
        mLoginService = appComponent.userService();
    }

    @Override
    protected String titleName() {
        return getString(R.string.usr_feedback);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mContentEdit.requestFocus();
        // Three-column grid of image tiles. The decoration adds a bottom gap of the
        // friendCircleSpacing4 dimension under every tile.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.friendCircleSpacing4);
            }
        });
        // Item type 1 is the "add picture" placeholder
        selectList.add(new FeedBackEntity(1));
        // The adapter is given selectList itself, so later clear and add calls on that list appear
        // once notifyDataSetChanged runs.
        mAdapter = new FeedBackAdapter(selectList);
        // Image tile positions match image indexes because the placeholder always sits after every
        // image.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedBackEntity entity = (FeedBackEntity) adapter.getItem(position);
            if (entity.getItemType() == 1) {
                showPickDialog();
            } else {
                showImages(position);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The size check ignores positions beyond the images, such as the placeholder tile.
            if (selectImages.size() > position) {
                selectImages.remove(position);
                refreshRecylerView();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Rebuilds at once: with selectImages still empty, the list is cleared and exactly one
        // placeholder is added back.
        refreshRecylerView();

        mContactName = mLoginService.getUserInfo().getMobile();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard alongside the focus requested on the content field, so typing
        // can start right away.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        if (mContactName != null) {
            mValueText.setText(mContactName);
        }
        mTextView.setText("我的联系方式");

        // Only the view whose index equals mAddviceType starts checked.
        for (int i = 0; i < madviseTypeViews.length; i++) {
            if (i == mAddviceType) {
                madviseTypeViews[i].setChecked(true);
            } else {
                madviseTypeViews[i].setChecked(false);
            }
        }
    }

    private void showPickDialog() {
        // Built once and reused until shoot, album or cancel clears it. The next tap then creates
        // a new dialog with fresh listeners.
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setHint("照片");
            albumSelectDialog.setContext(this);
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int index) {
                    // Tag 0 picks the camera branch in rxPermissions; tag 1 picks the album
                    // branch.
                    rxPermissions(0);
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }

                @Override
                public void album(int index) {
                    rxPermissions(1);
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void cancel() {
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }
            });
        }

        albumSelectDialog.show(this.getFragmentManager(), "albumSelectDialog");
    }

    void refreshRecylerView() {
        // Rebuilds selectList from scratch with one tile per picked image. The placeholder rule
        // below is then applied.
        if (selectImages != null) {
            selectList.clear();
            for (LocalMedia media : selectImages) {
                // Prefer the cropped, then the compressed file over the original path
                String path = media.getPath();
                if(media.isCut()){
                    path = media.getCutPath();
                }
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                }
                selectList.add(new FeedBackEntity(path));
            }
        }

        // Example: 3 images give size 3 with an image last, so a placeholder is appended for 4
        // tiles. With 9 images, no placeholder is added and any trailing placeholder is removed.
        int size = selectList.size();
        if (size < maxNum) {
            if (size == 0
                    || (size > 0 && selectList.get(size - 1).getItemType() != 1)) {
                selectList.add(new FeedBackEntity(1));
            }
        } else {
            if (selectList.get(size - 1).getItemType() == 1) {
                selectList.remove(size - 1);
            }
        }
        // Redraws the grid from the selectList the adapter holds.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_submit})
    void submitClick(View v) {
        // Nothing is sent unless checkInput passes; it shows its own message when it fails.
        if (checkInput()) {
            List<String> filePathList = new ArrayList<>();
            // Placeholder tiles are skipped so that only real file paths are uploaded.
            for (FeedBackEntity entity : selectList) {
                if (entity.getItemType() != 1) {
                    filePathList.add(entity.getPath());
                }
            }

            // One subscriber ends both the upload-then-post chain and the post-only chain. Success
            // shows a message and finishes the activity; an ApiException only shows its message.
            mDisposable = new BaseSubscriber<AddAdviceResponse>() {

                @Override
                public void onError(ApiException e) {
                    showMessage(e.getMessage());
                }

                @Override
                public void onNext(AddAdviceResponse addAdviceResponse) {
                    showMessage(getString(R.string.feedback_success));
                    finish();

                }
            };

            if (filePathList.size() > 0) {
                // Uploads every path in one request, then maps the returned file records to URLs
                // and chains the advice post on them. If the response lists no files, the post
                // goes out with an empty URL list.
                mLmkjHttpUtil
                        .uploadFiles("0", filePathList, UploadResponse.class)
                        .flatMap((Function<UploadResponse, Observable<AddAdviceResponse>>) uploadResponse -> {
                            List<String> imageUrls = new ArrayList<>();
                            List<FileData> fileDataList = uploadResponse.getFis();
                            if (fileDataList != null && fileDataList.size() > 0) {
                                for (FileData fileData : fileDataList) {
                                    imageUrls.add(fileData.getUrl());
                                }
                            }
                            return sendAdvice(imageUrls);
                        })
                        .doOnSubscribe(disposable -> showLoading())
                        .doFinally(() -> hideLoading())
                        .subscribe(mDisposable);


            } else {
                // Without images, the images field of the entity is left unset rather than sent as
                // an empty list.
                sendAdvice(null)
                        .doOnSubscribe(disposable -> showLoading())
                        .doFinally(() -> hideLoading())
                        .subscribe(mDisposable);
            }
        }
    }

    Observable<AddAdviceResponse> sendAdvice(List<String> fileUrls) {
        // Trimmed the same way as in checkInput, so the posted text is the text that passed the
        // 200-character limit.
        String content = mContentEdit.getText().toString().trim();
        AddAdviceEntity entity = new AddAdviceEntity();
        entity.setContact(mContactName);
        entity.setContent(content);
        entity.setComplaint(mComplaintTarget);
        // Maps the selected index to its code; for example, index 1 sends "2".
        entity.setType(mAddviceTypes[mAddviceType]);
        if (fileUrls != null) {
            entity.setImages(fileUrls);
        }

        // Builds a JSON POST from the entity and returns it without subscribing. The caller
        // attaches loading hooks and the subscriber.
        return mLmkjHttpUtil
                .postRequest("/rest/common/userAdvice/v2.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(entity))
                .execute(AddAdviceResponse.class);
    }

    /**
     * Only image paths are passed, so index counts images alone. It equals the adapter position
     * because the placeholder comes after all images.
     */
    void showImages(int index) {
        Intent intent = new Intent(this, GalleryActivity.class);
        ArrayList<String> imagePaths = new ArrayList<>();
        for (FeedBackEntity entity : selectList) {
            if (entity.getItemType() != 1) {
                imagePaths.add(entity.getPath());
            }
        }
        intent.putStringArrayListExtra("images", imagePaths);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    @OnClick({R.id.text_dqrcx, R.id.text_xjsc, R.id.text_czsc, R.id.text_qt})
    void selectTypeView(IconicsCheckableTextView v) {
        // Stores the tapped view's index as the selected type and unchecks every other type view.
        for (int i = 0; i < madviseTypeViews.length; i++) {
            if (v.getId() == madviseTypeViews[i].getId()) {
                mAddviceType = i;
            } else {
                madviseTypeViews[i].setChecked(false);
            }
        }
    }

    @OnClick(R.id.ln_contact)
    void changeContactName() {
        if (singleTextDialogFragment == null) {
            singleTextDialogFragment = new SingleTextDialogFragment();
        }
        // The listener is replaced on each open, so completion here updates the contact and not
        // the complaint target.
        singleTextDialogFragment.setSingleTextDialogFragmentListener(new SingleTextDialogFragment.SingleTextDialogFragmentListener() {
            @Override
            public void singleTextCancel() {
                hideSingleDialog();
            }

            @Override
            public void singleTextComplete(int requestCode, String value) {
                hideSingleDialog();
                mContactName = value;
                mValueText.setText(mContactName);
            }
        });
        singleTextDialogFragment.setRequestCode(0);
        singleTextDialogFragment.setTitleString("设置联系方式");
        singleTextDialogFragment.setOldValue(mContactName);
        // Number-only input for the contact value.
        singleTextDialogFragment.setInputType(InputType.TYPE_CLASS_NUMBER);
        singleTextDialogFragment.show(getFragmentManager(), "changeUserName");
    }

    // Asks for the name or staff number of the person the complaint is about
    @OnClick(R.id.ln_contact1)
    void callts(View v) {
        if (singleTextDialogFragment == null) {
            singleTextDialogFragment = new SingleTextDialogFragment();
        }
        singleTextDialogFragment.setSingleTextDialogFragmentListener(new SingleTextDialogFragment.SingleTextDialogFragmentListener() {
            @Override
            public void singleTextCancel() {
                hideSingleDialog();
            }

            @Override
            public void singleTextComplete(int requestCode, String value) {
                hideSingleDialog();
                mComplaintTarget = value;
                mValueText1.setText(mComplaintTarget);
            }
        });
        singleTextDialogFragment.setRequestCode(0);
        singleTextDialogFragment.setTitleString("输入投诉对象姓名\\工号");
        singleTextDialogFragment.setOldValue(mComplaintTarget);
        // Free-text input, unlike the number-only contact prompt.
        singleTextDialogFragment.setInputType(InputType.TYPE_CLASS_TEXT);
        singleTextDialogFragment.show(getFragmentManager(), "changeUserName");
    }

    @OnClick(R.id.btn_call_phone)
    void callTelphone(View v) {
        // ACTION_DIAL only opens the dialer with the shop's number and needs no call permission.
        // An empty number shows a message instead.
        if(!TextUtils.isEmpty(mLoginService.getShopData().getMobile())){
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mLoginService.getShopData().getMobile())));
        }else{
            showMessage("店家尚未设置电话");
        }

    }

    @OnClick(R.id.btn_online)
    void callOnline(View v) {
        RoleManager roleManager = new RoleManager();
        BaseRole role = roleManager.getRole();
        // Online help is delegated to whichever role RoleManager returns.
        role.doFuction(this, BaseRole.FUNCTION_ENUM.OnlineHelp, null);
    }
    /**
     * Dismisses and forgets the shared prompt; does nothing when none exists.
     */
    void hideSingleDialog() {
        if (singleTextDialogFragment != null) {
            singleTextDialogFragment.dismiss();
            singleTextDialogFragment = null;
        }
    }

    /**
     * Requests external storage write permission. On grant, it clears PictureSelector's cache
     * directory and opens the camera for tag 0 or the gallery for tag 1; other tags do nothing. A
     * denial shows a message, and errors are ignored.
     */
    private void rxPermissions(int tag) {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(FeedBackActivity.this);

                            switch (tag) {
                                case 0:// camera
                                    // Camera capture with the current selection passed along. Its
                                    // result arrives under 909 and is appended to selectImages.
                                    PictureSelector.create(FeedBackActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .theme(R.style.commonres_picture_white_style)
                                            .maxSelectNum(9)
                                            .minSelectNum(1)
                                            .selectionMode(1)
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(false)
                                            .isCamera(false)
                                            .enableCrop(false)
                                            .compress(true)
                                            .glideOverride(160, 160)
                                            .hideBottomControls(false)
                                            .isGif(false)
                                            .freeStyleCropEnabled(false)
                                            .circleDimmedLayer(false)
                                            .showCropFrame(false)
                                            .showCropGrid(false)
                                            .openClickSound(false)
                                            .selectionMedia(selectImages)
                                            .previewEggs(false)
                                            .cropCompressQuality(80)
                                            .minimumCompressSize(200)
                                            .videoQuality(1)
                                            .recordVideoSecond(10)
                                            .forResult(909);
                                    break;

                                case 1:// gallery
                                    // Passing selectImages as selectionMedia preselects the
                                    // current images. That is why a 188 result can replace the
                                    // whole selection.
                                    PictureSelector.create(FeedBackActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.commonres_picture_white_style)
                                            .maxSelectNum(9)
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .selectionMode(2)
                                            .previewImage(true)
                                            .previewVideo(true)
                                            .enablePreviewAudio(true)
                                            .isCamera(true)
                                            .isZoomAnim(true)
                                            .enableCrop(false)
                                            .compress(true)
                                            .synOrAsy(true)
                                            .glideOverride(160, 160)
                                            .withAspectRatio(1, 1)
                                            .hideBottomControls(false)
                                            .isGif(true)
                                            .freeStyleCropEnabled(true)
                                            .circleDimmedLayer(false)
                                            .showCropFrame(false)
                                            .showCropGrid(false)
                                            .openClickSound(false)
                                            .selectionMedia(selectImages)
                                            .videoMaxSecond(10)
                                            .cropCompressQuality(80)
                                            .minimumCompressSize(200)
                                            .videoQuality(1)
                                            .recordVideoSecond(10)
                                            .forResult(188);
                                    break;

                            }

                        } else {
                            showMessage(getString(R.string.picture_jurisdiction));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the selection and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Gallery result replaces the current selection
                    selectImages = PictureSelector.obtainMultipleResult(data);
                    refreshRecylerView();
                    break;
                case 909:
                    // Camera result is appended to the current selection
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    selectImages.addAll(images);
                    refreshRecylerView();
                    break;
            }
        }

    }

    /**
     * Needs a focused view, because its window token is what hideSoftInputFromWindow takes.
     */
    public void hideSoftInputFromWindow() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Confirmation shown when leaving with unsaved input. The tv_cancel button finishes the
     * activity, while tv_confirm only closes the dialog and keeps the screen open.
     */
    private void showUpdate() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(holder -> holder.setText(R.id.dialog_title, R.string.visitor_title)
                        .setText(R.id.tv_content, R.string.feed_back_isLeft)
                        .setText(R.id.tv_cancel, "离开")
                        .setText(R.id.tv_confirm, "留下来"))
                .setOnViewClickListener((holder, view, tDialog) -> {
                    tDialog.dismiss();
                    if (view.getId() == R.id.tv_cancel) {
                        finish();
                    }
                })
                .create()
                .show();


    }

    @Override
    protected void onBackClick(View v) {
        // The toolbar back button goes through the same unsaved-input check as the hardware back
        // key.
        onBack();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean onBack() {
        // The keyboard is hidden first so it does not stay open over the dialog or after
        // finishing.
        hideSoftInputFromWindow();
        // Leave directly when nothing was entered, otherwise ask first
        if (mContentEdit.getText().toString().length() == 0 && selectImages.size() == 0) {
            finish();
        } else {
            showUpdate();
            return false;
        }
        return true;
    }

    // Validates the feedback content and the contact before submitting
    private boolean checkInput() {
        boolean checked = true;

        // Checks run in order and stop at the first failure, each with its own message: empty
        // content, emoji, more than 200 characters, then an empty contact. For example, a
        // 201-character trimmed text fails at the length check.
        String content = mContentEdit.getText().toString().trim();
        if (content.equals("")) {
            showMessage(getString(R.string.feedback_content_hint));
            return false;
        }
        if (EmojiUtil.containsEmoji(content)) {
            showMessage(getString(R.string.Expression_contained_warning));
            return false;
        }
        if (content.length() > 200) {
            showMessage(getString(R.string.feedback_content_max_hint));
            return false;
        }
        if(TextUtils.isEmpty(mContactName)){
            showMessage("请输入联系联系方式");
            return false;
        }

        return checked;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending upload or post so its callbacks cannot call showMessage or
        // finish after the activity is destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
