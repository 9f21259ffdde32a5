/*
 * Base for single-choice list dialogs: it inflates a list, fills it through populateAdapter,
 * attaches the listener from mOnItemClickListener, and exposes the tapped item's name and value.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.ListDialogAdpater;

public abstract class ListDialog extends BaseDialog {

    ListView mLstItems;
    /**
     * Stays null until an item is tapped, including when the dialog is closed by a touch outside
     * it.
     */
    protected String mSelectedValue = null;
    protected ListDialogAdpater mAdapter;
    protected String mSelectedName = null;

    public ListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_list);
        initViews();
        setSize();
    }

    private void initViews() {
        mLstItems = (ListView) findViewById(R.id.dialog_list_lst_items);
        mAdapter = new ListDialogAdpater(mContext);
        mLstItems.setAdapter(mAdapter);
        // populateAdapter and mOnItemClickListener run from this constructor, before any subclass
        // field initialisers, so overrides may rely only on base fields; the adapter is created
        // and attached first so it exists when filled.
        populateAdapter();
        mLstItems.setOnItemClickListener(mOnItemClickListener());
    }

    public String getSelectedName(){
        return mSelectedName;
    }

    public String getSelectedValue() {
        return mSelectedValue;
    }

    protected abstract void populateAdapter();

    protected abstract AdapterView.OnItemClickListener mOnItemClickListener();

}
