package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback: driver01 signs in, types a text on the feedback screen and submits it. The screen
 * thanks and closes, and the backend holds the advice with the text and the account's mobile
 * number as contact. A blank text before it is refused on the screen and not sent. One method:
 * the app keeps its signed-in state in statics that outlive the application of a finished test.
 * Conscrypt is off: with it installed, the JDK's TLS (the backend's https listener in this JVM)
 * fails to start (ECFieldF2m is unhandled).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedBackActivityTest {
    private static final String ADVICE = "/rest/common/userAdvice/v2.jhtml";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void blankFeedbackIsRefusedThenSentFeedbackIsThankedAndStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity login = Screens.start(new Intent(context, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_userName)).setText("driver01");
        ((EditText) login.findViewById(R.id.et_login_userPwd)).setText("drive123");
        login.findViewById(R.id.LoginBtn).performClick();
        Screens.waitFor("the login screen closes once signed in", login::isFinishing);

        Activity feedback = Screens.start(new Intent(context, FeedBackActivity.class));
        EditText content = feedback.findViewById(R.id.contentEdit);
        content.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        Screens.idle();
        assertFalse("a blank text keeps the screen open", feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast());
        String none = get(ADVICE, "contact", "13800000001");
        assertFalse("a blank text is not sent: " + none, none.contains("\"content\""));

        content.setText("  The map is slow to load  ");
        feedback.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor("the screen closes once the advice is sent", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        String stored = get(ADVICE, "content", "The map is slow to load");
        assertTrue(stored, stored.contains("\"content\":\"The map is slow to load\""));
        assertTrue(stored, stored.contains("\"contact\":\"13800000001\""));
    }

    /** What the backend answers the app's own client for a GET of path with one field. */
    private static String get(String path, String field, String value) throws InterruptedException {
        List<String> out = new ArrayList<>();
        EasyHttp.get(path).params(field, value).execute(String.class).subscribe(new BaseSubscriber<String>() {
            @Override
            public void onNext(String t) {
                out.add(t);
            }

            @Override
            public void onError(ApiException e) {
                out.add("error " + e.getCode());
            }
        });
        Screens.waitFor("the backend answers " + path, () -> !out.isEmpty());
        return out.get(0);
    }
}
