// Stand-in for the chart library (MPAndroidChart v2 API): a chart's legend; its position and spacing have no effect here.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public void setPosition(LegendPosition position) { }

    public void setXEntrySpace(float space) { }

    public void setYEntrySpace(float space) { }
}
