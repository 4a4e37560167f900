/*
 * Drives the fence screens end to end under Robolectric against the local Backend. Each test signs
 * in through MapJobs, opens the car map, reaches the fence list and then the editor, fills the
 * editor's rows through dialogs, a popup and child activities, and checks both the screens and
 * what the backend's fence query returns. MapJobs.open starts the last intent the app asked for. A
 * child's result reaches its parent only through MapJobs.deliver, so every child that finishes
 * needs a matching deliver before the parent can show the result. The Before/After pair gives each
 * test its own backend, so storedFences sees only that test's fences.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.iconics.view.IconicsImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import widget.SingleTextDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fences, from the car map's fence button: the list's "+" opens the editor, whose area comes
 * from the region lists or from the circle framed on the fence map, and whose cars from the car
 * picker; the list then shows the fence, the car map draws it when it is picked, and a long
 * press deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenceTest {

    /**
     * Runs before each test: a new backend, the phone placed at the fixed Beijing position, and
     * login and ARouter state reset, so no test sees another's fences or sign-in.
     */
    @Before
    public void startBackend() throws Exception {
        MapJobs.startBackend();
    }

    /**
     * JUnit runs this after each test even when the test fails, so a failing test still stops its
     * backend.
     */
    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * Builds a region fence by walking the province list and then the city list, attaches the one
     * car through the multi-car picker, saves, and checks the stored record: the chosen district's
     * id and name, its parent's id and exactly one car.
     */
    @Test
    public void regionFenceWatchingMyCarIsCreated() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        Activity list = fenceList(map);
        FenceEditActivity edit = newFence(list, "School gate");

        clickRow(edit, text(R.string.monitorArea));
        // The region kind is picked by its label in the changeFenceType dialog; after it the
        // editor offers the province, city and county rows.
        choose(edit, "行政区域围栏");
        // pickArea waits until the editor shows the picked name, so the city row is only tapped
        // once the province has come back from its list.
        pickArea(edit, text(R.string.provinceString), "北京市");
        pickArea(edit, text(R.string.city), "海淀区");

        clickRow(edit, text(R.string.monitorCar));
        // The car picker is its own activity: the first shown CheckBox in its list is the one car
        // home() added, tv_right1 confirms, and deliver hands the selection back to the editor.
        Activity cars = MapJobs.open();
        MapJobs.assertOpened(MultiCarSelectedActivity.class, cars);
        Screens.waitFor("the picker lists my car", () -> Screens.shows(cars, MapJobs.PLATE));
        MapJobs.first(cars.findViewById(R.id.recycler_view), CheckBox.class).performClick();
        cars.findViewById(R.id.tv_right1).performClick();
        MapJobs.deliver(edit, cars);

        save(edit, list);
        Screens.waitFor("the list shows the new fence", () -> Screens.shows(list, "School gate"));
        // Index 0 is this test's fence, since each test has its own backend and creates just one
        // fence.
        JsonObject fence = storedFences().get(0).getAsJsonObject();
        assertEquals("the district the lists gave", "110108", fence.get("areaId").getAsString());
        assertEquals("海淀区", fence.getAsJsonObject("areaData").get("name").getAsString());
        assertEquals("in the municipality", "110000",
                fence.getAsJsonObject("areaData").getAsJsonObject("parentAreaData").get("id").getAsString());
        assertEquals("it watches my car", 1, fence.getAsJsonArray("cars").size());
    }

    /**
     * Re-picking the city the editor already holds must not clear the county below it; the last
     * pick goes through the city list again and taps the same 石家庄市.
     */
    @Test
    public void pickingTheSameCityAgainKeepsTheCounty() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        Activity list = fenceList(map);
        FenceEditActivity edit = newFence(list, "Office");

        clickRow(edit, text(R.string.monitorArea));
        choose(edit, "行政区域围栏");
        pickArea(edit, text(R.string.provinceString), "河北省");
        pickArea(edit, text(R.string.city), "石家庄市");
        pickArea(edit, text(R.string.districtAndCounty), "长安区");
        pickArea(edit, text(R.string.city), "石家庄市");
        assertTrue("the county stays", Screens.shows(edit, "长安区"));
    }

    @Test
    public void aStoredProvinceOffersItsCities() throws Exception {
        // A region fence kept at province level, as the platform may hold one.
        JsonObject stored = new JsonObject();
        stored.addProperty("userId", "1001");
        stored.addProperty("name", "Province");
        stored.addProperty("type", "2");
        stored.addProperty("triggerMethod", "2");
        stored.addProperty("startTime", "00:00");
        stored.addProperty("endTime", "23:59");
        stored.addProperty("areaId", "130000");
        // The fence is posted from the platform's side, so the editor meets a record holding only
        // a province-level areaId that the app did not build; the 200 check makes sure the backend
        // took it before the list is opened.
        HttpURLConnection post = (HttpURLConnection) new URL("https://www.server.example/rest/fence/fence.jhtml").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(stored.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());

        Activity list = fenceList(MapJobs.carMap());
        Screens.waitFor("the list shows the fence", () -> Screens.shows(list, "Province"));
        View row = Screens.find(list.getWindow().getDecorView(), "Province");
        ((View) row.getParent()).findViewById(R.id.right_edit).performClick();
        FenceEditActivity edit = (FenceEditActivity) MapJobs.open();
        Screens.waitFor("the editor shows the province", () -> Screens.shows(edit, "河北省"));
        clickRow(edit, text(R.string.city));
        Activity cities = MapJobs.open();
        MapJobs.assertOpened(CityListActivity.class, cities);
        // tapRow only returns after its wait has found 石家庄市, so reaching the end shows the city
        // list offered the stored province's city.
        MapJobs.tapRow(cities, R.id.city_list, "石家庄市");
    }

    @Test
    public void circleFenceShowsOnTheCarMapAndIsDeleted() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        Activity list = fenceList(map);
        FenceEditActivity edit = newFence(list, "Home");

        clickRow(edit, text(R.string.monitorArea));
        // The circle kind opens FenceMapActivity instead of a list; idle lets it settle, and
        // tv_right1 accepts the circle as first framed, so its centre and radius are whatever the
        // map framed.
        choose(edit, "圆形围栏");
        Activity circle = MapJobs.open();
        MapJobs.assertOpened(FenceMapActivity.class, circle);
        Screens.idle();
        circle.findViewById(R.id.tv_right1).performClick();
        MapJobs.deliver(edit, circle);
        save(edit, list);
        Screens.waitFor("the list shows the new fence", () -> Screens.shows(list, "Home"));
        JsonObject stored = storedFences().get(0).getAsJsonObject();
        // The radius arrives as a string; any positive value passes.
        assertTrue("the circle has a radius", Double.parseDouble(stored.get("radius").getAsString()) > 0);

        // Picked from the list, the fence is drawn on the car map: its circle, where it is stored.
        Screens.click(list, "Home");
        MapJobs.deliver(map, list);
        MapView mapView = map.findViewById(R.id.mapView);
        LatLng centre = new LatLng(Double.parseDouble(stored.get("circleLat").getAsString()),
                Double.parseDouble(stored.get("circleLng").getAsString()));
        // Both sides are cut to int before comparing: a stored radius of 250.0 gives 250, and a
        // drawn radius of 250 stays 250, so a double against an int cannot fail the check.
        int radius = (int) Double.parseDouble(stored.get("radius").getAsString());
        // The drawn circle's centre and radius are read by field name with ReflectionHelpers; the
        // wait passes once any circle overlay matches both the stored centre and the radius.
        Screens.waitFor("the car map draws the fence's circle", () -> circles(mapView).stream().anyMatch(drawn ->
                centre.equals(ReflectionHelpers.getField(drawn, "center")) && radius == (int) ReflectionHelpers.getField(drawn, "radius")));

        // A long press on the fence deletes it.
        Activity again = fenceList(map);
        Screens.waitFor("the list shows the fence", () -> Screens.shows(again, "Home"));
        View row = Screens.find(again.getWindow().getDecorView(), "Home");
        ((View) row.getParent()).performLongClick();
        Screens.idle();
        Dialog confirm = Screens.dialog();
        assertNotNull("the delete question", confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Deletion is checked on the backend through the same query the app uses for its list,
        // waiting until that query returns no fences.
        Screens.waitFor("the stand-in no longer holds the fence", () -> storedFences().size() == 0);
    }

    /** The car map's fence button opens the fence list. */
    private static Activity fenceList(CarMapActivity map) throws Exception {
        // Taps the 围栏 label on the car map; callers wait for their own rows, since the list may
        // still be loading when this returns.
        Screens.click(map, "围栏");
        Activity list = MapJobs.open();
        MapJobs.assertOpened(FenceListActivity.class, list);
        return list;
    }

    /** The list's "+" opens the editor; the fence gets its name, trigger and time. */
    private static FenceEditActivity newFence(Activity list, String name) throws Exception {
        // The first shown IconicsImageView in the list's window is taken as the "+" button.
        MapJobs.first(list.getWindow().getDecorView(), IconicsImageView.class).performClick();
        FenceEditActivity edit = (FenceEditActivity) MapJobs.open();

        clickRow(edit, RuntimeEnvironment.getApplication().getString(R.string.fenceName));
        // The name row shows a SingleTextDialogFragment tagged fenceName; tv_right1 in its view
        // confirms the text typed into its edit field.
        SingleTextDialogFragment nameDialog = (SingleTextDialogFragment) edit.getFragmentManager().findFragmentByTag("fenceName");
        nameDialog.getValueEdit().setText(name);
        nameDialog.getView().findViewById(R.id.tv_right1).performClick();
        Screens.idle();

        clickRow(edit, RuntimeEnvironment.getApplication().getString(R.string.triggerMode));
        // The trigger choice uses the same changeFenceType dialog as the area kind, so choose
        // serves both; entry 2 of FENCE_MONITOR_TYPE_STRINGS is picked.
        choose(edit, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.FENCE_MONITOR_TYPE_STRINGS)[2]);

        clickRow(edit, RuntimeEnvironment.getApplication().getString(R.string.timeSetting));
        // The time row shows a PopupWindow, not a dialog; the application shadow's latest popup is
        // that one, and its navi view accepts the time it shows.
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        time.getContentView().findViewById(R.id.navi).performClick();
        Screens.idle();
        return edit;
    }

    /** The editor's save stores the fence and hands it back to the list. */
    private static void save(FenceEditActivity edit, Activity list) throws Exception {
        edit.findViewById(R.id.btn).performClick();
        // deliver asserts that the editor is finishing, so the wait has to come first.
        Screens.waitFor("the editor closes once the fence is stored", edit::isFinishing);
        MapJobs.deliver(list, edit);
    }

    /** A region row opens the area list, whose entry with the name is tapped. */
    private static void pickArea(FenceEditActivity edit, String row, String name) throws Exception {
        // Each area row opens CityListActivity; the editor only shows the picked name after
        // deliver has passed the pick back.
        clickRow(edit, row);
        Activity areas = MapJobs.open();
        MapJobs.assertOpened(CityListActivity.class, areas);
        MapJobs.tapRow(areas, R.id.city_list, name);
        MapJobs.deliver(edit, areas);
        Screens.waitFor("the editor shows " + name, () -> Screens.shows(edit, name));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void clickRow(FenceEditActivity edit, String title) throws InterruptedException {
        // Every editor row is in the fence_rv RecyclerView; tapRow scrolls it until the title
        // appears and taps the row that holds it.
        MapJobs.tapRow(edit, R.id.fence_rv, title);
    }

    /** Taps the entry with this text in the choice dialog that is showing. */
    private static void choose(Activity activity, String text) {
        // The tag finds whichever choice dialog is showing, trigger or area kind; the asserts fail
        // fast if none is showing or the entry is absent.
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("changeFenceType");
        assertNotNull("a choice dialog shows", dialog);
        View entry = Screens.find(dialog.getView(), text);
        assertNotNull("the choice " + text, entry);
        entry.performClick();
        Screens.idle();
    }

    /** The circles that the map keeps among its overlays. */
    private static List<Circle> circles(MapView mapView) {
        List<Circle> circles = new ArrayList<>();
        // BaiduMap keeps its overlays in a field named overlays, read by reflection; overlays of
        // other types are skipped.
        for (Object overlay : (List<?>) ReflectionHelpers.getField(mapView.getMap(), "overlays")) {
            if (overlay instanceof Circle) {
                circles.add((Circle) overlay);
            }
        }
        return circles;
    }

    /** The fences the stand-in holds for driver01, as the app's list query gets them. */
    private static com.google.gson.JsonArray storedFences() {
        // Asks for the fences of user 1001, the user home() adds the car for, and returns the
        // fences array. An IOException becomes an AssertionError, so the waitFor lambdas can call
        // this without handling a checked exception.
        try (InputStreamReader in = new InputStreamReader(new URL("https://www.server.example/rest/fence/fences.jhtml?userId=1001")
                .openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("fences");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
