/*
 * Shows the signed-in user's profile as a list under a header holding the avatar, and lets the
 * user edit it. On create it fetches the profile, parses it with Gson into mQueryUserInfoResponse,
 * and builds one list row per ListItemEnum constant. Tapping a row opens an editor dialog or the
 * location screen. Each accepted change is written into mQueryUserInfoResponse, and then
 * updateUserInfo validates it and posts the whole profile, together with the password fields and
 * currentUploadUrl. Avatar changes go from pick or capture, to crop, to a file in the app's files
 * directory, to an upload; the URL the upload returns is sent with the next profile post.
 */
package cn.melsavan.icfw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.ChangePasswordDialog;
import cn.melsavan.icfw.dialog.ChangePhoneNumDialog;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditDialogInputMaxTypeDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.domain.request.QueryUserInfoRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateUserRequest;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.UpdateUserInfoResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.DateTimeUtils;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbToastUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountSettingActivity extends BaseActivity {
    private static final String TAG = AccountSettingActivity.class.getSimpleName();

    ListView accountSettingList;
    CommonTextAlertDialog textAlertDialog;
    private ItemAdapter mAdapter;
    /**
     * Row models rebuilt in place by updateList. The adapter is handed this same list object, so
     * clearing and refilling it also changes what the adapter reads before notifyDataSetChanged
     * runs.
     */
    private List<FunctionMenuItemModel> itemModels = new ArrayList<FunctionMenuItemModel>();
    /**
     * Working copy of the profile. Editors write the new value here before calling updateUserInfo,
     * and each successful load replaces the whole object.
     */
    private QueryUserInfoResponse mQueryUserInfoResponse = new QueryUserInfoResponse();

    private ImageView headView;
    private RelativeLayout userHeadLayout;
    /**
     * Avatar path sent as the head field in every profile update. It is set from the load
     * response, the account data or a finished upload, and loadHeaderImage puts the host in front
     * of it, so it holds a server-relative path.
     */
    private String currentUploadUrl = "";
    /**
     * Current password sent with every update. After a successful password change it takes the
     * value of newPwd.
     */
    private String oldPwd = "";
    /**
     * Requested new password. Empty means keep the old one; it is cleared after every server reply
     * that carries a result, whether the update was accepted or refused.
     */
    private String newPwd = "";
    /**
     * 枚举 列表各项目的名称
     */
    public enum ListItemEnum {
        /**
         * updateList walks values() in declaration order, so the order of these constants is the
         * order of the rows. Each label is shown as the row title.
         */
        UserName("用户名"), RealName("姓名"), NickName("昵称"), Password("改密码"), Gender("性别"), Birthday("生日"), Mobile("电话"), Location("所在地");

        private String name;

        ListItemEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener, because the listener is attached to
        // userHeadLayout, which initView looks up. The profile load runs last, and its reply fills
        // the list asynchronously.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_setting);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.personalInfo));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        setListener();
        loadDataForPerson();
    }

    void initView() {
        // The header is inflated without a parent and added to the ListView here, before
        // updateList sets an adapter; older Android versions require header views to be added
        // before the adapter.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_account_listview_header, null);
        accountSettingList = (ListView) findViewById(R.id.ListView);
        headView = (ImageView) headerView.findViewById(R.id.userHead);
        userHeadLayout = (RelativeLayout) headerView.findViewById(R.id.userHeadLayout);
        accountSettingList.addHeaderView(headerView);
    }

    void setListener() {
        userHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors are sent to the login screen instead of getting the photo picker, since
                // an avatar upload needs a real user id.
                if (ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
                    startActivity(new Intent(mContext, Login.class));
                } else {
                    showPickDialog();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera capture with EXTRA_OUTPUT usually returns a null Intent, so request code 2 is let
        // through even when data is null; every other code needs data.
        if (data != null || 2 == requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.d(TAG, "onActivityResult = paramInt1=" + requestCode);
            switch (requestCode) {
                // Album pick: the chosen image's Uri goes straight to the cropper, which reports
                // back under request code 3.
                case 1:
                    if (data != null) {
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    }
                    break;
                case 2:
                    // The camera wrote its picture to headpic.jpg on external storage, which is
                    // the path given in showPickDialog, so that file is cropped, but only when
                    // capture was confirmed.
                    if (resultCode == RESULT_OK) {
                        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/headpic" + ".jpg"));
                        startPhotoZoom(imageUri);
                    }
                    break;
                case 3:
                    // The cropper was asked for return-data, so the cropped bitmap arrives in the
                    // extras of this Intent.
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                case 37:
                    // The returned password becomes oldPwd. newPwd is left as it is, so if it is
                    // empty the request sends this password as both the old and the new one.
                    oldPwd = data.getStringExtra("password");
                    updateUserInfo();
                    break;
                case 38:
                    String gender = data.getStringExtra("gender");
                    // Each of these cases posts an update only when the returned value is non-null
                    // and differs from the current one, so re-choosing the same value sends no
                    // request.
                    if (gender != null && !gender.equals(mQueryUserInfoResponse.getUserGender())) {
                        Log.d(TAG, "选择性别=" + gender);
                        mQueryUserInfoResponse.setUserGender(gender);
                        updateUserInfo();
                    }
                    break;
                case 39:
                    String mobile = data.getStringExtra("mobile");
                    if (mobile != null && !mobile.equals(mQueryUserInfoResponse.getUserMobile())) {
                        Log.d(TAG, "修改电话号码=" + mobile);
                        mQueryUserInfoResponse.setUserMobile(mobile);
                        updateUserInfo();
                    }
                    break;
                case 40:
                    // The location screen returns its choice under the extra key "data", not
                    // "location".
                    String address = data.getStringExtra("data");
                    if (address != null && !address.equals(mQueryUserInfoResponse.getLocation())) {
                        Log.d(TAG, "修改所在地=" + address);
                        mQueryUserInfoResponse.setLocation(address);
                        updateUserInfo();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void loadDataForPerson() {
        // The request is a JSON string built from the user id and sent as the req parameter of a
        // GET. A success reply goes to showDataForPerson. A failure shows no message, and the list
        // keeps whatever it showed before.
        QueryUserInfoRequest mQueryUserInfoRequest = new QueryUserInfoRequest();
        mQueryUserInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId().toString());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryUserInfoRequest);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        Log.d(TAG, "loadDataForPerson QueryUserInfoRequest " + requestStr);

        RxVolley.get("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                showDataForPerson(t);
                Log.d(TAG, "loadDataForPerson response " + t);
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

    private void showDataForPerson(String data) {
        // An HTML page in place of JSON means a server-side error page; it would not parse into
        // the response class, so only a generic toast is shown.
        if (data.contains("<!DOCTYPE html")) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
        } else {
            mQueryUserInfoResponse = ProjectionApplication.getGson().fromJson(data, QueryUserInfoResponse.class);

            // The result code "100" marks success. Any other code goes to ErrorPrompt, and the
            // list is not rebuilt.
            if ("100".equals(mQueryUserInfoResponse.getResultCode())) {
                mQueryUserInfoResponse = ProjectionApplication.getGson().fromJson(data, QueryUserInfoResponse.class);
                if ("100".equals(mQueryUserInfoResponse.getResultCode())) {
                    updateList();
                    // The avatar URL kept in the account data wins when it is non-empty. In that
                    // case it is also copied into the response, so later updates and the list use
                    // the same path as the header image.
                    if (TextUtils.isEmpty(ProjectionApplication.getInstance().getAccountData().getHeaderUrl())) {
                        loadHeaderImage(mQueryUserInfoResponse.getHeaderUrl());
                        currentUploadUrl = mQueryUserInfoResponse.getHeaderUrl();
                    } else {
                        loadHeaderImage(ProjectionApplication.getInstance().getAccountData().getHeaderUrl());
                        currentUploadUrl = ProjectionApplication.getInstance().getAccountData().getHeaderUrl();
                        mQueryUserInfoResponse.setHeaderUrl(currentUploadUrl);
                    }

                } else {
                    ErrorPrompt.showErrorPrompt(mContext, mQueryUserInfoResponse.getResultCode());
                }
            } else {
                ErrorPrompt.showErrorPrompt(mContext, mQueryUserInfoResponse.getResultCode());
            }
        }
    }

    private void updateUserInfo() {
        // When checkInput fails it shows a toast and nothing is sent, but the edited value stays
        // in mQueryUserInfoResponse. The request carries every profile field, so a single edit
        // re-sends all the others as they are held locally.
        if (checkInput()) {
            UpdateUserRequest mUpdateUserInfoRequest = new UpdateUserRequest();
            mUpdateUserInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId().toString());
            mUpdateUserInfoRequest.setUserName(mQueryUserInfoResponse.getUserName());
            mUpdateUserInfoRequest.setRealName(mQueryUserInfoResponse.getRealName());
            mUpdateUserInfoRequest.setNickName(mQueryUserInfoResponse.getUserNickName());
            mUpdateUserInfoRequest.setUserPwd(oldPwd);
            // With no new password, the old one is sent as the new one. For example, oldPwd "a"
            // and newPwd "" send "a" in both fields.
            mUpdateUserInfoRequest.setUserNewPwd(TextUtils.isEmpty(newPwd) ? oldPwd : newPwd);
            // Gender is encoded from its display label: exactly the female string gives "1", and
            // any other label, including male, gives "0".
            String genderCur = mContext.getString(R.string.female);
            if (mQueryUserInfoResponse.getUserGender().equals(genderCur)) {
                mUpdateUserInfoRequest.setGender("1");
            } else {
                mUpdateUserInfoRequest.setGender("0");
            }
            mUpdateUserInfoRequest.setBirthday(mQueryUserInfoResponse.getBirthday());
            mUpdateUserInfoRequest.setMobile(mQueryUserInfoResponse.getUserMobile());
            mUpdateUserInfoRequest.setQq(mQueryUserInfoResponse.getQq());
            mUpdateUserInfoRequest.setWchat(mQueryUserInfoResponse.getWchat());
            mUpdateUserInfoRequest.setEmail(mQueryUserInfoResponse.getEmail());
            mUpdateUserInfoRequest.setPersonId(mQueryUserInfoResponse.getPersonId());
            mUpdateUserInfoRequest.setHead(currentUploadUrl);
            mUpdateUserInfoRequest.setLocation(mQueryUserInfoResponse.getLocation());
            String requestStr = ProjectionApplication.getGson().toJson(mUpdateUserInfoRequest);
            Log.d(TAG, "updateUserInfo");
            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");
            RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if (t.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        UpdateUserInfoResponse updateUserInfoResponse = ProjectionApplication.getGson().fromJson(t, UpdateUserInfoResponse.class);
                        if ("100".equals(updateUserInfoResponse.getResultCode())) {
                            // A password change took effect, so the new password becomes the
                            // current one. The next update then sends it as old and new, with
                            // newPwd empty.
                            if (!TextUtils.isEmpty(newPwd)) {
                                oldPwd = newPwd;
                                newPwd = "";
                            }
                            ProjectionApplication.getInstance().getAccountData().setRealName(mQueryUserInfoResponse.getRealName());
                            ProjectionApplication.getInstance().getAccountData().setNickName(mQueryUserInfoResponse.getUserNickName());
                            // The account data gets the mirror encoding: the male label gives "0"
                            // and anything else gives "1". The two agree only while the label is
                            // one of the two strings.
                            String adGender;
                            if (mQueryUserInfoResponse.getUserGender().equals(mContext.getString(R.string.male))) {
                                adGender = "0";
                            } else {
                                adGender = "1";
                            }
                            ProjectionApplication.getInstance().getAccountData().setGender(adGender);
                            // The account data and the working copy both take the URL that was
                            // just sent, so a later reload prefers it over the server's value.
                            ProjectionApplication.getInstance().getAccountData().setHeaderUrl(currentUploadUrl);
                            mQueryUserInfoResponse.setHeaderUrl(currentUploadUrl);
                            Log.d(TAG, "updateUserInfo response=" + t);
                            updateList();
                        } else {
                            ErrorPrompt.showErrorPrompt(mContext, updateUserInfoResponse.getResultCode());
                            // On a refused update the pending new password is dropped, and the
                            // profile is fetched again, which replaces the local edit with the
                            // server's data.
                            newPwd = "";
                            loadDataForPerson();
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


    }

    private void updateList() {
        // Rebuilds one model per enum constant. The Password row reads the account data instead of
        // the response, but its text is masked in getView anyway.
        itemModels.clear();
        for (ListItemEnum iterate : ListItemEnum.values()) {
            FunctionMenuItemModel itemModel = new FunctionMenuItemModel();
            itemModel.title = iterate.getName();
            itemModel.id = iterate;
            if (mQueryUserInfoResponse != null) {
                switch (iterate) {
                    case UserName:
                        itemModel.content = mQueryUserInfoResponse.getUserName();
                        break;
                    case RealName:
                        itemModel.content = mQueryUserInfoResponse.getRealName();
                        break;
                    case NickName:
                        itemModel.content = mQueryUserInfoResponse.getUserNickName();
                        break;
                    case Password:
                        itemModel.content = ProjectionApplication.getInstance().getAccountData().getUserPwd();
                        break;
                    case Gender:
                        itemModel.content = mQueryUserInfoResponse.getUserGender();
                        break;
                    case Birthday:
                        itemModel.content = mQueryUserInfoResponse.getBirthday();
                        break;
                    case Mobile:
                        itemModel.content = mQueryUserInfoResponse.getUserMobile();
                        break;
                    case Location:
                        // getLocation may also write a fallback address into the working copy, so
                        // the row and the next update show the same value.
                        itemModel.content = getLocation();
                        break;
                }
            }
            itemModels.add(itemModel);

        }
        // The first call creates the adapter and its click listener. Later calls only hand it the
        // list again and notify it, so scroll position and recycled rows survive the refresh.
        if (mAdapter == null) {
            mAdapter = new ItemAdapter(mContext, itemModels, R.layout.mine_account_setting_item);
            accountSettingList.setAdapter(mAdapter);
            mAdapter.setListener(new OnFunctionItemListener() {
                @Override
                public void onClick(ListItemEnum id, View v) {
                    doClickList(id);
                }
            });
        } else {
            mAdapter.updateData(itemModels);
        }
    }


    void doClickList(ListItemEnum itemId) {
        // Routes a row tap to its editor by the enum id stored in the row model.
        switch (itemId) {
            case UserName:
                changeUserName();
                break;
            case RealName:
                changeRealName();
                break;
            case NickName:
                changeNickName();
                break;
            case Password:
                changePassword();
                break;
            case Gender:
                changeGender();
                break;
            case Birthday:
                changeBirthday();
                break;
            case Mobile:
                changeMobile();
                break;
            case Location:
                changeLocation();
                break;
        }
    }

    void changePassword() {
        // The dialog supplies both the old and the new password. They are stored before the update
        // because updateUserInfo reads the fields, not arguments.
        final ChangePasswordDialog pwdDialog = new ChangePasswordDialog(mContext, new ChangePasswordDialog.ChangePasswordListener() {
            @Override
            public void onInputComplete(String oldPassWord, String newPassWord) {
                oldPwd = oldPassWord;
                newPwd = newPassWord;
                updateUserInfo();
            }
        });
        pwdDialog.show(getSupportFragmentManager(), "changePassword");
    }

    void changeGender() {
        // The preselected index is 0 when the current gender equals GENDER_TYPE_STRINGS[0]. Every
        // other value, including an empty one, preselects index 1.
        int type = 1;
        if (mQueryUserInfoResponse.getUserGender().equals(Common.GENDER_TYPE_STRINGS[0])) {
            type = 0;
        }
        SingleCheckDialog singleCheckDialog = new SingleCheckDialog(mContext, mContext.getString(R.string.gender), Common.GENDER_TYPE_STRINGS, type,
                new SingleCheckDialog.CheckedListener() {
                    @Override
                    public void onSelect(int which) {
                        // The selected index maps back to its label, and that label is what is
                        // stored and later encoded as "0" or "1" in updateUserInfo.
                        String gender = Common.GENDER_TYPE_STRINGS[which];
                        if (gender != null && !gender.equals(mQueryUserInfoResponse.getUserGender())) {
                            Log.d(TAG, "选择性别=" + gender);
                            mQueryUserInfoResponse.setUserGender(gender);
                            updateUserInfo();
                        }
                    }
                });
        singleCheckDialog.show(getSupportFragmentManager(), "changeGender");

    }

    void changeLocation() {
        Intent intent = new Intent(mContext, SelectLocationActivity.class);
        // 40 is both the "from" extra and the request code, and onActivityResult case 40 reads the
        // chosen address from the reply.
        intent.putExtra("from", 40);
        startActivityForResult(intent, 40);
    }

    void changeUserName() {
        EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog(mContext,
                mContext.getString(R.string.LoginActivity_userName), mQueryUserInfoResponse.getUserName(),
                new EditDialogInputMaxTypeDialog.EditInputMaxListener() {
                    @Override
                    public void onInputComplete(String content) {
                        String fullname = content;
                        // An empty name gets a warning toast, and a name failing validateKey gets
                        // a format toast. Only a valid name that differs from the current one is
                        // stored and posted.
                        if (fullname != null && !fullname.equals("")) {
                            if (!CheckInputUtil.validateKey(fullname)) {
                                ToastUtil.showToast(mContext, mContext.getString(R.string
                                        .account_format_warning));
                            } else {
                                if (!fullname.equals(mQueryUserInfoResponse.getUserName())) {
                                    Log.d(TAG, "修改用户名=" + fullname);
                                    mQueryUserInfoResponse.setUserName(fullname);
                                    updateUserInfo();
                                }

                            }
                        } else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.userName_null_waring));
                        }
                    }
                },
                1
        );
        editDialog.show(getSupportFragmentManager(), "RealnameDialog");
    }

    void changeRealName() {
        EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog(mContext,
                mContext.getString(R.string.Common_name), mQueryUserInfoResponse.getRealName(),
                new EditDialogInputMaxTypeDialog.EditInputMaxListener() {
                    @Override
                    public void onInputComplete(String content) {
                        String fullname = content;
                        // Unlike the user name and nickname, an empty real name is accepted here
                        // when it differs. checkInput only tests the real name for emoji.
                        if (fullname != null && !fullname.equals(mQueryUserInfoResponse.getRealName())) {
                            Log.d(TAG, "修改姓名=" + fullname);
                            mQueryUserInfoResponse.setRealName(fullname);
                            updateUserInfo();
                        }
                    }
                },
                1
        );
        editDialog.show(getSupportFragmentManager(), "RealnameDialog");

    }

    void changeNickName() {
        EditDialogInputMaxTypeDialog editDialog = new EditDialogInputMaxTypeDialog(mContext,
                mContext.getString(R.string.nickNameStr), mQueryUserInfoResponse.getUserNickName(),
                new EditDialogInputMaxTypeDialog.EditInputMaxListener() {
                    @Override
                    public void onInputComplete(String content) {
                        String nickName = content;
                        // An empty nickname is refused here, and checkInput refuses it again,
                        // since an update with an empty nickname would fail validation.
                        if (nickName != null && !nickName.equals("")) {
                            if (!nickName.equals(mQueryUserInfoResponse.getUserNickName())) {
                                mQueryUserInfoResponse.setUserNickname(nickName);
                                updateUserInfo();
                            }

                        } else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Nick_name_null_warning));
                        }

                    }
                }, 1);
        editDialog.show(getSupportFragmentManager(), "nicknameDialog");
    }

    void changeBirthday() {
        Calendar calendar = Calendar.getInstance();

        // The picker opens on today's date. The other constructor arguments are passed through as
        // the dialog expects them.
        CustomerDatePickerDialog timeDialog = new CustomerDatePickerDialog(mContext, new DatePickerRedDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day, int hour, int minute) {
                // The month from the picker is zero-based and no field is zero-padded. For
                // example, month 0 and day 5 give year-1-5, which still parses with the
                // "yyyy-MM-dd" pattern passed to whoEarly.
                String birthday = year + "-" + (month + 1) + "-" + day;
                int onTimeLaterNow = DateTimeUtils.whoEarly(birthday, DateTimeUtils.getStringByDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
                // A result of 2 from whoEarly shows the later-than-now warning and leaves the
                // birthday unchanged. Any other result stores the date and posts it if it differs.
                if (onTimeLaterNow == 2) {
                    AbToastUtil.showToast(mContext, mContext.getString(R.string.late_than_now_warning));
                } else {
                    if (birthday != null && !birthday.equals(mQueryUserInfoResponse.getBirthday())) {
                        mQueryUserInfoResponse.setBirthday(birthday);
                        updateUserInfo();
                    }
                }

            }
        }, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 1, false, 0, 0, "生日");
        timeDialog.myShow();
    }


    void changeMobile() {
        ChangePhoneNumDialog phoneDialog = new ChangePhoneNumDialog(mContext, new ChangePhoneNumDialog.ChangePhoneListener() {
            @Override
            public void onInputComplete(String phone) {
                // Only a non-null number that differs from the current one is stored and posted.
                if (phone != null && !phone.equals(mQueryUserInfoResponse.getUserMobile())) {
                    Log.d(TAG, "修改电话号码=" + phone);
                    mQueryUserInfoResponse.setUserMobile(phone);
                    updateUserInfo();
                }
            }
        });
        phoneDialog.show(getSupportFragmentManager(), "changePassword");
    }

    String getLocation() {
        String address;
        // A non-empty stored location is used as it is. Otherwise province, city and district from
        // the saved preferences are joined with no separator and written back, so checkInput's
        // empty-location check and the next update see the same value.
        if (mQueryUserInfoResponse.getLocation() != null && !mQueryUserInfoResponse.getLocation().equals("")) {
            address = mQueryUserInfoResponse.getLocation();

        } else {
            address = ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince() + ProjectionApplication.getInstance().getDataPreferences().getCurrentCity() +
                    ProjectionApplication.getInstance().getDataPreferences().getCurrentDistrict();
            mQueryUserInfoResponse.setLocation(address);
        }
        return address;
    }

    public void startPhotoZoom(Uri uri) {
        // Asks the system cropper for a square 150 by 150 image and for the bitmap itself in the
        // reply, which arrives under request code 3 and is handled by setPicToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);


        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent intent) {
        // A crop reply without extras, or without a "data" bitmap, leaves the avatar unchanged and
        // starts no upload.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                // The bitmap is written at full quality to headpic.jpg in the app's files
                // directory before uploading, because uploadPic reads that file and does nothing
                // if it is missing.
                saveMyBitmap(photo, "headpic");
                Log.d(TAG, "开始上传头像");
                uploadPic();
            }
        }
    }

    public void uploadPic() {
        // Multipart POST of the saved avatar file with the user id. A missing file returns before
        // any request is made.
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "0");
        httpParams.put("token", "YOUR_API_TOKEN");
        httpParams.put("userId", ProjectionApplication.getInstance().getAccountData().getUserId());
        try {
            File file = new File(mContext.getFilesDir().getAbsolutePath() + "/headpic.jpg");
            if (file.exists()) {
                httpParams.put("imageFile", file);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RxVolley.post("https://203.0.113.10/rest/upload.jhtml", httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                FileUploadResponse mUploadHeaderImageResponse = ProjectionApplication.getGson().fromJson(t, FileUploadResponse.class);
                if ("100".equals(mUploadHeaderImageResponse.getResultCode())) {
                    // The returned URL is kept for the next profile update and in the account
                    // data, but no profile update is sent here. The header then shows the local
                    // file, rounded, without downloading it again.
                    currentUploadUrl = mUploadHeaderImageResponse.getUrl();
                    ProjectionApplication.getInstance().getAccountData().setHeaderUrl(currentUploadUrl);
                    if (isFileExists()) {
                        String fileName = mContext.getFilesDir().getAbsolutePath() + "/headpic.jpg";
                        Bitmap bm = BitmapFactory.decodeFile(fileName);
                        headView.setImageBitmap(ImageUtil.toRoundBitmap(bm));
                    }
                } else {
                    ErrorPrompt.showErrorPrompt(mContext, mUploadHeaderImageResponse.getResultCode());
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

    public boolean isFileExists() {
        // Reports whether headpic.jpg exists in the app's files directory; any exception while
        // checking counts as absent.
        boolean isExists = false;
        try {
            File file = new File(mContext.getFilesDir().getAbsolutePath() + "/headpic.jpg");
            if (file.exists()) {
                isExists = true;
            }
        } catch (Exception e) {

        }
        return isExists;
    }

    public void saveMyBitmap(Bitmap mBitmap, String bitName) {
        Log.d(TAG, "saveMyBitmap - getfilesDir=" + mContext.getFilesDir().getPath());
        // Writes bitName.jpg into the app's files directory and replaces any earlier file of that
        // name.
        File f = new File(mContext.getFilesDir().getAbsolutePath() + "/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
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
    }

    // 选择系统照片或者照相
    private void showPickDialog() {
        // The previous dialog instance is passed to the constructor. The negative button opens the
        // image gallery under request code 1, and the positive button opens the camera under
        // request code 2, with its output set to headpic.jpg on external storage.
        textAlertDialog = new CommonTextAlertDialog(mContext, textAlertDialog);

        textAlertDialog.setTitle(mContext.getString(R.string.Common_set_photo));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 1);
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "headpic" + ".jpg")));
                startActivityForResult(intent, 2);
            }
        });
    }

    public void loadHeaderImage(String urlStr) {
        // A null or empty path leaves the current header image in place. Otherwise the host is put
        // in front of the relative path, and the default profile icon shows while loading or on
        // failure.
        if (urlStr != null && !"".equals(urlStr)) {
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_profile_default)
                    .showImageForEmptyUri(R.drawable.icon_profile_default)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.icon_profile_default)//设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new SimpleBitmapDisplayer()) // normal
                    .build();

            ImageLoader.getInstance().displayImage("http://203.0.113.10" + urlStr, headView, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap is replaced with a rounded copy, so the header never keeps
                    // the square image the displayer set.
                    headView.setImageBitmap(ImageUtil.toRoundBitmap(loadedImage));
                }
            });
        }

    }

    /**
     * One row's data: its enum id, title and shown value. imageVisable is never set in the shown
     * code, so it stays 0, which is View.VISIBLE.
     */
    class FunctionMenuItemModel {
        ListItemEnum id;
        String title;
        String content;
        int imageVisable;
    }

    private class ItemAdapter extends BaseAdapter {
        private Context context;
        private int res;

        List<FunctionMenuItemModel> itemModels = new ArrayList<FunctionMenuItemModel>();
        OnFunctionItemListener listener;

        /**
         * Keeps the caller's list object itself, so changes the activity makes to that list show
         * up after notifyDataSetChanged.
         */
        public ItemAdapter(Context context, List<FunctionMenuItemModel> objects, int res) {
            super();
            this.context = context;
            this.res = res;
            itemModels = objects;
        }

        public void setListener(OnFunctionItemListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return itemModels.size();
        }

        @Override
        public Object getItem(int position) {
            return itemModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Recycled rows are ones this method built earlier, so the cast to FunctionMenuItem
            // holds; a new row inflates the layout resource given to the adapter.
            if (convertView == null) {
                convertView = new FunctionMenuItem(context, res);
            }
            FunctionMenuItem menuItem = (FunctionMenuItem) convertView;
            FunctionMenuItemModel model = (FunctionMenuItemModel) getItem(position);
            menuItem.setImageVisable(model.imageVisable);
            menuItem.setTitleText(model.title);
            String displayContent = model.content;
            // The password row always shows a fixed mask, whatever the model holds.
            if (model.id == ListItemEnum.Password) {
                displayContent = "***********";
            }
            menuItem.setContentText(displayContent);
            // The click listener is replaced on every bind and looks the model up by position when
            // tapped, so a recycled row reports the id of the row it currently shows.
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        FunctionMenuItemModel model = (FunctionMenuItemModel) getItem(position);
                        listener.onClick(model.id, v);
                    }
                }
            });

            return convertView;
        }

        void updateData(List<FunctionMenuItemModel> objects) {
            // Swaps in the given list and redraws. updateList passes the same list it already
            // holds.
            itemModels = objects;
            notifyDataSetChanged();
        }
    }

    interface OnFunctionItemListener {
        /**
         * Callback from a tapped row to the activity, carrying the row's enum id.
         */
        void onClick(ListItemEnum id, View v);
    }

    class FunctionMenuItem extends RelativeLayout {

        private TextView titleView, contentView;
        private ImageView imageView;

        public FunctionMenuItem(Context context, int res) {
            super(context);
            init(context, null, res);
        }

        private void init(Context context, AttributeSet attrs, int res) {
            // Inflates the row layout into this view itself. The layout must contain views with
            // the ids image, title and valueText.
            LayoutInflater.from(context).inflate(res, this);
            imageView = (ImageView) findViewById(R.id.image);
            titleView = (TextView) findViewById(R.id.title);
            contentView = (TextView) findViewById(R.id.valueText);
        }

        public void setImage(int resid) {
            imageView.setImageResource(resid);
        }

        public void setTitleText(int resid) {
            titleView.setText(resid);
        }

        public void setTitleText(String text) {
            titleView.setText(text);
        }

        public void setContentText(int resid) {
            contentView.setText(resid);

        }

        public void setContentText(String text) {
            contentView.setText(text);

        }

        public void setImageVisable(int visibility) {
            // Guards against a layout that has no image view.
            if (imageView != null) {
                imageView.setVisibility(visibility);
            }
        }

    }

    public boolean checkInput() {
        // The checks run in order, and the first failure shows its own toast and returns false, so
        // the user sees only one message per attempt.
        boolean result = false;

        if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getRealName())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (mQueryUserInfoResponse.getUserNickName().equals("")) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Nick_name_null_warning));
        } else if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getUserNickName())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getQq())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getWchat())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (!TextUtils.isEmpty(mQueryUserInfoResponse.getEmail()) && !mQueryUserInfoResponse.getEmail().contains("@")) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Mail_name_null_warning));
        } else if (!CheckInputUtil.validateChineseKey(mQueryUserInfoResponse.getEmail())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Chinese_name_null_warning));
        } else if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getEmail())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (EmojiUtil.containsEmoji(mQueryUserInfoResponse.getPersonId())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
        } else if (mQueryUserInfoResponse.getLocation().equals("")) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.Location_name_null_warning));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open photo dialog before the activity is destroyed, so its window does not
        // outlive the activity.
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
