// Stand-in for the chart library (MPAndroidChart v2 API): an empty placeholder passed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
