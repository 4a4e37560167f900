package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the map jobs share: driver01 with a car parked in Beijing, signed in from the app's
 * start, and the home card's address that opens the car map.
 */
final class MapJobs {
    static final String PLATE = "京A12345";
    /** Where the car and the phone are (GPS coordinates). */
    static final String LATITUDE = "39.915";
    static final String LONGITUDE = "116.404";
    /** The id the stand-in gave driver01's car. */
    static String carId;

    private MapJobs() {
    }

    /**
     * The stand-in started and this JVM pointed at it, the phone's position in Beijing, and the
     * login and routing state of a new process (LoginDataManager and ARouter keep the first
     * application they saw).
     */
    static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        System.setProperty("baidu.location.latitude", LATITUDE);
        System.setProperty("baidu.location.longitude", LONGITUDE);
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        // ARouter, too, keeps the application it was first started with (the app's start ran before this).
        ReflectionHelpers.setStaticField(com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a car of the user at the given position through the app's own AddCar request; returns its id. */
    static String addCar(String userId, String plate, String latitude, String longitude) throws InterruptedException {
        CarData car = new CarData();
        car.setUserId(userId);
        car.setPlateNumber(plate);
        car.setLatitude(latitude);
        car.setLongitude(longitude);
        AddCarRequest request = new AddCarRequest();
        request.setCar(car);
        List<String> answers = new ArrayList<>();
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the stand-in stores the car", () -> !answers.isEmpty());
        return answers.get(0).replaceAll(".*\"carId\":\"(\\d+)\".*", "$1");
    }

    /**
     * A report of the car's terminal, as the platform keeps it for /rest/car/carState.jhtml: the
     * car online at its position.
     */
    static void reportState(String carId) throws Exception {
        send("POST", "/rest/car/carState.jhtml", "{\"carId\":\"" + carId + "\",\"latitude\":\"" + LATITUDE
                + "\",\"longitude\":\"" + LONGITUDE + "\",\"deviceStatus\":\"1\",\"runningStatus\":\"1\",\"speed\":\"0\","
                + "\"car\":{\"id\":\"" + carId + "\",\"plateNumber\":\"" + PLATE + "\"}}");
    }

    /** The car's terminal, as the platform knows it: a T-Box that records trips and has a recorder (ability 32). */
    static void reportAbilities(String carId) throws Exception {
        send("POST", "/rest/car/carAbility.jhtml", "{\"carId\":\"" + carId + "\",\"terminals\":[{\"id\":\"801\","
                + "\"name\":\"T-Box\",\"ability\":[{\"id\":9,\"ability\":\"32\",\"name\":\"行车记录\"}]}]}");
    }

    /** A request to the stand-in from the platform's side; returns the answer. */
    static String send(String method, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://www.server.example" + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The app started, driver01 (with a car) signed in, and the home screen showing the car. */
    static Activity home() throws Exception {
        Screens.home();
        carId = addCar("1001", PLATE, LATITUDE, LONGITUDE);
        reportState(carId);
        Screens.signIn("driver01", "drive123");
        Context context = RuntimeEnvironment.getApplication();
        Activity home = Screens.start(new Intent(context, MainActivity.class));
        Screens.waitFor("the home card shows the car", () -> Screens.shows(home, PLATE));
        return home;
    }

    /** The car map, opened by the home card's address. */
    static CarMapActivity carMap() throws Exception {
        return carMap(home());
    }

    static CarMapActivity carMap(Activity home) throws Exception {
        home.findViewById(R.id.tv_location).performClick();
        CarMapActivity map = (CarMapActivity) open();
        Screens.waitFor("the car map shows the car's service panel and functions",
                () -> Screens.shows(map, "保险到期") && Screens.shows(map, "围栏") && Screens.shows(map, "导航"));
        return map;
    }

    /** Starts the activity that the app asked for last (waiting for it). */
    static Activity open() throws Exception {
        Intent next = Screens.nextStarted();
        assertNotNull("a screen is opened", next);
        return Screens.start(next);
    }

    /** Hands the result the child finished with to the parent that started it for a result, as the system does. */
    static void deliver(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " closes", child.isFinishing());
        Intent started = child.getIntent();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle();
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(Activity activity, int listId, String text) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        Screens.waitFor("the list shows " + text, () -> {
            if (Screens.find(list, text) == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return Screens.find(list, text) != null;
        });
        View view = Screens.find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    /** Taps the item of the ListView whose row shows the text. */
    static void tapItem(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The first shown view of the type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void assertOpened(Class<? extends Activity> type, Activity activity) {
        assertEquals(type, activity.getClass());
    }
}
