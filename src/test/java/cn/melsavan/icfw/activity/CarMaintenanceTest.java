package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.obnoria.rxvolley.RxVolley;

import okhttp3.OkHttpClient;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;

/** The maintenance booking form, which a visitor reaches from the services' maintenance tile. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarMaintenanceTest extends AccountJobs {

    /** The booking, with the visitor's name, phone and plate, goes to the server over TLS. */
    @Test
    public void theBookingGoesOverTls() throws Exception {
        Activity home = Screens.home();
        BookingTest.tapService(home, R.string.home_function_vehicle_maintenance);
        Activity select = Screens.start(Screens.nextStarted());
        Screens.waitFor("brands", () -> Screens.shows(select, "Volkswagen"));
        Screens.click(select, "Carseries");
        BookingTest.choose("Lavida");
        Screens.click(select, "Cartype");
        BookingTest.choose("Volkswagen Lavida 1.5L Comfort");
        Screens.click(select, "Confirm");
        Activity form = Screens.start(Screens.nextStarted());
        assertEquals(CarMaintenanceActivity.class, form.getClass());
        Screens.waitFor("the model", () -> Screens.shows(form, "Volkswagen Lavida 1.5L Comfort"));
        BookingTest.type(form, "Common name", "Wang Fang");
        Screens.click(form, "Common prefixal");
        BookingTest.choose("女士");
        BookingTest.type(form, "Common telphone", "13900000009");
        BookingTest.tomorrow(form, "Arrivetime");
        BookingTest.type(form, "Drivemileageunit", "12000");
        ListView rows = form.findViewById(R.id.maintenanceListView);
        rows.setSelection(rows.getCount() - 1);
        Screens.idle();
        BookingTest.type(form, "Carplate", "吉A00001");

        Screens.refusePlainHttp();
        dropIdleConnections();
        Screens.click(form, "Book");
        Screens.waitFor("booked", form::isFinishing);
        assertEquals("Submit success alert", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The car selection screen's plain requests leave a kept-alive connection to the plain proxy in
     * the HTTP client's pool, which a later plain request would reuse past the refusal; as after
     * the client's idle time, it goes.
     */
    private static void dropIdleConnections() {
        OkHttpClient client = ReflectionHelpers.getStaticField(RxVolley.class, "client");
        client.connectionPool().evictAll();
    }
}
