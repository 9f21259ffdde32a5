// Stand-in for the chart library (MPAndroidChart v2 API): keeps a chart component's settings; draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private Typeface mTypeface;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;
    private float mYOffset = 5f;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }

    public Typeface getTypeface() { return mTypeface; }

    public void setTextSize(float size) { mTextSize = size; }

    public float getTextSize() { return mTextSize; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setYOffset(float yOffset) { mYOffset = yOffset; }

    public float getYOffset() { return mYOffset; }
}
