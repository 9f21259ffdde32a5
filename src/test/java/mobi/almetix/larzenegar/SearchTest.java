/*
 * Drives the search tab through its dialogs: pick opens a list dialog from a label, clicks the row
 * with the given text and idles the looper, then results are read from the latest-list
 * RecyclerView, keeping only detail rows. Results arrive asynchronously, so awaitRows waits until
 * at least one detail row exists. One activity is kept in main for the whole test, which lets a
 * test leave the tab and return to check that filters and title are restored. Date tests set the
 * range dialog's NumberPickers, and call their change listener by hand where the day range must
 * follow the month.
 */
package mobi.almetix.larzenegar;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search tab: filter dialogs, title, date range and filters kept between visits. */
public class SearchTest extends AppTestCase {

    /**
     * Row texts exactly as the dialogs show them; pick compares with equals, so a change in the
     * string resources must be mirrored here.
     */
    private static final String KERMANSHAH = "کرمانشاه";
    private static final String MAG_4 = "۴ و بیشتر";
    private static final String DEPTH_10 = "تا ۱۰ کیلومتر";

    private MainPagerFragmentActivity main;

    @Test
    public void filtersFromDialogsSearchAreTitledAndComeBackOnTheNextVisit() throws Exception {
        // Before any filter the empty hint shows, the title is hidden and no detail rows exist.
        openSearchTab();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view(R.id.fragment_search_tv_empty_hint).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_search_tv_search_title).getVisibility());
        assertTrue(rows().isEmpty());

        pick(R.id.fragment_search_tv_prov, KERMANSHAH);
        for (Earthquake eq : awaitRows())
            assertEquals(12, eq.getProvinceId());

        // Filters add up: after the magnitude pick every row is still in province 12 and at least
        // magnitude 4.
        pick(R.id.fragment_search_tv_mag, MAG_4);
        List<Earthquake> rows = awaitRows();
        assertEquals(4, rows.size());
        for (Earthquake eq : rows) {
            assertEquals(12, eq.getProvinceId());
            assertTrue(eq.getMagnitude() >= 4);
        }

        pick(R.id.fragment_search_tv_depth, DEPTH_10);
        // With all three filters only two quakes remain, in this order.
        assertEquals(Arrays.asList(3048, 3006), ids(awaitRows()));
        assertEquals(View.GONE, view(R.id.fragment_search_tv_empty_hint).getVisibility());
        assertTitleNames(KERMANSHAH, MAG_4, DEPTH_10);

        // Leaving for the latest tab and coming back reuses the same activity; the same rows and
        // title show the filters were kept.
        view(R.id.view_main_pager_footer_rb_latest_eq).performClick();
        ShadowLooper.idleMainLooper();
        openSearchTab();
        assertEquals(Arrays.asList(3048, 3006), ids(awaitRows()));
        assertTitleNames(KERMANSHAH, MAG_4, DEPTH_10);
    }

    @Test
    public void allRowsWidenTheSearchAgain() throws Exception {
        openSearchTab();
        pick(R.id.fragment_search_tv_prov, KERMANSHAH);
        awaitRows();
        pick(R.id.fragment_search_tv_mag, MAG_4);
        awaitRows();
        pick(R.id.fragment_search_tv_depth, DEPTH_10);
        awaitRows();

        // Picking the all row clears that filter: magnitude and depth leave the title while the
        // province stays.
        pick(R.id.fragment_search_tv_mag, "همه");
        awaitRows();
        pick(R.id.fragment_search_tv_depth, "همه");
        awaitRows();
        assertTitleNames(KERMANSHAH);
        assertFalse(title().contains(MAG_4) || title().contains(DEPTH_10));

        // With every filter cleared the first row is the newest quake overall, which lies in
        // another province.
        pick(R.id.fragment_search_tv_prov, "همه استان‌ها");
        List<Earthquake> rows = awaitRows();
        assertEquals(3050, rows.get(0).getId());
        assertEquals(8, rows.get(0).getProvinceId());
    }

    @Test
    public void dateDialogOpensOnLastYearSearchesWholeDaysRefusesInvertedRangeAndClearsForAllTime() throws Exception {
        openSearchTab();
        long now = System.currentTimeMillis();
        // The dialog opens on the 365 days ending today, computed here with the same Jalali
        // conversion of the current clock.
        String today = JalaliCalendar.getPersianDate(now);
        String lastYear = JalaliCalendar.getPersianDate(now - 365L * 86400000L);

        Dialog dialog = open(R.id.fragment_search_tv_time);
        assertEquals(today, pickedDate(dialog, "to"));
        assertEquals(lastYear, pickedDate(dialog, "from"));

        setDate(dialog, "from", 1404, 11, 14);
        setDate(dialog, "to", 1405, 4, 7);
        dialog.findViewById(R.id.dialog_date_picker_tv_choose).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Whole days are searched, so quakes on both the start and end days come back; the title
        // shows both dates in Persian digits.
        assertEquals(Arrays.asList(3037, 3036, 3035, 3034, 3033, 3032), ids(awaitRows()));
        assertTitleNames("۱۴۰۴/۱۱/۱۴", "۱۴۰۵/۰۴/۰۷");

        dialog = open(R.id.fragment_search_tv_time);
        ((NumberPicker) dialog.findViewById(R.id.view_date_picker_np_year_to)).setValue(1386);
        dialog.findViewById(R.id.dialog_date_picker_tv_choose).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_custom_tv_text);
        assertEquals(main.getString(R.string.toast_error_start_end_time_error), toast.getText().toString());

        // All time drops the date filter: the newest quake returns and the title reads as a search
        // over everything.
        dialog.findViewById(R.id.dialog_date_picker_tv_all_time).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(3050, awaitRows().get(0).getId());
        assertEquals(main.getString(R.string.search_eq_of_all), title());
    }

    @Test
    public void dateDialogDayPickerFollowsTheJalaliMonthLengths() throws Exception {
        openSearchTab();
        Dialog dialog = open(R.id.fragment_search_tv_time);
        NumberPicker days = (NumberPicker) dialog.findViewById(R.id.view_date_picker_np_day_from);

        // The year is turned before the month and again before the next check, because the day
        // picker's maximum depends on both: the last month has 29 days in 1405 and 30 in 1403, and
        // month 7 has 30.
        turn(dialog, R.id.view_date_picker_np_year_from, 1405);
        turn(dialog, R.id.view_date_picker_np_month_from, 12);
        assertEquals(29, days.getMaxValue());
        turn(dialog, R.id.view_date_picker_np_year_from, 1403);
        assertEquals(30, days.getMaxValue());
        turn(dialog, R.id.view_date_picker_np_month_from, 7);
        assertEquals(30, days.getMaxValue());

        turn(dialog, R.id.view_date_picker_np_month_from, 12);
        // Day 30 of the last month is only offered once a year with a 30-day last month is chosen,
        // and the title then shows that date.
        days.setValue(30);
        dialog.findViewById(R.id.dialog_date_picker_tv_choose).performClick();
        ShadowLooper.idleMainLooper();
        awaitRows();
        assertTitleNames("۱۴۰۳/۱۲/۳۰");
    }

    /** Sets a picker's value and tells its listener, as the user's scroll does. */
    private static void turn(Dialog dialog, int pickerId, int value) throws Exception {
        NumberPicker picker = (NumberPicker) dialog.findViewById(pickerId);
        // setValue alone does not call the listener, so the old value is kept and the listener is
        // read from NumberPicker's private field to be called by hand.
        int old = picker.getValue();
        picker.setValue(value);
        Field field = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        field.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) field.get(picker)).onValueChange(picker, old, value);
    }

    private void openSearchTab() {
        // The activity is built only on the first call, so a later visit reuses it.
        if (main == null)
            main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        view(R.id.view_main_pager_footer_rb_search).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private Dialog open(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the newest dialog as the one the click opened.
        return ShadowDialog.getLatestDialog();
    }

    private void pick(int labelId, String row) {
        // Matches rows by adapter item text and clicks with a freshly built row view, as a tap
        // would; a missing row fails the test instead of doing nothing.
        ListView list = open(labelId).findViewById(R.id.dialog_list_lst_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private List<Earthquake> rows() {
        List<Earthquake> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) view(R.id.fragment_latest_eq_rv_list);
        // The adapter mixes row types; only detail rows are quakes to compare.
        for (Earthquake eq : ((EqListAdapter) list.getAdapter()).getListData())
            if (eq.getViewType() == EqListAdapter.VIEW_TYPE_DETAIL)
                rows.add(eq);
        return rows;
    }

    private List<Earthquake> awaitRows() throws Exception {
        // rows() is read twice, once inside the wait and again for the returned list.
        waitFor(() -> !rows().isEmpty());
        return rows();
    }

    private String title() {
        return ((TextView) view(R.id.fragment_search_tv_search_title)).getText().toString();
    }

    private void assertTitleNames(String... names) {
        // Checks only that each name appears in the title, not their order nor the absence of
        // others.
        assertEquals(View.VISIBLE, view(R.id.fragment_search_tv_search_title).getVisibility());
        for (String name : names)
            assertTrue(title() + " should name " + name, title().contains(name));
    }

    private static String pickedDate(Dialog dialog, String end) {
        boolean to = end.equals("to");
        // Formats as year/MM/DD with Latin digits so the result can be compared with the string
        // from JalaliCalendar.getPersianDate.
        return String.format(Locale.US, "%d/%02d/%02d",
                ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_year_to : R.id.view_date_picker_np_year_from)).getValue(),
                ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_month_to : R.id.view_date_picker_np_month_from)).getValue(),
                ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_day_to : R.id.view_date_picker_np_day_from)).getValue());
    }

    private static void setDate(Dialog dialog, String end, int year, int month, int day) {
        // Any end other than "to" selects the from pickers.
        boolean to = end.equals("to");
        ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_year_to : R.id.view_date_picker_np_year_from)).setValue(year);
        ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_month_to : R.id.view_date_picker_np_month_from)).setValue(month);
        ((NumberPicker) dialog.findViewById(to ? R.id.view_date_picker_np_day_to : R.id.view_date_picker_np_day_from)).setValue(day);
    }

    private static List<Integer> ids(List<Earthquake> rows) {
        // Keeps the rows' order, so comparisons with an expected id list also check ordering.
        List<Integer> ids = new ArrayList<>();
        for (Earthquake eq : rows)
            ids.add(eq.getId());
        return ids;
    }
}
