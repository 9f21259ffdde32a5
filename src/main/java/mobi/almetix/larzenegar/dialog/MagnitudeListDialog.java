/*
 * Lists magnitude choices from Magnitude and, on a tap, stores the label and its mapped value,
 * sends that value to OneSignal as the min_mag tag, and closes.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.onesignal.OneSignal;

import java.util.List;

import mobi.almetix.larzenegar.dialog.model.Magnitude;
import mobi.almetix.larzenegar.util.Logi;

public class MagnitudeListDialog extends ListDialog {

    public MagnitudeListDialog(Context context) {
        super(context);
    }

    @Override
    protected void populateAdapter() {
        List<String> magList = Magnitude.getList(mContext);
        for (String s : magList) {
            mAdapter.add(s);
        }
    }

    @Override
    protected AdapterView.OnItemClickListener mOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is looked up by label, so the labels from getList and
                // getMagnitudeValue must agree; the same string is stored here and sent as the
                // tag.
                mSelectedValue = Magnitude.getMagnitudeValue(mContext,mAdapter.getItem(position));
                mSelectedName =  mAdapter.getItem(position);
                // The tag is sent on every tap, before dismiss, so choosing the same magnitude
                // again sends it again.
                OneSignal.sendTag("min_mag", mSelectedValue);
                dismiss();
                Logi.i(ProvinceListDialog.class,"Mag Name: " +  mAdapter.getItem(position) + "  Value: "+ mSelectedValue );
            }
        };
    }
}
