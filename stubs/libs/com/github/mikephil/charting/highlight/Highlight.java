// Stand-in for the chart library (MPAndroidChart v2 API): names a highlighted entry; nothing is highlighted here.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
