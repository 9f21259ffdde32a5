// Stand-in for the chart library (MPAndroidChart v2 API): keeps a line chart's x values and line data sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }
}
