package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile of driver01, opened by the avatar on the mine tab: a new avatar picked from the
 * phone's pictures, and profile fields (nickname, gender, birthday, region) edited in their dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSettingActivityTest extends AccountJobs {

    @Test
    public void avatarPickedFromThePhoneIsUploadedAndKept() throws Exception {
        Activity profile = profileOfDriver01();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Screens.click(profile, "头像");
        Dialog choice = Screens.dialog();
        Screens.find(choice.getWindow().getDecorView(), "选择手机中的照片").performClick();
        pick(profile, photo);

        Screens.waitFor("the new avatar is saved", () -> LoginDataManager.getInstance().getUserInfo().getHeadUrl().endsWith("/me.png"));
        assertTrue(LoginDataManager.getInstance().getUserInfo().getHeadUrl().startsWith("/upload/"));
    }

    @Test
    public void nicknameGenderBirthdayAndRegionAreSaved() throws Exception {
        Activity profile = profileOfDriver01();

        Screens.click(profile, "昵称");
        Dialog edit = Screens.dialog();
        ((EditText) edit.findViewById(R.id.valueEdit)).setText("Zhang the Driver");
        edit.findViewById(R.id.tv_right1).performClick();
        Screens.waitFor("the nickname row shows the new one", () -> Screens.shows(profile, "Zhang the Driver"));

        Screens.click(profile, "性别");
        Screens.find(Screens.dialog().getWindow().getDecorView(), "女").performClick();
        Screens.waitFor("the gender row shows the new one", () -> Screens.shows(profile, profile.getString(R.string.female)));

        Screens.click(profile, "生日");
        Screens.find(Screens.dialog().getWindow().getDecorView(), "确定").performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Screens.waitFor("the birthday row shows the picked day", () -> Screens.shows(profile, today));

        ((RecyclerView) profile.findViewById(R.id.rv_list)).scrollToPosition(6);
        Screens.idle();
        Screens.click(profile, "所在地");
        Screens.find(Screens.dialog().getWindow().getDecorView(), "确定").performClick();
        Screens.waitFor("the region row shows the picked district", () -> Screens.shows(profile, "北京市北京市东城区"));

        profile.finish();
        Activity again = Screens.start(new Intent(profile, AccountSettingActivity.class));
        Screens.waitFor("the saved profile loads", () -> Screens.shows(again, "Zhang the Driver"));
        assertTrue(Screens.shows(again, again.getString(R.string.female)));
        ((RecyclerView) again.findViewById(R.id.rv_list)).scrollToPosition(6);
        Screens.idle();
        assertTrue(Screens.shows(again, today));
        assertTrue(Screens.shows(again, "北京市北京市东城区"));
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
