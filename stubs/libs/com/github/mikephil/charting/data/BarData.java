// Stand-in for the chart library (MPAndroidChart v2 API): keeps a bar chart's x values, bar data sets and group space.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    private float mGroupSpace = 80f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void setGroupSpace(float percent) { mGroupSpace = percent; }

    public float getGroupSpace() { return mGroupSpace; }
}
