// Stand-in for the chart library (MPAndroidChart v2 API): a line's entries; its line and circle settings have no effect here.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setCircleColorHole(int color) { }

    public void setCircleSize(float size) { }

    public void setCircleColor(int color) { }
}
