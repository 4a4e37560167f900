package cn.melsavan.icfw.module_h5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.activity.VecalLoanApplayActivity;
import cn.melsavan.icfw.activity.VehicleCalcActivity;
import cn.melsavan.icfw.car_module.CarCheckTest;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.sp.LoginDataHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The price calculator that the older web host's page opens (router_calculateCarPrice): its loan
 * application reaches the platform over TLS only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShowroomAppointmentsTest extends ServicesTab {

    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginDataHelper.class, "mSharedPreferences", null);
    }

    /**
     * driver01 signed in, with a Lavida whose box has just reported a check: home, its check, the
     * insurance row opens the car's editor, its violation query opens the older web host.
     */
    private WebView olderHost() throws Exception {
        String carId = Cars.post("/rest/car/car.jhtml", "{\"car\":{\"userId\":\"1001\",\"plateNumber\":\"京A10002\","
                + "\"brand\":\"Volkswagen\",\"series\":\"Lavida\"}}").get("id").getAsString();
        Cars.terminal("1001", carId, "OB2020000001");
        Cars.post("/rest/car/carCheck.jhtml", "{\"carId\":\"" + carId + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        Screens.signIn("driver01", "drive123");
        home = Screens.home();
        Screens.waitFor("the car and its box", () -> Screens.shows(home, "京A10002") && Screens.shows(home, "12.6V"));
        Screens.click(CarCheckTest.recentCheck(home), "车辆保险");
        Activity car = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's screen shows the car", () -> Screens.shows(car, "京A10002"));
        Screens.click(car, "Annualinfo");
        Screens.click(car, "Violationinquiry");
        Intent web = Screens.nextStarted();
        assertEquals(JsBaseActivity.class.getName(), web.getComponent().getClassName());
        WebView page = Page.of(Screens.start(web));
        Page.loaded(page);
        return page;
    }

    @Test
    public void loanApplicationGoesOverTls() throws Exception {
        WebView web = olderHost();
        Page.send(web, "{\"bridgeType\":\"router_calculateCarPrice\",\"ProductID\":\"3111\"}");
        Intent opened = Screens.nextStarted();
        assertEquals(VehicleCalcActivity.class.getName(), opened.getComponent().getClassName());
        Activity calc = Screens.start(opened);
        calc.findViewById(R.id.loanType).performClick();
        Screens.idle();
        calc.findViewById(R.id.applayButton).performClick();
        Intent applying = Screens.nextStarted();
        assertEquals(VecalLoanApplayActivity.class.getName(), applying.getComponent().getClassName());
        Activity form = Screens.start(applying);
        Screens.waitFor("the user's draft", () -> Screens.shows(form, "Zhang Wei") && Screens.shows(form, "13800000001"));

        Screens.refusePlainHttp();
        form.findViewById(R.id.appointmentButton).performClick();
        Screens.waitFor("applied", form::isFinishing);
        assertEquals("Submit success alert", ShadowToast.getTextOfLatestToast());
    }
}
