/*
 * Shows provinces as checkable rows. Each MenuRow's image id field is used as the province id, and
 * the selection is a list of id strings read from settings in the constructor. Clicking a row
 * toggles its id through changeSelectionStatus, then every row is redrawn from the changed list. A
 * row with id -1 stands for all provinces. getProvIDs hands that same list to the caller.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.dialog.model.Province;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.larzenegar.util.Pref.SettingsPref;
import mobi.almetix.ui.CheckBoxi;
import mobi.almetix.ui.TextViewi;

public class ProvListDialogAdapter extends BaseArrayAdapter<MenuRow> {

    /**
     * Ids are held as decimal strings and compared with the int id converted by + "", so id 7
     * matches "7".
     */
    private ArrayList<String> mProvIDs;

    public ProvListDialogAdapter(Context context) {
        super(context, R.layout.layout_setting_province_dialog_row, new ArrayList<MenuRow>());

        mProvIDs = SettingsPref.getProvinceIds(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        Holder holder;

        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.layout_setting_province_dialog_row, null);
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.mTvTitle.setPersianText(getItem(position).getTitle());
        // Both states are set because a recycled row would otherwise keep the previous row's
        // check.
        if(isSelected(getItem(position).getImgResId()))
            holder.mChk.setChecked(true);
        else
            holder.mChk.setChecked(false);

        // A new listener is made on each call so that it holds the position this row shows now.
        view.setOnClickListener(new OnRowClickListener(position));

        return view;
    }

    /**
     * Row holder
     */
    private class Holder {
        private TextViewi mTvTitle;
        private CheckBoxi mChk;

        public Holder() {
        }

        public void initViews(View view) {
            mTvTitle = (TextViewi) view.findViewById(R.id.layout_setting_prov_dialog_row_tv_title);
            mChk = (CheckBoxi) view.findViewById(R.id.layout_setting_prov_dialog_row_chk);
        }
    }

    class OnRowClickListener implements View.OnClickListener {

        final int position;

        OnRowClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View view) {
            changeSelectionStatus(position);
        }
    }

    private void changeSelectionStatus(int position) {

        int provId = getItem(position).getImgResId();

        // Ticking -1 fills the list with every id from Province.getIdList; unticking it clears the
        // selection.
        if(provId == -1) {
            if(isSelected(provId))
                mProvIDs.clear();
            else {
                List<String> provIDs = Province.getIdList(mContext);
                mProvIDs.clear();
                mProvIDs.addAll(provIDs);
            }
        } else {
            // Unticking one province also drops "-1". For example, with ids -1, 3 and 5 selected,
            // clicking 3 leaves only 5.
            if(isSelected(provId)) {
                mProvIDs.remove("-1");
                mProvIDs.remove(provId + "");
            }
            else
                mProvIDs.add(getItem(position).getImgResId() + "");
        }

        notifyDataSetChanged();
    }

    private boolean isSelected(int provinceId) {
        return mProvIDs.contains(provinceId + "");
    }

    public ArrayList<String> getProvIDs() {
        return mProvIDs;
    }
}
