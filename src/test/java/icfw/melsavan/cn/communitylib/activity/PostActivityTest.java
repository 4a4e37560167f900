package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import icfw.melsavan.cn.communitylib.Community;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.domain.request.ListPostRequest;
import icfw.melsavan.cn.communitylib.fragment.DynamicFragment;

import static org.junit.Assert.assertEquals;

/**
 * Writing a post: from the app's start the user signs in, opens the community tab, taps its
 * write button, writes a title and a distinctive text and publishes it through the app's HTTP
 * client to the backend stand-in; the hot feed (DynamicFragment, its ListPost request and
 * DynamicAdapter) shows that text when the app is opened again. A post written with its location
 * row carries the place picked on LocationResultActivity from the places near the phone.
 * Conscrypt is off so that the JDK's TLS serves the stand-in's https side inside the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PostActivityTest extends AccountJobs {

    private static final String TEXT = "Lake road at dawn, post 4711";

    @AfterClass
    public static void phoneUnplaced() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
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

    /** The post's location row: the picker lists the places near the phone, and the one tapped goes with the post. */
    @Test
    public void publishedPostCarriesThePickedPlace() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9100");
        System.setProperty("baidu.location.longitude", "116.4080");
        Activity home = Community.tab("driver01", "drive123");
        Community.page(home, DynamicFragment.class);
        home.findViewById(R.id.floatingActionButton).performClick();
        Activity post = Screens.start(Screens.nextStarted());
        ((EditText) post.findViewById(R.id.titleEdit)).setText("Dinner in town");
        ((EditText) post.findViewById(R.id.richEditor)).setText(TEXT);
        post.findViewById(R.id.layout_location).performClick();
        Community.forResult(post, picker -> {
            Community.waitFor("the places near the phone", () -> Screens.shows(picker, "北京饭店"));
            Community.tap(picker.getWindow().getDecorView(), "北京饭店");
        });
        post.findViewById(R.id.titleRight).performClick();
        Screens.waitFor("the post screen closes once published", post::isFinishing);

        ListPostRequest list = new ListPostRequest();
        list.setTypes(java.util.Collections.singletonList("0"));
        JsonObject stored = new JsonParser().parse(Community.send("1001", list)).getAsJsonObject()
                .getAsJsonArray("postList").get(0).getAsJsonObject();
        assertEquals("北京市东城区东长安街33号", stored.get("address").getAsString());
        assertEquals("39.9095", stored.get("baiduLat").getAsString());
        assertEquals("116.41", stored.get("baiduLng").getAsString());
    }
}
