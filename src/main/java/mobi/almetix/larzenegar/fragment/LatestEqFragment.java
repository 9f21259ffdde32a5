/*
 * Latest-earthquakes list: it inflates its own layout, loads the first page as soon as the base
 * class has bound the views, and fetches every page through Earthquake.downloadLatestEqList.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Earthquake;

public class LatestEqFragment extends EqListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_latest_eq, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        downloadEqList(null, true);
    }

    @Override
    protected void downloadEqList(String nextUrl, boolean forFirstTime) {
        // nextUrl is null for the first page; forFirstTime passes through to the listener, which
        // decides whether the list is cleared.
        Earthquake.downloadLatestEqList(mContext, nextUrl, new OnDownloadResultListener(forFirstTime));
    }

}
