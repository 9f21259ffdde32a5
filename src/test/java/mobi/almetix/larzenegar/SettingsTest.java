/*
 * Drives SettingsActivity to check the alarm toggle, the minimum-magnitude list and the
 * multi-select province dialog, reading back what SettingsPref saved, the OneSignal tag and the
 * labels shown. Province rows are found by each MenuRow's getImgResId value, which in this list
 * holds the province id, with -1 as the all row. The second test writes province ids straight into
 * SettingsPref and builds a fresh activity to see how the label reads them.
 */
package mobi.almetix.larzenegar;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.almetix.larzenegar.activity.SettingsActivity;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Pref.SettingsPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: alarm on/off, minimum magnitude and alarm provinces, saved and labelled. */
public class SettingsTest extends AppTestCase {

    private SettingsActivity settings;

    @Test
    public void alarmMinimumMagnitudeAndProvincesAreSavedAndLabelled() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox alarm = (CheckBox) settings.findViewById(R.id.activity_settings_chk_enable_notif);
        // The alarm starts enabled when nothing is saved.
        assertTrue(alarm.isChecked());

        // Clicking either the row or its label toggles the checkbox, the saved flag and the label
        // text together.
        settings.findViewById(R.id.activity_settings_ll_enable_notif).performClick();
        assertFalse(alarm.isChecked());
        assertFalse(SettingsPref.isGcmEnable(settings));
        assertEquals(settings.getString(R.string.settings_receive_eq_alarm_off_label), text(R.id.activity_settings_tv_enable_gcm_label));
        settings.findViewById(R.id.activity_settings_tv_enable_gcm_label).performClick();
        assertTrue(alarm.isChecked());
        assertTrue(SettingsPref.isGcmEnable(settings));
        assertEquals(settings.getString(R.string.settings_receive_eq_alarm_on_label), text(R.id.activity_settings_tv_enable_gcm_label));

        ListView magnitudes = open(R.id.activity_settings_tv_min_mag).findViewById(R.id.dialog_list_lst_items);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < magnitudes.getAdapter().getCount(); i++)
            offered.add((String) magnitudes.getAdapter().getItem(i));
        List<String> all = Arrays.asList(settings.getResources().getStringArray(R.array.mag_name_array));
        // The dialog offers the magnitude array minus its first two entries, so a list index is
        // two less than the array index.
        assertEquals(all.subList(2, all.size()), offered);
        // Picking the five-and-above row saves 5, sends it as the min_mag tag in string form, and
        // fills the label with Persian digits.
        magnitudes.performItemClick(null, offered.indexOf("۵ و بیشتر"), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(5, SettingsPref.getMinMag(settings));
        assertEquals("5", OneSignal.getTags().get("min_mag"));
        assertEquals(DateUtil.getArabicFormOfEngNumber(settings.getString(R.string.settings_receive_eq_alarm_min_mag_label, 5)),
                text(R.id.activity_settings_tv_min_mag_label));

        // With nothing saved the label says all provinces.
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_all_label);
        Dialog provinces = open(R.id.activity_settings_tv_province);
        // From all 32 ids, tapping 1 drops it together with -1, and tapping 12 twice removes then
        // restores it, leaving 30.
        tapProvince(provinces, 1);
        tapProvince(provinces, 12);
        tapProvince(provinces, 12);
        // Back closes the dialog and saves; a partial set gives the some label.
        provinces.onBackPressed();
        ShadowLooper.idleMainLooper();
        List<String> saved = SettingsPref.getProvinceIds(settings);
        assertEquals(30, saved.size());
        assertFalse(saved.contains("-1") || saved.contains("1"));
        assertTrue(saved.contains("12"));
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_some_label);

        provinces = open(R.id.activity_settings_tv_province);
        // Two taps on the all row end with nothing selected; dismiss saves just as back does.
        tapProvince(provinces, -1);
        tapProvince(provinces, -1);
        provinces.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), SettingsPref.getProvinceIds(settings));
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_none_label);

        provinces = open(R.id.activity_settings_tv_province);
        // One tap on the all row from none selects all 32 ids.
        tapProvince(provinces, -1);
        provinces.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(32, SettingsPref.getProvinceIds(settings).size());
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_all_label);
    }

    @Test
    public void provinceIdsReadUnsetAsAllEmptyAsNoneAndMinusOneWinsInTheLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // Unset reads as all 32 ids, including -1 and 31.
        List<String> unset = SettingsPref.getProvinceIds(context);
        assertEquals(32, unset.size());
        assertTrue(unset.contains("-1") && unset.contains("31"));

        SettingsPref.setProvinceIds(context, new ArrayList<>(Arrays.asList("1", "2")));
        assertEquals(Arrays.asList("1", "2"), SettingsPref.getProvinceIds(context));

        // Any list holding -1 is labelled all, even with only one other id.
        SettingsPref.setProvinceIds(context, new ArrayList<>(Arrays.asList("7", "-1")));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_all_label);

        // An empty saved list stays empty rather than falling back to all, and is labelled none.
        SettingsPref.setProvinceIds(context, new ArrayList<String>());
        assertEquals(Collections.emptyList(), SettingsPref.getProvinceIds(context));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertProvinceLabel(R.string.settings_receive_eq_alarm_province_none_label);
    }

    private Dialog open(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void tapProvince(Dialog dialog, int provinceId) {
        ListView list = dialog.findViewById(R.id.dialog_list_lst_items);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuRow) adapter.getItem(i)).getImgResId() == provinceId) {
                // Clicks the row view the adapter builds rather than a ListView item click, so the
                // row's own click handler does the toggling.
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no province " + provinceId);
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private void assertProvinceLabel(int labelId) {
        assertEquals(settings.getString(labelId), text(R.id.activity_settings_tv_province_label));
    }
}
