/*
 * Lists depth choices from Depth and, on a tap, stores the tapped label and the value Depth maps
 * it to, then closes. Both overrides run inside the ListDialog constructor, so they use only
 * mContext and mAdapter, which the base sets first.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mobi.almetix.larzenegar.dialog.model.Depth;
import mobi.almetix.larzenegar.util.Logi;

public class DepthListDialog extends ListDialog {

    public DepthListDialog(Context context) {
        super(context);
    }

    @Override
    protected void populateAdapter() {
        List<String> depthList = Depth.getList(mContext);
        for (String s : depthList) {
            mAdapter.add(s);
        }
    }

    @Override
    protected AdapterView.OnItemClickListener mOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is looked up from the display label, so each label from Depth.getList
                // must be one that getDepthValue recognises.
                mSelectedValue = Depth.getDepthValue(mContext,mAdapter.getItem(position));
                mSelectedName =  mAdapter.getItem(position);
                dismiss();
                Logi.i(ProvinceListDialog.class,"Depth Name: " +  mAdapter.getItem(position) + "  Value: "+ mSelectedValue );
            }
        };
    }
}
