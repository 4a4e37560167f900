/*
 * Screen for a plate-number appeal that works in two modes, chosen by the presenter's current
 * type. With type 0 the user enters VIN and engine number, attaches one photo from camera or
 * gallery and submits. With type 1 the screen shows an existing appeal read-only, and the same
 * button cancels it. Dagger fills the presenter and image loader, and onClick routes taps to help
 * dialogs, the photo picker or submission. A photo passes through a storage permission request,
 * the picture selector and onActivityResult into selectList. Success callbacks post AppealUpdate
 * on EventBus and close the screen.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarAppealComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarAppealModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.CarAppealPresenter;
import cn.melsavan.icfw.dialog.ImageDialog;
import cn.melsavan.icfw.domain.CarAppealData;
import cn.melsavan.icfw.domain.vechile.price.AppealUpdate;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import widget.album.AlbumSelectDialog;

public class CarAppealActivity extends LmkjBaseActivity<CarAppealPresenter> implements AlbumSelectDialog.AlbumSelectListener, CarContract.CarAppealView {

    /**
     * These view fields are assigned by CarAppealActivity_ViewBinding and nulled by its unbind,
     * which is why they are package-private.
     */
    EditText
            edit_vin,
            edit_engineNumber;
    /**
     * Created on first use and then reused, so later help requests only swap its drawable.
     */
    ImageDialog
            mImageDialog;
    TextView
            tv_btn,
            edit_plateNumber;
    ImageView
            iv_add,
            iv_driving_license;

    /**
     * Built lazily by addPicture and reset to null by each listener callback, so every new picture
     * request gets a fresh dialog.
     */
    AlbumSelectDialog
            albumSelectDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // CarAppealModule receives this activity as the view. inject then fills mPresenter and
        // mImageLoader through CarAppealActivity_MembersInjector.
        DaggerCarAppealComponent
                .builder()
                .appComponent(appComponent)
                .carAppealModule(new CarAppealModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.appealInfo);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_appeal;
    }

    /**
     * Holds the current picker result. It is passed back into the picker as the preselection,
     * replaced wholesale in onActivityResult, and read by getPicturePath on submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mPresenter.init(getIntent());
    }

    /**
     * Called for every bound view through the ButterKnife listeners. Both help icons show the same
     * licence picture. Both the add placeholder and the shown photo reopen the picker.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_engineNumber:
            case R.id.iv_vin:
                showImageDialog(R.drawable.pic_driver_license, "vinAndEngine");
                break;
            case R.id.iv_add:
            case R.id.iv_driving_license:
                addPicture();
                break;
            case R.id.tv_btn:
                createCarAppeal();
                break;
        }
    }

    private void showImageDialog(int res, String tag) {
        // Help images appear only in create mode (type 0); in view mode, taps on the icons do
        // nothing.
        if (mPresenter.getCurrentType() == 0) {
            if (mImageDialog == null) {
                mImageDialog = new ImageDialog();
                mImageDialog.setDisplay(res);
            } else {
                mImageDialog.setDisplay(res);
            }
            mImageDialog.show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * 添加照片
     */
    private void addPicture() {
        // Picking a photo is allowed only in create mode, so in view mode the stored photo cannot
        // be replaced from here.
        if (mPresenter.getCurrentType() == 0) {
            if (albumSelectDialog == null) {
                albumSelectDialog = new AlbumSelectDialog();
                albumSelectDialog.setHint("照片");
                albumSelectDialog.setContext(this);
                albumSelectDialog.setAlbumSelectListener(CarAppealActivity.this);
            }
            albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
        }
    }

    /**
     * In create mode this fills the presenter's CarAppealData and submits it with the picked photo
     * paths. In any other mode the same button asks the presenter to cancel the appeal.
     */
    void createCarAppeal() {
        if (mPresenter.getCurrentType() == 0) {
            CarAppealData carAppealData = mPresenter.getCarAppealData();
            // Empty inputs are skipped, so a blank field leaves the value the presenter's data
            // already held instead of clearing it.
            if (!TextUtils.isEmpty(edit_engineNumber.getText().toString()))
                carAppealData.setEngineNumber(edit_engineNumber.getText().toString());
            if (!TextUtils.isEmpty(edit_vin.getText().toString()))
                carAppealData.setVin(edit_vin.getText().toString());
            mPresenter.createCarAppeal(carAppealData, getPicturePath());
        } else {
            mPresenter.cancelCarAppeal();
        }
    }

    /**
     * For each picked item the compressed file is preferred. For example, one compressed pick and
     * one plain pick give [compressPath, path], and an empty selection gives an empty list.
     */
    List<String> getPicturePath() {
        List<String>
                list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).isCompressed()) {
                list.add(selectList.get(i).getCompressPath());
            } else {
                list.add(selectList.get(i).getPath());
            }
        }
        return list;
    }

    /**
     * Action 0 opens the camera with request code 909, and action 1 opens the gallery with 188.
     * onActivityResult handles both codes the same way.
     */
    private void rxPermissions(int action) {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The picture library's cache directory is cleared and the picker opened only
                // after storage permission is granted. A refusal shows a toast and opens nothing.
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(CarAppealActivity.this);
                    switch (action) {
                        case 0:
                            PictureSelector.create(CarAppealActivity.this)
                                    .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.commonres_picture_white_style)//主题样式
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .selectionMode(1)// 单选
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(true)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .isCamera(false)// 不显示拍照按钮
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                    .isGif(false)// 是否显示gif图片 true or false
                                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .openClickSound(false)// 是否开启点击声音 true or false
                                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                                    .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                    .cropCompressQuality(80)// 裁剪压缩质量 int
                                    .minimumCompressSize(200)// 小于200kb的图片不压缩 int
                                    .videoQuality(1)// 视频录制质量 0 or 1 int
                                    .recordVideoSecond(10)//视频秒数录制 int
                                    .forResult(909);//结果回调onActivityResult code
                            break;
                        case 1:
                            PictureSelector.create(CarAppealActivity.this)
                                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.commonres_picture_white_style)//主题样式
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .selectionMode(2)// 多选
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(true)// 是否可预览视频 true or false
                                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                                    .isCamera(true)// 是否显示拍照按钮 true or false
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                    .isGif(true)// 是否显示gif图片 true or false
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                    .openClickSound(false)// 是否开启点击声音 true or false
                                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                                    .videoMaxSecond(10)// 显示多少秒以内的视频or音频也可适用 int
                                    .recordVideoSecond(10)//视频秒数录制 int
                                    .cropCompressQuality(80)// 裁剪压缩质量 int
                                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                                    .videoQuality(1)// 视频录制质量 0 or 1 int
                                    .forResult(188);//结果回调onActivityResult code
                            break;
                    }
                } else {
                    Toast.makeText(CarAppealActivity.this, getString(R.string.picture_jurisdiction),
                            Toast.LENGTH_SHORT).show();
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
        // A cancelled or failed pick leaves selectList and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                case 909:
                    // The new result replaces the old selection and the add placeholder is hidden.
                    // The preview loads the first item's original path, while submission goes
                    // through getPicturePath and may send the compressed file instead.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    iv_add.setVisibility(View.GONE);
                    iv_driving_license.setVisibility(View.VISIBLE);
                    mImageLoader.loadImage(this, ImageConfigImpl
                            .builder()
                            .url(selectList.get(0).getPath())
                            .imageView(iv_driving_license)
                            .build());
                    break;
            }
        }
    }

    /**
     * Filled by CarAppealActivity_MembersInjector, which assigns it directly; that is why it is
     * package-private.
     */
    @Inject
    ImageLoader
            mImageLoader;

    @Override
    public void showCarAppeal(CarAppealData carAppealData) {
        // The plate number is shown in both modes. Everything after this applies only when the
        // presenter's type is 1.
        if (!TextUtils.isEmpty(carAppealData.getPlateNumber())) {
            edit_plateNumber.setText(carAppealData.getPlateNumber());
        }
        if (mPresenter.getCurrentType() == 1) {
            // Both inputs are disabled so the stored appeal cannot be edited, and setSelection
            // places the cursor after the filled text.
            edit_vin.setEnabled(false);
            if (!TextUtils.isEmpty(carAppealData.getVin())) {
                edit_vin.setText(carAppealData.getVin());
                edit_vin.setSelection(edit_vin.getText().toString().length());
            }
            edit_engineNumber.setEnabled(false);
            if (!TextUtils.isEmpty(carAppealData.getEngineNumber())) {
                edit_engineNumber.setText(carAppealData.getEngineNumber());
                edit_engineNumber.setSelection(edit_engineNumber.getText().toString().length());
            }
            // Stored paths are relative: the user service's download URL is prefixed to the first
            // one before loading. With no paths, both the photo and the add placeholder are
            // hidden, so nothing is shown.
            if (carAppealData.getPaths() != null && carAppealData.getPaths().size() > 0) {
                iv_driving_license.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
                String
                        url = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + carAppealData.getPaths().get(0);
                mImageLoader.loadImage(this, ImageConfigImpl.builder()
                        .url(url)
                        .imageView(iv_driving_license)
                        .build());
            } else {
                iv_driving_license.setVisibility(View.GONE);
                iv_add.setVisibility(View.GONE);
            }
            // The state string sets the button. "0" offers cancellation on the normal background,
            // while "1" (succeeded), "2" (failed) and "3" (cancelled) show a status text on a gray
            // background. Any other value leaves the button as laid out.
            if (!TextUtils.isEmpty(carAppealData.getState())) {
                String
                        state = carAppealData.getState();
                if (state.equals("0")) {
                    tv_btn.setText("取消申诉");
                } else if (state.equals("1")) {
                    tv_btn.setText("你的车牌号已申诉成功");
                    tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                } else if (state.equals("2")) {
                    tv_btn.setText("你的车牌号已申诉失败");
                    tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                } else if (state.equals("3")) {
                    tv_btn.setText("您已取消申诉");
                    tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                }
            }
        }
    }


    @Override
    public void cancelScuess() {
        showMessage("取消成功");
        EventBus.getDefault().post(new AppealUpdate());
        finish();
    }

    @Override
    public void applyScuess() {
        showMessage("申诉已提交");
        EventBus.getDefault().post(new AppealUpdate());
        finish();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The permission request completes asynchronously, so the dialog is dismissed and dropped
     * right away while the picker opens later.
     */
    @Override
    public void shoot(int location) {
        rxPermissions(0);
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void album(int location) {
        rxPermissions(1);
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    /**
     * Dropping the reference makes the next addPicture build a new dialog.
     */
    @Override
    public void cancel() {
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    /**
     * Kind of appeal a screen asks for in the "appealAction" extra (taken over from the other
     * CarAppealActivity, whose callers pass it).
     */
    public enum AppealAction {
        CREATE, QUERY
    }
}
