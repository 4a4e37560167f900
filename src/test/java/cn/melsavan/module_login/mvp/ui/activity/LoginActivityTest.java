package cn.melsavan.module_login.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.R;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.model.catche.sp.LoginDataHelper;
import cn.melsavan.module_login.mvp.model.entity.user.MemberData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account and password sign-in: the real screen, its presenter and model, through the app's
 * HTTP client to the backend stand-in and back into the login state the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Started inside the test, as NetworkTest does, so the stand-in's TLS uses the security
     * provider the test's client uses. The login state lives in singletons that outlive one test,
     * and LoginDataManager holds the application it first saw: each test starts, as a new process
     * would, with a new one for its own application, signed out.
     */
    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void rightPasswordSignsInAndClosesTheScreen() throws Exception {
        Activity login = signIn("driver01", "drive123");

        waitFor(login::isFinishing);
        LoginDataManager data = LoginDataManager.getInstance();
        assertTrue(data.isLogin());
        assertEquals("1001", data.getUserId());
        // The stored member, as the login answer and then the user info query left it.
        MemberData member = LoginDataHelper.getInstance().getCurrentUser();
        assertEquals("driver01", member.getUserName());
        assertEquals("13800000001", member.getMobile());
        assertEquals("driver01", data.getLastLoginName());
    }

    @Test
    public void wrongPasswordStaysSignedOutAndAsksAgain() throws Exception {
        Activity login = signIn("driver01", "drive999");

        waitFor(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.tv_content) != null);
        Dialog error = Screens.dialog();
        Screens.show(error);
        assertEquals("账号或密码错误,请重新输入", ((TextView) error.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(LoginDataManager.getInstance().isLogin());
        assertFalse(login.isFinishing());

        error.findViewById(R.id.tv_confirm).performClick();
        Screens.idle();
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_userPwd)).getText().toString());
    }

    private static Activity signIn(String userName, String password) throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_userName)).setText(userName);
        ((EditText) login.findViewById(R.id.et_login_userPwd)).setText(password);
        assertTrue(login.findViewById(R.id.LoginBtn).isEnabled());
        login.findViewById(R.id.LoginBtn).performClick();
        return login;
    }

    /** Runs the main looper until the backend's answers have made the condition true, up to ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        Screens.idle();
        assertTrue("timed out waiting for the answer", condition.getAsBoolean());
    }
}
