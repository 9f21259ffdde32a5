/*
 * Fills a ListDialog with province names from Province, with or without the first "all" row, and
 * on a tap stores the province id and name, then dismisses. Both constructors clear the adapter
 * and refill it only after showAllRow holds its final value, so the adapter holds just the rows
 * added here.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mobi.almetix.larzenegar.dialog.model.Province;
import mobi.almetix.larzenegar.util.Logi;

public class ProvinceListDialog extends ListDialog {

    protected boolean showAllRow=true;
    public ProvinceListDialog(Context context) {
        super(context);
        showAllRow = true;
        mAdapter.clear();
        populateAdapter();
    }
    public ProvinceListDialog(Context context, boolean showAllRow) {
        super(context);
        this.showAllRow = showAllRow;
        mAdapter.clear();
        populateAdapter();
    }

    @Override
    protected void populateAdapter() {
        List<String> provList;
        if(showAllRow){
             provList = Province.getList(mContext);
        }else{
             provList = Province.getListWithoutAllRow(mContext);
        }

        for (String s : provList)
            mAdapter.add(s);
    }

    @Override
    protected AdapterView.OnItemClickListener mOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Mirrors the list variant used in populateAdapter; the lookup is by name, and
                // both Province list variants drop index 0 together, so names and ids stay
                // aligned.
                if (showAllRow){
                    mSelectedValue = Province.getProvinceId(mContext, mAdapter.getItem(i));
                }else{
                    mSelectedValue = Province.getProvinceIdWithoutAllRow(mContext,mAdapter.getItem(i));
                }

                mSelectedName = mAdapter.getItem(i);
                dismiss();
                Logi.i(ProvinceListDialog.class, "Province Name: " + mAdapter.getItem(i) + "  Id: " + mSelectedValue);
            }

        };
    }
}
