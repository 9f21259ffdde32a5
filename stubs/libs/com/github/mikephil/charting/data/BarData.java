// Stand-in for the chart library (MPAndroidChart v2 API): keeps a bar chart's x values and bar data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /**
     * Does nothing here; the library stores the space left between groups of bars.
     */
    public void setGroupSpace(float percent) { }
}
