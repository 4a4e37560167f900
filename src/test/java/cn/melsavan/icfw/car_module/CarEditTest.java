/*
 * Robolectric tests that drive the app's car screens by taps and then check what the backend
 * stored, read back through Cars.get. Each test signs in through Screens, takes the intent the
 * last tap started with Screens.nextStarted and launches it with Screens.start, so the steps must
 * follow the app's own screen order. Results of picker, catalogue and plate screens are handed
 * back to the screen that started them with receiveResult. The helpers carList, row, type and
 * pickModel, and the shared licence and plate steps, are reused across the tests, and carList and
 * row are public for other test classes.
 */
package cn.melsavan.icfw.car_module;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.melsavan.icfw.activity.AnnualReminderActivity;
import cn.melsavan.icfw.activity.CarAddActivity;
import cn.melsavan.icfw.activity.CarAddFriendCarActivity;
import cn.melsavan.icfw.activity.CarAddByPlateActivity;
import cn.melsavan.icfw.activity.CarInfoEditActivity;
import cn.melsavan.icfw.activity.CarInfoInMineActivity;
import cn.melsavan.icfw.activity.PersonalSettingActivity;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarEditActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarRemindActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.constant.CarInfoDefine;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;
import cn.melsavan.module_login.mvp.ui.activity.PhoneSignInTest;
import widget.SingleTextDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car editor from the car list of the home title's menu: adding a car with its plate and its
 * model from the catalogue, or with its licence read from photos of its pages, editing and
 * deleting one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CarEditTest {

    @Before
    public void startSignedOut() throws Exception {
        // Each test starts its own backend before it runs and stops it after, so cars made by one
        // test are not meant to reach the next.
        Backend.useAsProxy(Backend.start(0));
        // Clearing the singleton's static field makes the next getInstance build a new manager, so
        // a sign-in kept by an earlier test in the same JVM is dropped before the logout.
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
        // Robolectric makes a new application for each test, while this static context would still
        // hold the previous test's one, so routes started through ARouter are pointed at the
        // current application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        // Sends the app's log calls to standard output, so they appear in the test run's output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** driver01's car list, opened from the home title's menu. */
    public static Activity carList() throws Exception {
        // The sign-in has to come before Screens.home, which opens the signed-in home screen.
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        home.findViewById(R.id.iv_right1).performClick();
        // The title's right icon opens a PopupWindow rather than an activity, so the menu is found
        // as the application's latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(menu.getContentView(), "我的车辆").performClick();
        Intent list = Screens.nextStarted();
        assertEquals(CarManagerActivity.class.getName(), list.getComponent().getClassName());
        return Screens.start(list);
    }

    /** Taps the editor's row of this kind. */
    public static void row(Activity edit, CarInfoDefine.CarInfoEnum kind) {
        // The row is found by the text it shows, taken from the kind's string resource, so the tap
        // reaches the row whatever its position in the list.
        Screens.click(edit, edit.getString(kind.getResID()));
    }

    /** Types the text into the single-text dialog of this kind and confirms it. */
    static void type(Activity edit, CarInfoDefine.CarInfoEnum kind, String text) {
        // Each single-text dialog is shown under the name of its kind as fragment tag, so the row
        // must have been tapped first; otherwise the lookup gives null and the assertion fails.
        Fragment dialog = edit.getFragmentManager().findFragmentByTag(kind.name());
        assertNotNull("a dialog for " + kind, dialog);
        ((SingleTextDialogFragment) dialog).getValueEdit().setText(text);
        // tv_right1 is the dialog's confirm; the idle after it lets the main looper run the
        // confirm so the row shows the typed text.
        dialog.getView().findViewById(R.id.tv_right1).performClick();
        Screens.idle();
    }

    /** Picks a model from the catalogue that the screen started, and hands it back to the screen. */
    static void pickModel(Activity starter) throws Exception {
        // The tap that led here must have started the catalogue, or the class name check fails.
        Intent pick = Screens.nextStarted();
        assertEquals(NewCarSelectAllSeriesActivity.class.getName(), pick.getComponent().getClassName());
        Activity catalogue = Screens.start(pick);
        // Brands, series and models each load after the previous tap, so every level is waited for
        // before it is clicked.
        Screens.waitFor("the brands", () -> Screens.shows(catalogue, "大众"));
        Screens.click(catalogue, "大众");
        Screens.waitFor("its series", () -> Screens.shows(catalogue, "朗逸"));
        Screens.click(catalogue, "朗逸");
        Screens.waitFor("its models", () -> Screens.shows(catalogue, "2019款 1.5L 自动舒适版"));
        Screens.click(catalogue, "2019款 1.5L 自动舒适版");
        // Choosing a model finishes the catalogue, which leaves its result code and intent in its
        // shadow.
        assertTrue(catalogue.isFinishing());
        // The catalogue's result is passed to the starter's onActivityResult by hand; without this
        // the editor would never learn the model.
        shadowOf(starter).receiveResult(pick, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());
        Screens.idle();
    }

    @Test
    public void addsACarWithItsModelFromTheCatalogue() throws Exception {
        Activity list = carList();
        ((View) ReflectionHelpers.getField(list, "iv_right1")).performClick();
        Intent add = Screens.nextStarted();
        assertEquals(CarEditActivity.class.getName(), add.getComponent().getClassName());
        Activity edit = Screens.start(add);

        row(edit, CarInfoDefine.CarInfoEnum.PlateNumber);
        type(edit, CarInfoDefine.CarInfoEnum.PlateNumber, "苏E12345");
        row(edit, CarInfoDefine.CarInfoEnum.Type);
        pickModel(edit);
        // The model row joins brand, series and model with no spaces between them: 大众 + 朗逸 + 2019款
        // 1.5L 自动舒适版.
        assertTrue("the model row", Screens.shows(edit, "大众朗逸2019款 1.5L 自动舒适版"));

        edit.findViewById(R.id.btn).performClick();
        Screens.waitFor("the car is added", edit::isFinishing);
        // The editor finishes with result code 1 once the car is added.
        assertEquals(1, shadowOf(edit).getResultCode());

        // The list is started again from a copy of its own intent, so it loads the cars afresh and
        // must now show the new plate.
        Activity again = Screens.start(new Intent(list.getIntent()));
        Screens.waitFor("the list shows the new car", () -> Screens.shows(again, "苏E12345"));
    }

    /** The licence's two pages picked from the album: the words read from its main page fill the car. */
    @Test
    public void addsACarWithItsLicenceRead() throws Exception {
        Activity list = carList();
        ((View) ReflectionHelpers.getField(list, "iv_right1")).performClick();
        Activity edit = Screens.start(Screens.nextStarted());
        // The licence's main page text is lines of a label, a tab and a value; the plate, VIN,
        // engine number and date are read from these.
        licencePage(edit, R.id.rl_front, "号牌号码\t川A66666\n车辆识别代号\tLFV2A21K4E3000001\n发动机号码\tCSS123456\n注册日期\t20190315\n");
        Screens.waitFor("the plate read from the licence", () -> Screens.shows(edit, "川A66666"));
        // The back page is added only once the plate from the main page shows, so the two pages
        // are read in order.
        licencePage(edit, R.id.rl_back, "档案编号\t510100123456\n核定载人数\t5人\n");

        edit.findViewById(R.id.btn).performClick();
        Screens.waitFor("the car is added", edit::isFinishing);
        // driver01 had no cars before, so the first of his own cars is the one just added.
        JsonObject car = Cars.get("/rest/car/cars.jhtml?userId=1001").getAsJsonArray("ownCars").get(0).getAsJsonObject();
        assertEquals("川A66666", car.get("plateNumber").getAsString());
        assertEquals("LFV2A21K4E3000001", car.get("vin").getAsString());
        assertEquals("CSS123456", car.get("engineNumber").getAsString());
        // A non-empty image path on the stored licence shows the photos went up with the car.
        assertTrue("the licence's photos", car.getAsJsonObject("carLicense").get("positiveImage").getAsString().length() > 0);
    }

    /** A photo of a licence page, with the words the OCR stand-in reads from it, picked from the album for that page. */
    private static void licencePage(Activity edit, int page, String words) throws Exception {
        // The photo is a temporary file of three bytes; only its path matters to the steps below.
        File photo = File.createTempFile("licence", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The words sit in a file beside the photo with the same name and .txt in place of .jpg,
        // e.g. licence123.jpg gives licence123.txt.
        java.nio.file.Files.write(new File(photo.getPath().replace(".jpg", ".txt")).toPath(), words.getBytes("UTF-8"));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The picker returns this one photo when it is started.
        PictureSelectorActivity.nextPicked = Collections.singletonList(media);
        // The storage permission is granted before the tap, as picking a photo asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The licence rows appear only once the editor has laid them out, so the test waits for
        // the page's view before clicking it.
        Screens.waitFor("the licence row", () -> edit.findViewById(page) != null);
        edit.findViewById(page).performClick();
        Screens.idle();
        // The page tap shows a dialog of photo sources; this option opens the album picker.
        Screens.find(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent picking = Screens.nextStarted();
        Activity picker = Screens.start(picking);
        // The picker's result goes back to the editor by hand, as with the catalogue.
        shadowOf(edit).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle();
    }

    @Test
    public void editsACarsDetailsAndPicture() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Activity list = carList();
        Screens.waitFor("the car", () -> Screens.shows(list, "京A12345"));
        Screens.click(list, "京A12345");
        Activity edit = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's rows", () -> Screens.shows(edit, "京A12345"));

        // Tapping the annual info group's title opens the group, which holds the VIN row tapped
        // next.
        Screens.click(edit, edit.getString(CarInfoDefine.CarInfoEnum.AnnualInfo.getResID()));
        row(edit, CarInfoDefine.CarInfoEnum.Vin);
        // The VIN is typed in lower case; the stored value checked below is in upper case,
        // LSVAB4180E2100001.
        type(edit, CarInfoDefine.CarInfoEnum.Vin, "lsvab4180e2100001");
        row(edit, CarInfoDefine.CarInfoEnum.carImg);
        Activity icons = Screens.start(Screens.nextStarted());
        Screens.waitFor("the pictures", () -> Screens.shows(icons, "货车"));
        // Tapping a picture finishes the picture screen, handing back that picture.
        Screens.click(icons, "货车");
        assertTrue(icons.isFinishing());

        edit.findViewById(R.id.btn).performClick();
        Screens.waitFor("the car is saved", edit::isFinishing);
        JsonObject car = Cars.get("/rest/car/car.jhtml?carId=" + carId).getAsJsonObject("car");
        assertEquals("LSVAB4180E2100001", car.get("vin").getAsString());
        // The truck picture, 货车, is stored as the car's icon with id 2.
        assertEquals("2", car.getAsJsonObject("icon").get("id").getAsString());
    }

    @Test
    public void deletesACar() throws Exception {
        Cars.car("1001", "京A12345");
        Activity list = carList();
        Screens.waitFor("the car", () -> Screens.shows(list, "京A12345"));
        Screens.click(list, "京A12345");
        Activity edit = Screens.start(Screens.nextStarted());
        Screens.waitFor("the car's rows", () -> Screens.shows(edit, "京A12345"));

        // The editor's options menu item with id 1 starts the delete, which asks for confirmation
        // in a dialog.
        shadowOf(edit).clickMenuItem(1);
        Screens.idle();
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("the car is deleted", edit::isFinishing);
        // The car was driver01's only one, so none is left.
        assertEquals(0, Cars.get("/rest/car/cars.jhtml?userId=1001").getAsJsonArray("ownCars").size());
    }

    /** A plate driver02 registered: adding it leads to the appeal, which goes in with a photo of the licence. */
    @Test
    public void appealsAPlateSomeoneElseRegistered() throws Exception {
        // The plate belongs to user 1002, so driver01 adding it meets a plate already registered.
        Cars.car("1002", "沪B67890");
        Activity list = carList();
        ((View) ReflectionHelpers.getField(list, "iv_right1")).performClick();
        Activity edit = Screens.start(Screens.nextStarted());
        row(edit, CarInfoDefine.CarInfoEnum.PlateNumber);
        type(edit, CarInfoDefine.CarInfoEnum.PlateNumber, "沪B67890");
        edit.findViewById(R.id.btn).performClick();
        // Saving a plate someone else holds shows a dialog offering the appeal instead of adding
        // the car.
        Screens.waitFor("the offer to appeal", () -> Screens.dialog() != null);
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Intent appealing = Screens.nextStarted();
        assertEquals(CarAppealActivity.class.getName(), appealing.getComponent().getClassName());
        Activity appeal = Screens.start(appealing);
        // The appeal screen opens with the plate that was typed in the editor.
        assertTrue("the plate", Screens.shows(appeal, "沪B67890"));

        // The same album pick as for a licence page, but with no words file, and started from the
        // appeal's add-photo button.
        File photo = File.createTempFile("licence", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureSelectorActivity.nextPicked = Collections.singletonList(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        appeal.findViewById(R.id.iv_add).performClick();
        Screens.idle();
        Screens.find(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent picking = Screens.nextStarted();
        Activity picker = Screens.start(picking);
        // The picked photo reaches the appeal screen only through this hand-back, before the
        // appeal is sent.
        shadowOf(appeal).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        appeal.findViewById(R.id.tv_btn).performClick();
        // The toast is the only sign of success the appeal screen gives, so the test waits on its
        // text.
        Screens.waitFor("the appeal is filed", () -> "申诉已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The filed appeal is listed under driver01's appeal cars, not his own cars.
        assertEquals("沪B67890", Cars.get("/rest/car/cars.jhtml?userId=1001").getAsJsonArray("appealCars")
                .get(0).getAsJsonObject().get("plateNumber").getAsString());
    }

    /**
     * A car whose annual inspection falls in ten days, checked a moment ago: from the home's check,
     * its inspection reminder links to the car's info (the older editor), whose inspection row says
     * it is due and opens the inspection reminders.
     */
    @Test
    public void inspectionDueShowsOnTheCarsInfo() throws Exception {
        // Ten days ahead in milliseconds is 10 × 24 × 3600 × 1000 = 864,000,000, added to now and
        // formatted as a day in the default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        String carId = Cars.post("/rest/car/car.jhtml", "{\"userId\":\"1001\",\"car\":{\"plateNumber\":\"京A12345\","
                + "\"annualInspectDate\":\"" + date + "\"}}").get("id").getAsString();
        // Binds an OBD terminal to the car and waits for the home to show its report before the
        // check tile is used.
        Activity home = CarCheckTest.home(carId);
        // Posting a check makes the car one checked a moment ago, so the home's check answers at
        // once after the ACC prompt.
        Cars.post("/rest/car/carCheck.jhtml", "{\"carId\":\"" + carId + "\"}");
        Screens.tapTile(home, "体检");
        Screens.waitFor("the prompt to switch ACC on", () -> Screens.dialog() != null);
        // The check screen is started only once the ACC prompt is confirmed.
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Activity check = Screens.start(Screens.nextStarted());
        Screens.waitFor("the check lists the inspection", () -> Screens.shows(check, "车辆年检"));
        Screens.click(check, "车辆年检");
        Activity reminder = Screens.start(Screens.nextStarted());
        assertEquals(CarRemindActivity.class, reminder.getClass());
        Screens.waitFor("the inspection's date", () -> Screens.shows(reminder, date));
        // The reminder's edit link opens the older editor, which the next assertion checks by
        // class.
        Screens.click(reminder, reminder.getString(R.string.cars_remind_edit));
        Activity edit = Screens.start(Screens.nextStarted());
        assertEquals(CarInfoEditActivity.class, edit.getClass());
        Screens.waitFor("the car's info", () -> Screens.shows(edit, "京A12345"));
        // The basic info and annual info groups are opened in turn so the inspection row gets laid
        // out.
        row(edit, CarInfoDefine.CarInfoEnum.BasicInfo);
        row(edit, CarInfoDefine.CarInfoEnum.AnnualInfo);
        // frames pass: the list lays the group's rows out
        Screens.waitFor("the inspection row says it is due", () -> {
            // Each poll moves the main looper's clock by 100 ms, letting layout frames run between
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screens.shows(edit, "未完成");
        });
        Screens.click(edit, "未完成");
        Intent reminders = Screens.nextStarted();
        assertEquals(AnnualReminderActivity.class.getName(), reminders.getComponent().getClassName());
        // The inspection reminders screen receives the same car id the car was created with.
        assertEquals(carId, reminders.getStringExtra("carId"));
    }

    /**
     * driver01's second car in the older car editor, opened as the car's reminder opens it: made
     * the default car, leaving the editor offers to save the change, and saving keeps it.
     */
    @Test
    public void defaultCarTickedInTheOlderEditorIsSavedOnLeaving() throws Exception {
        Cars.car("1001", "京A12345");
        String carId = Cars.car("1001", "沪A67890");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        // The car is opened with defaultCar "0", so it starts as not the default car.
        Activity edit = Screens.start(new Intent(home, CarInfoEditActivity.class)
                .putExtra("carId", carId).putExtra("defaultCar", "0"));
        Screens.waitFor("the car's rows", () -> Screens.shows(edit, "沪A67890"));
        row(edit, CarInfoDefine.CarInfoEnum.BasicInfo);
        // frames pass: the list lays its last group, the default car's tick, out
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the test waits
        // for the last position, item count minus one, to have a holder.
        Screens.waitFor("the default car's tick", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1) != null;
        });
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.default_car_selected_CK).performClick();
        // Leaving after a change makes the editor offer to save it in a dialog rather than just
        // closing.
        edit.findViewById(R.id.ib_back).performClick();
        Screens.waitFor("the offer to save", () -> Screens.dialog() != null);
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the car is saved", edit::isFinishing);
        // Confirming the save stores the car with defaultCar "1".
        assertEquals("1", Cars.get("/rest/car/car.jhtml?carId=" + carId).getAsJsonObject("car").get("defaultCar").getAsString());
    }

    /** driver01's car on the older car screen, opened as his older car list opens it. */
    private static Activity olderCarScreen(Activity home, String carId) throws Exception {
        // Opened with iscreator true, as for a car the user owns.
        return Screens.start(new Intent(home, CarInfoInMineActivity.class).putExtra("carId", carId).putExtra("iscreator", true));
    }

    /** The older car screen asks for the car over TLS and shows it. */
    @Test
    public void olderCarScreenLoadsTheCarOverTls() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Screens.signIn("driver01", "drive123");
        Activity home = Screens.home();
        // Plain HTTP is refused before the screen opens, so the plate can only show if the car is
        // fetched over TLS.
        Screens.refusePlainHttp();
        Activity info = olderCarScreen(home, carId);
        Screens.waitFor("the car's plate", () -> Screens.shows(info, "京A12345"));
    }

    /** Deleting the car on the older car screen, after the newer sign-in, closes the screen. */
    @Test
    public void carDeletedOnTheOlderCarScreenClosesIt() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Screens.signIn("driver01", "drive123");
        Activity info = olderCarScreen(Screens.home(), carId);
        Screens.waitFor("the car's plate", () -> Screens.shows(info, "京A12345"));
        // tv_right1 starts the delete, and alert_ok confirms it in the dialog it shows.
        info.findViewById(R.id.tv_right1).performClick();
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the screen closes once the car is deleted", info::isFinishing);
    }

    /**
     * The older car editor's picture list, on a short screen scrolled to its last row (so the row
     * shows in another row's view): tapping that row's picture hands back that picture.
     */
    @Test
    public void olderEditorsScrolledPictureListHandsBackTheTappedPicture() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Screens.signIn("driver01", "drive123");
        Activity edit = Screens.start(new Intent(Screens.home(), CarInfoEditActivity.class).putExtra("carId", carId));
        Screens.waitFor("the car's rows", () -> Screens.shows(edit, "京A12345"));
        row(edit, CarInfoDefine.CarInfoEnum.carImg);
        // The qualifier is set before the picture screen starts, so that screen has a 160 dp high
        // window and its list must scroll to reach its last rows.
        RuntimeEnvironment.setQualifiers("h160dp");
        Activity icons = Screens.start(Screens.nextStarted());
        ListView pictures = icons.findViewById(R.id.mListview);
        Screens.waitFor("the pictures", () -> Screens.shows(icons, "轿车"));
        // Scrolling by one list height brings the last rows into views that earlier rows used.
        pictures.scrollListBy(pictures.getHeight());
        Screens.waitFor("the last picture", () -> Screens.shows(icons, "SUV"));
        ((View) Screens.find(pictures, "SUV").getParent()).findViewById(R.id.iv_1).performClick();
        // The SUV picture is handed back with icon id 3.
        assertEquals("3", shadowOf(icons).getResultIntent().getStringExtra("carIconId"));
    }

    /** A new phone completes its account and goes on to add its car: the older car editor. */
    private static Activity newUsersCarEditor() throws Exception {
        // A phone number with no account leads, after the SMS sign-in, to completing the account.
        PhoneSignInTest.smsSignIn("13900000009");
        Intent completing = Screens.nextStarted();
        assertEquals(PersonalSettingActivity.class.getName(), completing.getComponent().getClassName());
        Activity settings = Screens.start(completing);
        ((EditText) settings.findViewById(R.id.et_login_userName)).setText("New Driver");
        ((EditText) settings.findViewById(R.id.et_login_userPwd)).setText("newpass9");
        ((EditText) settings.findViewById(R.id.et_login_confirmPassword)).setText("newpass9");
        // The add-car button on the account form opens the car add screen.
        settings.findViewById(R.id.addCar).performClick();
        Intent adding = Screens.nextStarted();
        assertEquals(CarAddActivity.class.getName(), adding.getComponent().getClassName());
        return Screens.start(adding);
    }

    /** Types the plate on the plate screen that the starter opened, and hands the plate back. */
    private static void plate(Activity starter, String number) throws Exception {
        Intent plating = Screens.nextStarted();
        assertEquals(CarAddByPlateActivity.class.getName(), plating.getComponent().getClassName());
        Activity plate = Screens.start(plating);
        ((EditText) plate.findViewById(R.id.et_plate_number)).setText(number);
        plate.findViewById(R.id.tv_plate_confirm).performClick();
        // The plate screen's result is passed back to whichever screen opened it.
        shadowOf(starter).receiveResult(plating, shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
        Screens.idle();
    }

    /** The plate typed on the plate screen; the car is saved on leaving the editor. */
    @Test
    public void newUserAddsACarByPlate() throws Exception {
        Activity add = newUsersCarEditor();
        ((ListView) add.findViewById(R.id.carInfoList)).performItemClick(null, CarInfoDefine.CarInfoEnum.PlateNumber.ordinal(), 0);
        plate(add, "浙a55555");
        assertTrue("the plate row", Screens.shows(add, "浙A55555"));

        // Leaving the editor offers to save the car, and alert_ok accepts.
        add.findViewById(R.id.ib_back).performClick();
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        Screens.waitFor("the car is added", add::isFinishing);
        // The new user's id is not fixed, so it is read from the app's account data.
        String userId = cn.melsavan.icfw.ProjectionApplication.getInstance().getAccountData().getUserId();
        assertEquals("浙A55555", Cars.get("/rest/car/cars.jhtml?userId=" + userId).getAsJsonArray("ownCars")
                .get(0).getAsJsonObject().get("plateNumber").getAsString());
    }

    /** From the new user's car editor: driver01's plate, applied for as a friend's car. */
    @Test
    public void newUserAppliesForAFriendsCarByPlate() throws Exception {
        String carId = Cars.car("1001", "京A12345");
        Activity add = newUsersCarEditor();
        Screens.click(add, add.getString(R.string.addFriendCar));
        Intent asking = Screens.nextStarted();
        assertEquals(CarAddFriendCarActivity.class.getName(), asking.getComponent().getClassName());
        Activity friend = Screens.start(asking);
        // The plate item on the friend's car screen opens the plate screen.
        friend.findViewById(R.id.relativeLayout_item).performClick();
        plate(friend, "京a12345");
        assertTrue("the plate", Screens.shows(friend, "京A12345"));
        friend.findViewById(R.id.btn_textview).performClick();
        // The wait checks for a dialog that has alert_ok, so it passes only once that dialog is
        // shown.
        Screens.waitFor("the application is sent", () -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.alert_ok) != null);
        Screens.dialog().findViewById(R.id.alert_ok).performClick();
        assertTrue(friend.isFinishing());
        // The application is stored against driver01's car as a single unauthorized request.
        assertEquals(1, Cars.get("/rest/car/carApplys.jhtml?carId=" + carId).getAsJsonArray("unauthorizedCarApplyDatas").size());
    }
}
