// Stand-in for the chart library (MPAndroidChart v2 API): a y axis that keeps its value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    private YAxisValueFormatter mValueFormatter;

    public void setValueFormatter(YAxisValueFormatter formatter) { mValueFormatter = formatter; }

    public YAxisValueFormatter getValueFormatter() { return mValueFormatter; }

    /**
     * Ignored here; the library uses this label count.
     */
    public void setLabelCount(int count, boolean force) { }
}
