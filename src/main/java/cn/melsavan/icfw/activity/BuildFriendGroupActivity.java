/*
 * Collects the details of a new fleet circle on one form screen and submits them to the server.
 * Tapping a row opens a child activity (text editor, location picker or friend inviter), and each
 * is started with request code 414. Their answers come back in onActivityResult, told apart by
 * result code, and are copied into both the visible TextViews and the shared fleetData object. The
 * header image runs from showPickDialog through album or camera, the crop activity,
 * showResizeImage and uploadPic, whose response stores the image URL in fleetData. The build
 * button checks the name and calls buildGroup, which posts fleetData with the user id, and a
 * success code swaps the form for the state panel.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.request.CreateFleetCircleRequest;
import cn.melsavan.icfw.domain.response.CreateFleetCircleResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.UploadHeaderImageResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建朋友圈
 */
public class BuildFriendGroupActivity extends BaseActivity {

    private ImageView headIcon;
    private ProgressDialog mProgDialog;
    private Button buildGroupButton;
    private RelativeLayout nameLayout;
    private RelativeLayout introductionLayout;
    private RelativeLayout locationLayout;
    private RelativeLayout inviteFriendLayout;

    private LinearLayout allInfoLayout;
    private LinearLayout buildStateLayout;
    private TextView groupName;
    private TextView groupIntroduce;
    private TextView location;
    private TextView inviteFriend;

    /**
     * Invite mode values for flag, which starts as INVITE_MYSELFT and is set to INVITE_FRIEND when
     * the invite row is tapped.
     */
    private final int INVITE_MYSELFT = 1;
    private final int INVITE_FRIEND = 2;
    private int flag = INVITE_MYSELFT;
    /**
     * Location parts kept so the location picker opens on the current choice. initView seeds them
     * from preferences, and each picker result replaces them.
     */
    private String currentProviceName;
    private String currentCityName;
    private String currentDistrictName;

    private static final String TAG = BuildFriendGroupActivity.class.getSimpleName();
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;

    /* 请求识别码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request code for the crop activity. Request codes 0, 1 and 2 are handled under RESULT_OK,
     * apart from the result codes 411, 415, 421 and 504 that the other child activities return.
     */
    private static final int RESIZE_REQUEST_CODE = 2;
    /**
     * The same name is used twice: for the camera output in external storage (getImageUri) and for
     * the JPEG written to private storage before upload.
     */
    private static final String IMAGE_FILE_NAME = "group_header.jpg";

    private CommonTextAlertDialog textAlertDialog;

    /**
     * Each entry becomes one "userId,carId" member pair when the build button is pressed. With no
     * entries, the member list sent is empty.
     */
    private List<String> carIds = new ArrayList<>();
    /**
     * Holds every value the form gathers. buildGroup sends this object as the fleet payload, so
     * each edit must be stored here and not only shown in a TextView.
     */
    private FleetData fleetData = new FleetData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_friend_group);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.createFriendCircle));

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        initProgress();
    }

    /**
     * Created once and hidden so both network callbacks can simply show and hide it. Setting
     * cancelable to false keeps the back key from closing it while a request runs.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        // 设置ProgressDialog 提示信息
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        // 设置ProgressDialog 是否可以按退回按键取消
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
    }

    /**
     * Dispatches first on resultCode. RESULT_OK covers the album, camera and crop flows by their
     * request codes, while the editor, location picker and invite screens share request code 414
     * and are told apart by the result codes they set. data is read without a null check in the
     * album, 421, 411 and 415 branches, so those screens must return an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE:
                        Log.d(TAG, "IMAGE_REQUEST_CODE url = " + data.getData());
                        resizeImage(data.getData());
                        break;
                    case CAMERA_REQUEST_CODE:
                        if (isSdcardExisting()) {
                            // The camera wrote its picture to getImageUri() through EXTRA_OUTPUT,
                            // so the crop step reads from that file and not from data.
                            resizeImage(getImageUri());
                            Log.d(TAG, "CAMERA_REQUEST_CODE url = " + getImageUri());
                        } else {
                            Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                                    .show();
                        }
                        break;
                    case RESIZE_REQUEST_CODE:
                        if (data != null) {
                            showResizeImage(data);
                        }
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case 421:
                Log.d(TAG, "Return from SELECT_LOCATION_ACTIVITY");
                currentProviceName = data.getStringExtra("provice");
                currentCityName = data.getStringExtra("city");
                currentDistrictName = data.getStringExtra("district");
                // Joins the three parts and drops every '-', e.g. "North-" + "Bay" + "-East" is
                // "North-Bay-East" before the loop and "NorthBayEast" after it. The result is both
                // shown and stored as the fleet location.
                String address = currentProviceName + currentCityName + currentDistrictName;
                char[] strChar = address.toCharArray();

                address = "";
                for (int i = 0; i < strChar.length; i++) {
                    if (strChar[i] != '-') {
                        address += strChar[i];
                    }
                }
                location.setText(address);
                fleetData.setLocation(address);
                break;
            case 504:
                Log.d(TAG, "Return from MULTI_CAR_SELECTED_ACTIVITY");
                break;
            case 411:
                Log.d(TAG, "Return from EDIT_TEXT_ACTIVITY");
                // tag echoes the value passed when the editor was opened: 5 edits the name and 6
                // the introduction. Any other tag is ignored.
                if (data.getIntExtra("tag", 0) == 5) {
                    String name = data.getStringExtra("data");
                    Log.d(TAG, "name = " + name);
                    groupName.setText(name);
                    fleetData.setName(name);
                } else if (data.getIntExtra("tag", 0) == 6) {
                    String introduce = data.getStringExtra("data");
                    Log.d(TAG, "introduce = " + introduce);
                    groupIntroduce.setText(introduce);
                    fleetData.setRemark(introduce);
                }
                break;
            case 415:
                Log.d(TAG, "Return from INVITE_FRIEND_JOIN_GROUP_ACTIVITY");
                // Unchecked cast of the serialized extra. A null list leaves the earlier member
                // pairs as they were. The build button later sets memberCarPairs again from
                // carIds.
                List<String> selectedInfos = (List<String>) data
                        .getSerializableExtra("data");
                if (null != selectedInfos) {
                    fleetData.setMemberCarPairs(selectedInfos);
                } else {
                    Log.e(TAG, "selected members == null");
                }
                break;
            default:
                break;
        }
    }


    void initView() {
        headIcon = (ImageView) findViewById(R.id.build_friend_group_Icon);
        buildGroupButton = (Button) findViewById(R.id.build_new_group_BTN);
        nameLayout = (RelativeLayout) findViewById(R.id.build_group_name_RL);
        introductionLayout = (RelativeLayout) findViewById(R.id.build_group_introduce_RL);
        locationLayout = (RelativeLayout) findViewById(R.id.build_group_location_RL);
        inviteFriendLayout = (RelativeLayout) findViewById(R.id.build_group_invite_RL);
        buildStateLayout = (LinearLayout) findViewById(R.id.sendState);
        allInfoLayout = (LinearLayout) findViewById(R.id.all_information);
        groupName = (TextView) findViewById(R.id.build_group_name_TV);
        groupIntroduce = (TextView) findViewById(R.id.build_group_introduce_display_TV);
        location = (TextView) findViewById(R.id.build_group_location_TV);
        inviteFriend = (TextView) findViewById(R.id.build_group_invite_TV);

        // The form starts visible and the success panel hidden. The success path in buildGroup
        // flips the two.
        buildStateLayout.setVisibility(View.GONE);
        allInfoLayout.setVisibility(View.VISIBLE);

        // The default location comes from stored preferences. Unlike picker results, these parts
        // are joined without removing '-' characters.
        currentProviceName = ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince();
        currentCityName = ProjectionApplication.getInstance().getDataPreferences().getCurrentCity();
        currentDistrictName = ProjectionApplication.getInstance().getDataPreferences().getCurrentDistrict();
        String address = currentProviceName + currentCityName + currentDistrictName;

        location.setText(address);
        fleetData.setLocation(address);
        // Fleet type is fixed to "0" for circles created on this screen.
        fleetData.setFleetType("0");

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });

        buildGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is the only required field: a null or empty name shows a warning and
                // nothing is sent. Member pairs are rebuilt from carIds on each press, e.g. user
                // u1 with cars c1 and c2 gives ["u1,c1", "u1,c2"].
                if (fleetData.getName() == null || fleetData.getName().isEmpty()) {
                    Toast.makeText(mContext, mContext.getString(R.string.group_name_null_warning), Toast.LENGTH_SHORT).show();
                } else {
                    List<String> selectedInfos = new ArrayList<>();

                    for (int i = 0; i < carIds.size(); i++) {
                        selectedInfos.add(ProjectionApplication.getInstance().getAccountData().getUserId() + "," + carIds.get(i));
                    }
                    fleetData.setMemberCarPairs(selectedInfos);

                    buildGroup();
                }
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared text editor with tag 5 and the current name. The editor replies
                // through result code 411 with the same tag.
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("tag", 5);
                intent.putExtra("content", fleetData.getName());
                startActivityForResult(intent, 414);
            }
        });

        introductionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("tag", 6);
                intent.putExtra("content", fleetData.getRemark());
                startActivityForResult(intent, 414);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "select location");
                // "from" and the current province, city and district tell the picker its caller
                // and let it start on the present selection. It replies with result code 421.
                Intent intent = new Intent(mContext, SelectLocationActivity.class);
                intent.putExtra("from", 414);
                intent.putExtra("provice", currentProviceName);
                intent.putExtra("city", currentCityName);
                intent.putExtra("district", currentDistrictName);
                startActivityForResult(intent, 414);
            }
        });

        // The invite row is hidden, so its listener runs only if the row is made visible. Its
        // answer arrives as result code 415.
        inviteFriendLayout.setVisibility(View.GONE);
        inviteFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = INVITE_FRIEND;
                Intent intent = new Intent(mContext, InviteFriendJoinGroupActivity.class);
                intent.putExtra("from", 414);
                startActivityForResult(intent, 414);
            }
        });
    }

    /**
     * Wraps fleetData with the user id, serializes it with the application's Gson and posts it as
     * the "req" field together with a token. A head URL is included only if uploadPic has already
     * succeeded before the button is pressed.
     */
    private void buildGroup() {

        CreateFleetCircleRequest mCreateFleetCircleRequest = new CreateFleetCircleRequest();
        mCreateFleetCircleRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        mCreateFleetCircleRequest.setFleet(fleetData);

        String requestStr = ProjectionApplication.getGson().toJson(mCreateFleetCircleRequest);
        
        Log.d(TAG,"requestStr = " + requestStr);
        
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.updateDataIng));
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply containing an HTML doctype is treated as a server error page, not JSON.
                // Otherwise result code "100" means success: result 414 with add=1 is set for the
                // caller, and the state panel replaces the form while the activity stays open.
                // Other codes go to ErrorPrompt.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "onSuccess = " + content);
                    CreateFleetCircleResponse mCreateFleetCircleResponse = ProjectionApplication.getGson().fromJson(content, CreateFleetCircleResponse.class);
                    if ("100".equals(mCreateFleetCircleResponse.getResultCode())) {
                        Intent intent = new Intent();
                        intent.putExtra("add", 1);
                        BuildFriendGroupActivity.this.setResult(414, intent);
                        buildStateLayout.setVisibility(View.VISIBLE);
                        allInfoLayout.setVisibility(View.GONE);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mCreateFleetCircleResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Writes the cropped bitmap as a JPEG into the app's private files directory, overwriting any
     * earlier header file, then posts that file as imageFile with type "0". On result code "100"
     * the returned URL becomes fleetData's head, which the next buildGroup call sends.
     */
    private void uploadPic(Bitmap mBitmap) {
        File file = new File(getFilesDir().getAbsolutePath() + "/"
                + IMAGE_FILE_NAME);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Quality 100 is the least lossy JPEG setting. The flush and close must finish before the
        // file is handed to the upload.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        HttpParams params = new HttpParams();
        params.put("imageFile", file);
        params.put("type","0");
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/upload.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                // Shares the dialog used by buildGroup but shows a different message, and hides it
                // again in onFinish.
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.uploadImageIng));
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
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "onSuccess = " + content);
                    UploadHeaderImageResponse mUploadHeaderImageResponse = ProjectionApplication.getGson().fromJson(content, UploadHeaderImageResponse.class);
                    if ("100".equals(mUploadHeaderImageResponse.getResultCode())) {
                        fleetData.setHead(mUploadHeaderImageResponse.getUrl());
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mUploadHeaderImageResponse.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * The album button launches a pick on external images and returns under IMAGE_REQUEST_CODE.
     * The camera button needs mounted external storage, because the photo is written to
     * getImageUri(), and returns under CAMERA_REQUEST_CODE. Both buttons dismiss the dialog first.
     */
    private void showPickDialog() {
        textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);
        textAlertDialog.setTitle(mContext.getString(R.string.Common_set_photo));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                Intent localIntent = new Intent("android.intent.action.PICK",
                        null);
                localIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(localIntent, IMAGE_REQUEST_CODE);
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                if (isSdcardExisting()) {
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                    cameraIntent.putExtra("android.intent.extra.videoQuality", 0);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.insertSDCardPlease), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    /**
     * 检查手机是否存在SDCard
     */
    private boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to 150x150. With return-data set to
     * true, the bitmap comes back inside the result Intent under "data". The answer arrives under
     * RESIZE_REQUEST_CODE and is passed to showResizeImage.
     */
    public void resizeImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * Missing extras skip both the preview and the upload, so the head URL stays as it was.
     */
    private void showResizeImage(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            headIcon.setImageBitmap(photo);
            uploadPic(photo);
        }
    }

    /**
     * Fixed path in the external storage root, so each new photo replaces the one before.
     */
    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    /**
     * Dismisses both dialogs before the window goes away, because mProgDialog is only ever hidden
     * and may still be attached.
     */
    @Override
    protected void onDestroy() {

        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }

        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }

        super.onDestroy();
    }

}
