/*
 * Runs the login module's phone-based flows on the real screens, against a backend started for
 * each test and used as the proxy. Every code the app asks for is read from SmsInbox. smsSignIn is
 * shared and public: it goes from the login screen to the SMS screen, asks for a code, waits for
 * the countdown and submits the code. The tests then differ in what the server's answer makes the
 * app do next. Setup resets the module statics so each test starts signed out, and each test ends
 * by checking the user id the app keeps, after a password sign-in where the password changed.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.SmsInbox;
import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.activity.PersonalSettingActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The sign-ins by phone from the login screen: the SMS code sign-in of a known phone, a new phone
 * that registers and completes its account (result 278), and the reset of a forgotten password.
 * Each code is the one the backend texted to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhoneSignInTest {

    /**
     * As a new process would: the login module's statics, and the context with which ARouter starts
     * a route given none, hold the first test's application.
     */
    @Before
    public void signedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        // Clearing the singleton makes getInstance build a new one for this test's application.
        // The logout then leaves it signed out, whatever an earlier test stored.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        // _ARouter keeps the context for routes started without one in its static mContext. It is
        // set by reflection to this test's application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void knownPhoneSignsInWithTheTextedCode() throws Exception {
        Activity shortcut = smsSignIn("13800000001");

        // A known phone needs no extra step, so the SMS screen itself closes once signed in.
        Screens.waitFor("the SMS screen closes once signed in", shortcut::isFinishing);
        assertTrue(LoginDataManager.getInstance().isLogin());
        assertEquals("1001", LoginDataManager.getInstance().getUserId());
    }

    @Test
    public void newPhoneRegistersCompletesItsAccountAndSignsInWithItsPassword() throws Exception {
        Activity shortcut = smsSignIn("13900000009");

        // A phone with no account takes the register path: instead of closing, the SMS screen
        // starts PersonalSettingActivity to complete the account.
        Intent next = Screens.nextStarted();
        assertEquals(PersonalSettingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(shortcut.isFinishing());
        Activity settings = Screens.start(next);
        ((EditText) settings.findViewById(R.id.et_login_userName)).setText("New Driver");
        ((EditText) settings.findViewById(R.id.et_login_userPwd)).setText("newpass9");
        ((EditText) settings.findViewById(R.id.et_login_confirmPassword)).setText("newpass9");
        // Called before the submit, so the refusal covers the completion request and the sign-in
        // that follows.
        Screens.refusePlainHttp();
        settings.findViewById(R.id.LoginBtn).performClick();
        Intent main = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String userId = ProjectionApplication.getInstance().getAccountData().getUserId();

        // The user id kept after completing the account must be the one a password sign-in with
        // the new phone gets, which ties the new password to that account.
        Screens.signIn("13900000009", "newpass9");
        assertEquals(userId, LoginDataManager.getInstance().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetByTheTextedCode() throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The reset takes two screens: step1 checks a texted code, step2 takes the new password.
        login.findViewById(R.id.forgetpwd).performClick();
        Activity step1 = Screens.start(Screens.nextStarted());
        ((EditText) step1.findViewById(R.id.et_login_userName)).setText("13800000002");
        step1.findViewById(R.id.Verification_code).performClick();
        waitForCode(step1);
        ((EditText) step1.findViewById(R.id.et_login_userPwd)).setText(SmsInbox.lastCode("13800000002"));
        step1.findViewById(R.id.LoginBtn).performClick();
        Activity step2 = Screens.start(Screens.nextStarted());
        ((EditText) step2.findViewById(R.id.forgetpassword_new_account_pwdET)).setText("fresh456");
        ((EditText) step2.findViewById(R.id.forgetpassword_new_account_besurepwdET)).setText("fresh456");
        step2.findViewById(R.id.LoginBtn).performClick();
        // After the reset the app starts the login screen again instead of signing in.
        Intent back = Screens.nextStarted();
        assertNotNull("the reset returns to the login screen", back);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // driver02 owns 13800000002, so its user name now signs in with the new password as user
        // 1002.
        Screens.signIn("driver02", "fresh456");
        assertEquals("1002", LoginDataManager.getInstance().getUserId());
    }

    /** Until the screen counts down to the next code it may ask for: the texted code has reached it. */
    private static void waitForCode(Activity screen) throws InterruptedException {
        TextView countdown = screen.findViewById(R.id.Verification_code);
        // The button's text changes to a seconds countdown once the code request has gone out.
        Screens.waitFor("a code is texted", () -> countdown.getText().toString().contains("秒"));
    }

    /** Opens the SMS sign-in from the login screen, asks for a code and signs in with it. */
    public static Activity smsSignIn(String phone) throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The register_user button opens the SMS sign-in screen, which known and new phones share.
        login.findViewById(R.id.register_user).performClick();
        Activity shortcut = Screens.start(Screens.nextStarted());
        ((EditText) shortcut.findViewById(R.id.et_login_userName)).setText(phone);
        shortcut.findViewById(R.id.Verification_code).performClick();
        waitForCode(shortcut);
        ((EditText) shortcut.findViewById(R.id.et_login_userPwd)).setText(SmsInbox.lastCode(phone));
        shortcut.findViewById(R.id.LoginBtn).performClick();
        // Returns without waiting, so each caller waits for its own outcome: the screen closing,
        // or another screen starting.
        return shortcut;
    }
}
