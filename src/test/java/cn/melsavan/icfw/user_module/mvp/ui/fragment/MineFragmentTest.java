package cn.melsavan.icfw.user_module.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.melsavan.commonservice.h5.bean.JS_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import cn.melsavan.icfw.module_h5.mvp.ui.activity.JsWebActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SystemSettingActivity;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab of the home screen, for driver01 signed in: the account's wallet, rank and points,
 * the pages it opens, the daily check-in, and signing out from its settings.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineFragmentTest extends AccountJobs {

    @Test
    public void dashboardShowsTheAccountAndOpensMemberCentreOrdersAndCars() throws Exception {
        Activity home = mineOfDriver01();
        Screens.show(home);
        for (String shown : new String[]{"Old Zhang", "黄金会员", "128.50", "3", "260"}) {
            assertTrue(shown, Screens.shows(home, shown));
        }

        assertEquals(JS_TYPE.JS_COLLECTION, webPageOf(home, "我的收藏"));
        assertEquals(JS_TYPE.JS_ORDER_LIST_1, webPageOf(home, "待付款"));
        assertEquals(JS_TYPE.JS_VB_VIPRULE, webPageOf(home, "黄金会员"));
        assertEquals(JS_TYPE.JS_VB_POINT_RULE, webPageOf(home, "积分"));
        Screens.click(home, "我的车辆");
        assertEquals(CarManagerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signingInChecksInOnceADay() throws Exception {
        Activity home = mineOfDriver01();
        // The sign-in checked in already (the account's V beans, which load alongside, may show
        // the count before or after it): a tap is a second check-in, which is refused.
        Screens.click(home, "签到");
        Screens.waitFor("a second check-in is refused", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray signs = Cars.get("/rest/member/storeSigns.jhtml?userId=1001").getAsJsonArray("storeSigns");
        assertEquals("the stand-in keeps one check-in", 1, signs.size());
        assertEquals(LocalDate.now().toString(), signs.get(0).getAsJsonObject().get("date").getAsString());
    }

    @Test
    public void signingOutInTheSettingsClearsTheAccount() throws Exception {
        Activity home = mineOfDriver01();
        Screens.click(home, "设置");
        Intent next = Screens.nextStarted();
        assertEquals(SystemSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Screens.start(next);

        Screens.click(settings, "退出登录");
        Dialog confirm = Screens.dialog();
        assertNotNull("sign-out asks first", confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("the settings close once signed out", settings::isFinishing);
        assertFalse(LoginDataManager.getInstance().isLogin());
        assertEquals("", String.valueOf(ProjectionApplication.getInstance().getAccountData().getUserId()).replace("null", ""));
    }

    /** The home screen's mine tab once driver01 has signed in and the account has loaded. */
    private static Activity mineOfDriver01() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "我的");
        Screens.waitFor("the account loads", () -> Screens.shows(home, "128.50"));
        return home;
    }

    /** The web page that a tap on the text opens. */
    private static Object webPageOf(Activity home, String text) throws InterruptedException {
        Screens.click(home, text);
        Intent next = Screens.nextStarted();
        assertEquals(JsWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getSerializableExtra("type");
    }
}
