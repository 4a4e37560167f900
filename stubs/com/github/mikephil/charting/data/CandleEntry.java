// Stand-in for MPAndroidChart's CandleEntry: high, low, open and close at an x index; its value is the middle of high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
