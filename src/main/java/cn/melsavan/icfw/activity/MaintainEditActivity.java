package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.friendcircle.GridViewAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputTypeDialog;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.carMaintain.CreateCarMaintainRequest;
import cn.melsavan.icfw.domain.request.carMaintain.UpdateCarMaintainRequest;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import cn.melsavan.icfw.domain.response.carMaintain.CreateCarMaintainResponse;
import cn.melsavan.icfw.domain.response.carMaintain.UpdateCarMaintainResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.ui.FriendCircleGridView;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MaintainEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held in a field so the input listener created with it can dismiss it; each new dialog
     * replaces the reference.
     */
    private EditDialogInputTypeDialog mEditDialog;
    private FriendCircleGridView mGridView;
    private GridViewAdapter mAdapter;
    private ProgressDialog mProgDialog;
    /**
     * Single-thread executor created in initView, so images are compressed one batch at a time off
     * the main thread; onDestroy shuts it down.
     */
    private ExecutorService excutorService;
    /**
     * Set only by a successful upload in upLoadPost and read by sendData and UpdateCarMaintain to
     * attach the uploaded URLs; stays null when no pictures were sent.
     */
    private FileUploadResponse fileUploadResponse;
    /**
     * Read from the "isEdit" extra; picks editImages or images as the grid source and an update or
     * a create request when finishing.
     */
    boolean isEdit = false;
    private TextView timeValue, rangeValue, costValue;
    private RelativeLayout maintainTime, maintenanceDrivingRange, maintenanceCost;

    /**
     * Built while the activity is constructed, so messages posted from the executor thread are
     * handled on the main thread. what 50 carries the finished HttpParams, and what 1 reports a
     * compressed file that could not be found.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The upload must start from the main thread because its callbacks touch the
                // progress dialog and the activity.
                case 50:
                    upLoadPost((HttpParams) msg.obj);
                    break;
                // Only hides the dialog and shows a toast; the request is abandoned and the user
                // can press finish again.
                case 1:
                    if (mProgDialog != null) {
                        mProgDialog.hide();
                    }
                    ToastUtil.showToast(mContext, "图片不存在");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<String> editImages = new ArrayList<String>();
    //存储已选择图片
    private ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int SELECT_PHOTO = 2;
    /**
     * Target file for the camera app's output. It is saved in the instance state because the
     * activity may be recreated while the camera runs, and it is cleared once the photo is
     * recorded.
     */
    protected File cameraFile;
    public int screenWidth;
    private Intent getIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintain_edit);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        getIntent = getIntent();
        // Must run before initView, because the adapter is built from images or editImages and has
        // to see the restored lists.
        InstanceState(savedInstanceState);
        initTitleView();
        findViewById();
        initView();
    }

    private void findViewById() {
        maintainTime = (RelativeLayout) findViewById(R.id.maintainTime);
        maintenanceDrivingRange = (RelativeLayout) findViewById(R.id.maintenanceDrivingRange);
        maintenanceCost = (RelativeLayout) findViewById(R.id.maintenanceCost);
        mGridView = (FriendCircleGridView) findViewById(R.id.content_gridView);
        timeValue = (TextView) findViewById(R.id.timeValue);
        rangeValue = (TextView) findViewById(R.id.rangeValue);
        costValue = (TextView) findViewById(R.id.costValue);
    }

    void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.addMaintain);
        ib_back.setOnClickListener(this);
        TextView tv_rightText = (TextView) findViewById(R.id.tv_right1);
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setTextColor(getResources().getColor(R.color.red_type_1));
        tv_rightText.setText(mContext.getString(R.string.finish));
        tv_rightText.setOnClickListener(this);
    }

    private void initView() {
        isEdit = getIntent.getBooleanExtra("isEdit", false);
        try {
            // Existing picture paths passed by the caller are appended to editImages for display
            // and later reuse in the update request.
            if (getIntent.getSerializableExtra("data")!=null){
                  List<String> lists= (List<String>) getIntent.getSerializableExtra("data");
                    for (int i = 0, length = lists.size(); i < length; i++) {
                        Log.e("CMjun","editImages+"+lists.get(i));
                        editImages.add(lists.get(i));
                    }
            }

            // Each field is pre-filled only when its extra is present, so a new record starts with
            // empty values, which the finish check then rejects.
            if (getIntent.getStringExtra("timeValue") != null) {
                timeValue.setText(getIntent.getStringExtra("timeValue"));
            }
            if (getIntent.getStringExtra("rangeValue") != null) {
                rangeValue.setText(getIntent.getStringExtra("rangeValue"));
            }
            if (getIntent.getStringExtra("costValue") != null) {
                costValue.setText(getIntent.getStringExtra("costValue"));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        maintenanceDrivingRange.setOnClickListener(this);
        maintenanceCost.setOnClickListener(this);
        maintainTime.setOnClickListener(this);
        // Created hidden here; the upload and request callbacks show and hide it.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
        excutorService = Executors.newSingleThreadExecutor();
        // Grid source depends on the mode; later changes to these lists are followed by
        // notifyDataSetChanged so the grid redraws.
        if (isEdit) {
            mAdapter = new GridViewAdapter(editImages, mContext, true, isEdit, screenWidth, 4);
        } else {
            mAdapter = new GridViewAdapter(images, mContext, true, isEdit, screenWidth, 4);
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int length;
                if (isEdit)
                    length = editImages.size();
                else
                    length = images.size();
                // A tap one past the last picture (position equal to the list size) opens the
                // add-picture dialog; any other position opens the gallery.
                if (position == length) {
                    showPickDialog();
                } else {
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    ArrayList<String> imageStrings = new ArrayList<String>();
                    if (isEdit) {
                        for (String item : editImages) {
                            if (item.startsWith("file")) {
                                imageStrings.add(item);
                            } else {
                                imageStrings.add("http://203.0.113.10" + item);
                            }
                        }
                    } else {
                        for (String item : images) {
                            imageStrings.add(item);
                        }
                    }
                    intent.putStringArrayListExtra("images", imageStrings);
                    // The gallery gets a fixed "position" string of "0" and the tapped index under
                    // "ID".
                    intent.putExtra("position", "0");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }

            }

        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.maintainTime:
                // The picker is always seeded with today's date, not with the value already shown.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                showTimePickDialog(df.format(new Date()), "maintainTime");// new Date()为获取当前系统时间
                break;
            case R.id.maintenanceDrivingRange:
                // The tag names the dialog fragment, and the TextView passed in receives the
                // entered text.
                showEditDialog(mContext.getString(R.string.maintenanceDrivingRange), rangeValue.getText().toString(),
                        "maintenanceDrivingRange", 1, rangeValue);
                break;
            case R.id.maintenanceCost:
                showEditDialog(mContext.getString(R.string.maintenanceCost), costValue.getText().toString(),
                        "maintenanceCost", 1, costValue);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right1:
            // Fields are checked in the order date, range, cost; the first empty one shows a toast
            // and nothing is sent.
            if (timeValue.getText().toString().isEmpty()) {
                ToastUtil.showToast(mContext, "请填写保养日期");
                return;

            } else if (rangeValue.getText().toString().isEmpty()) {
                ToastUtil.showToast(mContext, "请填写保养里程");
                return;
            } else if (costValue.getText().toString().isEmpty()) {
                ToastUtil.showToast(mContext, "请填写保养金额");
                return;
            }
                // Any earlier progress dialog is dismissed and replaced, so only one is attached
                // to the window.
                if (mProgDialog != null) {
                    mProgDialog.dismiss();
                }
                mProgDialog = new ProgressDialog(MaintainEditActivity.this);
            mProgDialog.setCancelable(false);
            String messageString = null;
            boolean isHasPicture = false;
            // An upload happens only for newly chosen pictures. In edit mode with only server
            // pictures, the update goes straight out and reuses the existing paths.
            if (selectedImages != null && selectedImages.size() != 0) {
                isHasPicture = true;
              messageString=mContext.getString(R.string.Common_service_updatePicture);
            }else {
                messageString= mContext.getString(R.string.sendIng);
            }
            mProgDialog.setMessage(messageString);
            if (mProgDialog != null && !mProgDialog.isShowing()) {
                mProgDialog.show();
            }
            if (isHasPicture) {
                UploadPicture();
            } else {
                if (isEdit) {
                    UpdateCarMaintain();
                } else {
                    sendData();
                }
            }

            break;
            default:
            break;
        }
    }

    /**
     * The listener copies the entered text into the given TextView and closes the dialog; the text
     * views are the only place the form values are kept.
     */
    void showEditDialog(String title, String content, String tag, int type, final TextView textView) {
        mEditDialog = new EditDialogInputTypeDialog(mContext, title, content,
                new EditDialogInputTypeDialog.EditInputListener() {
                    @Override
                    public void onInputComplete(final String content) {
                        textView.setText(content);
                        mEditDialog.dismiss();
                    }
                }, type);
        mEditDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 弹出日期选择
     */
    void showTimePickDialog(String time, String tag) {
        int year, month, day;
        if (!TextUtils.isEmpty(time)) {
            String[] arrayOfString = time.split("-");
            year = Integer.parseInt(arrayOfString[0]);
            // Calendar and the picker use zero-based months, so a month part of 03 becomes index
            // 2.
            month = Integer.parseInt(arrayOfString[1]) - 1;
            day = Integer.parseInt(arrayOfString[2]);
        } else {
            Calendar localCalendar = Calendar.getInstance();
            year = localCalendar.get(Calendar.YEAR);
            month = localCalendar.get(Calendar.MONTH);
            day = localCalendar.get(Calendar.DAY_OF_MONTH);
        }
        String titleString = "保养日期";
        new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker paramDatePicker, final int year, final int month, final int day,int hour,int minute) {

                // The picker's zero-based month is shifted back, then the value is reformatted
                // with padding, so day 7 of month index 2 becomes "-03-07".
                String dateStr = DateTimeUtils.getStringByString(year + "-" + (month + 1) + "-" + day, "yyyy-M-d",
                        "yyyy-MM-dd");
                try {
                    // Only dates that are not after the current moment are accepted; otherwise a
                    // toast is shown and the text stays as it was.
                    if (CheckNextDate(dateStr)) {
                        timeValue.setText(dateStr);
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.checkDateNow));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day, 1, false,0, 0,titleString).ShowDatePicket(tag);
    }

    /**
     * The parsed date is midnight of that day and is compared with the current instant. Today
     * therefore passes, because its midnight is not after now, while tomorrow fails.
     */
    public boolean CheckNextDate(String nowDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return compareDate(new Date(), sdf.parse(nowDate));
    }

    /**
     * Returns true when d1 is the same as or later than d2, compared to the millisecond.
     */
    public boolean compareDate(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        int result = c1.compareTo(c2);
        return result >= 0;
    }

    /**
     * 上传照片
     */
    private void UploadPicture() {
        // Runs on the executor. The common fields are set once, then each selected image is
        // compressed into a new file and added to the same params. The params are then posted with
        // what 50 so the upload starts on the main thread.
        excutorService.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("CMjun", "#开始上传图片");
                HttpParams params = new HttpParams();
                params.put("token", "YOUR_API_TOKEN");
                params.put("userId", ProjectionApplication.getInstance().getAccountData().getUserId());
                params.put("type", "0");
                String url;
                int length = selectedImages.size();
                for (int i = 0; i < length; i++) {
                    String key = "uploadFile";
                    ImageItem item = selectedImages.get(i);
                    url = item.getImagePath();
                    String directory = "/MelsaVanImages";
                    File FileDirectory;
                    FileDirectory = new File(Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + directory);
                    // Creates the output folder on external storage the first time; the compressed
                    // files are written there.
                    if (!FileDirectory.exists()) {
                        FileDirectory.mkdirs();
                    }
                    File file = getUploadFile(url, FileDirectory);
                    // If any compressed file is missing, what 1 is posted and the method returns,
                    // so no partial upload is sent.
                    if (!file.exists()) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    // Keys are numbered by index, so three images give uploadFile0, uploadFile1
                    // and uploadFile2.
                    params.put(key + i, file);
                    Log.e("CMjun", "#key=" + key + "file=" + file.getAbsolutePath());
                }
                Message msg = mHandler.obtainMessage();
                msg.what = 50;
                msg.obj = params;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 裁剪图片，压缩
     *
     * @param url       文件路径
     * @param directory 文件目录
     * @return 创建的文件
     */
    private File getUploadFile(String url, File directory) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Large screens get a box two thirds of their size: a 1080x1920 screen gives a width of
        // 720 and a height of 1280, while smaller screens keep their full size.
        int screenHeight = dm.heightPixels > 1280 ? dm.heightPixels * 2 / 3 : dm.heightPixels;
        int screenWidth = dm.widthPixels > 720 ? dm.widthPixels * 2 / 3 : dm.widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode reads only the dimensions into options.
        options.inJustDecodeBounds = true;
        Bitmap mBitmap = BitmapFactory.decodeFile(url, options);
        int SampleSize = 0;
        SampleSize = options.outHeight >= options.outWidth ? options.outHeight : options.outWidth;
        // Sample size is the longer side divided by screenHeight, rounded down to an even number.
        // For a 4000px side and a 1280 height this is 3 - 1 = 2; for 2000px it is 0, which
        // BitmapFactory treats as 1, a full-size decode.
        options.inSampleSize = SampleSize / screenHeight - (SampleSize / screenHeight) % 2;
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(url, options);
        ImageUtil imageUtil = new ImageUtil();
        mBitmap = imageUtil.reviewPicRotate(mBitmap, url);
        // The box is swapped for landscape bitmaps so the longer side is always bounded by
        // screenHeight.
        if (mBitmap.getHeight() > mBitmap.getWidth()) {
            mBitmap = imageUtil.reduce(mBitmap, screenWidth, screenHeight, true);
        } else {
            mBitmap = imageUtil.reduce(mBitmap, screenHeight, screenWidth, true);
        }
        mBitmap = imageUtil.compressImage(mBitmap, 60, 60);
        // File name is the current time in milliseconds, so two calls in the same millisecond
        // would use the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        imageUtil.saveBitmap(directory, fileName, mBitmap);
        return new File(directory, fileName);
    }

    /**
     * 上传服务器
     */
    private void upLoadPost(HttpParams params) {
        Log.e("CMjun", "#Thread.currentThread().getId();=" + Thread.currentThread().getId());
        RxVolley.post("http://203.0.113.10/rest/commonFileUpload.jhtml", params, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onPreStart() {
                if (mProgDialog != null) {
                    mProgDialog.show();
                }
                Log.e("CMjun", "#RxVolley上传图片");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
                Log.e("CMjun", "#RxVolley Finish");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("onSuccess", "#content = " + content);
                // An HTML page in place of JSON is treated as a server error, and the record is
                // not sent.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                fileUploadResponse = ProjectionApplication.getGson().fromJson(content, FileUploadResponse.class);
                // "100" is the success code; the URLs kept in fileUploadResponse are picked up by
                // the next request.
                if ("100".equals(fileUploadResponse.getResultCode())) {
                    if (isEdit) {
                        UpdateCarMaintain();
                    } else {
                        sendData();
                    }
                } else {
                    ErrorPrompt.showErrorPrompt(mContext, fileUploadResponse.getResultCode());
                }
            }
        });
    }

    /**
     * Paired with InstanceState, which restores these same keys on recreation; each list is saved
     * even when empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        outState.putSerializable("selectedImages", selectedImages);
        outState.putStringArrayList("images", images);
        outState.putStringArrayList("editImages", editImages);
    }

    private CommonTextAlertDialog textAlertDialog;

    /**
     * Dialog alert
     */
    private void showPickDialog() {

        textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
        textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                Intent intent = new Intent(mContext, AlbumActivity.class);
                Log.e("CMjun", "Array");
                intent.putExtra("images", selectedImages);
                startActivityForResult(intent, SELECT_PHOTO);
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/", String.valueOf(System.currentTimeMillis()) + ".jpg");
                // Creates the folder first so the camera app has somewhere to write the output
                // file.
                cameraFile.getParentFile().mkdirs();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        });

    }

    /**
     * Builds a create request from the default car, shop, user and the three text values, adding
     * images only when an upload produced a response. It sends the JSON as "req" and, on "100",
     * returns result code 100 with an "update" extra and closes.
     */
    private void sendData() {
        CreateCarMaintainRequest request = new CreateCarMaintainRequest();
        CarMaintainData data = new CarMaintainData();
        data.setCarId(pApplication.getAccountData().getDefaultCarId());
        // Without an upload, the record is created with no images set.
        if (fileUploadResponse != null) {
            data.setImages(fileUploadResponse.getUrls());
        }
        data.setShopId(ShopIdUtils.getShopId(mContext));
        data.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        data.setCost("" + costValue.getText().toString());
        data.setDrivingRange("" + rangeValue.getText().toString());
        data.setHappenDate(timeValue.getText().toString());
        request.setCarMaintain(data);
        String requestStr = ProjectionApplication.getGson().toJson(request);
        Log.d("CMjun", "requestStr = " + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d("CMjuns", "onSuccess = " + content);
                    CreateCarMaintainResponse response = ProjectionApplication.getGson().fromJson(content, CreateCarMaintainResponse.class);
                    if ("100".equals(response.getResultCode())) {
                        ToastUtil.showToast(mContext, "创建成功");
                        Intent intent = new Intent();
                        intent.putExtra("update", true);
                        // Result code 100 with "update" set to true lets the calling screen know
                        // it should refresh.
                        MaintainEditActivity.this.setResult(100, intent);
                        MaintainEditActivity.this.finish();
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    }
                }
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Log.d("cmjun", "onFailure = " + strMsg);
            }
        });

    }

    /**
     * Needs the record "id" from the launching intent; without it only a toast is shown. The image
     * list sent is every server path still in editImages followed by any newly uploaded URLs.
     */
    private void UpdateCarMaintain() {
        if (getIntent.getStringExtra("id") != null) {
            UpdateCarMaintainRequest request = new UpdateCarMaintainRequest();
            CarMaintainData data = new CarMaintainData();
            data.setId(getIntent.getStringExtra("id"));
            data.setCarId(pApplication.getAccountData().getDefaultCarId());
                ArrayList<String> lists= new ArrayList<String>();
                for (int i = 0, length =editImages.size(); i <length ; i++) {
                    if (!editImages.get(i).startsWith("file")){
                        lists.add(editImages.get(i));
                    }
                }
            if (fileUploadResponse != null && fileUploadResponse.getUrls() != null) {
                lists.addAll(fileUploadResponse.getUrls());
                data.setImages(lists);
            }
                // Images are set to the built list whether or not an upload added URLs, so
                // existing server pictures are always resent.
                data.setImages(lists);
            data.setShopId(ShopIdUtils.getShopId(mContext));
            data.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
            data.setCost("" + costValue.getText().toString());
            data.setDrivingRange("" + rangeValue.getText().toString());
            data.setHappenDate(timeValue.getText().toString());
            request.setCarMaintain(data);
            String requestStr = ProjectionApplication.getGson().toJson(request);
            Log.d("CMjun", "requestStr = " + requestStr);
            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");
            RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        Log.d("CMjuns", "onSuccess = " + content);
                        UpdateCarMaintainResponse response = ProjectionApplication.getGson().fromJson(content, UpdateCarMaintainResponse.class);
                        if ("100".equals(response.getResultCode())) {
                            ToastUtil.showToast(mContext, "修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("update", true);
                            MaintainEditActivity.this.setResult(100, intent);
                            MaintainEditActivity.this.finish();
                        } else {
                            ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                        }
                    }
                }

                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if (mProgDialog != null) {
                        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
                        mProgDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mProgDialog != null) {
                        mProgDialog.hide();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Log.d("cmjun", "onFailure = " + strMsg);
                }
            });

        } else {
            ToastUtil.showToast(mContext, "保养记录为空");
        }
    }

    /**
     * Both cases only update the in-memory lists and the grid; nothing is uploaded until finish is
     * pressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                Log.e("CMjun", "拍照了 ");
                // A camera result is ignored once nine pictures are selected, and a cancelled
                // capture adds nothing.
                if (selectedImages.size() < 9) {
                    if (resultCode == Activity.RESULT_OK) {
                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setImagePath(cameraFile.getAbsolutePath());
                        selectedImages.add(takePhoto);// 将相机拍的照片添加到图片源
                        String imag = "file://" + cameraFile.getAbsolutePath();
                        images.add(imag);
                        cameraFile = null;
                        if (isEdit) {
                            editImages.add(imag);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case SELECT_PHOTO:// 相册取多张图片
                // 902 is the album screen's success code. Its list replaces the whole selection,
                // including any camera photos passed in with it.
                if (resultCode == 902) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("images");
                    images.clear();
                    // 去掉gridView中的本地图片
                    try {
                        List<String> list = new ArrayList<String>();
                        for (String item : editImages) {
                            if (item.startsWith("file")) {
                                list.add(item);
                            }
                        }
                        editImages.removeAll(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int size = selectedImages.size();
                    for (int i = 0; i < size; i++) {
                        ImageItem item = selectedImages.get(i);
                        String imag = "file://" + item.getImagePath();
                        Log.e("CMjun", "imag=" + imag);
                        images.add(imag);
                        if (isEdit) {
                            editImages.add(imag);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Each value is restored only when present, so a missing key keeps the field's default empty
     * list. Restoring cameraFile lets a camera result arriving after recreation still find the
     * photo.
     */
    private void InstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String cameraFileString = savedInstanceState.getString("cameraFile");
            if (cameraFileString != null) {
                cameraFile = new File(cameraFileString);
            }

            ArrayList<ImageItem> arrayList = (ArrayList<ImageItem>) savedInstanceState.getSerializable("selectedImages");
            ArrayList<String> imagesTempArrayList = savedInstanceState.getStringArrayList("images");
            ArrayList<String> editImagesTempArrayList = savedInstanceState.getStringArrayList("editImages");
            if (arrayList != null) {
                selectedImages = arrayList;
            }
            if (imagesTempArrayList != null) {
                images = imagesTempArrayList;
            }
            if (editImagesTempArrayList != null) {
                editImages = editImagesTempArrayList;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts any compression in progress, and the dialogs are dismissed so
        // none stays attached to the destroyed window.
        super.onDestroy();
        if (excutorService != null) {
            excutorService.shutdownNow();
        }
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }

    }
}
