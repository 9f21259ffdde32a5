// Stand-in for the chart library (MPAndroidChart v2 API): a chart component; its look settings have no effect here.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) { }

    public void setTypeface(Typeface typeface) { }

    public void setTextSize(float size) { }

    public void setTextColor(int color) { }

    public void setYOffset(float yOffset) { }
}
