/*
 * Shows a static screen: onCreateView only inflates R.layout.fragment_latest_eq into the inherited
 * view field, with no data, listeners or state of its own.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.almetix.larzenegar.R;

public class NearbyFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_latest_eq, null);
        return view;
    }
}
