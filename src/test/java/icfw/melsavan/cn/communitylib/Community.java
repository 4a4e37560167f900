package icfw.melsavan.cn.communitylib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertNotNull;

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

    /** Waits until the activity shows a view with exactly this text. */
    public static void shows(Activity activity, String text) throws InterruptedException {
        Screens.waitFor("the screen shows " + text, () -> Screens.shows(activity, text));
    }

    /** Taps the view with this text on the page (its clickable parent). */
    public static void tap(View page, String text) {
        View view = Screens.find(page, text);
        assertNotNull("a view showing " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }
}
