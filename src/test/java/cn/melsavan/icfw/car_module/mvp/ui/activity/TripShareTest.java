/*
 * Follows a reported trip from the car map's trip list into CarTrackOnMapActivity, once to share
 * it with a friend over the Easemob chat and once to find an over-rev marker on its map. Both
 * tests go through tripList, which signs in, reports the recorder ability, posts one 12 km trip
 * for today carrying the given event count and event, and opens the day's list. The event icons in
 * a list row start the trip's map screen, and the trip it was given is read back from that
 * screen's intent.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.activity.CarTrackOnMapActivity;
import cn.melsavan.icfw.activity.ShareMemListActivity;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.utils.BaiduMapTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Sharing a trip in a chat: from the car map's trips, driver01 opens a trip's events on the map
 * (CarTrackOnMapActivity), shares it, ticks their friend driver02 (the stand-in's friendship) and
 * sends; driver02's chat conversation then holds the trip message naming the trip.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripShareTest {

    @Before
    public void startBackend() throws Exception {
        MapJobs.startBackend();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void aTripSharedWithAFriendArrivesInTheirChat() throws Exception {
        Activity trips = tripList("\"5\":1", "{\"type\":\"rapidBrake\",\"latitude\":\"39.930\",\"longitude\":\"116.410\"}");

        // With a single trip in the list, the first shown icon_map_1 belongs to that trip's row.
        View events = first(trips.getWindow().getDecorView(), R.id.icon_map_1);
        assertNotNull("the trip's events", events);
        events.performClick();
        Activity trip = MapJobs.open();
        assertEquals(CarTrackOnMapActivity.class, trip.getClass());
        // iv_right2 on the trip's map opens the list of friends to share with.
        trip.findViewById(R.id.iv_right2).performClick();
        Activity share = MapJobs.open();
        assertEquals(ShareMemListActivity.class, share.getClass());
        Screens.waitFor("the friends to share with", () -> Screens.shows(share, "Xiao Li"));
        // The friend's name text sits directly inside the row that holds its cb_choice checkbox.
        View row = (View) Screens.find(share.getWindow().getDecorView(), "Xiao Li").getParent();
        row.findViewById(R.id.cb_choice).performClick();
        Screens.click(share, "分享");
        Screens.waitFor("the share screen closes once sent", share::isFinishing);

        // The friend's conversation is found by converting user id 1002 to its chat id; it must
        // hold exactly one message.
        List<EMMessage> chat = EMChatManager.getInstance()
                .getConversation(ImHelpController.getInstance().ConvertImUserID("1002")).getAllMessages();
        assertEquals(1, chat.size());
        CarTrackData shared = (CarTrackData) trip.getIntent().getSerializableExtra("carTrackData");
        // The message's traceID attribute must equal the id of the trip the map screen received in
        // its carTrackData extra.
        assertEquals(shared.getId(), chat.get(0).getStringAttribute("traceID"));
    }

    /** A trip's over-revving, opened from the trip list's over-rev icon: its marker is on the trip's map where it happened. */
    @Test
    public void aTripsOverRevvingIsMarkedOnItsMap() throws Exception {
        // Key 9 counts 1, and the overRotateSpeed event lies at 39.920,116.440, off both of the
        // trip's points, so a marker there comes from the event and not from the route.
        Activity trips = tripList("\"9\":1", "{\"type\":\"overRotateSpeed\",\"latitude\":\"39.920\",\"longitude\":\"116.440\"}");

        first(trips.getWindow().getDecorView(), R.id.icon_map_4).performClick();
        Activity trip = MapJobs.open();
        assertEquals(CarTrackOnMapActivity.class, trip.getClass());
        BaiduMap baiduMap = ((MapView) trip.findViewById(R.id.bmapView)).getMap();
        LatLng overRev = BaiduMapTool.gpsToBaidu(new LatLng(39.920, 116.440));
        Screens.waitFor("the over-rev marker", () -> !baiduMap.getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(overRev.latitude - 0.001, overRev.longitude - 0.001))
                .include(new LatLng(overRev.latitude + 0.001, overRev.longitude + 0.001)).build()).isEmpty());
    }

    /** Today's trip with this event count and event, reported by the car and listed from its map's 历史轨迹. */
    private static Activity tripList(String actionMap, String action) throws Exception {
        Activity home = MapJobs.home();
        MapJobs.reportAbilities(MapJobs.carId);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        // actionMap and action are spliced into the JSON as they are, so callers pass JSON
        // fragments; the parkings list is empty.
        MapJobs.send("POST", "/rest/car/track.jhtml", "{\"carId\":\"" + MapJobs.carId + "\",\"beginTime\":\"" + today
                + " 08:00:00\",\"endTime\":\"" + today + " 08:40:00\",\"mileage\":\"12\",\"beginAddress\":\"北京市东城区东长安街\","
                + "\"endAddress\":\"北京市东城区东四十条\",\"points\":[{\"latitude\":\"39.915\",\"longitude\":\"116.404\"},"
                + "{\"latitude\":\"39.930\",\"longitude\":\"116.410\"}],\"drivingActionMap\":{" + actionMap + "},"
                + "\"drivingActions\":[" + action + "],\"parkings\":[]}");
        CarMapActivity map = MapJobs.carMap(home);
        Screens.waitFor("the car's abilities (its recorder)", () -> Screens.shows(map, "行车记录"));
        Screens.click(map, "驾驶");
        Screens.waitFor("the trip map", () -> Screens.shows(map, "历史轨迹"));
        Screens.click(map, "历史轨迹");
        Activity trips = MapJobs.open();
        Screens.waitFor("the day's trip", () -> Screens.shows(trips, "北京市东城区东长安街"));
        return trips;
    }

    /** The first shown view with this id under root. */
    private static View first(View root, int id) {
        // Searches depth first in child order; a matching view that is not shown is skipped, but
        // its children are still searched.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
