package icfw.melsavan.cn.communitylib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.domain.request.BaseRequest;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceRequest;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community part's test hands: the community tab reached as a user reaches it, and its
 * pages.
 */
public final class Community {

    private Community() {
    }

    /** The app's start, the account's sign-in, then a tap on the home screen's community tab. */
    public static Activity tab(String user, String password) throws Exception {
        Activity home = Screens.home();
        Screens.signIn(user, password);
        Screens.click(home, "社区");
        return home;
    }

    /** The app opened again (its home screen anew, signed in as before) on the community tab. */
    public static Activity reopen() throws Exception {
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(home, "社区");
        return home;
    }

    /** The fragment of that class among the home screen's pages, once its list has its answer. */
    public static <T extends Fragment> T page(Activity home, Class<T> type) throws InterruptedException {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipeLayout);
                Screens.waitFor("the list has its answer", () -> !swipe.isRefreshing());
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** Stores a post of the user through the app's own CreateSpace request. */
    public static void publish(String userId, String title, String text) throws InterruptedException {
        CreateSpaceRequest request = new CreateSpaceRequest();
        request.setTitle(title);
        request.setContent(text);
        send(userId, request);
    }

    /** Sends a request of the app as the user, through the app's client, and waits for its success; its answer. */
    public static String send(String userId, BaseRequest request) throws InterruptedException {
        request.setUserId(userId);
        List<String> answers = new ArrayList<>();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the stand-in answers", () -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).contains("\"resultCode\":\"100\""));
        return answers.get(0);
    }

    /** Signs driver01 in and opens, from the hot feed, a post that driver02 has published. */
    public static Activity othersPost() throws Exception {
        publish("1002", "Weekend in the hills", "Mountain roads and a lake");
        Activity home = tab("driver01", "drive123");
        page(home, DynamicFragment.class);
        shows(home, "Weekend in the hills");
        Screens.click(home, "Weekend in the hills");
        Activity detail = next();
        assertEquals(PostDetailActivity.class, detail.getClass());
        shows(detail, "Mountain roads and a lake");
        return detail;
    }

    /** Writes the text in the comment editor, sends it, and waits until the editor closes on its answer. */
    public static void comment(Activity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.richEdit)).setText(text);
        send(screen);
    }

    /** Sends what the comment editor holds, and waits until the editor closes on its answer. */
    public static void send(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.send).performClick();
        View editor = screen.findViewById(R.id.bottom_rich_edit_comment_layout);
        waitFor("the comment is sent", () -> editor.getVisibility() != View.VISIBLE);
    }

    /** The next screen the app starts, started (an action resolved as the system resolves it). */
    public static Activity next() throws Exception {
        return Screens.start(resolved(Screens.nextStarted()));
    }

    private static Intent resolved(Intent intent) {
        assertNotNull("a screen is started", intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("a screen answers " + intent, info);
            intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
    }

    /**
     * The screen that the caller started for a result, started; once it finishes, its result is
     * handed back to the caller as the system does.
     */
    public static Activity forResult(Activity caller, Step action) throws Exception {
        Intent intent = Screens.nextStarted();
        Activity callee = Screens.start(resolved(intent));
        action.on(callee);
        Screens.waitFor("the screen closes with its result", callee::isFinishing);
        ShadowActivity result = shadowOf(callee);
        shadowOf(caller).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        Screens.idle();
        return callee;
    }

    /** What the test does on a screen. */
    public interface Step {
        void on(Activity screen) throws Exception;
    }

    /** Taps the list row that shows this text (on a part of the row that is not a button of its own). */
    public static void row(Activity activity, String text) {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        assertNotNull("a row showing " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    /** Scrolls the screen's lists, as a finger does, until one shows this text; the view showing it. */
    public static View scrollTo(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int step = 0; step < 30 && Screens.find(root, text) == null; step++) {
            scrollLists(root);
            Screens.idle();
        }
        View found = Screens.find(root, text);
        assertNotNull("a list shows " + text, found);
        return found;
    }

    private static void scrollLists(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets this much of the app's time pass (its delayed work runs), as a user waits. */
    public static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the activity shows a view with exactly this text. */
    public static void shows(Activity activity, String text) throws InterruptedException {
        waitFor("the screen shows " + text, () -> Screens.shows(activity, text));
    }

    /**
     * Lets the answers come and the app's time run on (frames are drawn, delayed work runs), up to
     * ten seconds, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pause(50);
            Thread.sleep(50);
        }
        Screens.idle();
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps the view with this text on the page (its clickable parent, or its row in a list). */
    public static void tap(View page, String text) {
        View view = Screens.find(page, text);
        assertNotNull("a view showing " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                Screens.idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }
}
