/*
 * Each test starts a backend before it and stops it after, adds driver01's cars through MapJobs
 * (which keeps the first car's id in the static MapJobs.carId), signs in, and opens either the car
 * map from the home screen or CarTeamPositionOnMapActivity by its intent. Car coordinates are
 * given as GPS and converted with BaiduMapTool.gpsToBaidu before any check, because markers are
 * looked up in Baidu coordinates inside a ±0.01° box from around. Taps are made by projecting a
 * LatLng to a screen point and sending a down/up pair 50 ms apart, either through the view tree
 * (tap) or straight to the MapView (tapMap).
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarTeamPositionOnMapActivity;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.utils.BaiduMapTool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * All my cars on one map, from the car map's title list ("全部车辆"): each car with a terminal has
 * its marker where the terminal says it is, and a tap on one picks that car. The older map of a
 * fleet's cars (CarTeamPositionOnMapActivity), which no screen opens, opened by its intent for my car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllCarsMapTest {

    /**
     * Plate of the second car: it is sent to the backend with the car's state and is also the
     * title the car map must show once that car's marker is tapped.
     */
    private static final String SECOND = "沪B67890";

    /**
     * Runs before every test, so each test adds its own cars to a backend that starts fresh for
     * it.
     */
    @Before
    public void startBackend() throws Exception {
        MapJobs.startBackend();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void allCarsShowOnOneMapAndATapPicksOne() throws Exception {
        // driver01 with a car in Beijing and a second one in Shanghai, each with its terminal reporting.
        Screens.home();
        // The first car's id goes into the shared static MapJobs.carId, so that MapJobs helpers
        // and later steps can refer to it.
        MapJobs.carId = MapJobs.addCar("1001", MapJobs.PLATE, MapJobs.LATITUDE, MapJobs.LONGITUDE);
        MapJobs.reportState(MapJobs.carId);
        String second = MapJobs.addCar("1001", SECOND, "31.230", "121.470");
        // The second car's position is posted by hand, at the same 31.230, 121.470 it was added
        // with; the nested car object carries its id and plate, and speed "0" marks it as
        // standing.
        MapJobs.send("POST", "/rest/car/carState.jhtml", "{\"carId\":\"" + second + "\",\"latitude\":\"31.230\","
                + "\"longitude\":\"121.470\",\"deviceStatus\":\"1\",\"runningStatus\":\"1\",\"speed\":\"0\","
                + "\"car\":{\"id\":\"" + second + "\",\"plateNumber\":\"" + SECOND + "\"}}");
        // Sign-in comes after both cars exist, so the home screen loads with both.
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Either plate counts, since nothing here fixes which car the home card shows first.
        Screens.waitFor("the home card shows a car", () -> Screens.shows(home, MapJobs.PLATE) || Screens.shows(home, SECOND));
        CarMapActivity map = MapJobs.carMap(home);

        map.findViewById(R.id.title).performClick();
        // The title click opens a PopupWindow, read back through the application's shadow as the
        // latest one shown.
        PopupWindow titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = titles.getContentView().findViewById(R.id.recyclerView);
        Screens.waitFor("the title list offers all cars", () -> Screens.find(list, "全部车辆") != null);
        View row = Screens.find(list, "全部车辆");
        // Screens.find returns the view holding the text, which may be nested inside the row; the
        // loop climbs to the RecyclerView's direct child, whose click picks the row. It ends
        // because the view was found inside list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Screens.idle();
        assertEquals("全部车辆", ((TextView) map.findViewById(R.id.title)).getText().toString());

        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        LatLng beijing = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(MapJobs.LATITUDE), Double.parseDouble(MapJobs.LONGITUDE)));
        LatLng shanghai = BaiduMapTool.gpsToBaidu(new LatLng(31.230, 121.470));
        // The panel label "保险到期" going away marks the switch from one car's view to the map of all
        // cars; markers are checked only after that.
        Screens.waitFor("the car's service panel gives way to the map of all cars", () -> !Screens.shows(map, "保险到期"));
        Screens.waitFor("both cars have their markers", () -> !baiduMap.getMarkersInBounds(around(beijing)).isEmpty()
                && !baiduMap.getMarkersInBounds(around(shanghai)).isEmpty());

        // tap goes through dispatchTouchEvent, so the map's child views get the touch as a user's
        // finger would.
        tap((MapView) map.findViewById(R.id.mapView), shanghai);
        Screens.waitFor("the car map shows the car picked", () -> SECOND.equals(((TextView) map.findViewById(R.id.title)).getText().toString()));
        // Picking one car brings its service panel back, the reverse of the check before the
        // markers.
        Screens.waitFor("with its service panel", () -> Screens.shows(map, "保险到期"));
    }

    @Test
    public void myCarHasItsMarkerOnTheOlderCarsMap() throws Exception {
        Screens.home();
        MapJobs.carId = MapJobs.addCar("1001", MapJobs.PLATE, MapJobs.LATITUDE, MapJobs.LONGITUDE);
        MapJobs.reportState(MapJobs.carId);
        Screens.signIn("driver01", "drive123");
        // The intent carries carid, so the older map shows this one car; userid and ownerid are
        // both driver01's id 1001.
        Activity map = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CarTeamPositionOnMapActivity.class)
                .putExtra("category", CarTeamPositionOnMapActivity.WORK_MODE_USER_CARS).putExtra("carid", MapJobs.carId)
                .putExtra("userid", "1001").putExtra("ownerid", "1001"));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        LatLng beijing = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(MapJobs.LATITUDE), Double.parseDouble(MapJobs.LONGITUDE)));
        Screens.waitFor("the car's marker", () -> !baiduMap.getMarkersInBounds(around(beijing)).isEmpty());
    }

    /** Twelve of my cars parked at one spot on the older cars map: their group lists ten of them and "more", and "more" can be tapped. */
    @Test
    public void aGroupOfTwelveCarsListsTenAndMore() throws Exception {
        Screens.home();
        // i runs 10 to 21: twelve plates, 京A12310 to 京A12321, all at MapJobs.LATITUDE/LONGITUDE,
        // so the map puts them in one group. No state is reported for them.
        for (int i = 10; i < 22; i++) {
            MapJobs.addCar("1001", "京A123" + i, MapJobs.LATITUDE, MapJobs.LONGITUDE);
        }
        Screens.signIn("driver01", "drive123");
        // No carid extra here, unlike the test above, so the map is asked for all of the user's
        // cars.
        Activity map = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CarTeamPositionOnMapActivity.class)
                .putExtra("category", CarTeamPositionOnMapActivity.WORK_MODE_USER_CARS)
                .putExtra("userid", "1001").putExtra("ownerid", "1001"));
        MapView mapView = map.findViewById(R.id.bmapView);
        LatLng beijing = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(MapJobs.LATITUDE), Double.parseDouble(MapJobs.LONGITUDE)));
        Screens.waitFor("the cars' marker", () -> !mapView.getMap().getMarkersInBounds(around(beijing)).isEmpty());
        // The first tap centres the map on the group, which closes its list; the second opens it.
        // The taps go to the map itself: this map leaves the stand-in's zoom controls shown, and
        // they lie over the whole map and take every touch.
        tapMap(mapView, beijing);
        tapMap(mapView, beijing);
        ListView cars = map.findViewById(R.id.car_popup_list);
        Screens.waitFor("the group's list of cars", () -> cars.isShown() && cars.getChildCount() > 0);
        // 11 rows: ten cars plus the "more" row, so the two cars left over are not listed.
        assertEquals("ten cars and more", 11, cars.getCount());
        MapJobs.tapItem(cars, map.getString(R.string.zoomMapCheckmore));
    }

    /**
     * onTouchEvent is called on the MapView itself, skipping dispatch to children such as the zoom
     * controls. Both events are aimed 5 pixels above the projected point, like tap.
     */
    private static void tapMap(MapView mapView, LatLng where) {
        Point p = mapView.getMap().getProjection().toScreenLocation(where);
        long now = SystemClock.uptimeMillis();
        mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        Screens.idle();
    }

    /**
     * A box 0.01° to each side of p, e.g. latitude 31.230 gives 31.220 to 31.240; it only has to
     * separate Beijing from Shanghai, not pin a marker exactly.
     */
    private static LatLngBounds around(LatLng p) {
        return new LatLngBounds.Builder().include(new LatLng(p.latitude - 0.01, p.longitude - 0.01))
                .include(new LatLng(p.latitude + 0.01, p.longitude + 0.01)).build();
    }

    /**
     * Same down/up pair as tapMap, but sent through dispatchTouchEvent so it reaches whatever view
     * lies on top at that point.
     */
    private static void tap(MapView mapView, LatLng where) {
        Point p = mapView.getMap().getProjection().toScreenLocation(where);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        Screens.idle();
    }
}
