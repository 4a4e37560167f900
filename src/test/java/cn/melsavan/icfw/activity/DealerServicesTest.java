/*
 * Opens the shop's older screens by explicit intents after signing in as driver01, and checks what
 * each one loads. Every test starts with signedIn and runs each screen from the intents the app
 * fires. tapRow climbs from a text view to its list row and fires the item click, so the list's
 * listener runs as it would for a tap. lavidaModels and loanCalculator build on tapRow to reach
 * the model list and the loan calculator. Screens.refusePlainHttp is called just before the steps
 * that must use TLS.
 */
package cn.melsavan.icfw.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.Cars;
import cn.melsavan.icfw.host.Screens;
import cn.melsavan.icfw.user_module.AccountJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's older screens that no screen opens, opened by their intents once driver01 has signed
 * in: the dealer's activities with their details and a sign-up, which my service records then list and cancel, and
 * the showroom's series with their models. My service records are queried and canceled over TLS only.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DealerServicesTest extends AccountJobs {

    /**
     * The sign-up becomes a service record. Plain HTTP is refused only after the sign-up, so only
     * the records' query and the cancel are held to TLS.
     */
    @Test
    public void signUpToADealerActivityIsAServiceRecordThatCanBeCanceled() throws Exception {
        Activity home = signedIn();
        Activity activities = Screens.start(new Intent(home, SalesPromotionActivity.class));
        Screens.waitFor("the shop's activities", () -> Screens.shows(activities, "Spring service week"));
        assertTrue(Screens.shows(activities, "Winter tyre day"));
        // The date range is matched as one string, so both dates and the text between them must
        // agree.
        assertTrue("the activity's dates", Screens.shows(activities, "2026-03-01 至 2026-03-31"));
        // The sign-up button is found by its label from the string resources, so the test follows
        // the app's translation rather than a fixed text.
        Screens.click(activities, home.getString(R.string.SalesPromotionActivity_applay_normal));
        Activity signUp = Screens.start(Screens.nextStarted());
        // The click must start the appointment activity and no other screen.
        assertEquals(ActivityAppointmentActivity.class, signUp.getClass());
        signUp.findViewById(R.id.appointmentButton).performClick();
        Screens.waitFor("the sign-up is taken", signUp::isFinishing);

        // From here on plain HTTP is refused, so the record list and the cancel fail unless they
        // go over TLS.
        Screens.refusePlainHttp();
        Activity records = Screens.start(new Intent(home, ServiceRecordActivity.class));
        Screens.waitFor("the sign-up among my service records", () -> Screens.shows(records, "Spring service week"));
        Screens.click(records, home.getString(R.string.Common_cancel));
        // Tapping Common_cancel on the record turns its status into the hadCancelStr text, and
        // that text is what the wait looks for.
        Screens.waitFor("the sign-up is canceled", () -> Screens.shows(records, home.getString(R.string.hadCancelStr)));
    }

    @Test
    public void aDealerActivitysRowOpensItsDetailsAndItsPageFromTheSite() throws Exception {
        Activity home = signedIn();
        Activity activities = Screens.start(new Intent(home, SalesPromotionActivity.class));
        Screens.waitFor("the shop's activities", () -> Screens.shows(activities, "Winter tyre day"));
        // The row is tapped through tapRow because the click belongs to the list's item listener,
        // not to the text view.
        tapRow(activities, "Winter tyre day");
        Activity detail = Screens.start(Screens.nextStarted());
        WebView web = detail.findViewById(R.id.webView);
        String url = "http://203.0.113.1/activity/802.html";
        // shadowOf gives Robolectric's record of the last URL the WebView loaded, and it must be
        // the activity's page.
        Screens.waitFor("the activity's page loads", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue("not started yet", Screens.shows(detail, home.getString(R.string.SalesPromotionActivity_notStart_action)));
        // Robolectric's WebView does not render pages, so the page is fetched directly and its
        // body is checked for the activity's title and text.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // A Scanner with the \A delimiter reads the whole stream as one token, and
        // try-with-resources closes it.
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>Winter tyre day</h1><p>Tyres fitted while you wait</p>"));
        }
    }

    @Test
    public void showroomSeriesShowTheirCountOfModels() throws Exception {
        Activity home = signedIn();
        Activity showroom = Screens.start(new Intent(home, ProductExhibitionHallActivity.class));
        // styleStr is the label after a series' count of models, so the counts 2 and 1 are matched
        // as the number followed by that label.
        String models = home.getString(R.string.styleStr);
        Screens.waitFor("the Lavida's two models", () -> Screens.shows(showroom, "2" + models));
        assertTrue(Screens.shows(showroom, "1" + models));
        // The count 3 is matched with the styleOnSale label rather than styleStr.
        assertTrue("the brand's models on sale", Screens.shows(showroom, "3" + home.getString(R.string.styleOnSale)));
        tapRow(showroom, "Lavida");
        Activity list = Screens.start(Screens.nextStarted());
        Screens.waitFor("the series' models", () -> Screens.shows(list, "Volkswagen Lavida 1.4T Luxury"));
    }

    /** A series' models sorted by price follow the prices' values: 139900 above 99900 first, then the other way. */
    @Test
    public void seriesModelsSortByPrice() throws Exception {
        Activity list = lavidaModels(signedIn());
        String comfort = "Volkswagen Lavida 1.5L Comfort", luxury = "Volkswagen Lavida 1.4T Luxury";
        // The first click on the price button sorts one way. Screens.idle lets the queued UI work
        // run before show reads the texts from top to bottom.
        list.findViewById(R.id.RadioButton_prices).performClick();
        Screens.idle();
        List<String> down = Screens.show(list);
        // indexOf follows screen order, so a smaller index means higher on the list.
        assertTrue("139900 above 99900", down.indexOf(luxury) < down.indexOf(comfort));
        // A second click on the same button reverses the order.
        list.findViewById(R.id.RadioButton_prices).performClick();
        Screens.idle();
        List<String> up = Screens.show(list);
        assertTrue("99900 above 139900", up.indexOf(comfort) < up.indexOf(luxury));
    }

    /** The loan calculator, opened from a showroom model, figures the loan with the shop's loan plan, also for another model chosen. */
    @Test
    public void loanCalculatorFiguresWithTheShopsPlan() throws Exception {
        Activity calc = loanCalculator(signedIn());
        // Choosing another car replaces the model the calculator was opened from.
        calc.findViewById(R.id.car_select_ly).performClick();
        Intent choice = Screens.nextStarted();
        Activity select = Screens.start(choice);
        Screens.waitFor("brands", () -> Screens.shows(select, "Volkswagen"));
        Screens.click(select, "Carseries");
        // BookingTest.choose picks from the list that the click just before it opened: the series
        // first, then the model.
        BookingTest.choose("Tiguan L");
        Screens.click(select, "Cartype");
        BookingTest.choose("Volkswagen Tiguan L 330TSI");
        Screens.click(select, "Confirm");
        // returnsTo brings the selection screen's result back to the calculator, which then works
        // the loan out again.
        BookingTest.returnsTo(calc, choice, select);
        // The down payment in use is the plan's 0.5 (the next test shows 50% checked): 219900 ×
        // 0.5 = 109950, shown after the ￥ sign.
        Screens.waitFor("half of the Tiguan's 219900 down", () -> Screens.shows(calc, "￥ 109950"));
    }

    /** The calculator's down-payment picker opens on the down payment in use, and confirming it keeps that one. */
    @Test
    public void downPaymentPickerOpensOnTheDownPaymentInUse() throws Exception {
        Activity calc = loanCalculator(signedIn());
        // The picker is opened from the row carrying the downPaymentPrice label.
        Screens.click(calc, calc.getString(R.string.downPaymentPrice));
        Dialog picker = Screens.dialog();
        // The 50% text is found first; its parent holds the check mark, which must be shown for
        // the payment in use, the plan's first entry 0.5.
        View inUse = Screens.find(picker.getWindow().getDecorView(), "50%");
        assertTrue("the down payment in use is checked",
                ((View) inUse.getParent()).findViewById(R.id.iv_checked).isShown());
        // Confirming without a change keeps 50% and dismisses the picker.
        picker.findViewById(R.id.alert_sure).performClick();
        Screens.idle();
        // Screens.dialog gives null once no dialog is showing.
        assertNull("confirming closes the picker", Screens.dialog());
    }

    /** Opens the showroom's Lavida series and waits for its two models. */
    private static Activity lavidaModels(Activity home) throws Exception {
        Activity showroom = Screens.start(new Intent(home, ProductExhibitionHallActivity.class));
        Screens.waitFor("the series", () -> Screens.shows(showroom, "Lavida"));
        tapRow(showroom, "Lavida");
        Activity list = Screens.start(Screens.nextStarted());
        // Both models must be on screen because the sort and calculator tests use each of them.
        Screens.waitFor("the series' models", () -> Screens.shows(list, "Volkswagen Lavida 1.5L Comfort")
                && Screens.shows(list, "Volkswagen Lavida 1.4T Luxury"));
        return list;
    }

    /** With the shop's loan plan on the platform, opens the calculator from the Lavida 1.5L Comfort on that plan. */
    private static Activity loanCalculator(Activity home) throws Exception {
        // The loan plan is posted through Cars.post before any screen opens, so the calculator
        // finds it on its first load. It has two terms with their rates and two down payments, 0.5
        // and 0.3.
        Cars.post("/rest/shop/financialPlan.jhtml", "{\"financialPlan\":{\"name\":\"Easy loan\",\"loanTerm\":[\"2\",\"3\"],"
                + "\"loanTermRate\":{\"2\":\"0.05\",\"3\":\"0.06\"},\"downPayments\":[\"0.5\",\"0.3\"]}}");
        Activity list = lavidaModels(home);
        tapRow(list, "Volkswagen Lavida 1.5L Comfort");
        Activity model = Screens.start(Screens.nextStarted());
        Screens.waitFor("the model", () -> Screens.shows(model, "Volkswagen Lavida 1.5L Comfort"));
        model.findViewById(R.id.productdetails_tv_calculate).performClick();
        Activity calc = Screens.start(Screens.nextStarted());
        // Tapping loanType makes the calculator show the plan's name, which proves the posted plan
        // reached it.
        calc.findViewById(R.id.loanType).performClick();
        Screens.waitFor("the shop's plan", () -> Screens.shows(calc, "Easy loan"));
        return calc;
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(Activity activity, String text) {
        // find returns the view showing the text, which may sit several levels inside the row.
        View row = Screens.find(activity.getWindow().getDecorView(), text);
        // Climbs until the view is a direct child of an AdapterView. If the text is in no list,
        // the climb reaches a parent that is not a View and the cast throws.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> rows = (AdapterView<?>) row.getParent();
        // performItemClick needs the row's position and id, so the adapter is asked for both; this
        // runs the list's OnItemClickListener as a tap would.
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
    }

    /**
     * Returns the home activity, whose context the tests use for intents and string resources.
     */
    private static Activity signedIn() throws Exception {
        Activity home = Screens.home();
        Screens.signIn("driver01", "drive123");
        return home;
    }
}
