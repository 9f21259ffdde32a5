// Stand-in for the chart library (MPAndroidChart v2 API): a pie chart view that keeps its PieData; its look settings have no effect here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { }

    public void setCenterText(String text) { }

    public void setDrawCenterText(boolean enabled) { }

    public void setDrawHoleEnabled(boolean enabled) { }

    public void setHoleColorTransparent(boolean enabled) { }

    public void setDrawSliceText(boolean enabled) { }

    public void setTransparentCircleAlpha(int alpha) { }

    public void setTransparentCircleColor(int color) { }

    public void setHoleRadius(float percent) { }

    public void setTransparentCircleRadius(float percent) { }

    public void setRotationAngle(float angle) { }

    public void setRotationEnabled(boolean enabled) { }
}
