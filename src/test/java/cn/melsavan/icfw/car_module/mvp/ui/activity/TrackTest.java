/*
 * Exercises the trip screens reached from the car map's 驾驶 button against the local Backend. Every
 * test builds on tripMap, which reports the car's recorder ability and posts two trips for today
 * before opening the map: 12 km at 08:00 and 8.2 km at 18:00. Screens are checked by the text they
 * show. For map markers, the tests count Baidu markers inside a small box around a GPS point that
 * BaiduMapTool.gpsToBaidu converts first, because the map draws in its own coordinates. Trip times
 * are built from the run's date, so the trips fall on the day the list and the charts show.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.widget.PopupWindow;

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
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.utils.BaiduMapTool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trips, from the car map's drive button: the latest trip on the map with its behaviours and
 * parking spots, the parking list; the day's trips, one picked and all merged.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackTest {

    /**
     * Each test gets a new backend, so the day holds only tripMap's two trips plus any trip the
     * test posts itself.
     */
    @Before
    public void startBackend() throws Exception {
        MapJobs.startBackend();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * The 18:00 trip is the latest, so its 8.2 km appears first; its hard brake is at its end
     * point 39.930,116.410, and its parking spot is at 39.935,116.415.
     */
    @Test
    public void latestTripShowsItsBehavioursAndParkingSpots() throws Exception {
        CarMapActivity map = tripMap();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        Screens.waitFor("the latest trip's figures", () -> Screens.shows(map, "8.2km"));

        Screens.click(map, "急刹车");
        // The wait passes once a marker lies within 0.001 degrees of the converted brake point.
        Screens.waitFor("the hard brake is marked where it happened", () -> !baiduMap.getMarkersInBounds(near("39.930", "116.410")).isEmpty());

        Screens.click(map, "停车点");
        Screens.waitFor("the parking spot is marked", () -> !baiduMap.getMarkersInBounds(near("39.935", "116.415")).isEmpty());
        // 停车信息 opens the parking list, which shows the spot's address from the trip report.
        Screens.click(map, "停车信息");
        Activity parks = MapJobs.open();
        MapJobs.assertOpened(CarParkListActivity.class, parks);
        Screens.waitFor("the parking list shows the spot", () -> Screens.shows(parks, "北京市东城区东四十条"));
    }

    /** The trip's fuel (1 L) is shown as its fuel, not as its consumption per 100 km. */
    @Test
    public void latestTripShowsItsFuel() throws Exception {
        CarMapActivity map = tripMap();
        Screens.waitFor("the latest trip's figures", () -> Screens.shows(map, "8.2km"));
        // trip() posts totalOil 1 for every trip, so the latest trip's fuel reads 1L.
        assertTrue("the trip's fuel", Screens.shows(map, "1L"));
        assertFalse("the fuel shown as consumption", Screens.shows(map, "1L/100KM"));
    }

    /**
     * The day's list shows the sum 12 + 8.2 = 20.2. Picking the 08:00 trip, the one beginning at
     * 东长安街, brings it back to the map as 12km. The range popup's navi then merges both trips into
     * 20.2km.
     */
    @Test
    public void tripsOfTheDayArePickedAndMerged() throws Exception {
        CarMapActivity map = tripMap();
        Screens.waitFor("the latest trip's figures", () -> Screens.shows(map, "8.2km"));

        Screens.click(map, "历史轨迹");
        Activity list = MapJobs.open();
        MapJobs.assertOpened(TrackListActivity.class, list);
        Screens.waitFor("the day's trips and their sum", () -> Screens.shows(list, "北京市东城区东长安街") && Screens.shows(list, "20.2"));
        // Only the 08:00 trip begins at 东长安街, because both trips end at 东四十条, so this text picks
        // that trip alone.
        MapJobs.tapItem(list.findViewById(R.id.mListView), "北京市东城区东长安街");
        MapJobs.deliver(map, list);
        Screens.waitFor("the picked trip on the map", () -> Screens.shows(map, "12km"));

        Screens.click(map, "历史轨迹");
        Activity again = MapJobs.open();
        Screens.waitFor("the day's trips", () -> Screens.shows(again, "北京市东城区东长安街"));
        // The first shown icon opens the range popup; its navi button merges the day's trips and
        // finishes the list with them as its result.
        MapJobs.first(again.getWindow().getDecorView(), com.mikepenz.iconics.view.IconicsImageView.class).performClick();
        PopupWindow range = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        range.getContentView().findViewById(R.id.navi).performClick();
        Screens.waitFor("the merged trips close the list", again::isFinishing);
        MapJobs.deliver(map, again);
        Screens.waitFor("the merged trip's distance", () -> Screens.shows(map, "20.2km"));
        assertFalse(map.isFinishing());
    }

    /** A model-matched trip with two behaviours of type 5 shows their count on its fourth icon in the day's list. */
    @Test
    public void dayListShowsTheFourthBehavioursCount() throws Exception {
        CarMapActivity map = tripMap();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        // A third trip at 06:00 with patternMatching 1 and a drivingActionMap that counts 2 under
        // key 5 and 0 under every other key.
        MapJobs.send("POST", "/rest/car/track.jhtml", "{\"carId\":\"" + MapJobs.carId + "\",\"beginTime\":\"" + today
                + " 06:00:00\",\"endTime\":\"" + today + " 06:30:00\",\"mileage\":\"5\",\"patternMatching\":\"1\","
                + "\"beginAddress\":\"北京市西城区金融大街\",\"endAddress\":\"北京市东城区东长安街\","
                + "\"drivingActionMap\":{\"2\":0,\"3\":0,\"4\":0,\"5\":2,\"7\":0,\"9\":0}}");
        Screens.click(map, "历史轨迹");
        Activity list = MapJobs.open();
        android.widget.ListView rows = list.findViewById(R.id.mListView);
        Screens.waitFor("the morning trip", () -> Screens.find(rows, "北京市西城区金融大街") != null);
        android.view.View row = Screens.find(rows, "北京市西城区金融大街");
        // Climbs from the address text to the ListView row, so the badge is looked up in the 06:00
        // trip's row and not in another trip's.
        while (row.getParent() != rows) {
            row = (android.view.View) row.getParent();
        }
        // The count badge is the second child of the icon_map_4 icon's parent.
        android.widget.TextView badge = (android.widget.TextView) ((android.view.ViewGroup) row.findViewById(R.id.icon_map_4).getParent()).getChildAt(1);
        assertTrue("the fourth icon's count", badge.isShown() && "2".equals(badge.getText().toString()));
    }

    /**
     * The day view shows 20.2 as today's total. The week and month charts must hold 20.2 as
     * today's value, and the month chart one value per day so far: on the 15th it holds 15 values.
     */
    @Test
    public void drivingStatisticsByDayWeekAndMonth() throws Exception {
        CarMapActivity map = tripMap();
        Screens.click(map, "驾驶成就");
        Activity statistics = MapJobs.open();
        MapJobs.assertOpened(DriveStatisticalAnalysisActivity.class, statistics);
        Screens.waitFor("the day's distance", () -> Screens.shows(statistics, "20.2"));

        Screens.click(statistics, "周");
        Screens.waitFor("the week's distance chart", () -> distances(statistics).contains(20.2f));
        Screens.click(statistics, "月");
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        Screens.waitFor("the month's distance chart, a value for each day so far", () -> distances(statistics).contains(20.2f)
                && distances(statistics).size() == today);
    }

    /** The values the distance chart (type 13, the last but one row) shows. */
    private static java.util.List<Float> distances(Activity statistics) {
        java.util.List<Float> values = new java.util.ArrayList<>();
        android.support.v7.widget.RecyclerView rows = statistics.findViewById(R.id.recyclerView);
        // Scrolls to the end so the last-but-one row is laid out; rows that are not laid out are
        // not children and would be missed.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            // Only the row at adapter position itemCount - 2 that has a lineChart view is read.
            if (rows.getChildAdapterPosition(row) != rows.getAdapter().getItemCount() - 2 || row.findViewById(R.id.lineChart) == null) {
                continue;
            }
            com.github.mikephil.charting.charts.BarLineChartBase<?> chart = row.findViewById(R.id.lineChart);
            // When the line chart is hidden, the bar chart in the same row holds the data.
            if (!chart.isShown()) {
                chart = row.findViewById(R.id.barChart);
            }
            if (chart.getData() != null) {
                for (Object set : chart.getData().getDataSets()) {
                    // Collects each entry's y value from every data set, so values from more than
                    // one set are merged into one list.
                    for (Object e : ((com.github.mikephil.charting.data.DataSet<?>) set).getYVals()) {
                        values.add(((com.github.mikephil.charting.data.Entry) e).getVal());
                    }
                }
            }
        }
        return values;
    }

    /**
     * The car's terminal can record trips (ability 32) and has two trips today; the car map's
     * drive button shows the trip map.
     */
    private static CarMapActivity tripMap() throws Exception {
        Activity home = MapJobs.home();
        MapJobs.reportAbilities(MapJobs.carId);
        // Trips are stamped with today's date so they fall in today's list; their distances 12 and
        // 8.2 add up to the 20.2 the tests expect.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        trip(today + " 08:00:00", today + " 08:40:00", "12", "东长安街", "39.915", "116.404");
        trip(today + " 18:00:00", today + " 18:30:00", "8.2", "东四十条", "39.930", "116.410");
        CarMapActivity map = MapJobs.carMap(home);
        // 驾驶 is tapped only once 行车记录 shows, i.e. after the reported ability has reached the map.
        Screens.waitFor("the car's abilities (its recorder)", () -> Screens.shows(map, "行车记录"));
        Screens.click(map, "驾驶");
        Screens.waitFor("the trip map", () -> Screens.shows(map, "历史轨迹"));
        return map;
    }

    /** A trip the car's terminal reported: its points, a hard brake and a parking spot at its end. */
    private static void trip(String begin, String end, String km, String street, String lat, String lng) throws Exception {
        // Every trip starts at 39.915,116.404 and ends at the given point, which is also where its
        // one rapidBrake happens; the parking spot is always 39.935,116.415 and takes the trip's
        // end time as both its start and its end.
        MapJobs.send("POST", "/rest/car/track.jhtml", "{\"carId\":\"" + MapJobs.carId + "\",\"beginTime\":\"" + begin
                + "\",\"endTime\":\"" + end + "\",\"mileage\":\"" + km + "\",\"totalTime\":\"0.5\",\"totalOil\":\"1\",\"oilCost\":\"7\","
                + "\"beginAddress\":\"北京市东城区" + street + "\",\"endAddress\":\"北京市东城区东四十条\","
                + "\"points\":[{\"latitude\":\"39.915\",\"longitude\":\"116.404\",\"direction\":\"0\"},"
                + "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng + "\",\"direction\":\"45\"}],"
                + "\"drivingActionMap\":{\"5\":1},\"drivingActions\":[{\"type\":\"rapidBrake\",\"latitude\":\"" + lat
                + "\",\"longitude\":\"" + lng + "\"}],"
                + "\"parkings\":[{\"latitude\":\"39.935\",\"longitude\":\"116.415\",\"beginTime\":\"" + end + "\",\"endTime\":\"" + end
                + "\",\"totalTime\":\"2h\",\"type\":\"0\",\"address\":\"北京市东城区东四十条\"}]}");
    }

    /** A small area around a GPS point, in the map's coordinates. */
    private static LatLngBounds near(String lat, String lng) {
        // Converts first and then boxes the point: a converted point p gives bounds from p - 0.001
        // to p + 0.001 in latitude and in longitude, roughly a hundred metres each way.
        LatLng p = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        return new LatLngBounds.Builder().include(new LatLng(p.latitude - 0.001, p.longitude - 0.001))
                .include(new LatLng(p.latitude + 0.001, p.longitude + 0.001)).build();
    }
}
