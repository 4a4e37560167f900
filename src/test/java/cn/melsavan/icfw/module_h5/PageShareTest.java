package cn.melsavan.icfw.module_h5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import cn.melsavan.icfw.host.Screens;

import static org.junit.Assert.assertEquals;

/**
 * A page's content shared from the services tab of the home screen, signed in as driver01: the
 * platform makes the full link of the shared path, which the share board copies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PageShareTest extends ServicesTab {

    @Test
    public void sharedContentsFullLinkIsCopied() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"share_content\",\"shareTitle\":\"保养套餐\",\"shareContent\":\"春季保养八折\","
                + "\"shareType\":\"9\",\"shareId\":\"31\",\"needOAuth\":\"false\",\"shareUrl\":\"product-detail\",\"params\":{\"productId\":\"31\"}}");
        choose(Screens.dialog(), "复制链接");
        assertEquals("100", new JSONObject(Page.awaitAnswer(web, callback)).getString("resultCode"));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.server.example/resources/admin/ecStatic/index.html?productId=31#/product-detail",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Taps the item of the share board that shows the text. */
    private static void choose(Dialog dialog, String text) {
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
