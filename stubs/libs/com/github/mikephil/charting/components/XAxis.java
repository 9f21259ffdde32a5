// Stand-in for the chart library (MPAndroidChart v2 API): an x axis; its label settings have no effect here.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public void setAvoidFirstLastClipping(boolean enabled) { }

    public void setSpaceBetweenLabels(int characters) { }
}
