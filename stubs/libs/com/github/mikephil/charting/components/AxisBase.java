// Stand-in for the chart library (MPAndroidChart v2 API): an axis; its line and grid settings have no effect here.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setGridColor(int color) { }

    public void setGridLineWidth(float width) { }
}
