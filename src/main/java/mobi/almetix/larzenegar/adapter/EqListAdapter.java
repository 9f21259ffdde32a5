/*
 * Shows earthquakes in a RecyclerView as detail rows split up by date header rows. Both kinds are
 * Earthquake objects in one list, and each item's own view type picks its layout and holder.
 * Batches come in through add(list), which inserts a header wherever the date changes, both inside
 * the batch and where it joins the rows already held. Binding fills in the detail text and sets a
 * click listener that opens the earthquake's detail fragment over the list, using the passed
 * fragment's fragment manager.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;
import mobi.almetix.larzenegar.fragment.EqListFragment;
import mobi.almetix.larzenegar.util.Font;
import mobi.almetix.ui.TextViewi;

public class EqListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * These values are compared with each Earthquake's getViewType. Any value other than
     * VIEW_TYPE_DETAIL is built and bound as a date header.
     */
    public static int VIEW_TYPE_DETAIL = 1;
    public static int VIEW_TYPE_DATE = 0;
    private ArrayList<Earthquake> listData;
    private Resources mRes;
    private EqListFragment mEqFragment;
    private Context mContext;

    /**
     * The list passed in is kept, not copied, so the caller and the adapter share it.
     */
    public EqListAdapter(Context context, ArrayList<Earthquake> listData, EqListFragment eqFragment) {
        mContext = context;
        mRes = mContext.getResources();
        this.listData = listData;
        mEqFragment = eqFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        // Headers and details use separate layouts, so RecyclerView reuses a holder only for rows
        // of the same type, which keeps the casts in onBindViewHolder valid.
        if (viewType == VIEW_TYPE_DETAIL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eq_list_row, parent, false);
            vh = new EqRowViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eq_list_row_sticky_date, parent, false);
            vh = new StickyDateViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Earthquake eq = listData.get(position);

        if (eq.getViewType() == VIEW_TYPE_DETAIL) {
            EqRowViewHolder h = (EqRowViewHolder) holder;

            h.mTvRegion.setPersianText(eq.getRegionName());
            h.mTvProvince.setPersianText(" ، " + mRes.getString(R.string.province) + " " + eq.getProvinceNameFa());
            // Swaps the dot for the Arabic decimal separator, so a magnitude of 4.5 shows as 4٫5.
            h.mTvMag.setPersianText((eq.getMagnitude() + "").replace(".", "٫"));
            h.mTvDate.setPersianText(eq.getDate() + "  *  " + eq.getTime());
            h.mTvMag.setBackgroundResource(eq.getMagLevelDrawableResId(false));

            // A new listener is set on every bind. It reads the position at click time, so a
            // recycled row opens the item it currently shows.
            h.onRowClickListener();
        } else {
            StickyDateViewHolder h = (StickyDateViewHolder) holder;
            h.mTvDate.setPersianText(eq.getDate());
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Inserts the one row as given and adds no date header around it.
     */
    public void add(int position, Earthquake eq) {
        listData.add(position, eq);
        notifyItemInserted(position);
    }

    public void remove(Earthquake eq) {
        // eq must be in the list. indexOf matches by equals, and a miss returns -1, on which
        // ArrayList.remove throws.
        int pos = listData.indexOf(eq);
        listData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Header rows are inserted into the caller's list itself before its items are appended, also
     * before its first item when that starts a new date after the rows already shown.
     */
    public void add(ArrayList<Earthquake> list) {
        list = addViewType(list);
        // For example, if the held rows end on date A and the batch starts on B, a B header goes
        // first. An empty held list gets no leading header. Compared dates must not be null.
        if (!listData.isEmpty() && !list.isEmpty()
                && !listData.get(listData.size() - 1).getDate().equals(list.get(0).getDate())) {
            Earthquake header = new Earthquake();
            header.setViewType(VIEW_TYPE_DATE);
            header.setDate(list.get(0).getDate());
            list.add(0, header);
        }
        for (Earthquake eq : list)
            listData.add(eq);
        notifyDataSetChanged();
    }

    /**
     * Walks the list from its second item. Where an item's date differs from that of the
     * non-header item before it, a header is inserted at that index. The next pass then sees the
     * header as the previous item and skips it, so the moved item is not compared twice. For
     * example, dates A, A, B become A, A, header B, B. The first item never gets a header here.
     * The size is re-read on each pass because the list grows.
     */
    private ArrayList<Earthquake> addViewType(ArrayList<Earthquake> list) {
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i - 1).getViewType() != VIEW_TYPE_DATE) {
                if (!list.get(i - 1).getDate().equals(list.get(i).getDate())) {
                    Earthquake eq = new Earthquake();
                    eq.setViewType(VIEW_TYPE_DATE);
                    eq.setDate(list.get(i).getDate());
                    list.add(i, eq);
                }
            }
        }
        return list;
    }

    /**
     * Returns the live list, so edits made through it skip the adapter's notify calls.
     */
    public List<Earthquake> getListData() {
        return listData;
    }

    public void clear() {
        listData.clear();
        notifyDataSetChanged();
    }

    public class StickyDateViewHolder extends RecyclerView.ViewHolder {

        private TextViewi mTvDate;

        public StickyDateViewHolder(View itemView) {
            super(itemView);
            mTvDate = (TextViewi) itemView.findViewById(R.id.layout_eq_list_row_sticky_date_tv_title);

        }
    }

    public class EqRowViewHolder extends RecyclerView.ViewHolder {

        private TextViewi mTvMag;
        private TextViewi mTvDate;
        private TextViewi mTvProvince;
        private TextViewi mTvRegion;
        private View itemView;

        public EqRowViewHolder(View itemView) {
            super(itemView);

            mTvMag = (TextViewi) itemView.findViewById(R.id.layout_eq_list_row_tv_mag);
            mTvDate = (TextViewi) itemView.findViewById(R.id.layout_eq_list_row_tv_date);
            mTvProvince = (TextViewi) itemView.findViewById(R.id.layout_eq_list_row_tv_provice);
            mTvRegion = (TextViewi) itemView.findViewById(R.id.layout_eq_list_row_tv_region);

            // The typeface is set once per holder, because this holder is only reused for detail
            // rows.
            mTvRegion.setTypeface(Font.getTypeface(mContext, Font.FontType.VAZIR));

            this.itemView = itemView;
        }

        public void onRowClickListener() {
            itemView.setOnClickListener(new OnRowClickListener(this));
        }

    }

    private class OnRowClickListener implements View.OnClickListener {

        /**
         * Its current adapter position is read on click, as rows shift without a rebind.
         */
        private ViewHolder holder;

        public OnRowClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row was removed or the data changed since the last layout, so
            // the click is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            EarthquakeDetailFragment fragment = new EarthquakeDetailFragment();
            Bundle bundle = new Bundle();
            // The detail fragment receives the earthquake as its JSON string, not as the object.
            bundle.putString(EarthquakeDetailFragment.ARG_EARTHQUAKE_DETAIL, listData.get(position).getEarthquakeJsonStr());
            fragment.setArguments(bundle);
            // The fragment is added over the holder layout rather than replacing it. It is put on
            // the back stack so that Back pops the detail and shows the list again.
            mEqFragment.getFragmentManager().beginTransaction().add(R.id.activity_fragment_holder_fl, fragment).addToBackStack(null).commit();

        }
    }

}
