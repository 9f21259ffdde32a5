/*
 * Lets the user pick a Persian-calendar date range, using year, month and day pickers for a start
 * and an end date, or choose all time instead. The constructor binds and styles the pickers,
 * presets the range to one year ago through today, then sizes the window. Any year or month change
 * recomputes the allowed days of both rows through configDay. Choosing converts both dates to
 * second-based timestamps and Persian date strings and closes the dialog, while all time stores -1
 * and null. Callers read the result through the getters after the dialog closes.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.ui.custom.Toasti;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.SizeUtil;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;
import mobi.almetix.ui.TextViewi;

public class DatePickerDialog extends BaseDialog {

    private MaterialNumberPicker mPickerYearFrom;
    private MaterialNumberPicker mPickerMonthFrom;
    private MaterialNumberPicker mPickerDayFrom;

    private MaterialNumberPicker mPickerYearTo;
    private MaterialNumberPicker mPickerMonthTo;
    private MaterialNumberPicker mPickerDayTo;

    private TextViewi mTvAllTime;
    private TextViewi mTvChoose;

    /**
     * Zero until a choice is made, -1 after all time, otherwise seconds; so 0 means the dialog
     * closed without either button, for instance by a touch outside it.
     */
    private long mStartTimestamp = 0;
    private long mEndTimestamp = 0;
    /**
     * Null both before any choice and after all time; set only together with the timestamps.
     */
    private String mEndDate;
    private String mStartDate;

    public DatePickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_date_picker);
        initViews();
        setDefaultValues();
        setSize();
    }

    private void setDefaultValues() {
        long now = System.currentTimeMillis();
        // one year of 365 days in milliseconds
        long lastYear = now - 31536000000L;
        // The pickers show months 1 to 12 while YearMonthDate counts months from zero, hence the
        // +1 here and the -1 in setTimestamps.
        JalaliCalendar.YearMonthDate ymdNow = JalaliCalendar.getPersianYearMonthDate(now);
        JalaliCalendar.YearMonthDate ymdLastYear = JalaliCalendar.getPersianYearMonthDate(lastYear);

        mPickerYearFrom.setValue(ymdLastYear.getYear());
        mPickerMonthFrom.setValue(ymdLastYear.getMonth() + 1);

        mPickerMonthTo.setValue(ymdNow.getMonth() + 1);
        mPickerYearTo.setValue(ymdNow.getYear());

        // Day ranges must be configured before the day values are set: the day pickers have no
        // range yet, and NumberPicker clamps setValue into its range, so a day of 31 set earlier
        // would be lost.
        updateDaysValue();

        mPickerDayTo.setValue(ymdNow.getDate());
        mPickerDayFrom.setValue(ymdLastYear.getDate());

        Logi.i("LOG", "ACTIVT:   DDD  " + JalaliCalendar.getPersianDate(now) + "   ");
    }

    private void updateDaysValue() {
        configDay(mPickerYearFrom, mPickerMonthFrom, mPickerDayFrom);
        configDay(mPickerYearTo, mPickerMonthTo, mPickerDayTo);
    }


    public long getEndTimestamp() {
        return mEndTimestamp;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    private void initViews() {
        mPickerYearTo = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_year_to);
        mPickerYearFrom = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_year_from);
        mPickerDayTo = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_day_to);
        mPickerDayFrom = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_day_from);
        mPickerMonthTo = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_month_to);
        mPickerMonthFrom = (MaterialNumberPicker) findViewById(R.id.view_date_picker_np_month_from);
        mTvAllTime = (TextViewi) findViewById(R.id.dialog_date_picker_tv_all_time);
        mTvChoose = (TextViewi) findViewById(R.id.dialog_date_picker_tv_choose);

        // Year and month ranges are fixed once here; day ranges depend on the chosen month and
        // year and are set later by updateDaysValue.
        configYear(mPickerYearFrom);
        configYear(mPickerYearTo);
        configMonth(mPickerMonthFrom);
        configMonth(mPickerMonthTo);

        // Only the year and month pickers get the change listener, since a day change never alters
        // the allowed day range.
        mPickerYearFrom.setOnValueChangedListener(mOnValueChangeListener);
        mPickerYearTo.setOnValueChangedListener(mOnValueChangeListener);
        mPickerMonthFrom.setOnValueChangedListener(mOnValueChangeListener);
        mPickerMonthTo.setOnValueChangedListener(mOnValueChangeListener);
        mTvChoose.setOnClickListener(mOnChooseClickListener);
        mTvAllTime.setOnClickListener(mOnAllTimeClickListener);

        customizePicker(mPickerYearTo);
        customizePicker(mPickerYearFrom);
        customizePicker(mPickerDayTo);
        customizePicker(mPickerDayFrom);
        customizePicker(mPickerMonthTo);
        customizePicker(mPickerMonthFrom);
    }

    private void customizePicker(MaterialNumberPicker picker) {
        picker.setBackgroundResource(R.drawable.picker_bg_gradiant);
        picker.setSeparatorColor(mRes.getColor(R.color.ln_black));
        picker.setTextColor(mRes.getColor(R.color.white));
        picker.setTextSize(SizeUtil.getInstance(mContext).getPxFromDp(18));
        picker.setTypeface(Font.getDefault(mContext));

        // The formatter only changes how each value is drawn; getValue still returns the plain int
        // that setTimestamps reads.
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return DateUtil.getArabicFormOfEngNumber(value + "");
            }
        });
    }

    private void setTimestamps() {
        JalaliCalendar.YearMonthDate ymdStart = new JalaliCalendar.YearMonthDate(mPickerYearFrom.getValue(), mPickerMonthFrom.getValue() - 1, mPickerDayFrom.getValue());
        JalaliCalendar.YearMonthDate ymdEnd = new JalaliCalendar.YearMonthDate(mPickerYearTo.getValue(), mPickerMonthTo.getValue() - 1, mPickerDayTo.getValue());
        // The converter returns milliseconds; dividing by 1000 gives the start in seconds.
        long startTimeStamp = JalaliCalendar.jalaliToGregorianTimestamp(ymdStart) / 1000;
        // Adding 86399 seconds, one day minus one second, stretches the end to the last second of
        // its day, so picking the same day for both ends gives a valid range of 86399 seconds.
        long endTimeStamp = JalaliCalendar.jalaliToGregorianTimestamp(ymdEnd) / 1000 + 86399;

        // Example: a start one day after the end date gives E + 86400 against E + 86399 and is
        // rejected; the dialog stays open and earlier chosen values are kept.
        if (startTimeStamp > endTimeStamp) {
            Toasti.show(mContext, R.string.toast_error_start_end_time_error);
            return;
        }
        mStartTimestamp = startTimeStamp;
        mEndTimestamp = endTimeStamp;
        // The stored seconds are scaled back to milliseconds for the Persian date formatter.
        mStartDate = JalaliCalendar.getPersianDate(mStartTimestamp * 1000);
        mEndDate = JalaliCalendar.getPersianDate(mEndTimestamp * 1000);
        dismiss();
    }

    private NumberPicker.OnValueChangeListener mOnValueChangeListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // NumberPicker lowers its value when setMaxValue drops below it, so day 31 in month 6
            // becomes 30 after switching to month 7.
            updateDaysValue();
        }
    };
    private View.OnClickListener mOnChooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setTimestamps();
        }
    };
    private View.OnClickListener mOnAllTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            mStartDate = null;
            mEndDate = null;
            // The -1 values mark the all-time choice, distinct from the initial 0 that means
            // nothing was chosen.
            mStartTimestamp = -1;
            mEndTimestamp = -1;
        }
    };

    /**
     * Months 1 to 6 get 31 days and months 7 to 11 get 30. The last month gets 30 when isLeepYear
     * returns true for the selected year, else 29.
     */
    private void configDay(MaterialNumberPicker pickerYear, MaterialNumberPicker pickerMonth, MaterialNumberPicker pickerDay) {
        int month = pickerMonth.getValue();
        if (month > 6) {
            // The leap check uses the year picker of the same row, so the start and end rows can
            // allow different lengths for month 12.
            if (month == 12 && !JalaliCalendar.isLeepYear(pickerYear.getValue())) {
                configDayLastMonth(pickerDay);
            } else {
                configDaySecondHalf(pickerDay);
            }
        } else {
            configDayFirstHalf(pickerDay);
        }
    }

    private void configDayLastMonth(MaterialNumberPicker picker) {
        picker.setMaxValue(29);
        picker.setMinValue(1);
    }

    private void configDaySecondHalf(MaterialNumberPicker picker) {
        picker.setMaxValue(30);
        picker.setMinValue(1);
    }

    private void configDayFirstHalf(MaterialNumberPicker picker) {
        picker.setMaxValue(31);
        picker.setMinValue(1);
    }

    private void configMonth(MaterialNumberPicker picker) {
        picker.setMinValue(1);
        picker.setMaxValue(12);
    }

    private void configYear(MaterialNumberPicker picker) {
        // Years run from 1386 up to the current Persian year; the upper bound is read when the
        // dialog is built.
        picker.setMinValue(1386);
        picker.setMaxValue(JalaliCalendar.getPersianYear(System.currentTimeMillis()));
    }
}
