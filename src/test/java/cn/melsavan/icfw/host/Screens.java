package cn.melsavan.icfw.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness's eyes and hands: starts activities as the system would, prints each screen's
 * class, title and visible texts, and saves a PNG of it under target/screens.
 */
public final class Screens {
    private static final File DIR = new File("target/screens");
    private static int count;

    private Screens() {
    }

    /** Starts the activity for an intent and brings it to the resumed state. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        Activity activity = controller.get();
        show(activity);
        return activity;
    }

    /**
     * The next activity the app asks the system to start, waiting up to ten seconds for answers
     * from the backend to reach the main thread; null if none.
     */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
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
