// Stand-in for the chart library (MPAndroidChart v2 API): keeps a line's entries and its line/circle settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private float mLineWidth = 1f;
    private boolean mDrawCircleHole = true;
    private int mCircleColorHole = Color.WHITE;
    private float mCircleSize = 4f;
    private int mCircleColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) { mLineWidth = width; }

    public float getLineWidth() { return mLineWidth; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }

    public void setCircleColorHole(int color) { mCircleColorHole = color; }

    public int getCircleHoleColor() { return mCircleColorHole; }

    public void setCircleSize(float size) { mCircleSize = size; }

    public float getCircleSize() { return mCircleSize; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public int getCircleColor() { return mCircleColor; }
}
