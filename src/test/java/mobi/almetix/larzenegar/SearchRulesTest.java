/*
 * Checks the rules beneath the search tab without its list: EqListParam's query string and
 * isAnyFieldSet, the JSON round trip of parameters and display names through AppPref, and the
 * seconds range DatePickerDialog derives from two chosen Jalali dates. The date test shows a real
 * dialog on a started activity, sets its pickers directly and compares the result against
 * Gregorian local midnights.
 */
package mobi.almetix.larzenegar;

import android.content.Context;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.api.model.EqListParam;
import mobi.almetix.larzenegar.dialog.DatePickerDialog;
import mobi.almetix.larzenegar.util.Pref.AppPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the search tab rests on: request parameters, saved filters and the date range in seconds. */
public class SearchRulesTest extends AppTestCase {

    @Test
    public void paramsSendOnlySetFieldsAndTheTimeRangeOnlyWithBothEnds() {
        EqListParam param = new EqListParam();
        // A fresh param has no fields set, so its query is empty and isAnyFieldSet is false.
        assertEquals("", param.getParams().toString());
        assertFalse(EqListParam.isAnyFieldSet(param));

        param.setMaxDepth("10");
        assertTrue(EqListParam.isAnyFieldSet(param));
        param.setProvinceId("12");
        // A begin time alone does not reach the query. Fields come out in a fixed order, not the
        // order they were set, as the longer string below shows once both ends exist.
        param.setBeginTimestamp("1700000000");
        assertEquals("province_id=12&max_depth=10", param.getParams().toString());

        param.setEndTimestamp("1700086399");
        param.setMinMag("4");
        assertEquals("min_mag=4&province_id=12&max_depth=10&begin_timestamp=1700000000&end_timestamp=1700086399",
                param.getParams().toString());

        // An end time alone counts as set for isAnyFieldSet but still sends nothing, because the
        // range needs both ends.
        EqListParam endOnly = new EqListParam();
        endOnly.setEndTimestamp("1700086399");
        assertTrue(EqListParam.isAnyFieldSet(endOnly));
        assertEquals("", endOnly.getParams().toString());
    }

    @Test
    public void savedFiltersAndNamesReadBackWithUnsetFieldsStillUnset() {
        Context context = RuntimeEnvironment.getApplication();
        EqListParam param = new EqListParam();
        param.setProvinceId("12");
        param.setMinMag("4");
        EqListParam.Names names = param.getNames();
        names.setProvinceName("کرمانشاه");
        names.setBeginTimestamp("1405/01/01");

        // Parameters and names are stored as two separate JSON strings and are read back
        // separately.
        AppPref.setSearchedParamsJson(context, EqListParam.convertParamToJson(param).toString());
        AppPref.setSearchParamsNameJson(context, EqListParam.convertNamesToJson(names).toString());

        // Fields never set read back as null, not as empty strings, and the rebuilt query matches
        // the original.
        EqListParam saved = EqListParam.getSavedParams(context);
        assertEquals("min_mag=4&province_id=12", saved.getParams().toString());
        assertNull(saved.getMaxDepth());
        assertNull(saved.getBeginTimestamp());
        assertNull(saved.getEndTimestamp());
        EqListParam.Names savedNames = EqListParam.getSavedNames(context);
        assertEquals("کرمانشاه", savedNames.getProvinceName());
        assertEquals("1405/01/01", savedNames.getBeginTimestamp());
        assertNull(savedNames.getMinMag());
        assertNull(savedNames.getMaxDepth());
        assertNull(savedNames.getEndTimestamp());
    }

    @Test
    public void chosenRangeRunsFromLocalMidnightOfTheStartDayToTheLastSecondOfTheEndDay() {
        // The dialog is built on a started activity rather than the application, so it has a
        // window to show in.
        Context context = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        DatePickerDialog dialog = new DatePickerDialog(context);
        dialog.show();
        setDate(dialog, R.id.view_date_picker_np_year_from, 1404, 11, 14);
        setDate(dialog, R.id.view_date_picker_np_year_to, 1405, 4, 7);
        dialog.findViewById(R.id.dialog_date_picker_tv_choose).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // Expected values come from GregorianCalendar in the default zone, so the dialog must
        // convert through local time too. The end is that day's midnight plus 86399 seconds, which
        // is 24 × 3600 − 1, the last second of the day.
        assertEquals(localMidnightSeconds(2026, Calendar.FEBRUARY, 3), dialog.getStartTimestamp());
        assertEquals(localMidnightSeconds(2026, Calendar.JUNE, 28) + 86399, dialog.getEndTimestamp());
        // The date strings keep two-digit month and day with Latin digits.
        assertEquals("1404/11/14", dialog.getStartDate());
        assertEquals("1405/04/07", dialog.getEndDate());
    }

    private static void setDate(DatePickerDialog dialog, int yearPickerId, int year, int month, int day) {
        // Picks the from or to month and day pickers by whether the given year picker is the from
        // one; any other id counts as to.
        boolean from = yearPickerId == R.id.view_date_picker_np_year_from;
        ((NumberPicker) dialog.findViewById(yearPickerId)).setValue(year);
        ((NumberPicker) dialog.findViewById(from ? R.id.view_date_picker_np_month_from : R.id.view_date_picker_np_month_to)).setValue(month);
        ((NumberPicker) dialog.findViewById(from ? R.id.view_date_picker_np_day_from : R.id.view_date_picker_np_day_to)).setValue(day);
    }

    private static long localMidnightSeconds(int year, int month, int day) {
        // Month is zero-based as in Calendar; the millisecond time is divided by 1000 to give
        // seconds.
        return new GregorianCalendar(year, month, day).getTimeInMillis() / 1000;
    }
}
