package icfw.melsavan.cn.communitylib.datePicker;

/**
 * How the calendar reacts to taps. NONE: the calendar only shows the month and its marks.
 */
public enum DPMode {
    NONE
}
