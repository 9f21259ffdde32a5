// Stand-in for the chart library (MPAndroidChart v2 API): a candle (high, low, open, close) at an x index; its value is the middle of high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mHigh;
    private final float mLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() { return mHigh; }

    @Override
    public String toString() {
        return "CandleEntry, xIndex: " + getXIndex() + " high: " + mHigh + " low: " + mLow
                + " open: " + mOpen + " close: " + mClose;
    }
}
