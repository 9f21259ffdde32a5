// Stand-in for the chart library (MPAndroidChart v2 API): keeps a y axis's formatter and label count; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    private YAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;

    public void setValueFormatter(YAxisValueFormatter formatter) { mValueFormatter = formatter; }

    public YAxisValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }

    public boolean isForceLabelsEnabled() { return mForceLabels; }
}
