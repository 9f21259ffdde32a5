/*
 * Settings screen for earthquake alerts: on/off, minimum magnitude, and provinces. Each setting's
 * value view and its label share one click action. The values live in SettingsPref, and the update
 * methods reread them after every change, so the labels and checkbox always show what is stored.
 * Magnitude and province are picked in dialogs, and the labels refresh when each dialog is
 * dismissed.
 */
package mobi.almetix.larzenegar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.dialog.SettingMagnitudeListDialog;
import mobi.almetix.larzenegar.dialog.SettingProvinceListDialog;
import mobi.almetix.larzenegar.util.Pref.SettingsPref;
import mobi.almetix.ui.CheckBoxi;
import mobi.almetix.ui.TextViewi;

public class SettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextViewi mTvMinMag, mTvEnableGcmLabel, mTvMinMagLabel, mTvProvince, mTvProvinceLabel;
    private LinearLayout mLlEnableNotif;
    private CheckBoxi mChkEnableNotif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();

        updateGcmEnableLabel();
        updateMinMagLabel();
        updateProvinceLabel();
    }

    private void initViews() {
        initActionbarGeneral();
        mActionbarView.setSingleActivityMode(true);

        mTvMinMag = (TextViewi) findViewById(R.id.activity_settings_tv_min_mag);
        mTvProvince = (TextViewi) findViewById(R.id.activity_settings_tv_province);
        mLlEnableNotif = (LinearLayout) findViewById(R.id.activity_settings_ll_enable_notif);
        mChkEnableNotif = (CheckBoxi) findViewById(R.id.activity_settings_chk_enable_notif);

        mTvMinMagLabel = (TextViewi) findViewById(R.id.activity_settings_tv_min_mag_label);
        mTvEnableGcmLabel = (TextViewi) findViewById(R.id.activity_settings_tv_enable_gcm_label);
        mTvProvinceLabel = (TextViewi) findViewById(R.id.activity_settings_tv_province_label);

        mTvProvince.setOnClickListener(this);
        mTvMinMag.setOnClickListener(this);
        mLlEnableNotif.setOnClickListener(this);
        mTvProvinceLabel.setOnClickListener(this);
        mTvEnableGcmLabel.setOnClickListener(this);
        mTvMinMagLabel.setOnClickListener(this);
    }

    /**
     * Pairs of ids fall through to the same action, so tapping either the row or its label has the
     * same effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_settings_ll_enable_notif:
            case R.id.activity_settings_tv_enable_gcm_label:
                changeGcmEnableStatus();
                break;
            case R.id.activity_settings_tv_min_mag:
            case R.id.activity_settings_tv_min_mag_label:
                showMagnitudeDialog();
                break;
            case R.id.activity_settings_tv_province:
            case R.id.activity_settings_tv_province_label:
                showProvList();
                break;
        }
    }

    /**
     * The toggle is based on the stored value, not the checkbox, so the two cannot drift. The new
     * checkbox state is saved, then the label refresh sets the checkbox again from storage.
     */
    private void changeGcmEnableStatus() {
        mChkEnableNotif.setChecked(!SettingsPref.isGcmEnable(mContext));
        SettingsPref.setGcmEnable(mContext, mChkEnableNotif.isChecked());
        updateGcmEnableLabel();
    }

    private void updateGcmEnableLabel() {
        boolean isEnable = SettingsPref.isGcmEnable(mContext);
        mChkEnableNotif.setChecked(isEnable);
        if (isEnable)
            mTvEnableGcmLabel.setPersianText(mRes.getString(R.string.settings_receive_eq_alarm_on_label));
        else
            mTvEnableGcmLabel.setPersianText(mRes.getString(R.string.settings_receive_eq_alarm_off_label));
    }

    /**
     * The listener is set after show; it still runs, because dismissal comes later. A null
     * selection leaves the stored minimum unchanged. A non-numeric value would make
     * Integer.valueOf throw NumberFormatException.
     */
    private void showMagnitudeDialog() {
        final SettingMagnitudeListDialog magDialog = new SettingMagnitudeListDialog(mContext);
        magDialog.show();
        magDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String selectedMag = magDialog.getSelectedValue();
                if (selectedMag != null) {
                    SettingsPref.setMinMag(mContext, Integer.valueOf(selectedMag));
                    updateMinMagLabel();
                }
            }
        });
    }


    private void updateMinMagLabel() {
        // The string resource is formatted with the stored minimum, e.g. a stored 4 fills its
        // placeholder with 4.
        mTvMinMagLabel.setPersianText(mRes.getString(R.string.settings_receive_eq_alarm_min_mag_label, SettingsPref.getMinMag(mContext)));
    }

    /**
     * The dismiss handler only refreshes the label and reads the province ids fresh from
     * SettingsPref; nothing here writes the selection.
     */
    private void showProvList() {
        final SettingProvinceListDialog dialog = new SettingProvinceListDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateProvinceLabel();
            }
        });
    }

    /**
     * "-1" in the list means all provinces and wins over size. For example, ["-1","3"] gives all,
     * ["3"] gives some, and an empty list gives none.
     */
    private void updateProvinceLabel() {
        final List<String> list = SettingsPref.getProvinceIds(mContext);
        if (list.contains("-1"))
            mTvProvinceLabel.setText(R.string.settings_receive_eq_alarm_province_all_label);
        else if (list.size() > 0)
            mTvProvinceLabel.setText(R.string.settings_receive_eq_alarm_province_some_label);
        else
            mTvProvinceLabel.setText(R.string.settings_receive_eq_alarm_province_none_label);

    }
}
