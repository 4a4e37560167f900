/*
 * Tests the feedback screen as driver01, reached from the settings through about us, with each
 * test given its own backend by AccountJobs. One test first submits a blank text and then a text
 * with an album photo. It checks what the backend stored by querying it through the app's own
 * EasyHttp client with get. The photo comes through AccountSettingActivityTest.pick. The other
 * test types into the complaint target's name dialog with key events.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback, from the mine tab's settings → about us: driver01 submits a blank text, which is
 * refused on the screen and not sent; then a text with a photo from the album, which the backend
 * holds with the trimmed text, the account's mobile number as contact and the uploaded photo.
 * Conscrypt is off: with it installed, the JDK's TLS (the backend's https listener in this JVM)
 * fails to start (ECFieldF2m is unhandled).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedBackActivityTest extends AccountJobs {
    /**
     * The backend path queried to read back the stored feedback, filtered by one field.
     */
    private static final String ADVICE = "/rest/common/userAdvice/v2.jhtml";

    @Test
    public void blankFeedbackIsRefusedThenFeedbackWithAPhotoIsStored() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scratch.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted up front, so that no permission request interrupts the album flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = SystemSettingActivityTest.settingsOfDriver01();
        Screens.click(settings, "关于我们");
        Activity about = Screens.start(Screens.nextStarted());
        Screens.click(about, about.getString(R.string.problemFeedback));
        Activity feedback = Screens.start(Screens.nextStarted());

        EditText content = feedback.findViewById(R.id.contentEdit);
        content.setText("   ");
        Screens.click(feedback, "提交");
        assertFalse("a blank text keeps the screen open", feedback.isFinishing());
        // The stored records for this contact are read: if the answer holds no content field, the
        // blank submit sent nothing.
        String none = get(ADVICE, "contact", "13800000001");
        assertFalse("a blank text is not sent: " + none, none.contains("\"content\""));

        content.setText("  A scratch after the car wash  ");
        RecyclerView photos = feedback.findViewById(R.id.rv_list);
        // The only item at first is the add tile; after one photo is picked the count becomes two,
        // the photo plus the tile.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        Screens.find(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
        AccountSettingActivityTest.pick(feedback, photo);
        Screens.waitFor("the photo and the add tile", () -> photos.getAdapter().getItemCount() == 2);
        // The app takes one tap a second.
        Thread.sleep(1000);
        Screens.click(feedback, "提交");
        Screens.waitFor("the feedback is sent", feedback::isFinishing);
        // The record is found by the trimmed text, so the surrounding spaces must be stripped
        // before sending. Its contact is the account's number and its image list holds one
        // uploaded path ending in /scratch.png.
        String stored = get(ADVICE, "content", "A scratch after the car wash");
        assertTrue(stored, stored.contains("\"contact\":\"13800000001\""));
        assertTrue(stored, stored.contains("\"images\":[\"/upload/") && stored.contains("/scratch.png\"]"));
    }

    @Test
    public void theComplaintTargetTakesAName() throws Exception {
        Activity settings = SystemSettingActivityTest.settingsOfDriver01();
        Screens.click(settings, "关于我们");
        Activity about = Screens.start(Screens.nextStarted());
        Screens.click(about, about.getString(R.string.problemFeedback));
        Activity feedback = Screens.start(Screens.nextStarted());
        feedback.findViewById(R.id.ln_contact1).performClick();
        Screens.idle();
        EditText name = Screens.dialog().findViewById(R.id.valueEdit);
        // Typed as key presses rather than with setText, so input goes through the field as a
        // keyboard would. Without shift the result is lower case.
        for (int key : new int[]{KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_G}) {
            name.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("wang", name.getText().toString());
    }

    /** What the backend answers the app's own client for a GET of path with one field. */
    private static String get(String path, String field, String value) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // onError records the code instead of an answer, so a failed request also ends the wait.
        // The caller's assertion then prints that code.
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
        // Only the first answer is returned.
        return out.get(0);
    }
}
