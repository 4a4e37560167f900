package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.car_module.CarEditTest;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "My cars": driver01 (id 1001) opens the car list from the home title's menu. It shows his own
 * car, a car of driver02 (id 1002) that driver02 let him see, the plate he appealed and the cars
 * of his shop, each under its title, and not driver02's other car. Conscrypt is off: as a
 * JVM-wide provider it breaks the backend stand-in's TLS listener. The screen is tall enough
 * for all four sections.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1000dp")
public class CarManagerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void signedInDriverSeesHisCarsBySection() throws Exception {
        Cars.car("1001", "京A12345");
        Cars.car("1002", "沪B67890");
        String shared = Cars.car("1002", "浙A00002");
        Cars.post("/rest/car/carApply.jhtml", "{\"userId\":\"1001\",\"carId\":\"" + shared + "\",\"type\":\"0\"}");
        JsonObject applies = Cars.get("/rest/car/carApplys.jhtml?carId=" + shared);
        String applyId = applies.getAsJsonArray("unauthorizedCarApplyDatas").get(0).getAsJsonObject().get("applyId").getAsString();
        Cars.post("/rest/car/carApply/agree.jhtml", "{\"userId\":\"1002\",\"applyId\":\"" + applyId + "\"}");
        Cars.post("/rest/car/appeal.jhtml", "{\"userId\":\"1001\",\"carAppeal\":{\"plateNumber\":\"苏E99999\"}}");
        Cars.post("/rest/car/car.jhtml", "{\"userId\":\"1002\",\"shopId\":\"2001\",\"car\":{\"plateNumber\":\"苏E00001\"}}");

        Activity list = CarEditTest.carList();
        Screens.waitFor("the list shows the shop's car", () -> Screens.shows(list, "苏E00001"));
        Screens.show(list);
        assertTrue(Screens.shows(list, "我的车辆") && Screens.shows(list, "京A12345"));
        assertTrue(Screens.shows(list, "授权车辆") && Screens.shows(list, "浙A00002"));
        assertTrue(Screens.shows(list, "申诉车辆") && Screens.shows(list, "苏E99999"));
        assertTrue(Screens.shows(list, "门店车辆"));
        assertFalse("driver02's other car is not listed", Screens.shows(list, "沪B67890"));
    }
}
