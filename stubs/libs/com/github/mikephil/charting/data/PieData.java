// Stand-in for the chart library (MPAndroidChart v2 API): keeps a pie chart's x values (slice names) and its single data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, new ArrayList<PieDataSet>());
        if (dataSet != null) addDataSet(dataSet);
    }

    /** The data set given to the constructor, or null. */
    public PieDataSet getDataSet() { return getDataSets().isEmpty() ? null : getDataSets().get(0); }
}
