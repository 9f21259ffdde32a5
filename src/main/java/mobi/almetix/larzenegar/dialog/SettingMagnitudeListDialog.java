/*
 * A settings variant of MagnitudeListDialog that lists magnitude names from Magnitude without the
 * first two entries.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;

import java.util.List;

import mobi.almetix.larzenegar.dialog.model.Magnitude;

public class SettingMagnitudeListDialog extends MagnitudeListDialog {
    public SettingMagnitudeListDialog(Context context) {
        super(context);
    }

    @Override
    protected void populateAdapter() {
        List<String> magList = Magnitude.getList(mContext);

        // Starting at 2 skips indices 0 and 1; with fewer than three names the list stays empty.
        for (int i = 2; i < magList.size(); i++)
            mAdapter.add(magList.get(i));
    }
}
