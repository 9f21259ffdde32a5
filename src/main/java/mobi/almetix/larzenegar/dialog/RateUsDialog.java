/*
 * Offers three rate-us choices under a non-clickable title header. Any choice, or pressing back,
 * closes the dialog and finishes the host, so the context must be an Activity or the casts throw
 * ClassCastException. "Rate now" and "already rated" both turn off the stored flag that asks for
 * this dialog again; "rate later" leaves it set.
 */
package mobi.almetix.larzenegar.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.RateUsAdapter;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.larzenegar.util.Pref.AppPref;
import mobi.almetix.larzenegar.util.SizeUtil;
import mobi.almetix.ui.TextViewi;

public class RateUsDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView mLstItems;
    private RateUsAdapter mAdapter;

    public static void show(Context mContext) {
        RateUsDialog dialog = new RateUsDialog(mContext);
        dialog.show();
    }


    public RateUsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_list);
        // initViews must run first because mLstItems is null until it has been looked up.
        initViews();
        mLstItems.setOnItemClickListener(this);
    }

    private void initViews() {
        mLstItems = findViewById(R.id.dialog_list_lst_items);
        mAdapter = new RateUsAdapter(mContext);
        // The header is added before setAdapter, the order older ListView versions require;
        // passing false makes it unselectable, so taps on it are ignored.
        addHeader();
        mLstItems.setAdapter(mAdapter);
        populateAdapter();
    }

    private void addHeader() {
        TextViewi tv = new TextViewi(mContext);
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setText(R.string.rate_us_title);
        mLstItems.addHeaderView(tv, null, false);
        // A 5 dp padding converted to root pixels, used on all four sides.
        int p = SizeUtil.getInstance(mContext).getRootPxFromDp(5);
        tv.setTextColor(mRes.getColor(R.color.ln_yellow));
        tv.setPadding(p, p, p, p);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
    }

    protected void populateAdapter() {
        // The second MenuRow argument here is the string resource id, which onItemClick reads back
        // through getImgResId to tell the choices apart.
        MenuRow item1 = new MenuRow(mRes.getString(R.string.rate_us_rate_now), R.string.rate_us_rate_now);
        mAdapter.add(item1);
        MenuRow item2 = new MenuRow(mRes.getString(R.string.rate_us_already_rated), R.string.rate_us_already_rated);
        mAdapter.add(item2);
        MenuRow item3 = new MenuRow(mRes.getString(R.string.rate_us_rate_later), R.string.rate_us_rate_later);
        mAdapter.add(item3);
    }

    @Override
    public void onBackPressed() {
        // Backing out closes the host Activity too, without changing the stored flag.
        super.onBackPressed();
        ((Activity) mContext).finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The dialog closes and the Activity finishes before the switch, whatever item was tapped.
        dismiss();
        ((Activity) mContext).finish();

        // position - 1 skips the header view
        switch (mAdapter.getItem(position - 1).getImgResId()) {

            case R.string.rate_us_already_rated:
                AppPref.setNeedShowRateUsDialog(mContext, false);
                break;
            case R.string.rate_us_rate_later:
                break;
            // The rate-now case only clears the flag here; it does not open any store page.
            case R.string.rate_us_rate_now:
                AppPref.setNeedShowRateUsDialog(mContext, false);
                break;
        }
    }
}
