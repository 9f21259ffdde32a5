// Stand-in for the chart library (MPAndroidChart v2 API): a view that keeps its data and settings; draws nothing but its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.HashMap;
import java.util.Map;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T mData;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "Description";
    private final Map<Integer, Paint> mPaints = new HashMap<>();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private Highlight[] mHighlighted;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() { return mData; }

    /** Drops the data (getData() then returns null) and any highlight. */
    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void setNoDataText(String text) { mNoDataText = text; }

    public String getNoDataText() { return mNoDataText; }

    public void setDescription(String desc) { mDescription = desc; }

    public String getDescription() { return mDescription; }

    /** which 7 is the paint of the no-data text. */
    public void setPaint(Paint p, int which) { mPaints.put(which, p); }

    public Paint getPaint(int which) { return mPaints.get(which); }

    public Legend getLegend() { return mLegend; }

    public void setMarkerView(MarkerView v) { mMarkerView = v; }

    public MarkerView getMarkerView() { return mMarkerView; }

    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return mHighlighted; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public boolean isTouchEnabled() { return mTouchEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTapEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return mHighlightPerTapEnabled; }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null || mNoDataText == null) return;
        Paint p = mPaints.get(7);
        if (p == null) {
            p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.rgb(247, 189, 51));
            p.setTextAlign(Paint.Align.CENTER);
        }
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, p);
    }
}
