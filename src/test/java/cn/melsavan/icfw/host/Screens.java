package cn.melsavan.icfw.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnoria.rxvolley.RxVolley;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness's eyes and hands: starts activities as the system would, prints each screen's
 * class, title and visible texts, and saves a PNG of it under target/screens.
 */
public final class Screens {
    private static final File DIR = new File("target/screens");
    private static int count;
    /** The screens started in this test, destroyed as it ends. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private Screens() {
    }

    /** Starts the activity for an intent and brings it to the resumed state. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        Activity activity = controller.get();
        show(activity);
        return activity;
    }

    /**
     * Destroys the screens this test started, newest first, as the system does when an app's
     * process ends: their timers and handlers stop with them. A screen that fails to close is
     * reported, as its test has ended.
     */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                if (!started.get(i).get().isDestroyed()) {
                    started.get(i).destroy();
                }
            } catch (RuntimeException e) {
                System.out.println("closing " + started.get(i).get().getClass().getName() + ": " + e);
            }
        }
        started.clear();
    }

    /**
     * The next activity the app asks the system to start, waiting up to thirty seconds for answers
     * from the backend to reach the main thread; null if none.
     */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The app's start on a new install: the launcher activity, its agreement accepted, the guide
     * passed; returns the home screen (MainActivity) that the start opens.
     */
    public static Activity home() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Dialog agreement = dialog();
        assertNotNull("the agreement dialog on first run", agreement);
        agreement.findViewById(R.id.alert_ok).performClick();
        Activity guide = start(nextStarted());
        guide.findViewById(R.id.btn_Immediate).performClick();
        Activity home = start(nextStarted());
        assertEquals(MainActivity.class, home.getClass());
        return home;
    }

    /** Signs in on the login screen with the account and password, and waits until it closes. */
    public static void signIn(String userName, String password) throws Exception {
        Activity login = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_userName)).setText(userName);
        ((EditText) login.findViewById(R.id.et_login_userPwd)).setText(password);
        login.findViewById(R.id.LoginBtn).performClick();
        waitFor("the login screen closes once signed in", login::isFinishing);
    }

    /**
     * From here on plain HTTP reaches no server: its proxy is a port that nothing listens on, so only
     * requests sent over TLS reach the backend. The connections that the HTTP client keeps open go, as
     * after its idle time, so that no later request rides one past the refusal.
     */
    public static void refusePlainHttp() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        OkHttpClient client = ReflectionHelpers.getStaticField(RxVolley.class, "client");
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    /** Lets the main looper and the backend answer, up to thirty seconds, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view with the text (or its clickable parent). */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("a view showing " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the home's control tile with the name once it shows, and again while the home answers
     * that it is not available: the car's second load (its state and abilities from the platform)
     * sets the tiles back to their defaults until its abilities and the next state poll come.
     */
    public static void tapTile(Activity home, String name) throws InterruptedException {
        String refused = home.getString(R.string.controlValiable, name);
        boolean[] taken = {false};
        waitFor("the home takes a tap on " + name, () -> {
            if (!taken[0] && shows(home, name)) {
                int toasts = ShadowToast.shownToastCount();
                click(home, name);
                taken[0] = ShadowToast.shownToastCount() == toasts || !refused.equals(ShadowToast.getTextOfLatestToast());
            }
            return taken[0];
        });
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The dialog that is showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static List<String> show(Activity activity) {
        return print(activity.getClass().getName(), String.valueOf(activity.getTitle()), activity.getWindow().getDecorView());
    }

    public static List<String> show(Dialog dialog) {
        return print("dialog over " + dialog.getOwnerActivity(), "", dialog.getWindow().getDecorView());
    }

    private static List<String> print(String name, String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + (++count) + ": " + name);
        System.out.println("   title: " + title);
        for (String text : texts) {
            System.out.println("   text: " + text);
        }
        save(root, String.format("%02d-%s.png", count, name.replaceAll("[^A-Za-z0-9.]", "_")));
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, String file) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
