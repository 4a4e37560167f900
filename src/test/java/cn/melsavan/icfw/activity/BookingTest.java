package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.module_h5.Page;
import cn.melsavan.icfw.ui.DatePickerRedDialog;
import cn.melsavan.module_login.mvp.model.catche.LoginDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bookings from the services' functions (the home grid's "more", then a service's tile): a visitor
 * picks a model on the car selection screen and books maintenance, or a repair with its items, on
 * the native forms; the stand-in keeps the booking.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookingTest {

    @Before
    public void startBackendSignedOut() throws Exception {
        Backend.useAsProxy(Backend.start(0));
        ReflectionHelpers.setStaticField(LoginDataManager.class, "instance", null);
        LoginDataManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /**
     * The visitor books with the native form; once signed in, the role the sign-in picks opens the
     * shop's booking page instead.
     */
    @Test
    public void signedInUserBooksMaintenanceOnTheShopsPage() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        tapService(home, R.string.home_function_vehicle_maintenance);
        WebView page = Page.of(Screens.start(Screens.nextStarted()));
        assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/book/maintenance?carId=",
                Shadows.shadowOf(page).getLastLoadedUrl());
        Page.loaded(page);
        // The page books for the user and the shop it is handed.
        JSONObject user = new JSONObject(Page.awaitAnswer(page, Page.send(page, "{\"bridgeType\":\"data_loginStatus\"}")));
        assertEquals("1001", user.getString("userId"));
        assertEquals("2001", user.getString("shopId"));
    }

    @Test
    public void visitorBooksMaintenance() throws Exception {
        Activity home = Screens.home();
        tapService(home, R.string.home_function_vehicle_maintenance);
        Activity select = Screens.start(Screens.nextStarted());
        Screens.waitFor("brands", () -> Screens.shows(select, "Volkswagen"));
        Screens.click(select, "Carseries");
        choose("Lavida");
        Screens.click(select, "Cartype");
        choose("Volkswagen Lavida 1.5L Comfort");
        Screens.click(select, "Confirm");
        Activity form = Screens.start(Screens.nextStarted());
        Screens.waitFor("the model", () -> Screens.shows(form, "Volkswagen Lavida 1.5L Comfort"));
        type(form, "Common name", "Wang Fang");
        Screens.click(form, "Common prefixal");
        choose("女士");
        type(form, "Common telphone", "13900000009");
        tomorrow(form, "Arrivetime");
        type(form, "Drivemileageunit", "12000");
        ListView rows = form.findViewById(R.id.maintenanceListView);
        rows.setSelection(rows.getCount() - 1);
        Screens.idle();
        type(form, "Carplate", "吉A00001");
        Screens.show(form);
        Screens.refusePlainHttp();
        Screens.click(form, "Book");
        Screens.waitFor("booked", form::isFinishing);
        assertEquals("Submit success alert", ShadowToast.getTextOfLatestToast());
    }

    /** The home grid's "more" and, on the services screen it opens, the tile with the name. */
    public static void tapService(Activity home, int name) throws Exception {
        Screens.click(home, home.getString(R.string.home_function_more_function));
        Activity services = Screens.start(Screens.nextStarted());
        Thread.sleep(1000); // the app takes one tap a second
        Screens.click(services, home.getString(name));
    }

    /** Taps the form's row and types the text into the dialog it opens. */
    static void type(Activity form, String row, String text) {
        Screens.click(form, row);
        typeInDialog(text);
    }

    /** Types the text into the input dialog that shows and confirms it. */
    static void typeInDialog(String text) {
        Dialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(text);
        dialog.findViewById(R.id.alert_ok).performClick();
        Screens.idle();
    }

    /** Taps the form's row and sets tomorrow in the date dialog it opens. */
    static void tomorrow(Activity form, String row) {
        Screens.click(form, row);
        DatePickerDialogHolder.pick((AlertDialog) Screens.dialog());
    }

    static final class DatePickerDialogHolder {
        static void pick(AlertDialog dialog) {
            DatePicker picker = ((DatePickerRedDialog) dialog).getDatePicker();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
    }

    @Test
    public void visitorBooksARepairWithItsItems() throws Exception {
        Activity home = Screens.home();
        tapService(home, R.string.home_function_mechanicalhelp);
        Activity select = Screens.start(Screens.nextStarted());
        Screens.waitFor("brands", () -> Screens.shows(select, "Volkswagen"));
        Screens.click(select, "Carseries");
        choose("Tiguan L");
        Screens.click(select, "Cartype");
        choose("Volkswagen Tiguan L 330TSI");
        Screens.click(select, "Confirm");
        Activity form = Screens.start(Screens.nextStarted());
        Screens.waitFor("the model", () -> Screens.shows(form, "Volkswagen Tiguan L 330TSI"));
        type(form, "Common name", "Wang Fang");
        Screens.click(form, "Common prefixal");
        choose("先生");
        type(form, "Common telphone", "13900000009");
        tomorrow(form, "Arrivetime");
        Screens.click(form, "Repairitem");
        Intent choice = Screens.nextStarted();
        Activity items = Screens.start(choice);
        Screens.waitFor("the repair items", () -> Screens.shows(items, "Brakes"));
        Screens.click(items, "Brakes");
        Screens.click(items, "Tyres");
        Screens.show(items);
        Screens.click(items, "Confirm");
        returnsTo(form, choice, items);
        Screens.waitFor("the items chosen", () -> Screens.shows(form, " Brakes Tyres"));
        ListView rows = form.findViewById(R.id.ListView);
        rows.setSelection(rows.getCount() - 1);
        Screens.idle();
        type(form, "Carplate", "吉A00002");
        Screens.click(form, "Book");
        Screens.waitFor("booked", form::isFinishing);
        assertEquals("Submit success alert", ShadowToast.getTextOfLatestToast());
    }

    /** What the system does when a screen started for a result finishes: hands its result back. */
    static void returnsTo(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /** Chooses the row with the text in the list of the dialog that shows, and confirms it. */
    static void choose(String text) {
        Dialog dialog = Screens.dialog();
        chooseRow(dialog, text);
        dialog.findViewById(R.id.alert_sure).performClick();
        Screens.idle();
    }

    /** Taps the list row with the text in the dialog. */
    static void chooseRow(Dialog dialog, String text) {
        View row = Screens.find(dialog.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Screens.idle();
    }
}
