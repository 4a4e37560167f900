package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.Backend;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.host.Screens;
import widget.SingleTextDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fence is filled in on the edit screen (name, region area, trigger, time) and saved to the
 * backend stand-in; the fence list screen then shows it by name.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FenceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.useAsProxy(Backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void createdFenceIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = "School gate";

        FenceEditActivity edit = (FenceEditActivity) Screens.start(new Intent(context, FenceEditActivity.class));

        clickRow(edit, context.getString(R.string.fenceName));
        SingleTextDialogFragment nameDialog = (SingleTextDialogFragment) edit.getFragmentManager().findFragmentByTag("fenceName");
        nameDialog.getValueEdit().setText(name);
        nameDialog.getView().findViewById(R.id.tv_right1).performClick();
        Screens.idle();

        clickRow(edit, context.getString(R.string.monitorArea));
        choose(edit, "行政区域围栏");
        pickRegion(edit, context.getString(R.string.provinceString), "110000", "北京市");
        pickRegion(edit, context.getString(R.string.city), "110108", "海淀区");

        clickRow(edit, context.getString(R.string.triggerMode));
        choose(edit, context.getResources().getStringArray(R.array.FENCE_MONITOR_TYPE_STRINGS)[2]);

        clickRow(edit, context.getString(R.string.timeSetting));
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        time.getContentView().findViewById(R.id.navi).performClick();
        Screens.idle();

        edit.findViewById(R.id.btn).performClick();
        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertTrue("the edit screen closes once the backend stored the fence", edit.isFinishing());
        assertEquals(502, shadowOf(edit).getResultCode());
        assertEquals(name, shadowOf(edit).getResultIntent().getStringExtra("name"));

        Activity list = Screens.start(new Intent(context, FenceListActivity.class));
        assertTrue("the list shows the created fence", waitForText(list, name));
    }

    /** Clicks the edit screen's row with this title, as the user taps it. */
    private static void clickRow(FenceEditActivity edit, String title) {
        RecyclerView rows = edit.findViewById(R.id.fence_rv);
        for (int i = 0; i < edit.mAdapter.getData().size(); i++) {
            if (title.equals(edit.mAdapter.getData().get(i).getTitle())) {
                rows.scrollToPosition(i);
                rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Taps a region row and answers the area list it opens as that list does when an entry is
     * tapped: the area's id and name, with the level the edit screen asked for.
     */
    private static void pickRegion(FenceEditActivity edit, String row, String id, String name) {
        clickRow(edit, row);
        Intent areas = shadowOf(edit).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), areas.getComponent().getClassName());
        shadowOf(edit).receiveResult(areas, 505, new Intent().putExtra("aearId", id).putExtra("aearName", name)
                .putExtra("aear_type", areas.getStringExtra("aear_type")));
        Screens.idle();
    }

    /** Taps the entry with this text in the choice dialog that is showing. */
    private static void choose(Activity activity, String text) {
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("changeFenceType");
        assertNotNull("a choice dialog shows", dialog);
        View entry = find(dialog.getView(), text);
        assertNotNull("the choice " + text, entry);
        entry.performClick();
        Screens.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            if (find(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
