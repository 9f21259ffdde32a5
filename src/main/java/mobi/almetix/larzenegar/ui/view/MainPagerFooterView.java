/*
 * Drives the main screen's footer tabs: each radio button swaps a new instance of its fragment
 * into the activity's fragment holder. The constructor selects the latest-earthquakes tab and
 * shows its fragment at once. The nearby tab also checks a separate nearby-back button, and every
 * other tab unchecks the nearby button, keeping their checked states in step.
 */
package mobi.almetix.larzenegar.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.fragment.BaseFragment;
import mobi.almetix.larzenegar.fragment.ChartPagerFragment;
import mobi.almetix.larzenegar.fragment.EarthquakeMapFragment;
import mobi.almetix.larzenegar.fragment.LatestEqFragment;
import mobi.almetix.larzenegar.fragment.NearbyEarthquakesFragment;
import mobi.almetix.larzenegar.fragment.SearchFragment;

public class MainPagerFooterView extends BaseView implements View.OnClickListener {

    private RadioButton mRdLatestEq;
    private RadioButton mRdNearby;
    private RadioButton mRdNearbyBack;
    private RadioButton mRdChart;
    private RadioButton mRdMap;
    private RadioButton mRdSearch;

    public MainPagerFooterView(FragmentActivity activity) {
        super(activity);
        initViews();

        mRdLatestEq.setChecked(true);
        showFragment(new LatestEqFragment());
    }

    private void initViews() {
        mRdLatestEq = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_latest_eq);
        mRdChart = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_chart);
        mRdMap = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_map);
        mRdNearby = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_nearby);
        mRdSearch = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_search);
        // The nearby-back button gets no click listener here; it is only checked from onClick.
        mRdNearbyBack = (RadioButton) activity.findViewById(R.id.view_main_pager_footer_rb_nearby_back);

        //setting listeners
        mRdLatestEq.setOnClickListener(this);
        mRdChart.setOnClickListener(this);
        mRdMap.setOnClickListener(this);
        mRdNearby.setOnClickListener(this);
        mRdSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view instanceof CheckBox) {
            ((CheckBox)view).setChecked(true);
        }
        // Tapping the current tab again still builds and shows a fresh fragment, since no case
        // checks which tab is already selected.
        switch (view.getId()) {
            // For example, tapping nearby then chart shows NearbyEarthquakesFragment with
            // nearby-back checked, then ChartPagerFragment with the nearby button unchecked.
            case R.id.view_main_pager_footer_rb_nearby:
                showFragment(new NearbyEarthquakesFragment());
                mRdNearbyBack.setChecked(true);
                break;

            case R.id.view_main_pager_footer_rb_latest_eq:
                showFragment(new LatestEqFragment());
                mRdNearby.setChecked(false);
                break;

            case R.id.view_main_pager_footer_rb_map:
                showFragment(new EarthquakeMapFragment());
                mRdNearby.setChecked(false);
                break;

            case R.id.view_main_pager_footer_rb_chart:
                showFragment(new ChartPagerFragment());
                mRdNearby.setChecked(false);
                break;

            case R.id.view_main_pager_footer_rb_search:
                showFragment(new SearchFragment());
                mRdNearby.setChecked(false);
                break;
        }
    }

    /**
     * Pops the top back-stack entry, then replaces the holder's content without adding this
     * transaction to the back stack, so tab switches themselves are never recorded there.
     */
    private void showFragment(BaseFragment baseFragment) {
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_fragment_holder_fl, baseFragment).commit();
    }


}
