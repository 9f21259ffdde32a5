/*
 * Draws yearly counts for several provinces as grouped bars, one coloured data set per province.
 * onCreateView inflates the layout, and initViews sizes and styles the chart through the base
 * class. The public populateValues resets the chart to empty bar data. For each non-null slot it
 * then calls the private overload, which appends that province's data set and rebuilds the BarData
 * with x labels taken from the province's years. populateValues needs onCreateView to have run
 * first, because mChart is only assigned in initViews.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Chart;
import mobi.almetix.larzenegar.ui.view.ChartMarkerView;
import mobi.almetix.larzenegar.util.DateUtil;

public class BarChartFragment extends BaseChartFragment {
    private BarChart mChart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bar_chart, null);
        initViews();
        return view;
    }

    public void populateValues(Chart[] mChartProvArr, String[] mStrArrProvince) {
        // Starting from an empty BarData on every call means each call redraws all slots from
        // scratch. Index i pairs each chart with the name at the same slot in mStrArrProvince.
        mChart.setData(new BarData());
        for (int i = 0; i < mChartProvArr.length; i++) {
            if (mChartProvArr[i] != null) {
                populateValues(mChartProvArr[i].getTimeChartList(), mStrArrProvince[i]);
            }
        }
    }

    private void initViews() {
        initHolderView();
        mChart = (BarChart) view.findViewById(R.id.fragment_bar_chart_bc);
        mChart.setLayoutParams(getChartLayoutParams());
        mChart.clear();
        customizeChart(mChart);

        ChartMarkerView mv = new ChartMarkerView(getActivity(), true);
        mChart.setMarkerView(mv);
    }

    private void populateValues(ArrayList<Chart.TimeChart> timeChartList, String provinceName) {
        BarData data = mChart.getBarData();
        if (data != null) {

            ArrayList<String> xVals = new ArrayList<>();
            // The x labels are rebuilt from the province being added, so the last province
            // appended decides the labels shown for every data set.
            for (int i = 0; i < timeChartList.size(); i++) {
                xVals.add(DateUtil.getArabicFormOfEngNumber(timeChartList.get(i).getYear() + ""));
            }


            int count = data.getDataSetCount();
            // Colours follow the number of sets already present. The first province gets
            // mColors[0] and the third gets mColors[2]; a fourth would wrap to 3 % 3 = 0 and reuse
            // the first colour.
            int color = mColors[count % mColors.length];

            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            for (int i = 0; i < timeChartList.size(); i++) {
                float val = timeChartList.get(i).getCount();
                // The entry's x index i matches position i in xVals, so each bar sits under its
                // year label.
                yVals1.add(new BarEntry(val, i));
            }


            BarDataSet set1 = new BarDataSet(yVals1, provinceName);
            set1.setDrawValues(false);
            set1.setColor(color);

            // create a data object with the datasets
            if (data.getDataSets() != null) {
                // The new set goes into the existing list, and the data object is rebuilt so the
                // fresh x labels apply to all sets. When no set list exists, a BarData is built
                // from the labels and an empty list.
                data.getDataSets().add(set1);
                data = new BarData(xVals, data.getDataSets());
            } else {
                ArrayList<BarDataSet> dataSets = new ArrayList<>();
                data = new BarData(xVals, dataSets);
            }


            data.setGroupSpace(80);

            // set data
            mChart.animateY(2000, Easing.EasingOption.EaseInExpo);
            mChart.setData(data);
            mChart.invalidate();
        }
    }
}
