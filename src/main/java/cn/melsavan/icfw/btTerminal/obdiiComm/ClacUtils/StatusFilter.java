package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

/**
 * Debounced on/off state: status changes only after the opposite value has been seen a number of
 * times in a row (see DataConvertUtils.filterDisturb). It starts off.
 */
public class StatusFilter {
    public boolean status = false;

    /**
     * How many samples in a row have differed from status.
     */
    public int count = 0;
}
