/*
 * Drives the app as driver01 through two shop switches, against one backend shared by the whole
 * class. The first switch picks a shop in the list, which is reached through the title's popup
 * menu. The second scans a QR link from that same list. Each choice needs a confirmation dialog
 * accepted before it takes effect, which is why confirm follows both. After the first switch the
 * new id is checked in three places: the home screen, the app component's user service and the
 * community library's constant.
 */
package cn.melsavan.icfw.service_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsavan.frame.utils.ArmsUtils;
import com.zxing.activity.CaptureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.host.Screens;
import icfw.melsavan.cn.communitylib.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching the current shop: from the shop list (the home title's menu, 门店搜索) and by scanning a
 * shop's QR code; the app then works with the new shop.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopSwitchTest {

    /**
     * Started once for the class, so the shop choices made by one test are seen by the next.
     */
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
        // Signing in comes after the home screen exists, because the switch needs a signed-in
        // account.
        Screens.signIn("driver01", "drive123");
        home.findViewById(R.id.iv_right1).performClick();
        // The title's right icon opens a PopupWindow, not a screen, so its entries are reached
        // through the latest popup that Robolectric recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "门店搜索").performClick();
        // The menu entry only issues an intent; the shop list is launched from it here.
        Activity shops = Screens.start(Screens.nextStarted());
        Screens.waitFor("the shops are listed", () -> Screens.shows(shops, "Second Car Service Store"));
        Screens.click(shops, "Second Car Service Store");
        confirm(shops);
        // Waiting on the list's badge first means the id checks below read values left by a
        // finished switch.
        Screens.waitFor("the list marks the shop switched to", () -> "Second Car Service Store".equals(current(shops)));
        assertEquals("2002", home.getShopId());
        assertEquals("2002", ArmsUtils.obtainAppComponentFromContext(home).userService().getShopData().getId());
        assertEquals("the community's shop too", "2002", Constant.SHOP_ID);

        shops.findViewById(R.id.qr).performClick();
        Intent scan = Screens.nextStarted();
        // This is set before the scanner starts so that the scanner returns this link; its id 2001
        // is the shop the final wait expects.
        CaptureActivity.nextScanResult = "https://www.server.example/index.html?type=3&id=2001";
        ShadowActivity capture = shadowOf(Screens.start(scan));
        // The scanner's result does not reach the list on its own, so its code and intent are
        // handed to the list as the answer to the scan request.
        shadowOf(shops).receiveResult(scan, capture.getResultCode(), capture.getResultIntent());
        confirm(shops);
        // The list is not checked this time; the home screen's id alone shows the switch back.
        Screens.waitFor("switched back", () -> "2001".equals(home.getShopId()));
    }

    /** The shop that the list marks as the current one, or null. */
    private static String current(Activity shops) {
        ViewGroup list = shops.findViewById(R.id.shopRecyclerView);
        // Only rows attached to the list are checked, and the first row with a visible badge wins.
        // A list with no marked row gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View badge = list.getChildAt(i).findViewById(R.id.tv_default_shop);
            if (badge != null && badge.isShown()) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.tv_shop_name)).getText().toString();
            }
        }
        return null;
    }

    /** Confirms the switch in the dialog that asks for it. */
    private static void confirm(Activity screen) {
        // Lets the dialog that the click posted actually appear before the fragments are searched.
        Screens.idle();
        Dialog dialog = null;
        // If several dialog fragments hold a dialog, the last one in the manager's list is used.
        // The cast fails for a screen that is not a FragmentActivity.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = ((DialogFragment) f).getDialog();
            }
        }
        assertNotNull("asks before switching", dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work posted by the confirm tap before the caller checks anything.
        Screens.idle();
    }
}
