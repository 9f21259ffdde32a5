/*
 * Lists MenuRow titles in the same dialog row layout as the string list adapter, restyled here as
 * centred 15sp text. Titles are set with plain setText rather than setPersianText.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.ui.TextViewi;

public class RateUsAdapter extends BaseArrayAdapter<MenuRow> {

    public RateUsAdapter(Context context) {
        super(context, R.layout.view_dialog_list_row, new ArrayList<MenuRow>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        Holder holder;

        // A recycled row carries its Holder as a tag, so inflation, view lookup and restyling run
        // only for new rows.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.view_dialog_list_row, null);
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.mTvTitle.setText(getItem(position).getTitle());

        return view;
    }

    /**
     * Row holder
     */
    private class Holder {
        private TextViewi mTvTitle;

        public Holder() {
        }

        public void initViews(View view) {
            mTvTitle = (TextViewi) view.findViewById(R.id.view_dialog_list_row_tv_title);
            // Styling is applied here, once per inflated row, and recycled rows keep it, so every
            // row gets the same size and centring.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTvTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        }
    }
}
