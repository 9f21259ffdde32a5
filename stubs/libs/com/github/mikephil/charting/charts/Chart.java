// Stand-in for the chart library (MPAndroidChart v2 API): a view that keeps its data; draws nothing but its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Legend mLegend = new Legend();
    private T mData;
    private String mNoDataText = "";
    private Paint mNoDataPaint = new Paint();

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

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    /**
     * The library animates the y values in over the given time; this stub only redraws at once.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setDescription(String desc) { }

    /** Paint 7 draws the no-data text. */
    public void setPaint(Paint p, int which) {
        // Any other index is ignored in this stub, while the library sets the matching paint for
        // each index.
        if (which == 7)
            mNoDataPaint = p;
    }

    public Legend getLegend() { return mLegend; }

    public void setMarkerView(MarkerView v) { }

    public void highlightValues(Highlight[] highs) { }

    public void setTouchEnabled(boolean enabled) { }

    public void setHighlightPerTapEnabled(boolean enabled) { }

    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setExtraOffsets(float left, float top, float right, float bottom) { }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null)
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
    }
}
