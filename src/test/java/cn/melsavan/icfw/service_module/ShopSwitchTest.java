package cn.melsavan.icfw.service_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.frame.utils.ArmsUtils;
import com.zxing.activity.CaptureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching the current shop: from the shop list (searched by name) and by scanning a shop's QR
 * code; the app then works with the new shop.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopSwitchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theCurrentShopChangesFromTheListAndByScanning() throws Exception {
        MainActivity home = (MainActivity) Screens.home();
        Screens.signIn("driver01", "drive123");
        ARouter.getInstance().build("/app/ShopSearchActivity").navigation(home);
        Activity shops = Screens.start(Screens.nextStarted());
        Screens.waitFor("the shops are listed", () -> Screens.shows(shops, "Second Car Service Store"));
        Screens.click(shops, "Second Car Service Store");
        confirm(shops);
        Screens.waitFor("switched", () -> "您已切换到Second Car Service Store".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2002", home.getShopId());
        assertEquals("2002", ArmsUtils.obtainAppComponentFromContext(home).userService().getShopData().getId());
        assertEquals("the community's shop too", "2002", Constant.SHOP_ID);

        shops.findViewById(R.id.qr).performClick();
        Intent scan = Screens.nextStarted();
        CaptureActivity.nextScanResult = "https://www.server.example/index.html?type=3&id=2001";
        ShadowActivity capture = shadowOf(Screens.start(scan));
        shadowOf(shops).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
        confirm(shops);
        Screens.waitFor("switched back", () -> "2001".equals(home.getShopId()));
    }

    /** Confirms the switch in the dialog that asks for it. */
    private static void confirm(Activity screen) {
        Screens.idle();
        Dialog dialog = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = ((DialogFragment) f).getDialog();
            }
        }
        assertNotNull("asks before switching", dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Screens.idle();
    }
}
