/*
 * Searches the community for a keyword that only one of two posts by user 1002 holds. The backend
 * starts once for the whole class. The search is sent by the keyboard's search action on the
 * SearchView's inner text field. The results must show the matching post and a fleet event under
 * their section titles, while the other post stays absent.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Searching the community from its tab: a tap on the search box opens SearchActivity; the
 * keyboard's search key finds the posts and the fleet events whose words hold the keyword, under
 * their titles, and not the others.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchActivityTest {

    /**
     * One backend serves every test of the class; it starts before the first test and stops after
     * the last.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void searchFindsPostsAndEventsByTheirWords() throws Exception {
        // Only this post holds the keyword, in both its title and its content. The second post is
        // the one that must not be found.
        Community.publish("1002", "怀柔的山路", "周末去怀柔");
        Community.publish("1002", "Weekend in the city", "Shopping");
        Activity home = Community.tab("driver01", "drive123");
        home.findViewById(R.id.txt_search).performClick();
        Activity search = Community.next();
        assertEquals(SearchActivity.class, search.getClass());

        SearchView box = search.findViewById(R.id.txt_search);
        // The SearchView's text field has no app id, so the framework id search_src_text is looked
        // up by name with getIdentifier.
        TextView field = box.findViewById(box.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        field.setText("怀柔");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and submits the
        // query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Community.shows(search, "动态");
        Community.shows(search, "怀柔的山路");
        Community.scrollTo(search, "车友会活动");
        // This fleet event is not published by the test, so it must come from the backend's own
        // data. scrollTo reaches it when it lies below the visible results.
        Community.scrollTo(search, "春季怀柔自驾游");
        // The absence is checked last, after the results have shown, so it cannot pass merely
        // because the list is still loading.
        assertFalse(Screens.shows(search, "Weekend in the city"));
    }
}
