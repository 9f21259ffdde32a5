/*
 * Robolectric tests of the chart tab in MainPagerFragmentActivity, driven through the UI.
 * openChartTab builds the activity and clicks the chart footer button, pick opens a slot's
 * ProvinceListDialog and clicks a province by name, and waitFor polls until the line chart holds
 * the expected number of data sets. ApiServer answers with fixed data and is made to fail for the
 * retry tests, and AppPref is seeded to test saved picks.
 */
package mobi.almetix.larzenegar;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.dialog.ProvinceListDialog;
import mobi.almetix.larzenegar.util.Pref.AppPref;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart tab: up to three provinces, line/bar/pie pages, picks kept, share image, retry. */
public class ChartTest extends AppTestCase {

    private MainPagerFragmentActivity main;

    @Test
    public void twoDifferentProvincesFillLineBarAndPiePages() throws Exception {
        openChartTab();
        pick(R.id.fragment_chart_pager_tv_province_1, "تهران");
        pick(R.id.fragment_chart_pager_tv_province_2, "کرمانشاه");
        pick(R.id.fragment_chart_pager_tv_province_3, "تهران");
        // Tehran is already in slot 1, so picking it again for slot 3 must leave that slot showing
        // the select-province label.
        assertEquals(main.getString(R.string.select_province), text(R.id.fragment_chart_pager_tv_province_3));
        LineChart line = (LineChart) main.findViewById(R.id.fragmnet_line_chart_lc);
        // The data arrives from the server on another thread, so the charts are read only after
        // the line chart holds one data set per chosen province.
        waitFor(() -> line.getData() != null && line.getData().getDataSetCount() == 2);

        assertEquals("تهران", text(R.id.fragment_chart_pager_tv_province_1));
        assertEquals("کرمانشاه", text(R.id.fragment_chart_pager_tv_province_2));
        assertEquals("[۲۰۱۹, ۲۰۲۰, ۲۰۲۱, ۲۰۲۲, ۲۰۲۳, ۲۰۲۴, ۲۰۲۵, ۲۰۲۶]", line.getData().getXVals().toString());
        assertEquals("تهران", line.getData().getDataSets().get(0).getLabel());
        assertEquals("کرمانشاه", line.getData().getDataSets().get(1).getLabel());
        // The zeros fall on the same years as the zero counts in Kermanshah's bar data set below.
        assertEquals("[4.3, 4.8, 0.0, 3.9, 0.0, 3.7, 1.9, 5.6]", values(line.getData().getDataSets().get(1)));

        BarChart bar = (BarChart) main.findViewById(R.id.fragment_bar_chart_bc);
        assertEquals(2, bar.getBarData().getDataSetCount());
        assertEquals("[0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 2.0]", values(bar.getBarData().getDataSets().get(0)));
        assertEquals("[1.0, 1.0, 0.0, 1.0, 0.0, 1.0, 1.0, 6.0]", values(bar.getBarData().getDataSets().get(1)));
        assertEquals("کرمانشاه", bar.getBarData().getDataSets().get(1).getLabel());

        PieChart pie = (PieChart) main.findViewById(R.id.fragment_pie_chart_pc);
        assertEquals("[تهران, کرمانشاه]", pie.getData().getXVals().toString());
        // Each pie value is the sum of that province's bar values: 1 + 1 + 2 = 4 for Tehran and 1
        // + 1 + 1 + 1 + 1 + 6 = 11 for Kermanshah.
        assertEquals("[4.0, 11.0]", values(pie.getData().getDataSet()));
    }

    @Test
    public void picksAreKeptForTheNextVisitAndReloaded() throws Exception {
        openChartTab();
        pick(R.id.fragment_chart_pager_tv_province_1, "کرمانشاه");
        pick(R.id.fragment_chart_pager_tv_province_2, "تهران");
        waitFor(() -> lineDataSets() == 2);

        // The labels and data checked after coming back show that the picks survive leaving the
        // tab.
        main.findViewById(R.id.view_main_pager_footer_rb_latest_eq).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.view_main_pager_footer_rb_chart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("کرمانشاه", text(R.id.fragment_chart_pager_tv_province_1));
        assertEquals("تهران", text(R.id.fragment_chart_pager_tv_province_2));
        waitFor(() -> lineDataSets() == 2);
        PieChart pie = (PieChart) main.findViewById(R.id.fragment_pie_chart_pc);
        // The pie order follows the slot order, so Kermanshah's 11 now comes before Tehran's 4.
        assertEquals("[11.0, 4.0]", values(pie.getData().getDataSet()));
    }

    @Test
    public void shareImageSavesJpegAndOpensChooser() throws Exception {
        // Saving the image needs storage permission, so it is granted on the application's shadow
        // before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openChartTab();
        pick(R.id.fragment_chart_pager_tv_province_1, "کرمانشاه");
        waitFor(() -> lineDataSets() == 1);

        main.findViewById(R.id.view_floating_share_btn_share_pic).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = main.getContentResolver().openInputStream(image)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the shared Uri must point at JPEG
            // data.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void failedLoadShowsBarWhoseTryAgainReloads() throws Exception {
        ApiServer.setFailing(true);
        openChartTab();
        pick(R.id.fragment_chart_pager_tv_province_1, "تهران");
        View bar = main.findViewById(R.id.view_download_status_ll_holder);
        // waitFor keeps running the looper until the failed answer has made the status bar
        // visible.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_error_server_error), text(R.id.view_download_status_tv_text));

        ApiServer.setFailing(false);
        // The server answers normally again, so clicking the bar's yes button must load one data
        // set.
        main.findViewById(R.id.view_download_status_tv_yes).performClick();
        waitFor(() -> lineDataSets() == 1);
    }

    @Test
    public void tryAgainReloadsTheSavedProvinceWhoseLoadFailed() throws Exception {
        // The seeded ids and names line up slot by slot, with nothing in slot 3.
        AppPref.setChartProveIds(RuntimeEnvironment.getApplication(), new String[]{"1", "12", null});
        AppPref.setChartProveName(RuntimeEnvironment.getApplication(), new String[]{"تهران", "کرمانشاه", null});
        // Only province id 1 fails, so the first load gives Kermanshah's data set alone while the
        // bar shows the error.
        ApiServer.setSetting("failing_province_id", "1");
        try {
            openChartTab();
            View bar = main.findViewById(R.id.view_download_status_ll_holder);
            waitFor(() -> bar.getVisibility() == View.VISIBLE && lineDataSets() == 1);
        } finally {
            ApiServer.setSetting("failing_province_id", null);
        }
        main.findViewById(R.id.view_download_status_tv_yes).performClick();
        waitFor(() -> lineDataSets() == 2);
        PieChart pie = (PieChart) main.findViewById(R.id.fragment_pie_chart_pc);
        // Tehran back in first place shows that the retried province kept its slot.
        assertEquals("[تهران, کرمانشاه]", pie.getData().getXVals().toString());
    }

    private void openChartTab() {
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        main.findViewById(R.id.view_main_pager_footer_rb_chart).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void pick(int slot, String province) {
        main.findViewById(slot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProvinceListDialog);
        ListView list = dialog.findViewById(R.id.dialog_list_lst_items);
        // Tehran must be the first item; the loop below stops at the first item equal to the name,
        // and if no item matches it runs past the end and throws.
        assertEquals("تهران", list.getAdapter().getItem(0));
        int position = 0;
        while (!province.equals(list.getAdapter().getItem(position)))
            position++;
        // performItemClick needs the row view; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private int lineDataSets() {
        LineChart line = (LineChart) main.findViewById(R.id.fragmnet_line_chart_lc);
        // -1 covers a chart that is not in the layout yet or has no data, so waitFor keeps polling
        // instead of throwing.
        return line == null || line.getData() == null ? -1 : line.getData().getDataSetCount();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Renders the y values in List.toString form, such as [4.0, 11.0], so a whole data set can be
     * compared in one line.
     */
    private static String values(DataSet<? extends Entry> set) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : set.getYVals())
            values.add(entry.getVal());
        return values.toString();
    }
}
