// Stand-in for the chart library (MPAndroidChart v2 API): a plain value naming a highlighted entry.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() { return mXIndex; }

    public int getDataSetIndex() { return mDataSetIndex; }
}
