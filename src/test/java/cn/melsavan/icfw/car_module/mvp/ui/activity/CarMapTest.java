/*
 * Tests of the car map screen: each starts a backend before it, opens the car map through
 * MapJobs.carMap (or from a home screen MapJobs.home gives), drives it with Screens clicks, and
 * checks what follows by the intents it starts, its toasts, dialogs, popups and map overlays.
 * Backend state is read back through MapJobs.send where the screen alone can't show it. Positions
 * are compared in Baidu coordinates after BaiduMapTool.gpsToBaidu. The region-fence test also sets
 * the JVM-wide property baidu.district.outlines to a temporary file, which the teardown clears
 * along with stopping the backend.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.view.IconicsImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.utils.BaiduMapTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The car map, opened from the home card's address: the car's marker where its terminal says it
 * is, with its service panel; followed live and its position shared; its recorder asked for a photo, which is shown and deleted; a
 * place searched near the phone and navigated to; and from its fence button, the provinces of the
 * region lists and a region fence drawn with its district's outline.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarMapTest {

    @Before
    public void startBackend() throws Exception {
        MapJobs.startBackend();
    }

    @After
    public void stopBackend() {
        Backend.stop();
        // System properties outlive the test; without this the outlines file set by one test would
        // stay set for the next.
        System.clearProperty("baidu.district.outlines");
    }

    @Test
    public void carIsOnTheMapWithItsServicePanel() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        LatLng car = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(MapJobs.LATITUDE), Double.parseDouble(MapJobs.LONGITUDE)));
        // A box 0.001° to each side of the converted position, ten times tighter than the all-cars
        // map's, so the marker must sit close to the reported spot.
        LatLngBounds near = new LatLngBounds.Builder().include(new LatLng(car.latitude - 0.001, car.longitude - 0.001))
                .include(new LatLng(car.latitude + 0.001, car.longitude + 0.001)).build();
        Screens.waitFor("the car's marker is at its position", () -> !baiduMap.getMarkersInBounds(near).isEmpty());
        // The map's target lies in the same box, so the camera is centred on the car and not only
        // holding its marker somewhere.
        assertTrue("the map shows the car", near.contains(baiduMap.getMapStatus().target));
        Screens.waitFor("the panel shows the car's owner", () -> Screens.shows(map, "Zhang Wei") && Screens.shows(map, "13800000001"));

        Screens.click(map, "保险到期");
        // Tapping the insurance service starts the car's details; its intent, not a new screen, is
        // checked: the carId extra must equal MapJobs.carId and isInsuranceExpend must be true.
        Intent editor = Screens.nextStarted();
        assertNotNull("a service opens the car's details", editor);
        assertEquals(MapJobs.carId, editor.getStringExtra("carId"));
        assertTrue("at its insurance", editor.getBooleanExtra("isInsuranceExpend", false));
    }

    @Test
    public void carIsFollowedInRealTimeAndItsPositionShared() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        Screens.click(map, "定位");
        // "0km/h" shows once the live state has arrived, with the speed the backend holds for the
        // car.
        Screens.waitFor("the car's live state", () -> Screens.shows(map, "0km/h"));

        // The share board asks for storage, which the phone's owner allows.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The right title icon opens a popup menu; its tv_addFriend item opens the share board as
        // an AlertDialog.
        map.findViewById(R.id.iv_right1).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_addFriend).performClick();
        Screens.idle();
        android.app.AlertDialog board = (android.app.AlertDialog) Screens.dialog();
        assertNotNull("the share board opens", board);
        android.widget.ListView platforms = board.getListView();
        // Every board item whose text is the copy-link label, in Chinese or as its resource key,
        // is clicked; the loop does not stop at the first match.
        for (int i = 0; i < platforms.getAdapter().getCount(); i++) {
            if (String.valueOf(platforms.getAdapter().getItem(i)).matches("复制链接|umeng_socialize_copy_link")) {
                platforms.performItemClick(platforms.getAdapter().getView(i, null, platforms), i, i);
            }
        }
        Screens.idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) map.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is read from the first item of the primary clip.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        LatLng car = BaiduMapTool.gpsToBaidu(new LatLng(Double.parseDouble(MapJobs.LATITUDE), Double.parseDouble(MapJobs.LONGITUDE)));
        // The link must hold the car's latitude after conversion, written as String.valueOf of the
        // double, so a rounded value would fail.
        assertTrue(link, link.contains("car-track") && link.contains(String.valueOf(car.latitude)));
    }

    @Test
    public void recorderTakesAPhotoThatIsShownAndDeleted() throws Exception {
        // The home screen is opened first and the map is opened from it only after
        // MapJobs.reportAbilities, so the map waits for the "行车记录" entry.
        android.app.Activity home = MapJobs.home();
        MapJobs.reportAbilities(MapJobs.carId);
        CarMapActivity map = MapJobs.carMap(home);
        Screens.waitFor("the car has a recorder", () -> Screens.shows(map, "行车记录"));
        Screens.click(map, "行车记录");
        android.app.Activity recorder = MapJobs.open();
        MapJobs.assertOpened(CarDrivingRecordActivity.class, recorder);
        recorder.findViewById(R.id.takingPicture_front).performClick();
        Screens.waitFor("the recorder is asked for a photo", () -> "行车记录仪已开始拍摄照片".equals(ShadowToast.getTextOfLatestToast()));

        // The recorder is opened a second time, and that fresh screen is where the photo appears.
        Screens.click(map, "行车记录");
        android.app.Activity again = MapJobs.open();
        Screens.waitFor("the photo is listed", () -> Screens.shows(again, "删除"));
        android.support.v7.widget.RecyclerView rows = again.findViewById(R.id.recycler_view);
        android.view.View photo = rows.findViewById(R.id.vedio_image);
        // Same climb as on the all-cars map: up from the thumbnail to the RecyclerView's direct
        // child, which takes the click.
        while (photo.getParent() != rows) {
            photo = (android.view.View) photo.getParent();
        }
        photo.performClick();
        Intent gallery = Screens.nextStarted();
        assertNotNull("the photo opens", gallery);
        // The gallery intent's images list must start with a .jpg path.
        assertTrue(gallery.getStringArrayListExtra("images").get(0).endsWith(".jpg"));
        Activity shown = Screens.start(gallery);
        assertTrue("its finish button can be used", shown.findViewById(R.id.send_button).isClickable());

        Screens.click(again, "删除");
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        // The backend is polled until the car's record list is empty; the check is on the raw JSON
        // text, so it depends on the list being written as "drivingRecords":[] with no spaces.
        Screens.waitFor("the photo is deleted", () -> MapJobs.send("GET", "/rest/car/drivingRecords.jhtml?carId=" + MapJobs.carId, null)
                .contains("\"drivingRecords\":[]"));
    }

    @Test
    public void placeIsSearchedAndNavigatedTo() throws Exception {
        CarMapActivity map = MapJobs.carMap();
        Screens.click(map, "导航");
        ((EditText) map.findViewById(R.id.geocodekey)).setText("加油站");
        ListView places = map.findViewById(R.id.listView);
        Screens.waitFor("the places found are listed", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The first result must be this named station, so the search results keep the order that
        // puts the nearest first.
        assertEquals("the nearest first", "中石化天安门加油站", ((com.baidu.mapapi.search.core.PoiInfo) places.getAdapter().getItem(0)).name);

        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        Intent navi = Screens.nextStarted();
        assertNotNull("navigation starts", navi);
        // The navigation intent's data URI must carry the picked place as
        // destination=latlng:39.91,116.405.
        assertTrue(navi.getDataString(), navi.getDataString().contains("destination=latlng:39.91,116.405"));
    }

    /** The fence editor's province row: the area list offers the provinces, and only them. */
    @Test
    public void provinceListOffersTheProvinces() throws Exception {
        Activity list = fenceList(MapJobs.carMap());
        // The first IconicsImageView in the fence list's window opens the fence editor.
        MapJobs.first(list.getWindow().getDecorView(), IconicsImageView.class).performClick();
        Activity edit = MapJobs.open();
        MapJobs.tapRow(edit, R.id.fence_rv, edit.getString(R.string.monitorArea));
        // The fence type is switched to the region type in the changeFenceType fragment before the
        // province row is tapped.
        Screens.find(edit.getFragmentManager().findFragmentByTag("changeFenceType").getView(), "行政区域围栏").performClick();
        MapJobs.tapRow(edit, R.id.fence_rv, edit.getString(R.string.provinceString));
        Activity areas = MapJobs.open();
        MapJobs.assertOpened(CityListActivity.class, areas);
        RecyclerView rows = areas.findViewById(R.id.city_list);
        Screens.waitFor("the provinces are listed", () -> rows.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // The adapter's data is read as AreaData to collect each area's name.
        for (Object area : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            names.add(((AreaData) area).getName());
        }
        // Exactly 31 names; the list itself is the failure message, so a wrong count shows which
        // areas came back.
        assertEquals(names.toString(), 31, names.size());
        assertTrue(names.toString(), names.contains("北京市") && names.contains("广东省") && names.contains("新疆维吾尔自治区"));
    }

    /** A region fence picked from the fence list: the car map draws the district's outline. */
    @Test
    public void regionFenceIsDrawnWithItsDistrictsOutline() throws Exception {
        // One line of tab-separated province, district and semicolon-separated "lat,lng" points;
        // the property set below points at this file.
        File outlines = File.createTempFile("outlines", ".tsv");
        Files.write(outlines.toPath(), "北京市\t海淀区\t39.95,116.20;40.10,116.25;40.05,116.35;39.95,116.33\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("baidu.district.outlines", outlines.getPath());
        CarMapActivity map = MapJobs.carMap();
        // The fence is posted after the map is open, so the list opened next must fetch it from
        // the backend.
        MapJobs.send("POST", "/rest/fence/fence.jhtml", "{\"userId\":\"1001\",\"fence\":{\"name\":\"Campus\",\"type\":\"2\","
                + "\"areaId\":\"110108\",\"triggerMethod\":\"2\",\"startTime\":\"00:00\",\"endTime\":\"23:59\"}}");
        Activity list = fenceList(map);
        Screens.waitFor("the list shows the fence", () -> Screens.shows(list, "Campus"));
        Screens.click(list, "Campus");
        // MapJobs.deliver hands the list's result to the car map, which then draws the fence.
        MapJobs.deliver(map, list);

        // The same four points in the same order as in the file, with no repeated closing point.
        List<LatLng> ring = Arrays.asList(new LatLng(39.95, 116.20), new LatLng(40.10, 116.25), new LatLng(40.05, 116.35),
                new LatLng(39.95, 116.33));
        // The map's overlays are read from its private field; a Polygon matches only if its points
        // field equals ring as a list.
        List<Overlay> overlays = ReflectionHelpers.getField(((MapView) map.findViewById(R.id.mapView)).getMap(), "overlays");
        Screens.waitFor("the district's outline is on the map", () -> overlays.stream()
                .anyMatch(o -> o instanceof Polygon && ring.equals(ReflectionHelpers.getField(o, "points"))));
    }

    /** The car map's fence button opens the fence list. */
    private static Activity fenceList(CarMapActivity map) throws Exception {
        // Shared by both fence tests: clicks "围栏", takes the next opened activity and checks it is
        // FenceListActivity before returning it.
        Screens.click(map, "围栏");
        Activity list = MapJobs.open();
        MapJobs.assertOpened(FenceListActivity.class, list);
        return list;
    }
}
