package cn.melsavan.icfw.btTerminal;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import cn.melsavan.icfw.btTerminal.obdiiComm.trips.TripLog;
import cn.melsavan.icfw.btTerminal.obdiiComm.trips.TripRecord;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleData;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataOverSpeedWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataTripFinish;
import cn.melsavan.icfw.host.Screens;
import device.ObdDongle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Monitoring trips and warnings through an OBD-II dongle: driver01 connects the dongle bound to
 * the car (the tap opens the serial link to its Bluetooth address and the app sets the adapter up);
 * driving opens a trip (with the car's fuel calibration from the platform), driving too
 * fast is warned about, and switching the car off ends the trip, which the trip log keeps.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObdTripTest {
    private static final String MAC = "00:11:22:33:44:66";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** What the terminal tells the app's subscribers. */
    public static class Posted {
        final List<VehicleData> data = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(VehicleData vehicleData) {
            data.add(vehicleData);
        }

        boolean has(Class<?> type) {
            return data.stream().anyMatch(type::isInstance);
        }
    }

    @Test
    public void drivingTooFastIsWarnedAndTheTripIsLogged() throws Exception {
        ObdDongle dongle = new ObdDongle();
        BtRadio.on();
        BtRadio.serial(MAC, dongle::write);
        Activity bound = BoundTerminals.open("1.6", "4", "OBD0001", MAC);
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);

        Screens.click(bound, "Connect");
        Screens.waitFor("the app reads the car's speed", () -> dongle.getCommands().contains("010D"));
        assertEquals("the app sets the dongle up first", "[ATZ, ATE0, ATL0, ATS0, ATSP0]",
                dongle.getCommands().subList(0, 5).toString());
        dongle.drive(130, 3000, 9.5f);
        Screens.waitFor("driving at 130 km/h is warned about", () -> posted.has(VehicleDataOverSpeedWarning.class));
        int polled = speedReadings(dongle);
        Screens.waitFor("the trip goes on", () -> speedReadings(dongle) > polled + 1);
        dongle.switchOff();
        Screens.waitFor("switching the car off ends the trip", () -> posted.has(VehicleDataTripFinish.class));

        List<TripRecord> trips = TripLog.getInstance(RuntimeEnvironment.getApplication()).readAllRecords();
        assertEquals(1, trips.size());
        TripRecord trip = trips.get(0);
        assertNotNull("the trip has ended", trip.getEndDate());
        assertEquals("its top speed (in tenths)", 1300, trip.getSpeedMax());
        assertEquals(3000, trip.getEngineRpmMax());
    }

    private static int speedReadings(ObdDongle dongle) {
        return (int) dongle.getCommands().stream().filter("010D"::equals).count();
    }
}
