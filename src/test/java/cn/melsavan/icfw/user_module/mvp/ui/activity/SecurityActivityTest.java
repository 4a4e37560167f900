/*
 * Drives the real account security screen under Robolectric, reached by signing in and tapping
 * through the home screen's mine tab and its settings. Each change is checked both on screen and
 * afterwards, by a later sign-in or a freshly opened screen. securityOfDriver01 is the shared
 * entry path for the three driver01 tests. smsCode fills the picture code and the texted SMS code
 * that the mobile and payment dialogs need, reading the code from SmsInbox for the phone it is
 * given.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.SmsInbox;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.ui.activity.ChangePasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security, reached as driver01 from the mine tab's settings: the login password, the
 * bound mobile number, the payment password; and driver02's real-name verification, from the mine
 * tab's entry through its page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityActivityTest extends AccountJobs {

    @Test
    public void loginPasswordChangesOnlyWithTheOldOne() throws Exception {
        Activity security = securityOfDriver01();
        Screens.click(security, "登录密码");
        // The row must start ChangePasswordActivity, and the test then builds that very intent
        // with Screens.start, so the rest runs in the real screen.
        Intent next = Screens.nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity change = Screens.start(next);

        // A wrong old password comes first: the screen must stay open and the refusal must arrive
        // as a toast, so the new password alone never changes the account.
        changePassword(change, "wrong99", "better789");
        Screens.waitFor("a wrong old password is refused", () -> "the old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // Now with driver01's current password. Only this attempt may close the screen.
        changePassword(change, "drive123", "better789");
        Screens.waitFor("the change closes the screen", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // A sign-in with the new password shows the backend stored it, not just that the screen
        // closed.
        Screens.signIn("driver01", "better789");
    }

    @Test
    public void boundMobileChangesAfterTheNewNumbersCode() throws Exception {
        Activity security = securityOfDriver01();
        Screens.click(security, "手机号码验证");
        // The mobile change is a dialog over the security screen, not a new activity. The new
        // number is typed before the code is requested, because smsCode reads that number's inbox.
        Dialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.phoneET)).setText("13900000008");
        smsCode(dialog, "13900000008");
        dialog.findViewById(R.id.alert_ok).performClick();

        // The row masks the number to its first three and last four digits, so 13900000008 shows
        // as 139****0008.
        Screens.waitFor("the row shows the new number", () -> Screens.shows(security, "139****0008"));
        assertEquals("13900000008", LoginDataManager.getInstance().getUserInfo().getMobile());
        // Signing in with the new number and the unchanged password shows the account itself moved
        // to the new number, beyond the cached user info checked above.
        Screens.signIn("13900000008", "drive123");
    }

    @Test
    public void paymentPasswordIsSetAfterTheAccountsCode() throws Exception {
        Activity security = securityOfDriver01();
        Screens.click(security, "支付密码");
        Dialog check = Screens.dialog();
        // This check uses the account's own bound number, 13800000001, so no phone field is
        // filled.
        smsCode(check, "13800000001");
        check.findViewById(R.id.alert_ok).performClick();
        // Lets the check's answer run, so the second dialog exists before it is looked up.
        Screens.idle();

        Dialog set = Screens.dialog();
        // The second dialog reuses the SMS key field for the new password and adds a confirm
        // field. The confirm field's presence tells it apart from the check dialog.
        assertNotNull("the new payment password is asked for", set.findViewById(R.id.changephone_sms_check_key_sure));
        ((EditText) set.findViewById(R.id.changephone_sms_check_key)).setText("246810");
        ((EditText) set.findViewById(R.id.changephone_sms_check_key_sure)).setText("246810");
        set.findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the payment password is set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        security.finish();
        Activity again = Screens.start(new Intent(security, SecurityActivity.class));
        // Only a fresh screen reloads the account. Rows with a set password show six asterisks, so
        // two such rows mean both the login and the payment password exist.
        Screens.waitFor("the account now has a login and a payment password", () -> countShown(again, "******") == 2);
    }

    @Test
    public void realNameIsVerifiedOnItsPageFromTheMineTab() throws Exception {
        Activity home = Screens.home();
        // driver02, whose number ends in 0002, keeps this verification apart from the account the
        // other tests change.
        Screens.signIn("driver02", "drive456");
        Screens.click(home, "我的");
        Screens.waitFor("the account loads", () -> Screens.shows(home, "普通会员"));
        Screens.click(home, "实名认证");
        Activity page = Screens.start(Screens.nextStarted());
        // The entry opens a web screen. The hash route of its URL shows which page, here the form
        // for an unverified member.
        assertTrue(pageOf(page).endsWith("#/certification"));
        // The page sends the member's real name and identity card number to the platform.
        Cars.post("/rest/member/certification.jhtml", "{\"userId\":\"1002\",\"realName\":\"Li Na\",\"personId\":\"11010519900307002X\"}");
        // Closing the web screen brings back the home screen, whose settings give the second way
        // in.
        page.finish();

        Screens.click(home, "设置");
        Activity settings = Screens.start(Screens.nextStarted());
        Screens.click(settings, "账户安全");
        Activity security = Screens.start(Screens.nextStarted());
        Screens.waitFor("the account's security loads", () -> Screens.shows(security, "138****0002"));
        Screens.click(security, "实名认证");
        // Once the member is verified, the same entry on the security screen must open the query
        // route instead of the form.
        assertTrue("a verified member's page", pageOf(Screens.start(Screens.nextStarted())).endsWith("#/query-certification"));
    }

    /** The address that the web screen loaded. */
    private static String pageOf(Activity web) {
        // Reads the URL last handed to the screen's WebView through Robolectric's shadow, so no
        // page has to render.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The security screen once driver01 has signed in and opened it from the mine tab's settings. */
    private static Activity securityOfDriver01() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "我的");
        Screens.click(home, "设置");
        Activity settings = Screens.start(Screens.nextStarted());
        Screens.click(settings, "账户安全");
        Activity security = Screens.start(Screens.nextStarted());
        // The wait for driver01's masked number, 138****0001, makes sure the account data has
        // arrived before the caller taps any row.
        Screens.waitFor("the account's security loads", () -> Screens.shows(security, "138****0001"));
        return security;
    }

    /**
     * The new password also goes into the confirm field, so the only check that can refuse the
     * change is the one on the old password.
     */
    private static void changePassword(Activity change, String old, String fresh) {
        ((EditText) change.findViewById(R.id.oldPassword_et)).setText(old);
        ((EditText) change.findViewById(R.id.newPassword_et)).setText(fresh);
        ((EditText) change.findViewById(R.id.confirmPassword_et)).setText(fresh);
        change.findViewById(R.id.LoginBtn).performClick();
    }

    /** Types the picture code, asks for the SMS code and types the code texted to the phone. */
    private static void smsCode(Dialog dialog, String phone) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.captchaCode)).setText("AB12");
        TextView send = dialog.findViewById(R.id.changephone_getcheckcodeBtn);
        send.performClick();
        // The send button's text becomes a countdown ending in s once the request is made. The
        // code is read only after that, so the inbox already holds it.
        Screens.waitFor("the code is texted", () -> send.getText().toString().endsWith("s"));
        ((EditText) dialog.findViewById(R.id.changephone_sms_check_key)).setText(SmsInbox.lastCode(phone));
    }

    /**
     * Counts direct children of the rv_list view that contain the text anywhere inside them. A row
     * holding the text twice still counts once.
     */
    private static int countShown(Activity activity, String text) {
        int count = 0;
        android.view.View root = activity.findViewById(R.id.rv_list);
        for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            count += Screens.find(((android.view.ViewGroup) root).getChildAt(i), text) != null ? 1 : 0;
        }
        return count;
    }
}
