package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.ui.activity.LoginActivity;
import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertTrue;

/**
 * Writing a post: the user signs in, writes a title and a distinctive text on the post screen and
 * publishes it through the app's HTTP client to the backend stand-in; the community feed
 * (DynamicFragment, its ListPost request and DynamicAdapter) then shows that text. Conscrypt is
 * off so that the JDK's TLS serves the stand-in's https side inside the sandbox.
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
    public void publishedPostIsShownInTheFeed() throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(cn.melsavan.module_login.R.id.et_login_userName)).setText("driver01");
        ((EditText) login.findViewById(cn.melsavan.module_login.R.id.et_login_userPwd)).setText("drive123");
        login.findViewById(cn.melsavan.module_login.R.id.LoginBtn).performClick();
        waitFor(login::isFinishing);
        // What the community's host screen does with the signed-in account.
        Constant.USER_ID = LoginDataManager.getInstance().getUserId();

        Activity post = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PostActivity.class));
        ((EditText) post.findViewById(R.id.titleEdit)).setText("Morning ride");
        ((EditText) post.findViewById(R.id.richEditor)).setText(TEXT);
        post.findViewById(R.id.titleRight).performClick();
        waitFor(post::isFinishing);

        Activity feed = Robolectric.buildActivity(FeedHost.class).setup().get();
        waitFor(() -> !((SwipeRefreshLayout) feed.findViewById(R.id.swipeLayout)).isRefreshing());
        List<String> shown = Screens.show(feed);
        assertTrue("the feed shows the new post, but shows " + shown, shown.stream().anyMatch(t -> t.contains(TEXT)));
    }

    /** The community screens' host: the signed-in user and shop the fragments ask for. */
    public static class FeedHost extends FragmentActivity implements Constant.CommonStatus {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(cn.melsavan.icfw.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new DynamicFragment()).commitNow();
        }

        @Override
        public String getShopId() {
            return Constant.SHOP_ID;
        }

        @Override
        public String getUserId_2() {
            return Constant.USER_ID;
        }

        @Override
        public String getDOWNLOAD_URL() {
            return "";
        }

        @Override
        public String getAddress() {
            return "";
        }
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
