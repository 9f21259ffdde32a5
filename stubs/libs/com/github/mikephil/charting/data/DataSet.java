// Stand-in for the chart library (MPAndroidChart v2 API): keeps a data set's entries, label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

    private final List<E> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();

    public DataSet(List<E> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<E>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    /** The list given to the constructor (not a copy). */
    public List<E> getYVals() { return mYVals; }

    public String getLabel() { return mLabel; }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) { mColors = colors; }

    /** The first colour. */
    public int getColor() { return mColors.get(0); }

    /**
     * Does nothing here; the library turns the drawing of this set's values on or off.
     */
    public void setDrawValues(boolean enabled) { }

}
