package com.melsavan.commonres.view.pickerview.dataset;

import java.util.List;

/**
 * One option of an OptionPicker column: its text, its value, and the options it opens in the next
 * column (null or empty for none).
 */
public interface OptionDataSet {
    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
