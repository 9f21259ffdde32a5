// Stand-in for the chart library (MPAndroidChart v2 API): a pie chart view that keeps its PieData and settings; draws nothing but its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private String mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private boolean mDrawSliceText = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }

    public void setCenterText(String text) { mCenterText = text; }

    public String getCenterText() { return mCenterText; }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public boolean isDrawCenterTextEnabled() { return mDrawCenterText; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public boolean isDrawHoleEnabled() { return mDrawHole; }

    public void setHoleColorTransparent(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) { mDrawSliceText = enabled; }

    public boolean isDrawSliceTextEnabled() { return mDrawSliceText; }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setHoleRadius(float percent) { mHoleRadius = percent; }

    public float getHoleRadius() { return mHoleRadius; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }

    public float getTransparentCircleRadius() { return mTransparentCircleRadius; }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }

    public float getRotationAngle() { return mRotationAngle; }

    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    public boolean isRotationEnabled() { return mRotationEnabled; }
}
