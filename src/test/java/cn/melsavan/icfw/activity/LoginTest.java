/*
 * Opens the older login screen from the home as a visitor and signs in with plain HTTP refused. It
 * then checks that the RainbowDriver preferences hold no user_password key.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The older login screen, which the home opens for a visitor. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest extends AccountJobs {

    /** The account and password go to the server over TLS, and the preferences keep no password. */
    @Test
    public void signingInSendsThePasswordOverTlsAndKeepsItNowhere() throws Exception {
        Activity home = Screens.home();
        // For a visitor, the home's iv_right2 button starts the login screen, which the next lines
        // check by its class.
        home.findViewById(R.id.iv_right2).performClick();
        Activity login = Screens.start(Screens.nextStarted());
        assertEquals(Login.class, login.getClass());

        // Plain HTTP is refused before the fields are filled, so the sign-in fails unless its
        // request uses TLS.
        Screens.refusePlainHttp();
        ((EditText) login.findViewById(R.id.et_login_userName)).setText("driver01");
        ((EditText) login.findViewById(R.id.et_login_userPwd)).setText("drive123");
        login.findViewById(R.id.LoginBtn).performClick();
        // The login screen finishes only after a sign-in succeeds, so this wait also proves the
        // request went through.
        Screens.waitFor("the login screen closes once signed in", login::isFinishing);

        // contains tests the key alone, so any value stored under user_password, even an empty
        // one, fails the test.
        assertFalse(login.getSharedPreferences("RainbowDriver", Context.MODE_PRIVATE).contains("user_password"));
    }
}
