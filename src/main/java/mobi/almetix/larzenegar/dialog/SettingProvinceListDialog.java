/*
 * Lists every province, including the first row of the name array, as MenuRow items that carry
 * numeric ids in a ProvListDialogAdapter. Whatever ids the adapter reports as chosen are written
 * to SettingsPref each time dismiss runs.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.ProvListDialogAdapter;
import mobi.almetix.larzenegar.dialog.model.Province;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.larzenegar.util.Pref.SettingsPref;

public class SettingProvinceListDialog extends BaseDialog {

    ListView mLstItems;
    protected ProvListDialogAdapter mAdapter;

    public SettingProvinceListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_list);
        initViews();
        setSize();
        populateAdapter();
    }

    private void initViews() {
        mLstItems = findViewById(R.id.dialog_list_lst_items);
        mAdapter = new ProvListDialogAdapter(mContext);
        mLstItems.setAdapter(mAdapter);
    }

    protected void populateAdapter() {
        List<String> provList = Province.getList(mContext);
        List<String> provIdList = Province.getIdList(mContext);

        // Names and ids are paired by index, so both arrays must match in length and order; a
        // shorter id array throws IndexOutOfBoundsException, and a non-integer id makes
        // Integer.valueOf throw NumberFormatException.
        for (int i = 0; i < provList.size(); i++)
            mAdapter.add(new MenuRow(provList.get(i), Integer.valueOf(provIdList.get(i))));
    }

    @Override
    public void dismiss() {
        // Saved before the base dismiss, so every close that goes through dismiss persists the
        // current selection.
        SettingsPref.setProvinceIds(mContext, mAdapter.getProvIDs());
        super.dismiss();
    }


}
