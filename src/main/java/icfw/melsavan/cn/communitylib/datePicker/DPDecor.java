package icfw.melsavan.cn.communitylib.datePicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the mark behind a day that DPCManager lists; rect is the day's cell.
 */
public interface DPDecor {

    void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
