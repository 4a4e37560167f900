package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;

/**
 * Writing a post: from the app's start the user signs in, opens the community tab, taps its
 * write button, writes a title and a distinctive text and publishes it through the app's HTTP
 * client to the backend stand-in; the hot feed (DynamicFragment, its ListPost request and
 * DynamicAdapter) shows that text when the app is opened again. Conscrypt is off so that the JDK's TLS serves the
 * stand-in's https side inside the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostActivityTest {

    private static final String TEXT = "Lake road at dawn, post 4711";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void publishedPostIsShownInTheHotFeed() throws Exception {
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        home.findViewById(R.id.floatingActionButton).performClick();
        Activity post = Screens.start(Screens.nextStarted());
        assertEquals(PostActivity.class, post.getClass());
        ((EditText) post.findViewById(R.id.titleEdit)).setText("Morning ride");
        ((EditText) post.findViewById(R.id.richEditor)).setText(TEXT);
        post.findViewById(R.id.titleRight).performClick();
        Screens.waitFor("the post screen closes once published", post::isFinishing);

        Activity again = Community.reopen();
        Community.page(again, DynamicFragment.class);
        Community.shows(again, TEXT);
        Screens.show(again);
    }
}
