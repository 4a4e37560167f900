/*
 * Checks the older web host JsBaseActivity. Every test except the dealer test reaches it the same
 * way: violationQuery adds two cars for user 1001, gives the first one a terminal and a check,
 * signs in, taps from the home check's insurance row through the car screen to the violation
 * query, and returns the loaded WebView. Tests then talk to the page with Page.send, whose
 * returned handle Page.awaitAnswer takes to wait for the reply. Native screens that the bridge
 * opens are answered by passing their result back to the host with receiveResult. The class
 * extends ServicesTab and sets its home field.
 */
package cn.melsavan.icfw.module_h5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.activity.VecalLoanApplayActivity;
import cn.melsavan.icfw.activity.VehicleCalcActivity;
import cn.melsavan.icfw.car_module.CarCheckTest;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.sp.LoginDataHelper;
import icfw.melsavan.cn.communitylib.Community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older web host (activity.JsBaseActivity), opened by the older screens: the older car editor's
 * violation query (the editor the health check's insurance row opens) opens it for that car, with
 * the bundled page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderWebHostTest extends ServicesTab {
    /**
     * The id of the first car added, the one with the terminal; the page's URL and the bridge's
     * answers are checked against it.
     */
    private String carId;
    /**
     * The JsBaseActivity that violationQuery started; native screens' results are passed back to
     * it.
     */
    private Activity host;

    /**
     * The next test's application starts as a new process would: the login store's statics go
     * (else its sign-in, the same as this one's, would not reach the older screens' account store).
     */
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "instance", null);
        // The cached SharedPreferences is cleared along with the instance.
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "mSharedPreferences", null);
    }

    /**
     * driver01 signed in, with two cars, the second with a box that has just reported a check and
     * no insurance: home, its check, the result's insurance row opens that car's editor, its
     * violation query.
     */
    private WebView violationQuery() throws Exception {
        // The car that gets the terminal and the check is added first, and only its id is kept.
        carId = addCar("1001", "京A10002");
        addCar("1001", "京A10001");
        Cars.terminal("1001", carId, "OB2020000001");
        Cars.post("/rest/car/carCheck.jhtml", "{\"carId\":\"" + carId + "\"}");
        // These permissions are granted before any screen starts, so the older screens do not stop
        // to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        Screens.signIn("driver01", "drive123");
        home = Screens.home();
        // Waits for both the plate and the box's 12.6V reading, which shows that the check has
        // reached home.
        Screens.waitFor("the car and its box", () -> Screens.shows(home, "京A10002") && Screens.shows(home, "12.6V"));
        Screens.click(CarCheckTest.recentCheck(home), "车辆保险");
        Activity car = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's screen shows the car", () -> Screens.shows(car, "京A10002"));
        // Annualinfo and then Violationinquiry are the texts the car screen shows on the path to
        // the query.
        Screens.click(car, "Annualinfo");
        Screens.click(car, "Violationinquiry");
        Intent web = Screens.nextStarted();
        assertEquals(JsBaseActivity.class.getName(), web.getComponent().getClassName());
        host = Screens.start(web);
        WebView page = Page.of(host);
        // Waits for the page to finish loading, so the bridge messages sent by the tests have a
        // page to reach.
        Page.loaded(page);
        return page;
    }

    @Test
    public void violationQueryGivesThePageThatCarAndTheSignedInUser() throws Exception {
        WebView web = violationQuery();
        // The bundled dist/index.html, with the car id appended to the peccancy-query route.
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/peccancy-query/" + carId,
                shadowOf(web).getLastLoadedUrl());
        // data_loginStatus answers with the signed-in user's id and the id of the car the host was
        // opened for.
        JSONObject user = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_loginStatus\"}")));
        assertEquals("1001", user.getString("userId"));
        assertEquals(carId, user.getString("carID"));
        JSONObject car = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_carInfo\"}")));
        assertEquals(carId, car.getJSONObject("data").getString("carId"));
    }

    @Test
    public void carPlateAndLocationFromTheAppGoToThePage() throws Exception {
        // The test expects these same values back from data_getLatLng and data_address as the
        // phone's place.
        System.setProperty("baidu.location.latitude", "39.915");
        System.setProperty("baidu.location.longitude", "116.404");
        WebView web = violationQuery();
        // router_selectCar opens a native car list, and its answer arrives only after the chosen
        // row's result is passed back to the host.
        String select = Page.send(web, "{\"bridgeType\":\"router_selectCar\"}");
        Intent selectCar = Screens.nextStarted();
        Activity cars = Screens.start(selectCar);
        Screens.waitFor("the cars are listed", () -> Screens.shows(cars, "京A10001"));
        tapRow(cars, "京A10001");
        shadowOf(host).receiveResult(selectCar, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        assertEquals("京A10001", new JSONObject(Page.awaitAnswer(web, select)).getString("plateNumber"));

        // data_getCarNumber opens the native plate input, which answers the same way with what was
        // typed.
        String plate = Page.send(web, "{\"bridgeType\":\"data_getCarNumber\"}");
        Intent plateInput = Screens.nextStarted();
        Activity input = Screens.start(plateInput);
        ((EditText) input.findViewById(R.id.et_plate_number)).setText("沪B20002");
        input.findViewById(R.id.tv_plate_confirm).performClick();
        shadowOf(host).receiveResult(plateInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("沪B20002", new JSONObject(Page.awaitAnswer(web, plate)).getString("carNumber"));

        JSONObject place = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_getLatLng\"}")));
        assertEquals("39.915", place.getString("latitude"));
        assertEquals("116.404", place.getString("longitude"));
    }

    @Test
    public void pageGetsTheCarsLastReportedPlaceAndThePhones() throws Exception {
        System.setProperty("baidu.location.latitude", "39.915");
        System.setProperty("baidu.location.longitude", "116.404");
        WebView web = violationQuery();
        // Before its terminal reports, the platform has the car at its shop.
        assertEquals("39.9", place(web).getJSONObject("car").getJSONObject("position").getString("lat"));
        // Posting a car state moves the car, and data_address is asked again and must now give
        // those coordinates and that address.
        Cars.post("/rest/car/carState.jhtml", "{\"carId\":\"" + carId + "\",\"latitude\":\"39.908\",\"longitude\":\"116.397\","
                + "\"address\":\"北京市东城区东长安街\"}");
        JSONObject place = place(web);
        JSONObject car = place.getJSONObject("car");
        assertEquals("39.908", car.getJSONObject("position").getString("lat"));
        assertEquals("116.397", car.getJSONObject("position").getString("lng"));
        assertEquals("北京市东城区东长安街", car.getString("address"));
        // The person's position is the one set through the system properties, separate from the
        // car's.
        assertEquals("39.915", place.getJSONObject("person").getJSONObject("position").getString("lat"));
        assertEquals("116.404", place.getJSONObject("person").getJSONObject("position").getString("lng"));
    }

    @Test
    public void callRegistersTheLeadAndDials() throws Exception {
        WebView web = violationQuery();
        // router_callOthers both starts ACTION_CALL for the phone number and registers a lead with
        // the productId on the backend.
        Page.send(web, "{\"bridgeType\":\"router_callOthers\",\"phone\":\"010-00000001\",\"productId\":\"301\"}");
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000001", call.getDataString());
        // The lead may reach the backend after the call intent, so it is waited for rather than
        // asserted at once.
        Screens.waitFor("the stand-in keeps the lead", () -> leads().toString().contains("\"productId\":\"301\""));
    }

    @Test
    public void olderHostOpensTheSignInAndNativeScreens() throws Exception {
        WebView web = violationQuery();
        Page.send(web, "{\"bridgeType\":\"router_login\"}");
        assertEquals("cn.melsavan.module_login.mvp.ui.activity.LoginActivity", Screens.nextStarted().getComponent().getClassName());
        // router_crossWebView opens another JsBaseActivity on the same bundled page, with
        // routeAndParams as the route.
        Page.send(web, "{\"bridgeType\":\"router_crossWebView\",\"routeAndParams\":\"#/member-center\"}");
        Intent cross = Screens.nextStarted();
        assertEquals(JsBaseActivity.class.getName(), cross.getComponent().getClassName());
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/member-center",
                shadowOf(Page.of(Screens.start(cross))).getLastLoadedUrl());
        Page.send(web, "{\"bridgeType\":\"router_carList\"}");
        assertEquals(CarManagerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** The page's car price calculator: its loan application reaches the platform over TLS only. */
    @Test
    public void loanApplicationFromThePageGoesOverTls() throws Exception {
        WebView web = violationQuery();
        // router_calculateCarPrice opens the native price calculator for the given ProductID.
        Page.send(web, "{\"bridgeType\":\"router_calculateCarPrice\",\"ProductID\":\"3111\"}");
        Intent opened = Screens.nextStarted();
        assertEquals(VehicleCalcActivity.class.getName(), opened.getComponent().getClassName());
        Activity calc = Screens.start(opened);
        // loanType is tapped before applayButton, and the looper runs between the two taps.
        calc.findViewById(R.id.loanType).performClick();
        Screens.idle();
        calc.findViewById(R.id.applayButton).performClick();
        Intent applying = Screens.nextStarted();
        assertEquals(VecalLoanApplayActivity.class.getName(), applying.getComponent().getClassName());
        Activity form = Screens.start(applying);
        // The form is prefilled with the signed-in user's draft before anything is submitted.
        Screens.waitFor("the user's draft", () -> Screens.shows(form, "Zhang Wei") && Screens.shows(form, "13800000001"));

        // From here on plain HTTP is refused, so the submit below succeeds only over TLS.
        Screens.refusePlainHttp();
        form.findViewById(R.id.appointmentButton).performClick();
        Screens.waitFor("applied", form::isFinishing);
        assertEquals("Submit success alert", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dealer page (activity.EnterpriseInfoActivity, which the system opens by its explicit
     * intent): it loads the page of the signed-in member's shop on the platform's site.
     */
    @Test
    public void dealerPageLoadsTheShopsPage() throws Exception {
        // This test does not use violationQuery: it opens the home screen and signs in itself.
        Screens.home();
        Screens.signIn("driver01", "drive123");
        Activity dealer = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                cn.melsavan.icfw.activity.EnterpriseInfoActivity.class));
        WebView web = Page.of(dealer);
        String url = "http://203.0.113.10/shop/2001/about.html";
        Screens.waitFor("the shop's page loads", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        // Only the loaded URL is visible through the shadow WebView, so the page itself is fetched
        // directly to check what the backend serves there.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(page.getInputStream(), "UTF-8")) {
            // The delimiter \A makes next return the whole stream as one string.
            org.junit.Assert.assertTrue(in.useDelimiter("\\A").next().contains("<h1>Test Car Service Store</h1>"));
        }
    }

    /**
     * The page asks for a place (route_location): 河南省, its 省直辖县级行政区划 (a city name that
     * 湖北省 and 海南省 have too) and 济源市 go back to the page as picked.
     */
    @Test
    public void placePickedForThePageKeepsTheProvincesDistricts() throws Exception {
        WebView web = violationQuery();
        String picked = Page.send(web, "{\"bridgeType\":\"route_location\"}");
        Intent picking = Screens.nextStarted();
        Activity places = Screens.start(picking);
        // Entries further down the list are scrolled to before they are tapped; 济源市 is tapped
        // without scrolling.
        Community.scrollTo(places, "河南省");
        Community.row(places, "河南省");
        Community.scrollTo(places, "省直辖县级行政区划");
        Community.row(places, "省直辖县级行政区划");
        Community.row(places, "济源市");
        shadowOf(host).receiveResult(picking, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The answer is the three picked names joined with no separator.
        assertEquals("河南省省直辖县级行政区划济源市", Page.awaitAnswer(web, picked));
    }

    /** The car's and the phone's place, as the page asks for them (data_address). */
    private static JSONObject place(WebView web) throws Exception {
        return new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_address\"}")));
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(Activity activity, String text) {
        // Climbs from the view that shows the text to the list's direct child, the row view that
        // the ListView can give a position for; this works only for rows that are on screen.
        View row = Screens.find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // The id comes from the adapter at that position.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Screens.idle();
    }

    /** The leads (CreatCustomer) the backend stand-in keeps. */
    private static List<?> leads() {
        // Calls Backend's static records method by reflection with the name creatCustomer, and
        // returns what the backend keeps under that name.
        return ReflectionHelpers.callStaticMethod(Backend.class, "records",
                ReflectionHelpers.ClassParameter.from(String.class, "creatCustomer"));
    }
}
