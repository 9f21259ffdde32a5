/*
 * Shows plain strings in dialog rows. The adapter starts with an empty list, so rows appear only
 * after strings are added. Each row's title view is found once and kept on the view's tag.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.ui.TextViewi;

public class ListDialogAdpater extends BaseArrayAdapter<String> {

    public ListDialogAdpater(Context context) {
        super(context, R.layout.view_dialog_list_row, new ArrayList<String>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        Holder holder;

        // Only a new row is inflated and searched for its title view; a recycled convertView
        // already carries its Holder as a tag.
        if (view == null) {
            view = inflater.inflate(R.layout.view_dialog_list_row, null);
            holder = new Holder();
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.mTvTitle.setPersianText(getItem(position));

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
        }
    }
}
