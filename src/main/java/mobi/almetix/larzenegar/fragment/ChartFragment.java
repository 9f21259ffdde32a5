/*
 * Inflates the fragment_latest_eq layout into the inherited view field and adds no other
 * behaviour.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.almetix.larzenegar.R;

public class ChartFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_latest_eq, null);
        return view;
    }

}
