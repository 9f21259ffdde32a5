/*
 * Shows per-province quantities as a donut pie chart. onCreateView inflates the layout, and
 * intiViews binds and styles the PieChart. populateValues needs mChart, so it works only after
 * onCreateView. The public populateValues skips null charts and pairs each kept chart with the
 * province name at the same index. It hands these lists to the private overload, which builds the
 * PieData, applies the shared colours and text style, and animates the redraw. Slice values are
 * shown through mValueFormatter as whole numbers.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Chart;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;

public class PieChartFragment extends BaseChartFragment {

    private PieChart  mChart;

    /**
     * Truncates each slice value to an int before passing it to DateUtil.getArabicFormOfEngNumber,
     * so 12.7 becomes the string "12" first. Percent values are turned off, so this is the raw
     * quantity.
     */
    private ValueFormatter mValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return DateUtil.getArabicFormOfEngNumber((int) value + "");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pie_chart, null);
        intiViews();
        return view;
    }

    /**
     * mStrArrProvince must be at least as long as mChartProvArr, because names are read by the
     * same index. A null chart drops both its slot and its name, so the two lists stay paired. The
     * overload runs after each kept chart with the lists built so far, so the chart ends up
     * holding every non-null entry. With an empty array, or one that is all nulls, no data is set
     * on the chart.
     */
    public void populateValues(Chart[] mChartProvArr, String[] mStrArrProvince) {
        List<Chart.QuantityChart> quantityChartList = new ArrayList<>();
        List<String> provinceNameList = new ArrayList<>();
        int totalValue = 0;
        for (int i = 0; i < mChartProvArr.length; i++) {
            Chart chart = mChartProvArr[i];
            if (chart != null) {
                quantityChartList.add(mChartProvArr[i].getQuantityChart());
                provinceNameList.add(mStrArrProvince[i]);
                totalValue += mChartProvArr[i].getQuantityChart().getQuantity();
                populateValues(quantityChartList, provinceNameList, totalValue);
            }
        }
    }

    private void populateValues(List<Chart.QuantityChart> quantityChartList, List<String> provinceNameList, int totalValue) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        // Entry x-index i matches position i in xVals, which is how each slice is tied to its
        // province name.
        for (int i = 0; i < quantityChartList.size(); i++)
            yVals1.add(new Entry(quantityChartList.get(i).getQuantity(), i));
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < provinceNameList.size(); i++)
            xVals.add(provinceNameList.get(i));

        PieDataSet dataSet = new PieDataSet(yVals1, null);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : mColors)
            colors.add(c);

        dataSet.setColors(colors);
        PieData pieData = new PieData(xVals, dataSet);
        pieData.setValueTextSize(12f);
        pieData.setValueTypeface(Font.getDefault(mContext));
        pieData.setValueTextColor(mColorWhite);
        pieData.setValueFormatter(mValueFormatter);
        mChart.setData(pieData);

        // undo all highlights
        mChart.highlightValues(null);

        // The chart is animated and invalidated on every call, so each new data set is redrawn
        // from scratch.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();
    }

    private void intiViews() {
        initHolderView();
        mChart = (PieChart) view.findViewById(R.id.fragment_pie_chart_pc);
        mChart.setLayoutParams(getChartLayoutParams());
        customizePieChart();
    }

    /**
     * Hole radius 58 and transparent-circle radius 61 are percentages of the pie radius. Because
     * the transparent-circle alpha is 0, the ring between them does not show. Slice text is off,
     * and tapping a slice highlights it.
     */
    private void customizePieChart() {
        customizeChart(mChart);
        mChart.setUsePercentValues(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText("");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setDrawSliceText(false);

        mChart.setTransparentCircleAlpha(0);
        mChart.setTransparentCircleColor(mRes.getColor(R.color.transparent));
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setExtraOffsets(5f, 10f, 5f, 5f);
    }
}
