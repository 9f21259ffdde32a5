/*
 * Holds the styling shared by the chart fragments. onCreate loads the gray, black and white
 * colours, a three-colour palette and the default font, and the config methods then apply them.
 * Subclasses call initHolderView after inflating their view, then customizeChart on their chart.
 * The BarLineChartBase overload first runs the generic Chart overload (size, touch, no-data text,
 * paint, legend), then sets borders, axes and gestures. config is layered the same way, with the
 * AxisBase overload calling the ComponentBase overload before setting grid lines. Because colours
 * and font come from onCreate, customizeChart must run after it.
 */
package mobi.almetix.larzenegar.fragment;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;
import mobi.almetix.larzenegar.util.SizeUtil;

public class BaseChartFragment extends BaseFragment {

    protected LinearLayout mLLHolder;

    protected int mColorGray, mColorBlack, mColorWhite;

    protected int[] mColors;
    protected Typeface mDefaultFont;
    protected int mChartTextSize = 12;
    protected int mCircleSize = 7;
    protected int mGridLineWidth = 1;

    /**
     * Axis labels show the value truncated to an int, with a space on each side, and pass through
     * DateUtil.getArabicFormOfEngNumber. For example, 12.7 becomes " 12 " before conversion.
     */
    private YAxisValueFormatter mValueFormatter = new YAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return DateUtil.getArabicFormOfEngNumber(" " + (int) value + " ");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColorGray = mRes.getColor(R.color.ln_black_very_light);
        mColorBlack = mRes.getColor(R.color.ln_black);
        mColorWhite = mRes.getColor(R.color.white);
        mColors = new int[]{mRes.getColor(R.color.chart_1), mRes.getColor(R.color.chart_2), mRes.getColor(R.color.chart_3)};
        mDefaultFont = Font.getDefault(mContext);
    }

    protected LinearLayout.LayoutParams getChartLayoutParams() {
        // Charts are square, with a side equal to the screen width minus 60 dp in pixels. On a
        // 1080 px wide screen where 60 dp is 180 px, each chart is 900 by 900 px.
        int size = SizeUtil.getInstance(mContext).getScreenWidth() - SizeUtil.getInstance(mContext).getRootPxFromDp(60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        return params;
    }

    protected void initHolderView() {
        mLLHolder = (LinearLayout) view.findViewById(R.id.fragment_chart_ll_holder);
    }

    public LinearLayout getHolderView() {
        return mLLHolder;
    }

    protected void customizeChart(BarLineChartBase mChart) {
        // The cast selects the Chart overload; without it this call would resolve to this same
        // method and recurse forever.
        customizeChart((Chart) mChart);
        mChart.setDrawBorders(true);
        mChart.setBorderColor(mColorGray);
        mChart.setBorderWidth(mGridLineWidth);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        // Only the right axis shows values. It gets the shared text style and mValueFormatter, and
        // setLabelCount with true forces exactly 8 evenly spaced labels.
        mChart.getAxisLeft().setEnabled(false);
        config(mChart.getAxisRight());
        mChart.getAxisRight().setValueFormatter(mValueFormatter);
        mChart.getAxisRight().setLabelCount(8, true);

        config(mChart.getXAxis());
        mChart.getXAxis().setAvoidFirstLastClipping(true);
        mChart.getXAxis().setSpaceBetweenLabels(0);
        mChart.getXAxis().setYOffset(20f);

        mChart.setGridBackgroundColor(mColorBlack);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

    }

    protected void customizeChart(Chart mChart) {
        mChart.setLayoutParams(getChartLayoutParams());
        mChart.setTouchEnabled(true);
        mChart.setNoDataText(mRes.getString(R.string.chart_no_data));

        Paint p = new Paint();
        p.setTypeface(Font.getDefault(mContext));
        p.setColor(mRes.getColor(R.color.ln_black_very_light));
        p.setTextSize(SizeUtil.getInstance(mContext).getRootPxFromDp(16));
        p.setTextAlign(Paint.Align.CENTER);
        mChart.setPaint(p, 7);

        mChart.setDescription(null);
        Legend lDate = mChart.getLegend();
        configLegend(lDate);
    }

    protected void config(AxisBase axisBase) {
        // The cast picks the ComponentBase overload for font, size and colour. Without it this
        // method would call itself.
        config((ComponentBase) axisBase);

        axisBase.setDrawAxisLine(false);
        axisBase.setDrawGridLines(true);
        axisBase.setGridColor(mColorGray);
        axisBase.setGridLineWidth(mGridLineWidth);
    }

    protected void config(ComponentBase componentBase) {
        // Enabling here does not affect the left axis, because customizeChart never passes that
        // axis to config, so it stays disabled.
        componentBase.setEnabled(true);
        componentBase.setTypeface(mDefaultFont);
        componentBase.setTextSize(mChartTextSize);
        componentBase.setTextColor(mColorGray);
    }

    protected void configLegend(Legend legend) {
        // The legend gets the same font, size and gray colour as the axes before its placement and
        // spacing are set.
        config(legend);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(20f);
        legend.setYOffset(10f);
    }
}
