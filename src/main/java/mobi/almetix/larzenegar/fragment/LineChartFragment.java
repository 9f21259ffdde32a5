/*
 * Draws one colored line per province on a line chart. The array form of populateValues replaces
 * the chart data with an empty LineData and calls addDataSet for each non-null chart, pairing it
 * with the province name at the same index. The first list added sets the x labels from its years,
 * and every later list is read only up to that label count, so later lists need at least as many
 * entries as the first. The right axis prints values with one decimal, converted to Arabic-form
 * digits by DateUtil.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Chart;
import mobi.almetix.larzenegar.ui.view.ChartMarkerView;
import mobi.almetix.larzenegar.util.DateUtil;

public class LineChartFragment extends BaseChartFragment {
    private LineChart mChart;
    private YAxisValueFormatter mValueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return DateUtil.getArabicFormOfEngNumber(String.format("%.1f", value));
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_line_chart, null);
        initViews();
        mChart.clear();
        return view;
    }

    /**
     * mStrArrProvince must be at least as long as mChartProvArr; null charts are skipped but keep
     * their index, so names stay aligned with their charts.
     */
    public void populateValues(Chart[] mChartProvArr, String[] mStrArrProvince) {
        mChart.setData(new LineData());
        for (int i = 0; i < mChartProvArr.length; i++) {
            if (mChartProvArr[i] != null) {
                populateValues(mChartProvArr[i].getMagChartList(), mStrArrProvince[i]);
            }
        }
    }

    public void populateValues(ArrayList<Chart.MagChart> magChartList, String provinceName) {
        addDataSet(magChartList, provinceName);
    }




    private void addDataSet(ArrayList<Chart.MagChart> magChartList, String provinceName) {
        LineData data = mChart.getData();
        if (data != null) {
            int count = data.getDataSetCount();
            // Colors cycle by the number of sets already present: with a five-color palette, the
            // sixth set (count 5) wraps back to mColors[0].
            int color = mColors[count % mColors.length];
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            // X labels are added only while the chart has none, so only the first data set
            // supplies them and later sets reuse them.
            if (data.getXValCount() == 0) {
                for (int i = 0; i < magChartList.size(); i++) {
                    data.addXValue(DateUtil.getArabicFormOfEngNumber(magChartList.get(i).getYear() + ""));
                }
            }
            for (int i = 0; i < data.getXValCount(); i++) {
                yVals.add(new Entry(magChartList.get(i).getMaxMag(), i));
            }
            LineDataSet set = new LineDataSet(yVals, provinceName);

            set.setLineWidth(2f);
            set.setDrawCircleHole(true);
            set.setCircleColorHole(mColorBlack);
            set.setCircleSize(mCircleSize);
            set.setCircleColor(color);
            set.setDrawValues(false);
            set.setColor(color);

            data.addDataSet(set);
            // Restarts the 3000 ms vertical animation on each added set, so the whole chart
            // replays as every province is appended.
            mChart.animateY(3000, Easing.EasingOption.EaseInOutQuart);
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }

    }

    private void initViews() {
        initHolderView();
        mChart = (LineChart) view.findViewById(R.id.fragmnet_line_chart_lc);
        mChart.setData(new LineData());
        customizeChart(mChart);
        ChartMarkerView mv = new ChartMarkerView(getActivity(), false);
        mChart.setMarkerView(mv);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setValueFormatter(mValueFormatter);
    }

}
