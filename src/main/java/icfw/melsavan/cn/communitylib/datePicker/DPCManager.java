package icfw.melsavan.cn.communitylib.datePicker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The days the calendars mark, shared by all of them. Days are "yyyy-M-d" strings (no leading
 * zeros), e.g. "2024-3-5". Calendars on screen redraw when the marks change.
 */
public class DPCManager {

    private static DPCManager sInstance;

    private final Set<String> decorDates = new HashSet<String>();

    private final List<DatePicker> pickers = new ArrayList<DatePicker>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sInstance == null) {
            sInstance = new DPCManager();
        }
        return sInstance;
    }

    /** Adds these days to the marked ones. */
    public void setDecorBG(List<String> dates) {
        if (dates != null) {
            decorDates.addAll(dates);
        }
        redraw();
    }

    /** Removes all marks. */
    public void clearnDATE_CACHE() {
        decorDates.clear();
        redraw();
    }

    boolean isDecorBG(int year, int month, int day) {
        return decorDates.contains(year + "-" + month + "-" + day);
    }

    void attach(DatePicker picker) {
        if (!pickers.contains(picker)) {
            pickers.add(picker);
        }
    }

    void detach(DatePicker picker) {
        pickers.remove(picker);
    }

    private void redraw() {
        for (DatePicker picker : pickers) {
            picker.postInvalidate();
        }
    }
}
