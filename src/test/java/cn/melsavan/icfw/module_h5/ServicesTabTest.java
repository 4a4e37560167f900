/*
 * Exercises the bridge messages that the services tab's page sends, with driver01 signed in
 * through ServicesTab.servicesTab. A test sends a JSON message through Page.send and lets the app
 * react, for example with a dialog, a started intent, a file or a sound. Where needed, the test
 * then acts as the user would, and finally reads the answer the bridge handed the page with
 * Page.awaitAnswer under the returned callback id. Screens started for a result go through
 * finishWithResult or returnsToHome, which copy the finished screen's result into the home screen.
 * In those cases the page's answer waits on that result.
 */
package cn.melsavan.icfw.module_h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.wxapi.WXPayEntryActivity;
import widget.SingleTextDialogFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services tab of the home screen: the bundled page, signed in as driver01, and what the app
 * does with each message that the page's controls send the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServicesTabTest extends ServicesTab {

    @Test
    public void servicesTabShowsTheBundledPageWithTheSignedInUser() throws Exception {
        WebView web = servicesTab();
        Screens.show(home);
        // The home route and the isAndroid=true query show that the tab loaded the bundled asset.
        // Reading a first byte above zero then shows the asset is packaged and not empty.
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/home", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dist/index.html")) {
            assertTrue(in.read() > 0);
        }
        // Page.send returns the callback id, and awaitAnswer polls the scripts handed to the page
        // until one carries that id.
        JSONObject user = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_loginStatus\"}")));
        assertEquals("1001", user.getString("userId"));
        assertEquals("2001", user.getString("shopId"));
    }

    @Test
    public void alipayOrderComesBackUnpaid() throws Exception {
        WebView web = servicesTab();
        // With payType 0 the test starts no screen before it waits. This differs from the WeChat
        // case below, where a screen has to be started before the answer is awaited.
        String answer = Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"router_pay\",\"orderId\":\"7001\",\"payType\":\"0\"}"));
        assertEquals("1", answer);
    }

    @Test
    public void wechatOrderComesBackUnpaid() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"router_pay\",\"orderId\":\"7002\",\"payType\":\"1\"}");
        // WeChat answers by opening the app's WeChat entry screen.
        Intent wechat = Screens.nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // The kept callback id is awaited only after the WeChat entry screen has been started.
        Screens.start(wechat);
        assertEquals("1", Page.awaitAnswer(web, callback));
    }

    @Test
    public void sharedLinkIsCopiedAndReported() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"route_share\",\"shareTitle\":\"活动\",\"shareType\":\"9\","
                + "\"needOAuth\":\"false\",\"shareUrl\":\"recent-activity\"}");
        // choose finds the share dialog's list item by its text, so the order of the share targets
        // does not matter.
        choose(Screens.dialog(), "复制链接");
        JSONObject answer = new JSONObject(Page.awaitAnswer(web, callback));
        assertEquals("100", answer.getString("resultCode"));
        // Besides result code 100, the answer names the share target the user picked, here
        // copyLink.
        assertEquals("copyLink", answer.getString("position"));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shareUrl "recent-activity" is appended as the hash route of the server's ecStatic
        // page, so only that end is checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("/resources/admin/ecStatic/index.html#/recent-activity"));
    }

    @Test
    public void sharedContentsFullLinkIsCopied() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"share_content\",\"shareTitle\":\"保养套餐\",\"shareContent\":\"春季保养八折\","
                + "\"shareType\":\"9\",\"shareId\":\"31\",\"needOAuth\":\"false\",\"shareUrl\":\"product-detail\",\"params\":{\"productId\":\"31\"}}");
        choose(Screens.dialog(), "复制链接");
        assertEquals("100", new JSONObject(Page.awaitAnswer(web, callback)).getString("resultCode"));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The params object adds productId=31 as a query before the hash route product-detail,
        // which gives the full address below.
        assertEquals("https://www.server.example/resources/admin/ecStatic/index.html?productId=31#/product-detail",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void healthCheckRunsOnTheDefaultCarThenClearsAndOpensAnItem() throws Exception {
        // The car is stored for user 1001 before sign-in, so the check answers with this car's id.
        String carId = addCar("1001", "京A10001");
        WebView web = servicesTab();
        JSONObject check = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_startCheck\"}")));
        assertEquals("100", check.getString("resultCode"));
        assertEquals(carId, check.getString("carId"));
        // The newly added car reports a count of 0.
        assertEquals("0", check.getString("count"));

        // Checked a moment ago: the app asks whether to take the last result.
        String again = Page.send(web, "{\"bridgeType\":\"data_startCheck\"}");
        // The dialog and its confirm button both need to exist before the click, so the test polls
        // for both.
        Screens.waitFor("the app asks about the last result", () -> Screens.dialog() != null
                && Screens.dialog().findViewById(cn.melsavan.icfw.R.id.tv_confirm) != null);
        Screens.dialog().findViewById(cn.melsavan.icfw.R.id.tv_confirm).performClick();
        assertEquals(carId, new JSONObject(Page.awaitAnswer(web, again)).getString("carId"));

        JSONObject cleared = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"data_clearFaults\"}")));
        assertEquals("100", cleared.getString("resultCode"));

        // Check item type 7 with count 2 starts a screen carrying the current car's id. The page's
        // answer is read only after that screen's result has been handed back to home.
        String item = Page.send(web, "{\"bridgeType\":\"router_openCheckItem\",\"type\":\"7\",\"count\":\"2\"}");
        Intent remind = Screens.nextStarted();
        assertEquals(carId, remind.getStringExtra("currentCarId"));
        Activity reminder = Screens.start(remind);
        reminder.findViewById(cn.melsavan.icfw.R.id.blue).performClick();
        returnsToHome(remind, reminder);
        JSONObject reminded = new JSONObject(Page.awaitAnswer(web, item));
        assertEquals("7", reminded.getString("type"));
        // After the reminder screen's button is tapped, the same item type comes back with count
        // 0.
        assertEquals("0", reminded.getString("count"));
    }

    @Test
    public void naviToShopOpensDirectionsToIt() throws Exception {
        WebView web = servicesTab();
        Page.send(web, "{\"bridgeType\":\"router_naviToShop\",\"name\":\"门店\",\"location\":{\"lat\":\"39.9\",\"lon\":\"116.4\"}}");
        Intent directions = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The lat and lon of the location object are carried into the directions URI as
        // destination=latlng:39.9,116.4.
        assertTrue(directions.getDataString(), directions.getDataString().contains("destination=latlng:39.9,116.4"));
    }

    @Test
    public void scannedMoveCarCodeGoesToThePage() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"route_scan\"}");
        // This is set before the scanner starts, so CaptureActivity returns this code.
        // finishWithResult then passes it on to home, and the code reaches the page's answer.
        CaptureActivity.nextScanResult = "MC-1001";
        finishWithResult(Screens.nextStarted());
        assertEquals("MC-1001", new JSONObject(Page.awaitAnswer(web, callback)).getString("code"));
    }

    @Test
    public void offeredFileIsDownloaded() throws Exception {
        WebView web = servicesTab();
        JSONObject answer = new JSONObject(Page.awaitAnswer(web, Page.send(web, "{\"bridgeType\":\"route_download\","
                + "\"path\":\"https://www.server.example/upload/web/service-guide.txt\"}")));
        assertEquals("100", answer.getString("resultCode"));
        // The answer carries the local path of the downloaded file. Reading that file as UTF-8
        // shows the content was saved, not only that a path was returned.
        String text = new String(Files.readAllBytes(new File(answer.getString("path")).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("车主服务指南"));
    }

    @Test
    public void chosenProvinceCityAndDistrictGoToThePage() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"route_location\"}");
        Dialog picker = Screens.dialog();
        // The picker is confirmed without any change, and the answer joins province, city and
        // district into one string with no separators.
        Screens.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", Page.awaitAnswer(web, callback));
    }

    @Test
    public void numberIsDialled() throws Exception {
        WebView web = servicesTab();
        Page.send(web, "{\"bridgeType\":\"router_callOthers\",\"phone\":\"010-00000001\"}");
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed unchanged into a tel: URI. ACTION_DIAL opens the dialer with it
        // rather than placing the call.
        assertEquals("tel:010-00000001", dial.getDataString());
    }

    @Test
    public void carAddedFromThePageReloadsIt() throws Exception {
        WebView web = servicesTab();
        String callback = Page.send(web, "{\"bridgeType\":\"route_editCar\"}");
        Intent edit = Screens.nextStarted();
        Activity add = Screens.start(edit);
        // Taps the plate number row by its label. This opens a dialog fragment tagged with the
        // enum's name, which the next line looks up.
        Screens.click(add, add.getString(CarInfoDefine.CarInfoEnum.PlateNumber.getResID()));
        Fragment plate = add.getFragmentManager().findFragmentByTag(CarInfoDefine.CarInfoEnum.PlateNumber.name());
        ((SingleTextDialogFragment) plate).getValueEdit().setText("苏E24680");
        // The dialog's right button takes the typed plate. Idling lets the form update before the
        // save button is tapped.
        plate.getView().findViewById(cn.melsavan.icfw.R.id.tv_right1).performClick();
        Screens.idle();
        add.findViewById(cn.melsavan.icfw.R.id.btn).performClick();
        // The screen finishes once the save completes, so the test waits on isFinishing.
        Screens.waitFor("the new car is saved", add::isFinishing);
        returnsToHome(edit, add);
        // Once the car screen's result reaches home, the page is told to reload. The plate is then
        // read back from the car list for user 1001.
        assertEquals("true", new JSONObject(Page.awaitAnswer(web, callback)).getString("needReload"));
        assertEquals("苏E24680", Cars.get("/rest/car/cars.jhtml?userId=1001").getAsJsonArray("ownCars")
                .get(0).getAsJsonObject().get("plateNumber").getAsString());
    }

    @Test
    public void voiceIsSpokenAndStopped() throws Exception {
        WebView web = servicesTab();
        Page.send(web, "{\"bridgeType\":\"router_playVoice\",\"memo\":\"前方路口请减速\"}");
        assertEquals("前方路口请减速", SpeechSynthesizer.getInstance().getSpeaking());
        Page.send(web, "{\"bridgeType\":\"router_stopVoice\"}");
        // router_stopVoice clears what the speech synthesizer is speaking.
        assertNull(SpeechSynthesizer.getInstance().getSpeaking());

        String audio = "https://www.server.example/upload/web/notice.mp3";
        // Registers a duration for the audio URL. ShadowMediaPlayer cannot prepare a data source
        // it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, so the first one can be checked as the player
        // of this URL.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Page.send(web, "{\"bridgeType\":\"router_playAudio\",\"url\":\"" + audio + "\"}");
        assertEquals(DataSource.toDataSource(audio), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Page.send(web, "{\"bridgeType\":\"router_stopVoice\"}");
        // The same stop message also ends the audio player, which reaches the END state.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void photosArePickedForTheForm() throws Exception {
        WebView web = servicesTab();
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> form = uris -> chosen[0] = uris;
        // Calls the chrome client directly, as the WebView does when a form's file input is
        // tapped, and asks for several images.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, form, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        });
        Screens.idle();
        // The app first offers a choice dialog. Picking the album option starts the picture
        // selector.
        Screens.find(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/car.jpg");
        // The selector finishes with this list, and its path should reach the form's callback as a
        // single file URI.
        PictureSelectorActivity.nextPicked = new ArrayList<>(Collections.singletonList(photo));
        finishWithResult(Screens.nextStarted());
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/DCIM/car.jpg"))}, chosen[0]);
    }

    @Test
    public void pictureOfThePageIsSaved() throws Exception {
        WebView web = servicesTab();
        // Sets what the WebView reports under the finger, an image at an asset URL, before the
        // long press is delivered.
        shadowOf(web).setHitTestResult(shadowOf(web).createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "file:///android_asset/dist/picture.png"));
        // The user presses on the picture (the WebView engine hands the long press to the view's listener).
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        Screens.idle();
        Screens.find(Screens.dialog().getWindow().getDecorView(), "保存").performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "MelsaVan/MelsaVanImages");
        // The picture is saved asynchronously, so the test polls until exactly one file is in the
        // images folder.
        Screens.waitFor("the picture is saved", () -> folder.list() != null && folder.list().length == 1);
    }

    /** Starts the screen the app opened for a result, and hands its result back to the home screen. */
    private void finishWithResult(Intent started) throws Exception {
        returnsToHome(started, Screens.start(started));
    }

    /** What the system does when a screen the home screen started for a result finishes: hands its result back. */
    private void returnsToHome(Intent started, Activity finished) {
        // Robolectric does not deliver results between activities by itself. Idling afterwards
        // lets the home screen's handling run, including any answer to the page.
        shadowOf(home).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /** Taps the item of a list dialog that shows the text. */
    private static void choose(Dialog dialog, String text) {
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // The item's position is also passed as its id. performItemClick fires the
                // dialog's list listener.
                list.performItemClick(list.getChildAt(i), i, i);
                Screens.idle();
                return;
            }
        }
        // Fails when the dialog has no item with that text.
        throw new AssertionError("no item " + text);
    }
}
