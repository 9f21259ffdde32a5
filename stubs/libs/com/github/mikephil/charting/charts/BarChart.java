// Stand-in for the chart library (MPAndroidChart v2 API): a bar chart view that keeps its BarData and settings; draws nothing but its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Same as getData(). */
    public BarData getBarData() { return getData(); }
}
