/*
 * Covers searching for nearby places and the rescue shop maps, on top of AccountJobs. The phone's
 * position is set once for the class through system properties, so the places found and their
 * order stay the same between runs. The search test goes from the more-functions screen to the
 * results (five shown), then the full list of six, then the map. At each step it checks that
 * tapping a result or a map bubble starts directions to that place. The rescue tests open the
 * rescue list for a stored car and count the markers at the shop's point: one when offline, two
 * when online.
 */
package cn.melsavan.icfw.service_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarNearbyServiceActivity;
import cn.melsavan.icfw.activity.DiscoveryActivity;
import cn.melsavan.icfw.activity.NearbyServiceListActivity;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.service_module.mvp.ui.activity.SearchResultActivity;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceListActivity;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceOnMapActivity;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the more-services screen for nearby places (the platform's places near where the
 * phone is), all of them on a list and a map, and navigation to one; and the older discovery
 * screen, which no screen opens, opened by its intent: a category's places near the phone.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NearbyServicesTest extends AccountJobs {
    /**
     * NEAREST appears in the first results shown. FARTHEST is reached only through the full list
     * or the map.
     */
    private static final String NEAREST = "东单汽车维修中心";
    private static final String FARTHEST = "和平里汽车维修部";
    /** The shop's place; the stand-in's car, with no position of its own, stands there too. */
    private static final LatLngBounds SHOP = new LatLngBounds.Builder().include(new LatLng(39.9, 116.4)).build();

    @BeforeClass
    public static void placePhone() {
        // Where the phone is (the location stand-in reports it).
        System.setProperty("baidu.location.latitude", "39.9075");
        System.setProperty("baidu.location.longitude", "116.4180");
    }

    @Test
    public void placesFoundNearbyAreListedMappedAndNavigatedTo() throws Exception {
        Activity home = Screens.home();
        Screens.click(home, home.getString(R.string.home_function_more_function));
        Activity more = Screens.start(Screens.nextStarted());
        SearchView search = more.findViewById(R.id.txt_search);
        // The SearchView's inner text field has a platform id, looked up here by its name.
        TextView input = search.findViewById(more.getResources().getIdentifier("android:id/search_src_text", null, null));
        input.setText(home.getString(R.string.carRepair));
        // Fires the keyboard's search action, which is what starts the results screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity found = open(SearchResultActivity.class);
        Screens.waitFor("the nearest repair shop is found", () -> Screens.shows(found, NEAREST));
        // Only five results are shown, so the farthest of the six stays hidden until the more link
        // is used.
        assertFalse("five shown, the rest behind more", Screens.shows(found, FARTHEST));
        Screens.click(found, NEAREST);
        assertNavigatesTo(Screens.nextStarted(), "39.908,116.418");

        RecyclerView results = found.findViewById(R.id.search_result);
        // The more link sits at the end of the list. Scrolling there first lays it out, so
        // Screens.click can find it.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        Screens.idle();
        Screens.click(found, found.getString(R.string.clickToViewMore));
        Activity list = open(ServiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The rows load asynchronously. Six is the full set of places found near the phone.
        Screens.waitFor("all of them are listed", () -> rows.getAdapter().getItemCount() == 6);

        clickRightButton(list);
        Activity map = open(ServiceOnMapActivity.class);
        MapView mapView = map.findViewById(R.id.bmapView);
        // Taps the farthest shop's position. tap turns the coordinate into pixels inside the map
        // view.
        tap(mapView, new LatLng(39.9580, 116.4190));
        Screens.waitFor("the tapped place's bubble", () -> Screens.shows(map, FARTHEST));
        Screens.click(map, map.getString(R.string.home_navigation));
        // Directions go to the tapped place, which differs from the place reached from the results
        // list.
        assertNavigatesTo(Screens.nextStarted(), "39.958,116.419");
    }

    @Test
    public void discoveryCategoryListsThePlacesNearThePhone() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        // The discovery screen is started straight from its intent, and its category grid is
        // clicked directly.
        Activity discovery = Screens.start(new Intent(home, DiscoveryActivity.class));
        View parking = Screens.find(discovery.getWindow().getDecorView(), home.getString(R.string.parkingStr));
        GridView categories = discovery.findViewById(R.id.GridView1);
        // Finds the parking cell's position, so performItemClick passes the grid's listener the
        // same position and id a real tap would.
        int position = categories.getPositionForView(parking);
        categories.performItemClick(parking, position, categories.getItemIdAtPosition(position));
        Activity places = open(NearbyServiceListActivity.class);
        Screens.waitFor("the parkings near the phone", () -> Screens.shows(places, "东方广场停车场"));
        assertTrue(Screens.shows(places, "王府井百货停车场"));
    }

    /** The online help's rescue shops (its intent), on the map while the phone is offline. */
    @Test
    public void rescueShopsAreMappedForAMemberWithACarWhileOffline() throws Exception {
        BaiduMap shown = rescueMap(true);
        // While offline, only the shop's marker falls within its point.
        Screens.waitFor("the shop is marked", () -> shown.getMarkersInBounds(SHOP).size() == 1);
    }

    /** The same shops on the map beside the member's car, whose position the platform gives. */
    @Test
    public void rescueShopsAreMappedBesideTheMembersCar() throws Exception {
        BaiduMap shown = rescueMap(false);
        // Online, a second marker also stands at the shop's point, so the count is two.
        Screens.waitFor("the shop and the car are marked", () -> shown.getMarkersInBounds(SHOP).size() == 2);
    }

    /** A member with a car: the online help's rescue shops, then their map, opened offline or not. */
    private static BaiduMap rescueMap(boolean offline) throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Activity places = Screens.start(new Intent(home, NearbyServiceListActivity.class).putExtra("carid", carId)
                .putExtra("keyword", home.getString(R.string.carRepair)).putExtra("type", NearbyServiceListActivity.ONE_KEY_RESCUE));
        Screens.waitFor("the member's shop", () -> Screens.shows(places, "Test Car Service Store"));
        if (offline) {
            // Clearing the active network makes the device report no connection before the map
            // screen is opened.
            shadowOf((ConnectivityManager) places.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        places.findViewById(R.id.iv_right1).performClick();
        Activity map = open(CarNearbyServiceActivity.class);
        return ((MapView) map.findViewById(R.id.bmapView)).getMap();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent next = Screens.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    /** The title bar's right button (the map). */
    private static void clickRightButton(Activity screen) {
        // find searches the content view depth-first and returns the first visible
        // IconicsImageView, which is taken as the title bar's right button.
        View bar = screen.findViewById(android.R.id.content);
        View right = find(bar);
        assertNotNull(right);
        right.performClick();
        Screens.idle();
    }

    private static View find(View view) {
        // Hidden icons are skipped, so an invisible button elsewhere in the layout is not the one
        // clicked.
        if (view instanceof com.mikepenz.iconics.view.IconicsImageView && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(MapView mapView, LatLng where) {
        // The map's projection gives the coordinate's pixel position within the MapView.
        Point p = mapView.getMap().getProjection().toScreenLocation(where);
        long now = SystemClock.uptimeMillis();
        // Down and up land 5 pixels above the projected point, 50 ms apart. Idling afterwards lets
        // the map handle the tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        Screens.idle();
    }

    private static void assertNavigatesTo(Intent navigation, String destination) {
        assertNotNull("navigation starts", navigation);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        String uri = navigation.getData().toString();
        // Only the destination part of the URI is checked, so its other parameters can vary.
        assertTrue(uri, uri.contains("destination=latlng:" + destination));
    }
}
