// Stand-in for the chart library (MPAndroidChart v2 API): a candle (high and low) at an x index; its value is their middle.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float mHigh;

    public CandleEntry(int xIndex, float high, float low) {
        super((high + low) / 2f, xIndex);
        mHigh = high;
    }

    public float getHigh() { return mHigh; }
}
