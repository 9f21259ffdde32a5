/*
 * Base for the array adapters below: it keeps the context, its resources and one layout inflater
 * made in the constructor, so subclasses can inflate rows in getView without fetching them again.
 */
package mobi.almetix.larzenegar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    protected Context mContext;
    protected Resources mRes;
    protected LayoutInflater inflater;

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        mContext = context;
        mRes = context.getResources();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the items into a new list, so changes to that list leave the adapter as it is.
     */
    public ArrayList<T> getList() {
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < this.getCount(); i++)
            list.add(this.getItem(i));
        return list;
    }
}
