/*
 * Shows a vehicle plate appeal form that either creates a new appeal or shows and cancels an
 * existing one, chosen by the AppealAction intent extra. onCreate reads prefill values from the
 * intent and binds the views; in QUERY mode with a non-empty id it calls loadCarInfo, which fills
 * the form and sets up the state-dependent button. In CREATE mode the user picks one licence photo
 * through AlbumSelectDialog, a storage permission check and PictureSelector, and onActivityResult
 * stores it in selectList. Submitting uploads each selected image as Base64, zips the returned
 * URLs into a CarAppealData and posts it. A successful create or cancel posts an AppealUpdate
 * event on EventBus and closes the screen, and one ProgressDialog is shared by all three network
 * calls.
 */
package cn.melsavan.icfw.activity;

import android.Manifest.permission;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.ImageDialog;
import cn.melsavan.icfw.domain.CarAppealData;
import cn.melsavan.icfw.domain.request.CreateCarAppealRequest;
import cn.melsavan.icfw.domain.request.QueryCarAppealRequest;
import cn.melsavan.icfw.domain.request.UpdateCarAppealRequest;
import cn.melsavan.icfw.domain.response.CreateCarAppealResponse;
import cn.melsavan.icfw.domain.response.QueryCarAppealResponse;
import cn.melsavan.icfw.domain.vechile.price.AppealUpdate;

import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.domain.request.FileUploadRequest;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import icfw.melsavan.cn.communitylib.utils.CommonUtil;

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

import org.greenrobot.eventbus.EventBus;

import utils.LMImageLoader;
import utils.LogUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import widget.album.AlbumSelectDialog;

/**
 * Implements the click listener for its own views and the album dialog callbacks, so the picker
 * flow comes back into shoot, album and cancel in this class.
 */
public class CarAppealActivity extends BaseActivity implements View.OnClickListener, AlbumSelectDialog.AlbumSelectListener {

    TextView tv_title;
    ImageView ib_back;
    AlbumSelectDialog albumSelectDialog;
    ImageView iv_engineNumber, iv_vin, iv_driving_license, iv_add;
    TextView tv_btn;
    private RelativeLayout relativeLayoutA;
    TextView value_kind;
    TextView edit_plateNumber;
    EditText edit_vin;
    EditText edit_engineNumber;
    /**
     * Created on first use by showImageDialog and reused afterwards.
     */
    ImageDialog mImageDialog;
    /**
     * Built in initProgressDialog before any request can start; each request sets its own message
     * before showing it.
     */
    public ProgressDialog mProgDialog;
    /**
     * Holds the appeal returned by loadCarInfo and stays null in CREATE mode; cancelAppeal changes
     * its state in place before sending it.
     */
    CarAppealData mCarAppealData;//申诉信息

    /**
     * Stays CREATE when the intent carries no appealAction extra.
     */
    private AppealAction appealAction = AppealAction.CREATE;
    /**
     * Replaced as a whole by onActivityResult, handed back to PictureSelector as the preselected
     * media, and its size sets how many uploads createCarAppeal starts.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Mirrors plateNumberType: 0 when the type is "0", and 1 for any other value.
     */
    public int checked_kind = 0;

    /**
     * Defaults used when the intent lacks a value or carries an empty string; "0" marks a normal
     * plate type.
     */
    private String plateNumber = "";
    private String plateNumberType = "0";
    /**
     * Read from the intent in onCreate; loadCarInfo sends it as the query key.
     */
    private String id="";
    private String vin="";

    private String engineNumber="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // Each extra replaces its default only when non-empty, so an empty string keeps the
        // default.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("appealAction") != null) {
                appealAction = (AppealAction) getIntent().getSerializableExtra("appealAction");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("plateNumber"))) {
                plateNumber = getIntent().getStringExtra("plateNumber");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("plateNumberType"))) {
                plateNumberType = getIntent().getStringExtra("plateNumberType");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("vin"))) {
                vin = getIntent().getStringExtra("vin");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("engineNumber"))) {
                engineNumber = getIntent().getStringExtra("engineNumber");
            }
        }
        // Views must be bound before initView, which writes the prefilled values into them.
        findViewById();
        initProgressDialog();
        initTitleView();
        initView();
        // Read after the views are set up; without a non-empty id a QUERY screen keeps only the
        // intent values and never loads server data.
        id= getIntent().getStringExtra("id");
        if (appealAction == AppealAction.QUERY&&!TextUtils.isEmpty(id)) {
            loadCarInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // CREATE mode handles every control; in any other mode only the submit button and back
        // react.
        if(appealAction == AppealAction.CREATE){
           switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;

            // Both hint icons open the same sample licence picture.
            case R.id.iv_vin:
            case R.id.iv_engineNumber:
                showImageDialog(R.drawable.pic_driver_license, "vinAndEngine");
                break;
            case R.id.iv_add:
            case R.id.iv_driving_license:
                addPicture();
                break;
           // The checks run in order, so an empty plate field is reported before a missing photo.
           case R.id.tv_btn:
               if (TextUtils.isEmpty(edit_plateNumber.getText().toString())) {
                   ToastUtil.showToast(mContext, "请填写车牌号码");
                   return;
               }
               if (selectList == null || selectList.size() == 0) {
                   ToastUtil.showToast(mContext, "请上传行驶证照片");
                   return;
               }
               createCarAppeal();
               break;
            default:
                break;
           }
        }else{
            // In QUERY mode the button cancels only while the loaded appeal is in state "0"; in
            // other states, or before the load has returned, a tap does nothing.
            if(v.getId() == R.id.tv_btn){
                LogUtils.e(TAG,"1222");
                if (mCarAppealData!=null&&"0".equals(mCarAppealData.getState()))
                    cancelAppeal();
            }else if(v.getId() == R.id.ib_back){
                finish();
            }

        }

    }

    /**
     * The dialog cannot be cancelled by the user, so only code that calls dismiss closes it.
     */
    private void initProgressDialog() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage("正在上传...");
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * 初始化组件
     */
    private void findViewById() {
        relativeLayoutA = (RelativeLayout)findViewById(R.id.RelativeLayoutA);
        value_kind = $(R.id.value_kind);
        edit_plateNumber = $(R.id.edit_plateNumber);
        edit_vin = $(R.id.edit_vin);
        edit_engineNumber = $(R.id.edit_engineNumber);
        iv_engineNumber = $(R.id.iv_engineNumber);
        iv_engineNumber.setOnClickListener(this);
        iv_vin = $(R.id.iv_vin);
        iv_vin.setOnClickListener(this);
        iv_driving_license = $(R.id.iv_driving_license);
        iv_driving_license.setOnClickListener(this);
        tv_btn = $(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        iv_add = $(R.id.iv_add);
        iv_add.setOnClickListener(this);
    }

    private void initTitleView() {
        tv_title = $(R.id.tv_title);
        tv_title.setText(R.string.appealInfo);
        ib_back = $(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }
    /**
     * Applies the prefilled values once; loadCarInfo later repeats the same mapping with server
     * data.
     */
    private void initView() {

        edit_plateNumber.setText(plateNumber);

        relativeLayoutA.setOnClickListener(this);

        // Any type other than "0" counts as special, e.g. "2" shows the special label and sets
        // checked_kind to 1.
        if(plateNumberType.equals("0")){
            checked_kind = 0;
            value_kind.setText(mContext.getString(R.string.plateNumberNormal));
        }else{
            checked_kind = 1;
            value_kind.setText(mContext.getString(R.string.plateNumberSpecial));
        }

        edit_vin.setText(vin);
        // Moves the cursor to the end of the prefilled text.
        edit_vin.setSelection(edit_vin.getText().toString().length());

        edit_engineNumber.setText(engineNumber);
        edit_engineNumber.setSelection(edit_engineNumber.getText().toString().length());
        // VIN and engine number become read-only while viewing an existing appeal.
        if (appealAction == AppealAction.QUERY) {
            edit_vin.setEnabled(false);
            edit_engineNumber.setEnabled(false);
        }
    }

  /**
   * Keeps a single ImageDialog instance, swapping its drawable before each show; the tag
   * identifies it in the fragment manager.
   */
  void showImageDialog(int res,String tag) {
        if (mImageDialog == null) {
            mImageDialog = new ImageDialog();
            mImageDialog.setDisplay(res);
        } else{
            mImageDialog.setDisplay(res);
        }
        mImageDialog.show(getSupportFragmentManager(), tag);
    }


    @Override
    protected void onDestroy() {
        // Closes whichever of the three dialogs exist when the activity is destroyed.
        super.onDestroy();
        if (mImageDialog != null) {
          mImageDialog.dismiss();
        }
        if (albumSelectDialog != null) {
            albumSelectDialog.dismiss();
        }
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
    }

    /**
     * 检查拍照权限
     *
     * @param action
     */
    private void rxPermissions(final int action) {
        // Requests external storage write permission; after a grant, action 0 opens the camera, 1
        // opens the gallery, and any other value opens nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On grant the picker cache directory is cleared first, then the picker is
                        // launched with a limit of one image; a denial only shows a toast.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(CarAppealActivity.this);
                            switch (action) {
                                // Camera capture reports back with REQUEST_CAMERA.
                                case 0:
                                    PictureSelector.create(CarAppealActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .maxSelectNum(1)
                                            .minSelectNum(1)
                                            .selectionMode(PictureConfig.SINGLE
                                                    )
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
                                            .selectionMedia(selectList)
                                            .previewEggs(false)
                                            .cropCompressQuality(80)
                                            .minimumCompressSize(200)
                                            .videoQuality(1)
                                            .recordVideoSecond(10)
                                            .forResult(PictureConfig.REQUEST_CAMERA);
                                    break;
                                // Gallery selection reports back with CHOOSE_REQUEST; both codes
                                // land in the same branch of onActivityResult.
                                case 1:
                                    PictureSelector.create(CarAppealActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .maxSelectNum(1)
                                            .minSelectNum(1)
                                            .imageSpanCount(4)
                                            .selectionMode(PictureConfig.MULTIPLE)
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
                                            .selectionMedia(selectList)
                                            .videoMaxSecond(10)
                                            .cropCompressQuality(80)
                                            .minimumCompressSize(200)
                                            .videoQuality(1)
                                            .recordVideoSecond(10)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                    break;
                            }

                        } else {
                            Toast.makeText(CarAppealActivity.this,getString( R.string.picture_jurisdiction),Toast.LENGTH_SHORT).show();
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



    private void addPicture() {

        // Created lazily and dropped again by each callback below, so a call after any callback
        // builds a fresh dialog with this activity as listener.
        if(albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setHint("照片");
            albumSelectDialog.setContext(this);
            albumSelectDialog.setAlbumSelectListener(this);
        }
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }

    @Override
    public void shoot() {
        // The picker is launched first, then the dialog is dismissed and its reference cleared.
        rxPermissions(0);
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void album() {
        rxPermissions(1);
        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    public void cancel() {

        albumSelectDialog.dismiss();
        albumSelectDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectList and the preview untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        LogUtils.e(TAG, Constant.getGson().toJson(media));
                    }
                    // The add button is swapped for a preview of the first chosen image.
                    iv_add.setVisibility(View.GONE);
                    iv_driving_license.setVisibility(View.VISIBLE);
                    LMImageLoader.loadImage(mContext,selectList.get(0).getPath(),iv_driving_license);
                    break;
            }
        }

    }

    /**
     * One upload runs per selected image and the uploads are zipped, so the appeal is created only
     * after every upload has returned a URL; a single failure goes to onError and no appeal is
     * sent. With one selected photo, one observable emits its URL, zip passes a one-element array,
     * and paths becomes a one-item list.
     */
    private void createCarAppeal() {

        // An empty selection returns without showing the dialog; onClick already blocks this case
        // before calling.
        if (selectList == null || selectList.size() <= 0) {
            return;
        } else {
            final int size = selectList.size();
            if (mProgDialog != null) {
                mProgDialog.setMessage("正在上传文件");
                mProgDialog.show();
            }
            List<Observable<String>> observables = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Copied to a final local because the anonymous subscriber reads the index later,
                // when the zip subscribes.
                final int pos = i;

                Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                        FileUploadRequest fileUploadRequest = new FileUploadRequest();
                        fileUploadRequest.setType("1");
                        fileUploadRequest.setExtension(".jpg");
                        String path;
                        LocalMedia item = selectList.get(pos);
                        // Prefers the compressed file when the picker made one, as both pickers
                        // set compress(true).
                        if (item.isCompressed()) {
                            path = item.getCompressPath();
                        } else {
                            path = item.getPath();
                        }
                        LogUtils.e(TAG, "path = " + path);
                        // The whole file is read into memory and sent Base64 encoded in the
                        // request body, with type "1" and a ".jpg" extension.
                        fileUploadRequest.setData(Base64.encodeToString(CommonUtil.getBytes(path),
                                Base64.DEFAULT));
                        LmkjHttpUtil.post(fileUploadRequest, new LmkjHttpCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                // An HTML page in place of JSON fails the stream like any other
                                // server failure.
                                if (content.contains("<!DOCTYPE html")) {
                                    emitter.onError(new Throwable(""));
                                } else {
                                    FileUploadResponse fileUploadResponse = null;
                                    try {
                                        fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                        // Only result code "100" counts as success; the URL is
                                        // emitted and the stream completed so zip can combine it.
                                        if ("100".equals(fileUploadResponse.getResultCode())) {
                                            emitter.onNext(fileUploadResponse.getUrl());
                                            emitter.onComplete();
                                        } else {
                                            // Any other code, a null code or unparsable JSON fails
                                            // the stream with an empty message.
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
                                // Transport failures fail the stream too, so zip stops and onError
                                // runs.
                                emitter.onError(new Throwable(""));
                            }
                        });
                    }
                });
                observables.add(observable);
            }

            // Zip passes the URLs in the order of the observables, which follows selectList, so
            // paths keep the order of the selected images.
            Observable.zip(observables, new Function<Object[], List<String>>() {
                @Override
                public List<String> apply(Object[] objects) throws Exception {
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < objects.length; i++) {
                        urls.add(objects[i].toString());
                    }
                    return urls;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<String> urls) {
                    // The plate text comes from the field, while the type comes from
                    // plateNumberType as set in onCreate.
                    CarAppealData carAppealData = new CarAppealData();
                    carAppealData.setPlateNumber(edit_plateNumber.getText().toString());
                    carAppealData.setPlateNumberType(plateNumberType);
                    // Engine number and VIN are optional and left unset when blank.
                    if (!TextUtils.isEmpty(edit_engineNumber.getText().toString())) {
                        carAppealData.setEngineNumber(edit_engineNumber.getText().toString());
                    }
                    if (!TextUtils.isEmpty(edit_vin.getText().toString())) {
                        carAppealData.setVin(edit_vin.getText().toString());
                    }

                    // Carries the upload URLs, not the local file paths.
                    carAppealData.setPaths(urls);

                    CreateCarAppealRequest createCarAppealRequest = new CreateCarAppealRequest();
                    createCarAppealRequest.setCarAppeal(carAppealData);
                    LmkjHttpUtil.post(createCarAppealRequest, new LmkjHttpCallBack() {
                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                            // Keeps the progress dialog up for the create request unless the
                            // activity is closing.
                            if (!isFinishing())
                                mProgDialog.show();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (content.contains("<!DOCTYPE html")) {
                                ToastUtil.showToast(mContext, "服务错误");
                            } else {
                                CreateCarAppealResponse createCarAppealResponse = null;
                                try {
                                    createCarAppealResponse = Constant.getGson().fromJson(content, CreateCarAppealResponse.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (createCarAppealResponse != null && createCarAppealResponse.getResultCode() != null) {
                                    // Only "100" succeeds: an AppealUpdate event goes to the
                                    // default EventBus and the screen closes.
                                    if ("100".equals(createCarAppealResponse.getResultCode())) {

                                        ToastUtil.showToast(mContext, "申诉已提交");
                                        AppealUpdate appealUpdate=new AppealUpdate();
                                        EventBus.getDefault().post(appealUpdate);
                                        CarAppealActivity.this.finish();
                                    } else {
                                        // Other codes show the server's error message, while an
                                        // unparsable response or a null code gives a generic
                                        // upload failure toast.
                                        ToastUtil.showToast(mContext, createCarAppealResponse.getErrorMessage());
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "上传失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            // A failure adds nothing beyond the base callback, so no toast is
                            // shown for it.
                            super.onFailure(errorNo, strMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the dialog at the end of the request unless the activity is
                            // already finishing.
                            if (!isFinishing())
                                mProgDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    // An upload failure closes the progress dialog here, since no create request
                    // was sent.
                    if (!isFinishing() && mProgDialog != null) {
                        mProgDialog.dismiss();
                    }
                    ToastUtil.showToast(mContext, "图片上传失败");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Fetches the stored appeal by id and overwrites only the fields the server returns non-empty,
     * so intent values stay for the rest.
     */
    private void loadCarInfo() {

        QueryCarAppealRequest request=new QueryCarAppealRequest();
        request.setId(id);

        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.setMessage("正在加载中...");
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, "服务错误");
                } else {
                    QueryCarAppealResponse response = null;
                    try {
                        response = Constant.getGson().fromJson(content, QueryCarAppealResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getResultCode() != null) {
                        if ("100".equals(response.getResultCode())) {
                            // Kept in the field so the cancel button can check its state and later
                            // send it back.
                            mCarAppealData = response.getCarAppeal();
                            if (mCarAppealData != null) {

                              if (!TextUtils.isEmpty(mCarAppealData.getPlateNumber())) {
                                  plateNumber=mCarAppealData.getPlateNumber();
                                  edit_plateNumber.setText(plateNumber);
                            }
                              // Same type mapping as initView: "0" is normal, anything else
                              // special.
                              if (!TextUtils.isEmpty(mCarAppealData.getPlateNumberType())) {
                                  plateNumberType=mCarAppealData.getPlateNumberType();
                                  if(plateNumberType.equals("0")){
                                    checked_kind = 0;
                                    value_kind.setText(mContext.getString(R.string.plateNumberNormal));
                                  }else{
                                    checked_kind = 1;
                                    value_kind.setText(mContext.getString(R.string.plateNumberSpecial));
                                  }
                               }
                                if (!TextUtils.isEmpty(mCarAppealData.getVin())) {
                                    vin=mCarAppealData.getVin();
                                    edit_vin.setText(vin);
                                    edit_vin.setSelection(edit_vin.getText().toString().length());
                                }
                                if (!TextUtils.isEmpty(mCarAppealData.getEngineNumber())) {
                                    engineNumber=mCarAppealData.getEngineNumber();
                                    edit_engineNumber.setText(engineNumber);
                                    edit_engineNumber.setSelection(edit_engineNumber.getText().toString().length());
                                }

                                // The first stored path is appended to Common.DOWNLOAD_URL to load
                                // the preview; with no paths both the preview and the add button
                                // are hidden.
                                if(mCarAppealData.getPaths()!=null&&mCarAppealData.getPaths().size()>0){
                                    iv_driving_license.setVisibility(View.VISIBLE);
                                    iv_add.setVisibility(View.GONE);
                                    LogUtils.e(TAG,"TP="+Common.DOWNLOAD_URL+mCarAppealData.getPaths().get(0));
                                    LMImageLoader.loadImage(mContext,Common.DOWNLOAD_URL+mCarAppealData.getPaths().get(0),iv_driving_license);
                                }else{
                                    iv_driving_license.setVisibility(View.GONE);
                                    iv_add.setVisibility(View.GONE);
                                }
                                // State "0" turns the button into a cancel action; "1", "2" and
                                // "3" grey it out with a final message, and onClick ignores taps
                                // in those states. Any other value leaves the button as it was.
                                if(!TextUtils.isEmpty(mCarAppealData.getState())){
                                    String state=mCarAppealData.getState();
                                    if (state.equals("0")){
                                        tv_btn.setText("取消申诉");
                                    }else if(state.equals("1")){
                                        tv_btn.setText("你的车牌号已申诉成功");
                                        tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));

                                    }else if(state.equals("2")){
                                        tv_btn.setText("你的车牌号已申诉失败");
                                        tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                                    }else if(state.equals("3")){
                                        tv_btn.setText("您已取消申诉");
                                        tv_btn.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_gray));
                                    }
                                }
                            }
                        }else {
                            // A code other than "100" shows the server's message; a missing
                            // response or code shows a generic service error.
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
                // Closes the loading dialog unless the activity is finishing.
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.dismiss();
                }
            }
        });
    }
    /**
     * Sets the screen's mode; it travels as a Serializable intent extra under "appealAction".
     */
    public enum AppealAction {
        CREATE, QUERY
    }

    //取消申诉
    private void cancelAppeal(){
        // Sends the loaded appeal back with state "3" to cancel it; the state is set on the shared
        // mCarAppealData first so the request carries it.
        UpdateCarAppealRequest request=new UpdateCarAppealRequest();
        mCarAppealData.setState("3");
        request.setCarAppeal(mCarAppealData);
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !isFinishing()) {
                    mProgDialog.setMessage("正在取消...");
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Responses that arrive after the activity started finishing are ignored.
                if (!isFinishing()) {
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, "服务错误");
                    } else {
                        QueryCarAppealResponse response = null;
                        try {
                            response = Constant.getGson().fromJson(content, QueryCarAppealResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (response != null && response.getResultCode() != null) {
                            // On "100" the screen posts AppealUpdate and finishes; any other
                            // outcome shows no message and leaves the screen open.
                            if ("100".equals(response.getResultCode())) {
                                ToastUtil.showToast(mContext, "取消成功");
                                AppealUpdate appealUpdate=new AppealUpdate();
                                EventBus.getDefault().post(appealUpdate);
                                CarAppealActivity.this.finish();
                            }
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
                // If the activity is not finishing, the local state is put back to "0" so a later
                // tap can try the cancel again; a successful cancel has already called finish() in
                // onSuccess, which makes isFinishing true and skips the reset.
                if (mProgDialog != null && !isFinishing())
                    mProgDialog.dismiss();
                if (!isFinishing())
                    mCarAppealData.setState("0");
            }
        });
    }

}
