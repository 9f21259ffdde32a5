// Stand-in for the chart library (MPAndroidChart v2 API): keeps the legend's position and spacing; draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition position) { mPosition = position; }

    public LegendPosition getPosition() { return mPosition; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }

    public float getXEntrySpace() { return mXEntrySpace; }

    public void setYEntrySpace(float space) { mYEntrySpace = space; }

    public float getYEntrySpace() { return mYEntrySpace; }
}
