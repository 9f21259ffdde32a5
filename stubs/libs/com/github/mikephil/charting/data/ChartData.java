// Stand-in for the chart library (MPAndroidChart v2 API): keeps a chart's x values, data sets and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;
    private ValueFormatter mValueFormatter;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    /** Keeps the given lists themselves (not copies); null becomes an empty list. */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() { return mXVals; }

    public int getXValCount() { return mXVals.size(); }

    public void addXValue(String xVal) { mXVals.add(xVal); }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    public void addDataSet(T dataSet) { mDataSets.add(dataSet); }

    /**
     * Does nothing here, like the two setters after it; the library applies the value text setting
     * to every data set.
     */
    public void setValueTextSize(float size) { }

    public void setValueTypeface(Typeface typeface) { }

    public void setValueTextColor(int color) { }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public ValueFormatter getValueFormatter() { return mValueFormatter; }
}
