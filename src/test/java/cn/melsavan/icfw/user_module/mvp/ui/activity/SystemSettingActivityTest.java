/*
 * Exercises the mine tab's settings screen from end to end. Each test first seeds the state the
 * screens will read, either as a file on disk or through one of the app's two HTTP clients, then
 * taps through the real screens and checks the views and the server's later answers.
 * settingsOfDriver01 is the common entry and is also visible to other tests in the package. The
 * get and post helpers turn EasyHttp calls into blocking ones by collecting the first answer into
 * a list and waiting until it is filled. The LMRequest post does the same for the LmkjHttpUtil
 * client.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonParser;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AboutUsActivity;
import cn.melsavan.icfw.activity.HelpOnlineWebActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.request.AddCarRequest;
import cn.melsavan.icfw.domain.request.car.CreateCarApplyRequest;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;
import cn.melsavan.icfw.module_h5.mvp.ui.activity.JsWebActivity;
import http.LMRequest;
import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings of the mine tab, for driver01: clearing the image cache, the about screen (update
 * check, terms of service, the way to feedback), the delivery addresses and the privacy settings
 * with a request of driver02 to see driver01's car.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SystemSettingActivityTest extends AccountJobs {

    @Test
    public void clearingTheCacheEmptiesTheImagesGlideKept() throws Exception {
        // Writes a 2048-byte file into Glide's photo cache directory, which the settings screen
        // must report as 2.00KB (2048 / 1024, with two decimals).
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = settingsOfDriver01();
        assertTrue("the cache's size", Screens.shows(settings, "2.00KB"));

        Screens.click(settings, "清除缓存");
        // The toast is checked at once, while the file's removal is only waited for.
        assertEquals(settings.getString(R.string.clearCacheFinished), ShadowToast.getTextOfLatestToast());
        Screens.waitFor("the cached picture goes", () -> !cached.exists());
        settings.finish();
        Activity again = Screens.start(new Intent(settings, SystemSettingActivity.class));
        // A new settings screen measures the cache again. With the file gone it shows 0B.
        assertTrue("nothing cached any more", Screens.shows(again, "0B"));
    }

    @Test
    public void aboutUsChecksForAnUpdateAndShowsTheTerms() throws Exception {
        Activity settings = settingsOfDriver01();
        Screens.click(settings, "关于我们");
        Intent next = Screens.nextStarted();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        Activity about = Screens.start(next);

        Screens.click(about, about.getString(R.string.checkUpdate));
        // The wait holds until a dialog with a content text view is showing, which is the check's
        // answer.
        Screens.waitFor("the check answers", () -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.tv_content) != null);
        Dialog answer = Screens.dialog();
        assertEquals(about.getString(R.string.soft_update_no), ((TextView) answer.findViewById(R.id.tv_content)).getText().toString());
        answer.dismiss();

        Screens.click(about, about.getString(R.string.serviceitem));
        Intent terms = Screens.nextStarted();
        assertEquals(HelpOnlineWebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen is not started. Instead, its url extra is fetched with the app's
        // client, and the page body must contain the expected heading. The whole page is the
        // assertion message.
        String page = get(terms.getStringExtra("url"));
        assertTrue(page, page.contains("用户协议"));

        Screens.click(about, about.getString(R.string.problemFeedback));
        assertEquals(FeedBackActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void deliveryAddressesShowTheDefaultAndOpenTheirPage() throws Exception {
        // Seeds a default receiver for user 1001, which is driver01, through the app's REST path.
        // The answer must carry resultCode 100, and the whole answer is printed if it does not.
        String stored = post("/rest/receiver/receiver.jhtml", "{\"userId\":\"1001\",\"areaName\":\"Haidian, Beijing\",\"isDefault\":\"1\"}");
        assertTrue(stored, stored.contains("\"resultCode\":\"100\""));
        Activity settings = settingsOfDriver01();
        // The settings row shows the default address only after the screen has loaded it.
        Screens.waitFor("the default address shows", () -> Screens.shows(settings, "Haidian, Beijing"));

        Screens.click(settings, "收货地址");
        Intent next = Screens.nextStarted();
        assertEquals(JsWebActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the JS web screen, and its serializable type extra must select the
        // O_TRANSPORT page.
        assertEquals(JS_TYPE.O_TRANSPORT, next.getSerializableExtra("type"));
    }

    @Test
    public void privacyKeepsTheHomepageChoiceAndAuthorizesARequestToSeeMyCar() throws Exception {
        // Before the privacy screen loads, driver01 gets a car and user 1002 (driver02) files a
        // type 2 request to see it, both through the LmkjHttpUtil client, so the request is there
        // to be listed.
        String carId = addCar("1001", "京A12345");
        CreateCarApplyRequest apply = new CreateCarApplyRequest();
        apply.setUserId("1002");
        apply.setCarId(carId);
        apply.setType("2");
        assertTrue(post(apply).contains("\"resultCode\":\"100\""));
        Activity settings = settingsOfDriver01();
        Screens.click(settings, "隐私设置");
        Activity privacy = Screens.start(Screens.nextStarted());
        CompoundButton showCar = privacy.findViewById(R.id.sw_show_car);
        // The homepage switch must start out checked.
        Screens.waitFor("the homepage shows the cars at first", showCar::isChecked);

        showCar.performClick();
        // The tap must reach the server: driver01's personal homepage answer then carries showCar
        // 0.
        Screens.waitFor("the choice is stored", () -> homepageOf1001().contains("\"showCar\":\"0\""));

        Screens.waitFor("my car is listed", () -> Screens.shows(privacy, "京A12345"));
        Screens.click(privacy, "京A12345");
        RecyclerView requests = privacy.findViewById(R.id.rv_privacy_apply);
        // The request list belongs to the tapped car. Scrolling to position 1 brings its second
        // item into view before the applicant's name is looked for.
        requests.scrollToPosition(1);
        Screens.waitFor("driver02 asks to see it", () -> Screens.shows(privacy, "Xiao Li"));
        Screens.click(privacy, privacy.getString(R.string.addString));
        // Once authorized, the row offers the cancel text instead of the add text.
        Screens.waitFor("the request is authorized", () -> Screens.shows(privacy, privacy.getString(R.string.Common_cancel)));
    }

    /**
     * Lets get be used inside a waitFor condition, which cannot throw the checked
     * InterruptedException, so the exception is rethrown unchecked.
     */
    private static String homepageOf1001() {
        try {
            return get("/rest/post/personalHomepage.jhtml?personalId=1001");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a car of the user through the app's own AddCar request; its id. */
    private static String addCar(String userId, String plate) throws InterruptedException {
        CarData car = new CarData();
        car.setUserId(userId);
        car.setPlateNumber(plate);
        AddCarRequest request = new AddCarRequest();
        request.setCar(car);
        String answer = post(request);
        // The answer's top-level id field is the new car's id. An answer without it fails here
        // with an exception.
        return new JsonParser().parse(answer).getAsJsonObject().get("id").getAsString();
    }

    /** What the server answers a request of the older screens' client. */
    private static String post(LMRequest request) throws InterruptedException {
        List<String> answers = new ArrayList<>();
        // Only onSuccess is overridden, so only a success answer fills the list and ends the wait.
        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                answers.add(t);
            }
        });
        Screens.waitFor("the server answers", () -> !answers.isEmpty());
        // Only the first answer is returned.
        return answers.get(0);
    }

    /** The settings screen once driver01 has signed in and opened it from the mine tab. */
    static Activity settingsOfDriver01() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        Screens.click(home, "我的");
        Screens.click(home, "设置");
        // Unlike the other entry helpers, this one does not wait for the account to load. Callers
        // wait for what they need.
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        return Screens.start(next);
    }

    /** What the server answers the app's own client for a GET of the URL. */
    private static String get(String url) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Subscribes through collect, so either the answer or an error string fills the list and
        // ends the wait.
        EasyHttp.get(url).execute(String.class).subscribe(collect(out));
        Screens.waitFor("the server answers " + url, () -> !out.isEmpty());
        return out.get(0);
    }

    /** What the server answers the app's own client for a POST of the JSON to the path. */
    private static String post(String path, String json) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // upJson sends the string as the request body.
        EasyHttp.post(path).upJson(json).execute(String.class).subscribe(collect(out));
        Screens.waitFor("the server answers " + path, () -> !out.isEmpty());
        return out.get(0);
    }

    private static BaseSubscriber<String> collect(List<String> out) {
        return new BaseSubscriber<String>() {
            @Override
            public void onNext(String t) {
                out.add(t);
            }

            @Override
            public void onError(ApiException e) {
                // An error becomes text with its code and message, so a caller's assertion shows
                // it instead of timing out.
                out.add("error " + e.getCode() + " " + e.getMessage());
            }
        };
    }
}
