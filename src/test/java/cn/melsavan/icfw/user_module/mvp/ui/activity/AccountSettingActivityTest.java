/*
 * Tests the account screens as driver01, each test with its own backend and login store through
 * AccountJobs. Screens are started from the intents the app issues, or from hand-made intents for
 * screens no other screen opens. Values that must be saved are checked twice: once on the live
 * screen, then on a fresh copy opened after the first one is finished, so they must come back from
 * the backend. Region wheels are moved by synthetic taps located with turn and wheels. pick stands
 * in for the phone's picture picker and is also used by the feedback test.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.melsavan.commonres.view.pickerview.widget.PickerView;
import com.obnoria.rxvolley.RxVolley;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.SmsInbox;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AccountPrivacyActivity;
import cn.melsavan.icfw.activity.ChangePhoneNumActivity;
import cn.melsavan.icfw.activity.GenderSelectActivity;
import cn.melsavan.icfw.activity.MemberPointsActivity;
import cn.melsavan.icfw.activity.PersonalInformationActivity;
import cn.melsavan.icfw.activity.SelectAgeActivity;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.user_module.AccountJobs;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile of driver01, opened by the avatar on the mine tab: a new avatar picked from the
 * phone's pictures, and profile fields (nickname, gender, birthday, region) edited in their dialogs.
 * The older account screens, which no screen opens, opened by their intents once driver01 has
 * signed in: the gender and age pickers, the personal information (with its contacts hidden as the
 * member's profile asks), the member's level and points, the new phone and the privacy.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSettingActivityTest extends AccountJobs {

    @Test
    public void avatarPickedFromThePhoneIsUploadedAndKept() throws Exception {
        // Signs in, opens the mine tab and taps the avatar, then waits for the backend's nickname.
        Activity profile = profileOfDriver01();
        // A real 8×8 PNG gives the upload a file to send; its name me.png is what the check below
        // matches.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Screens.click(profile, "头像");
        Dialog choice = Screens.dialog();
        // The album entry starts the picker activity, and pick must follow at once to take that
        // started intent.
        Screens.find(choice.getWindow().getDecorView(), "选择手机中的照片").performClick();
        pick(profile, photo);

        // The stored head URL ends in the file's name and starts with /upload/. That shows it is
        // the backend's upload path, not the local file path.
        Screens.waitFor("the new avatar is saved", () -> LoginDataManager.getInstance().getUserInfo().getHeadUrl().endsWith("/me.png"));
        assertTrue(LoginDataManager.getInstance().getUserInfo().getHeadUrl().startsWith("/upload/"));
    }

    @Test
    public void nicknameGenderBirthdayAndRegionAreSaved() throws Exception {
        Activity profile = profileOfDriver01();

        Screens.click(profile, "昵称");
        Dialog edit = Screens.dialog();
        ((EditText) edit.findViewById(R.id.valueEdit)).setText("Zhang the Driver");
        // tv_right1 saves the typed nickname and closes the dialog.
        edit.findViewById(R.id.tv_right1).performClick();
        Screens.waitFor("the nickname row shows the new one", () -> Screens.shows(profile, "Zhang the Driver"));

        Screens.click(profile, "性别");
        Screens.find(Screens.dialog().getWindow().getDecorView(), "女").performClick();
        Screens.waitFor("the gender row shows the new one", () -> Screens.shows(profile, profile.getString(R.string.female)));

        Screens.click(profile, "生日");
        // The wheels are confirmed untouched, so the test relies on the date picker starting on
        // today. The date is compared as yyyy-MM-dd in the default locale.
        Screens.find(Screens.dialog().getWindow().getDecorView(), "确定").performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Screens.waitFor("the birthday row shows the picked day", () -> Screens.shows(profile, today));

        ((RecyclerView) profile.findViewById(R.id.rv_list)).scrollToPosition(6);
        Screens.idle();
        Screens.click(profile, "所在地");
        Screens.find(Screens.dialog().getWindow().getDecorView(), "确定").performClick();
        // The row joins province, city and district with no separator. Here they are the picker's
        // default choices, confirmed unchanged.
        Screens.waitFor("the region row shows the picked district", () -> Screens.shows(profile, "北京市北京市东城区"));

        // Finishing and reopening proves all four values come back from storage, not from the old
        // screen's views.
        profile.finish();
        Activity again = Screens.start(new Intent(profile, AccountSettingActivity.class));
        Screens.waitFor("the saved profile loads", () -> Screens.shows(again, "Zhang the Driver"));
        assertTrue(Screens.shows(again, again.getString(R.string.female)));
        ((RecyclerView) again.findViewById(R.id.rv_list)).scrollToPosition(6);
        Screens.idle();
        assertTrue(Screens.shows(again, today));
        assertTrue(Screens.shows(again, "北京市北京市东城区"));
    }

    /** The districts follow the city turned to, also when that city's place was the last province's pick. */
    @Test
    public void regionDistrictsFollowTheCityTurnedToAfterTheProvinceChanged() throws Exception {
        Activity profile = profileOfDriver01();
        ((RecyclerView) profile.findViewById(R.id.rv_list)).scrollToPosition(6);
        Screens.idle();
        Screens.click(profile, "所在地");
        Dialog region = Screens.dialog();
        // Province down two, city down one, province down one more, then city down one. The city
        // ends at the same place it held under the previous province, and the district must still
        // follow the new city.
        turn(region, 0, 2);
        turn(region, 1, 1);
        turn(region, 0, 1);
        turn(region, 1, 1);
        Screens.find(region.getWindow().getDecorView(), "确定").performClick();
        Screens.waitFor("the region row shows a district of 大同市", () -> Screens.shows(profile, "山西省大同市新荣区"));
    }

    /** Taps the dialog's wheel (0 province, 1 city, 2 district) the given number of items below its middle. */
    private static void turn(Dialog picker, int wheel, int items) {
        // wheels collects pickers depth first, so indexes 0, 1 and 2 depend on the dialog's layout
        // order.
        PickerView<?> view = wheels(picker.getWindow().getDecorView(), new ArrayList<>()).get(wheel);
        float x = view.getWidth() / 2f;
        // y is the middle plus items whole item heights. For example, a height of 200 with
        // itemSizePx 40 and items 2 gives y = 100 + 80 = 180.
        float y = view.getHeight() / 2f + items * (int) ReflectionHelpers.getField(view, "itemSizePx");
        // The down and the up share one point and one instant, which makes a tap with no drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the wheel settle and the dependent wheels refill before the next turn.
        Screens.idle();
    }

    /**
     * Fills and returns the same list that was passed in.
     */
    private static List<PickerView<?>> wheels(View view, List<PickerView<?>> found) {
        if (view instanceof PickerView) {
            found.add((PickerView<?>) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void genderAndAgeChosenGoBackToTheCaller() throws Exception {
        Activity home = signedIn();
        // The gender extra is the preselected value, and the result intent carries back the one
        // chosen.
        Activity gender = Screens.start(new Intent(home, GenderSelectActivity.class).putExtra("gender", home.getString(R.string.male)));
        Screens.click(gender, home.getString(R.string.female));
        gender.findViewById(R.id.tv_right1).performClick();
        assertEquals(home.getString(R.string.female), shadowOf(gender).getResultIntent().getStringExtra("gender"));

        // An empty data extra means no age range is preselected.
        Activity age = Screens.start(new Intent(home, SelectAgeActivity.class).putExtra("data", ""));
        Screens.click(age, "26-30");
        age.findViewById(R.id.tv_right1).performClick();
        assertEquals("26-30", shadowOf(age).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void anAgeSavedUnchangedGoesBackAsItWas() throws Exception {
        Activity home = signedIn();
        Activity age = Screens.start(new Intent(home, SelectAgeActivity.class).putExtra("data", "26-30"));
        // Saving with nothing tapped must still return the range the screen was given.
        age.findViewById(R.id.tv_right1).performClick();
        assertEquals("26-30", shadowOf(age).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void personalInformationShowsTheMembersProfile() throws Exception {
        assertTrue(Screens.shows(personalInformationOfDriver01(new Intent()), "13800000001"));
    }

    @Test
    public void personalInformationHidesTheContactsTheProfileHides() throws Exception {
        MemberProfileInfo profile = new MemberProfileInfo();
        // With a contact flag of "0" passed as the profile, and car_setting "1", the mobile number
        // must not appear.
        profile.setShowMyLinkInfo("0");
        Activity info = personalInformationOfDriver01(new Intent().putExtra("profile", profile).putExtra("car_setting", "1"));
        assertFalse(Screens.shows(info, "13800000001"));
    }

    @Test
    public void memberPointsShowTheMembersLevelPointsAndBeans() throws Exception {
        Activity home = signedIn();
        Bundle bundle = new Bundle();
        // An empty response is passed, so the level, points and beans shown must come from the
        // platform.
        bundle.putSerializable("data", new QueryUserInfoResponse());
        Activity points = Screens.start(new Intent(home, MemberPointsActivity.class).putExtra("bunlde", bundle));
        Screens.waitFor("the points from the platform", () -> Screens.shows(points, "260"));
        // Beans appear as the count followed by the carBean text.
        assertTrue(Screens.shows(points, "12" + home.getString(R.string.carBean)));
        assertTrue(Screens.shows(points, "黄金会员"));
    }

    @Test
    public void newPhoneIsCheckedWithTheTextedCode() throws Exception {
        Activity home = signedIn();
        Activity change = Screens.start(new Intent(home, ChangePhoneNumActivity.class));
        ((EditText) change.findViewById(R.id.phoneET)).setText("13900000009");
        change.findViewById(R.id.changephone_getcheckcodeBtn).performClick();
        TextView send = change.findViewById(R.id.changephone_getcheckcodeBtn);
        // Text ending in "s" marks the running count-down, so the code has been sent by then.
        // SmsInbox then gives the code that the backend texted to this number.
        Screens.waitFor("the code is texted and its count-down runs", () -> send.getText().toString().endsWith("s"));
        ((EditText) change.findViewById(R.id.changephone_sms_check_key)).setText(SmsInbox.lastCode("13900000009"));
        change.findViewById(R.id.tv_right1).performClick();
        // A correct code closes the screen and returns the new number under "mobile".
        assertTrue(change.isFinishing());
        assertEquals("13900000009", shadowOf(change).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void privacyVerificationSwitchIsKept() throws Exception {
        Activity home = signedIn();
        Activity privacy = Screens.start(new Intent(home, AccountPrivacyActivity.class));
        // A loaded profileInfo field means the screen's settings have arrived, so the switch
        // starts from the saved value.
        Screens.waitFor("the settings load", () -> ReflectionHelpers.getField(privacy, "profileInfo") != null);
        SlideSwitch verification = privacy.findViewById(R.id.certification_ss);
        assertFalse(verification.getState());
        verification.performClick();
        // The switch's request runs on RxVolley's static OkHttp client. No running calls means the
        // platform has answered.
        OkHttpClient client = ReflectionHelpers.getStaticField(RxVolley.class, "client");
        Screens.waitFor("the platform has answered the change", () -> client.dispatcher().runningCallsCount() == 0);

        privacy.finish();
        Activity again = Screens.start(new Intent(home, AccountPrivacyActivity.class));
        SlideSwitch kept = again.findViewById(R.id.certification_ss);
        Screens.waitFor("the saved setting loads", kept::getState);
    }

    @Test
    public void privacySwitchTappedWhenThePlatformIsUnreachableKeepsTheScreen() throws Exception {
        Activity home = signedIn();
        // The backend is stopped before the screen opens, so loading the settings fails. The tap
        // after that must not close the screen.
        Backend.stop();
        Activity privacy = Screens.start(new Intent(home, AccountPrivacyActivity.class));
        OkHttpClient client = ReflectionHelpers.getStaticField(RxVolley.class, "client");
        Screens.waitFor("the settings fail to load", () -> client.dispatcher().runningCallsCount() == 0);
        privacy.findViewById(R.id.certification_ss).performClick();
        assertFalse(privacy.isFinishing());
    }

    private static Activity signedIn() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        return home;
    }

    /** driver01's personal information, opened by its intent with these extras once he has signed in. */
    private static Activity personalInformationOfDriver01(Intent extras) throws Exception {
        Activity home = signedIn();
        // setClass changes the caller's intent, keeping its extras. The member is built with only
        // id 1001, and the screen loads the rest, such as the nickname it waits for.
        Activity info = Screens.start(extras.setClass(home, PersonalInformationActivity.class)
                .putExtra("user", new Gson().fromJson("{\"id\": \"1001\"}", MemberData.class)));
        Screens.waitFor("the nickname from the platform", () -> Screens.shows(info, "Old Zhang"));
        return info;
    }

    /** The profile screen once driver01 has signed in and tapped the avatar on the mine tab. */
    private static Activity profileOfDriver01() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "我的");
        home.findViewById(R.id.user_photo).performClick();
        Activity profile = Screens.start(Screens.nextStarted());
        Screens.waitFor("the profile loads", () -> Screens.shows(profile, "Old Zhang"));
        return profile;
    }

    /** The phone's picture picker, opened by the requester, hands back the photo (cropped as asked). */
    static void pick(Activity requester, File photo) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        PictureSelectorActivity.nextPicked = Collections.singletonList(media);
        Intent request = Screens.nextStarted();
        ShadowActivity picker = shadowOf(Screens.start(request));
        shadowOf(requester).receiveResult(request, picker.getResultCode(), picker.getResultIntent());
        Screens.idle();
    }
}
