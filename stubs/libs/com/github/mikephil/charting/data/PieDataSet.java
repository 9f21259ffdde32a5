// Stand-in for the chart library (MPAndroidChart v2 API): a pie's slice entries and colours; its slice settings have no effect here.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) { }

    public void setSelectionShift(float shift) { }
}
