/*
 * Shows the user's profile as a list of editable rows and sends each edit to the presenter.
 * setupActivityComponent injects the adapter, then initActivity binds it to the RecyclerView,
 * loads five label arrays from resources and asks the presenter to load data. The response arrives
 * in updateUserInfo, which fills each row. A tapped row is dispatched by its type to a text
 * dialog, list dialog, date picker, location picker or image chooser. Their callbacks pass the
 * chosen value to a presenter update method: list picks carry an index, text edits a request code,
 * image picks a PictureSelector request code.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.ui.CustomerDatePickerDialog;
import cn.melsavan.icfw.user_module.dagger.component.DaggerUserComponent;
import cn.melsavan.icfw.user_module.dagger.module.UserModule;
import cn.melsavan.icfw.user_module.mvp.contract.UserContract;
import cn.melsavan.icfw.user_module.mvp.presenter.UserPresenter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserAdapterEntity;
import cn.melsavan.icfw.user_module.mvp.ui.adapter.UserSettingAdapter;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.LocationPicker.LocationPicker;
import com.melsavan.commonres.dialog.LocationPicker.XmlParserHandler;
import com.melsavan.commonres.view.pickerview.dataset.OptionDataSet;
import com.melsavan.commonres.view.pickerview.picker.OptionPicker;
import com.melsavan.commonres.view.pickerview.picker.TimePicker;
import com.melsavan.frame.di.component.AppComponent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import widget.RecyclerDialogFragment;
import widget.SingleTextDialogFragment;
import widget.album.AlbumSelectDialog;

/**
 * Registered with ARouter under this path so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/app/AccountSetting")
public class AccountSettingActivity extends LmkjBaseActivity<UserPresenter> implements UserContract.MineView, AlbumSelectDialog.AlbumSelectListener, SingleTextDialogFragment.SingleTextDialogFragmentListener {

    /**
     * Holds the setting rows; initActivity dereferences it, so it must be non-null by then.
     */
    RecyclerView mRecyclerView;

    /**
     * Filled by the Dagger injection in setupActivityComponent; each row's type drives both
     * updateUserInfo and onUserEntityclick.
     */
    @Inject
    UserSettingAdapter mAdapter;

    /**
     * Built lazily on the first location edit, reused afterwards, and dropped in onDestroy.
     */
    LocationPicker mLocationPicker;
    /**
     * Built lazily on the first birthday edit with its select listener fixed at creation, and
     * dropped in onDestroy.
     */
    CustomerDatePickerDialog timePicker;
    /**
     * Created once and kept after cancel; its listener is set only when it is created.
     */
    private AlbumSelectDialog albumSelectDialog;

    /**
     * Shared by the user name, real name and nickname edits; the request code set before each show
     * tells singleTextComplete which field it edits. It is nulled after cancel or completion, so
     * the next edit gets a new instance.
     */
    private SingleTextDialogFragment singleTextDialogFragment;

    /**
     * Label lists loaded in initActivity; updateUserInfo treats a position in each list as the
     * stored code for that field, and the matching change methods show the same lists as choices.
     */
    private List<String> emotionalStates, socialIdentitys, familialIdentitys, educations, incomeStates;


    /**
     * Compared against the request code in onActivityResult; a result under this code carries a
     * location string in the "data" extra.
     */
    private final int locationRequestCode = 40;

    /**
     * Shared by the gender dialog and the four list-based dialogs; each opener replaces its values
     * and listener before showing, and every pick or cancel nulls it so the next opener starts
     * fresh.
     */
    RecyclerDialogFragment recyclerDialogFragment;


    /**
     * Builds the user component with a UserModule bound to this view and injects this activity;
     * initActivity uses mAdapter, so this must have run first.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);

    }

    @Override
    protected String titleName() {
        return getString(R.string.personalInfo);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Layout resource for the base activity to inflate.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {


        // Rows stack vertically, separated by a divider in the common divider color.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));


        // Turns a tap position into its row entity and hands it to onUserEntityclick.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onUserEntityclick((UserAdapterEntity) adapter.getItem(position)));


        // Arrays.asList gives fixed-size lists backed by the resource arrays; the code here only
        // reads them.
        emotionalStates = Arrays.asList(getResources().getStringArray(R.array.emotionalState));
        socialIdentitys = Arrays.asList(getResources().getStringArray(R.array.socialIdentity));
        familialIdentitys = Arrays.asList(getResources().getStringArray(R.array.familialIdentity));
        educations = Arrays.asList(getResources().getStringArray(R.array.education));
        incomeStates = Arrays.asList(getResources().getStringArray(R.array.incomeState));
        mRecyclerView.setAdapter(mAdapter);

        // Called last so the label lists and adapter are ready before updateUserInfo indexes into
        // them.
        mPresenter.loadData();


    }


    /**
     * Writes each field of the response into the row of the matching type, then refreshes the
     * whole list once instead of per row. Rows of a type not handled here keep their content.
     */
    @Override
    public void updateUserInfo(QueryUserInfoResponse queryUserInfoResponse) {

        for (UserAdapterEntity userAdapterEntity : mAdapter.getData()) {
            switch (userAdapterEntity.getType()) {
                case UserHead:
                    userAdapterEntity.setImagePath(queryUserInfoResponse.getHeaderUrl());
                    break;
                case UserName:
                    userAdapterEntity.setContent(queryUserInfoResponse.getUserName());
                    break;
                case RealName:
                    userAdapterEntity.setContent(queryUserInfoResponse.getRealName());

                    break;
                case NickName:
                    userAdapterEntity.setContent(queryUserInfoResponse.getUserNickname());
                    break;
                case Gender:
                    // The server code "1" shows the female label and "0" the male label; any other
                    // value shows the third entry of Common.GENDER_TYPE_STRINGS.
                    if (queryUserInfoResponse.getGender().equals("1"))
                        userAdapterEntity.setContent(getString(R.string.female));
                    else if (queryUserInfoResponse.getGender().equals("0"))
                        userAdapterEntity.setContent(getString(R.string.male));
                    else
                        userAdapterEntity.setContent(Common.GENDER_TYPE_STRINGS[2]);
                    break;
                case Birthday:
                    userAdapterEntity.setContent(queryUserInfoResponse.getBirthday());
                    break;
                case Location:
                    userAdapterEntity.setContent(queryUserInfoResponse.getLocation());
                    break;
                // Each list-based field arrives as a numeric string used as an index: "2" shows
                // the third entry of incomeStates. A non-numeric value such as "x" throws
                // NumberFormatException, is caught, and leaves the row blank. The four blocks
                // below follow the same rule with their own lists.
                case incomeState: {
                    String incomeState = queryUserInfoResponse.getIncomeState();
                    String content = "";
                    try {
                        int index = Integer.parseInt(incomeState);
                        content = incomeStates.get(index);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    userAdapterEntity.setContent(content);
                    break;
                }
                // Same index lookup as income, against educations.
                case Education: {
                    String education = queryUserInfoResponse.getEducation();
                    String content = "";
                    try {
                        int index = Integer.parseInt(education);
                        content = educations.get(index);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    userAdapterEntity.setContent(content);
                    break;
                }
                // Same index lookup, against familialIdentitys.
                case FamilialIdentity: {
                    String familialIdentity = queryUserInfoResponse.getFamilialIdentity();
                    String content = "";
                    try {
                        int index = Integer.parseInt(familialIdentity);
                        content = familialIdentitys.get(index);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    userAdapterEntity.setContent(content);
                    break;
                }
                // Same index lookup, against socialIdentitys.
                case SocialIdentity: {
                    String socialIdentity = queryUserInfoResponse.getSocialIdentity();
                    String content = "";
                    try {
                        int index = Integer.parseInt(socialIdentity);
                        content = socialIdentitys.get(index);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    userAdapterEntity.setContent(content);
                    break;
                }
                // Same index lookup, against emotionalStates.
                case EmotionalState: {
                    String emotionalState = queryUserInfoResponse.getEmotionalState();
                    String content = "";
                    try {
                        int index = Integer.parseInt(emotionalState);
                        content = emotionalStates.get(index);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    userAdapterEntity.setContent(content);

                    break;
                }
            }
        }
        // A single refresh after all rows are updated redraws the changed content.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a tapped row's type to the editor for that field; types not listed here do nothing.
     * Text fields pass the current content so the dialog can prefill it.
     */
    void onUserEntityclick(UserAdapterEntity userAdapterEntity) {

        switch (userAdapterEntity.getType()) {
            case UserHead:
                showPickDialog();
                break;
            case UserName:
                changeUserName(userAdapterEntity.getContent());
                break;
            case RealName:
                changeRealName(userAdapterEntity.getContent());
                break;
            case NickName:
                changeNickName(userAdapterEntity.getContent());
                break;
            case Gender:
                changeGender(userAdapterEntity.getContent());
                break;
            case Birthday:
                changeBirthday();
                break;
            case Location:
                changeLocation();
                break;
            case incomeState:
                changeIncomeState();
                break;
            case Education:
                changeEducation();
                break;
            case FamilialIdentity:
                changeFamilialIdentity();
                break;
            case SocialIdentity:
                changeSocialIdentity();
                break;
            case EmotionalState:
                changeEmotionalState();
                break;
        }
    }


    /**
     * Opens the shared text dialog for the user name with request code 0, which singleTextComplete
     * sends to updateName.
     */
    void changeUserName(String oldValue) {
        if (singleTextDialogFragment == null)
            singleTextDialogFragment = new SingleTextDialogFragment();
        // Listener and request code are reset on every show because the same instance can serve
        // any of the three text fields.
        singleTextDialogFragment.setSingleTextDialogFragmentListener(this);
        singleTextDialogFragment.setRequestCode(0);
        singleTextDialogFragment.setTitleString("设置用户名");
        singleTextDialogFragment.setOldValue(oldValue);
        // Caps input at 20 characters; the other two text editors use the same limit.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        singleTextDialogFragment.setFilters(filters);
        singleTextDialogFragment.show(getFragmentManager(), "changeUserName");


    }

    /**
     * Same text dialog with request code 1, routed to updateRealName.
     */
    void changeRealName(String oldValue) {
        if (singleTextDialogFragment == null)
            singleTextDialogFragment = new SingleTextDialogFragment();
        singleTextDialogFragment.setSingleTextDialogFragmentListener(this);
        singleTextDialogFragment.setRequestCode(1);
        singleTextDialogFragment.setTitleString("设置姓名");
        singleTextDialogFragment.setOldValue(oldValue);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        singleTextDialogFragment.setFilters(filters);
        singleTextDialogFragment.show(getFragmentManager(), "changeRealName");
    }

    /**
     * Same text dialog with request code 2, routed to updateNickName.
     */
    void changeNickName(String oldValue) {
        if (singleTextDialogFragment == null)
            singleTextDialogFragment = new SingleTextDialogFragment();
        singleTextDialogFragment.setSingleTextDialogFragmentListener(this);
        singleTextDialogFragment.setRequestCode(2);
        singleTextDialogFragment.setTitleString("设置昵称");
        singleTextDialogFragment.setOldValue(oldValue);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        singleTextDialogFragment.setFilters(filters);
        singleTextDialogFragment.show(getFragmentManager(), "changeNickName");
    }

    /**
     * The picker is created once, so its listener stays the one given here. A chosen date is
     * formatted as yyyy-MM-dd (for example 1990-05-03) before it reaches updateBirthday.
     */
    void changeBirthday() {
        if (timePicker == null)
            timePicker = new CustomerDatePickerDialog(this, "生日", 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    mPresenter.updateBirthday(DateTimeUtils.getStringByDate(date, "yyyy-MM-dd"));
                }
            });
        // Shows the inner picker of the wrapper dialog rather than the wrapper itself.
        timePicker.getTimePicker().show();
    }

    /**
     * Creates the picker on first use; the selection is joined into one string and sent to the
     * presenter.
     */
    void changeLocation() {
        if (mLocationPicker == null)
            mLocationPicker = new LocationPicker(this, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] items) {

                    // Up to three levels are read; levels 2 and 3 may be null when the selection
                    // goes less deep, while level 1 is always dereferenced.
                    XmlParserHandler.TreeNode level1 = (XmlParserHandler.TreeNode) items[0];
                    XmlParserHandler.TreeNode level2 = (XmlParserHandler.TreeNode) items[1];
                    XmlParserHandler.TreeNode level3 = (XmlParserHandler.TreeNode) items[2];
                    String location = "";
                    // Names are joined without a separator: levels named A, B and C give "ABC",
                    // and a null second level gives just "A".
                    if (level2 == null)
                        location = level1.getName();
                    else if (level3 == null)
                        location = level1.getName() + level2.getName();
                    else
                        location = level1.getName() + level2.getName() + level3.getName();

                    mPresenter.updateLoaction(location);
                }
            });
        mLocationPicker.show();
    }

    /**
     * Fills the shared list dialog with three gender labels built fresh on each call and sends the
     * picked tag as a string to updateGender. The old value parameter is not used in the body.
     */
    void changeGender(String oldValue) {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();
        List<String> values = new ArrayList<>();
        values.add("男");
        values.add("女");
        values.add("保密");

        recyclerDialogFragment.setValues(values);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                // The null check makes a repeated callback harmless: after the first pick the
                // field is null, so a second one neither dismisses nor updates again.
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.updateGender(String.valueOf(tag));
                }
            }

            // Cancel dismisses and drops the dialog without sending anything to the presenter.
            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeGender");
    }


    /**
     * Shows the education labels in the shared list dialog and sends the picked tag as a string to
     * changeEducation; pick and cancel both dismiss and null the dialog.
     */
    void changeEducation() {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();
        recyclerDialogFragment.setValues(educations);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.changeEducation(String.valueOf(tag));

                }
            }

            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeEducation");
    }

    /**
     * Same pattern with the social identity labels, sending the tag to changeSocialIdentity.
     */
    void changeSocialIdentity() {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();
        recyclerDialogFragment.setValues(socialIdentitys);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.changeSocialIdentity(String.valueOf(tag));
                }
            }

            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeFamilialIdentity");
    }


    /**
     * Same pattern with the income labels, sending the tag to changeIncomeState.
     */
    void changeIncomeState() {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();

        recyclerDialogFragment.setValues(incomeStates);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.changeIncomeState(String.valueOf(tag));

                }
            }

            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeIncomeState");
    }

    /**
     * Same pattern with the familial identity labels, sending the tag to changeFamilialIdentity.
     */
    void changeFamilialIdentity() {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();
        recyclerDialogFragment.setValues(familialIdentitys);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.changeFamilialIdentity(String.valueOf(tag));

                }
            }

            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeEmotionalState");
    }

    /**
     * Same pattern with the emotional state labels, sending the tag to changeEmotionalState.
     */
    void changeEmotionalState() {
        if (recyclerDialogFragment == null)
            recyclerDialogFragment = new RecyclerDialogFragment();
        recyclerDialogFragment.setValues(emotionalStates);
        recyclerDialogFragment.setRecyclerDialogFragmentListener(new RecyclerDialogFragment.RecyclerDialogFragmentListener() {
            @Override
            public void onItemRecyclerDialogClick(int tag, String value) {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                    mPresenter.changeEmotionalState(String.valueOf(tag));


                }
            }

            @Override
            public void onCancel() {
                if (recyclerDialogFragment != null) {
                    recyclerDialogFragment.dismiss();
                    recyclerDialogFragment = null;
                }
            }
        });
        recyclerDialogFragment.show(getFragmentManager(), "changeEmotionalState");
    }


    /**
     * 显示选择对话框
     */
    private void showPickDialog() {
        // The listener is attached only when the dialog is created; button texts and the empty
        // hint are reapplied on each show.
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setAlbumSelectListener(this);
        }
        albumSelectDialog.setShootString("选择手机中的照片");
        albumSelectDialog.setHint("");
        albumSelectDialog.setAlbumString("拍摄照片");
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }

    /**
     * Handles results from the location screen and both PictureSelector launches. A null intent
     * returns early unless the request code is 2. Code 40 sends the "data" extra to the presenter
     * as the new location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null && 2 != requestCode) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case locationRequestCode:
                mPresenter.updateLoaction(data.getStringExtra("data"));
                break;
            // 188 comes from shoot and 909 from album; both give a PictureSelector result list
            // handled the same way.
            case 188:
            case 909:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty or missing result leaves the avatar unchanged.
                if (selectList == null || selectList.size() == 0)
                    return;

                // Only the first item is used, and its cropped file path, not the original, goes
                // to updateHead.
                mPresenter.updateHead(selectList.get(0).getCutPath());
                break;


        }
    }


    /**
     * Dismissal of the image chooser needs no extra handling here.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Closes the chooser and opens the PictureSelector gallery for one image. It forces a 1:1 crop
     * to 300 by 300 and returns under request code 188. The parameter shadows the field, so the
     * field is reached through this.
     */
    @Override
    public void shoot(int albumSelectDialog) {
        if (this.albumSelectDialog != null) {
            this.albumSelectDialog.dismiss();
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.commonres_picture_white_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 enableCrop(true)裁剪 enableCrop(false)不裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(80)// 裁剪压缩质量 int
                .minimumCompressSize(200)// 小于200k的图片不压缩
                .cropWH(300, 300)// 裁剪宽高 int
                .isDragFrame(true)
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .recordVideoSecond(10)//视频秒数录制 int
                .forResult(188);//结果回调onActivityResult code

    }

    /**
     * Closes the chooser and opens the PictureSelector camera with the same crop settings as
     * shoot, returning under request code 909.
     */
    @Override
    public void album(int albumSelectDialog) {
        if (this.albumSelectDialog != null) {
            this.albumSelectDialog.dismiss();
        }
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.commonres_picture_white_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 enableCrop(true)裁剪 enableCrop(false)不裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(80)// 裁剪压缩质量 int
                .minimumCompressSize(200)// 小于200k的图片不压缩
                .cropWH(300, 300)// 裁剪宽高 int
                .isDragFrame(true)
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .recordVideoSecond(10)//视频秒数录制 int
                .forResult(909);//结果回调onActivityResult code
    }

    /**
     * Dismisses the chooser but keeps the instance for reuse, unlike the text and list dialogs,
     * which are nulled.
     */
    @Override
    public void cancel() {
        if (albumSelectDialog != null) {
            albumSelectDialog.dismiss();

        }
    }

    /**
     * Dropping the reference makes the next text edit create a new dialog.
     */
    @Override
    public void singleTextCancel() {
        if (singleTextDialogFragment != null) {
            singleTextDialogFragment.dismiss();
            singleTextDialogFragment = null;
        }
    }

    /**
     * Routes the entered text by the request code set when the dialog opened: 0 to updateName, 1
     * to updateRealName, 2 to updateNickName. Any other code updates nothing but still closes the
     * dialog.
     */
    @Override
    public void singleTextComplete(int requestCode, String result) {
        switch (requestCode) {

            case 0: {
                mPresenter.updateName(result);
                break;
            }
            case 1: {
                mPresenter.updateRealName(result);
                break;
            }
            case 2: {
                mPresenter.updateNickName(result);
                break;
            }
        }
        if (singleTextDialogFragment != null) {
            singleTextDialogFragment.dismiss();
            singleTextDialogFragment = null;
        }
    }

    /**
     * Starts empty and is replaced by each image result; shoot and album pass it to
     * selectionMedia.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Drops the lazily built pickers so they do not hold this activity after it is destroyed; the
     * dialog fragment fields are not cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mLocationPicker = null;
        timePicker = null;
    }
}
