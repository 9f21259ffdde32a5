/*
 * Chart marker that shows the highlighted value in a text view and sits centered above the touched
 * point. refreshContent builds the text from the entry and passes it through DateUtil before
 * display.
 */
package mobi.almetix.larzenegar.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.DateUtil;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartMarkerView extends MarkerView {

    private TextView tvContent;
    /**
     * When true, values are formatted with zero decimal digits.
     */
    private boolean roundBoolean = false;

    public ChartMarkerView(Context context, boolean roundBoolean) {
        super(context, R.layout.view_chart_marker);

        this.roundBoolean = roundBoolean;

        tvContent = (TextView) findViewById(R.id.view_chart_marker_tv_title);


    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        String text ;
        // Candle entries show their high when rounded and their whole toString text otherwise;
        // other entries use getVal. For example, a value of 12.7 is formatted with zero decimals
        // when rounded and shown as 12.7 otherwise.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            if (roundBoolean) {
                text = Utils.formatNumber(ce.getHigh(), 0, false);
            } else {
                text = "" + ce.toString();
            }
        } else {
            if (roundBoolean) {
                text = Utils.formatNumber(e.getVal(), 0, false);
            } else {
                text = "" + e.getVal();
            }
        }

        tvContent.setText(DateUtil.getArabicFormOfEngNumber(text));

    }

    public void setColor(int color) {
        tvContent.setBackgroundColor(color);
    }

    /**
     * For a 120-pixel-wide marker this returns -60, shifting it left by half its width so it
     * centers on the point.
     */
    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
