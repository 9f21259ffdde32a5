/*
 * Builds menu rows from MenuRow items, each showing its title with the item's image id drawn as an
 * icon beside the text. Rows are inflated once and then reused through a Holder stored as the
 * view's tag.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.ui.TextViewi;

public class RightMenuAdapter extends BaseArrayAdapter<MenuRow> {

    public RightMenuAdapter(Context context) {
        super(context, R.layout.layout_right_menu_row, new ArrayList<MenuRow>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        Holder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.layout_right_menu_row, null);
            holder = new Holder();
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.mTvTitle.setPersianText(getItem(position).getTitle());
        // The first argument is the left drawable, drawn at its intrinsic size. A 0 for the other
        // sides means no drawable there, and an image id of 0 leaves the row without an icon.
        holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImgResId(), 0, 0, 0);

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
            mTvTitle = (TextViewi) view.findViewById(R.id.layout_right_menu_row_tv_title);
        }
    }
}
