/*
 * Lets the user fill three province slots and compares their yearly data across chart pages in a
 * ViewPager. Three parallel arrays, indexed by slot 0 to 2, hold province names, province ids and
 * downloaded Chart objects. Names and ids are loaded from AppPref when the view is created and
 * saved back in onDestroy. Picking a province in the dialog, or a saved one at start, labels that
 * slot's text view and starts a download. Each success stores the Chart in its slot, and the line,
 * bar and pie fragments then redraw from the whole array. The share button screenshots the current
 * page's holder view.
 */
package mobi.almetix.larzenegar.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.relex.circleindicator.CircleIndicator;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.ViewPagerAdapter;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Chart;
import mobi.almetix.larzenegar.dialog.ProvinceListDialog;
import mobi.almetix.larzenegar.ui.view.DownloadStatusView;
import mobi.almetix.larzenegar.ui.view.FloatingShareView;
import mobi.almetix.larzenegar.util.Pref.AppPref;
import mobi.almetix.larzenegar.util.ScrShotUtil;
import mobi.almetix.ui.TextViewi;

public class ChartPagerFragment extends BaseFragment implements View.OnClickListener {

    private TextViewi mTvProv1;
    private TextViewi mTvProv2;
    private TextViewi mTvProv3;
    private TextViewi[] mTvArrProvince;
    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;
    private ViewPagerAdapter mAdapter;
    private FloatingShareView mFloatingShareView;
    private DownloadStatusView mDownloadStatusView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LineChartFragment mLineChartFragment;
    private BarChartFragment mBarChartFragment;
    private PieChartFragment mPieChartFragment;

    private String mStrFirstProvince = null;
    private String mStrSecondProvince = null;
    private String mStrThirdProvince = null;
    /**
     * The initializer copies the fields' current null values, so the array starts as three nulls.
     * Later writes to the array never change mStrFirstProvince and the other fields.
     */
    private String[] mStrArrProvince = new String[]{mStrFirstProvince, mStrSecondProvince, mStrThirdProvince};

    private String mStrFirstProvinceId = null;
    private String mStrSecondProvinceId = null;
    private String mStrThirdProvinceId = null;
    private String[] mStrArrProvinceId = new String[]{mStrFirstProvinceId, mStrSecondProvinceId, mStrThirdProvinceId};

    private Chart mChartProv1 = null;
    private Chart mChartProv2 = null;
    private Chart mChartProv3 = null;
    /**
     * Chart fragments pair mChartProvArr[i] with mStrArrProvince[i], so these arrays must keep the
     * same slot order and length.
     */
    private Chart[] mChartProvArr = new Chart[]{mChartProv1, mChartProv2, mChartProv3};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chart_pager, null);
        // Order matters here. initViews creates mAdapter and the slot text views, initFragments
        // needs the adapter, and updateFragment needs both the text views and the chart fragments.
        initViews();
        initFragments();
        updateFragment();

        return view;
    }

    private void updateFragment() {
        // The stored arrays replace the defaults. The loop bound comes from the names array, while
        // the same index is used on the three text views and on the ids array, so stored arrays
        // are expected to hold three entries.
        mStrArrProvince = AppPref.getChartProvNames(mContext);
        mStrArrProvinceId = AppPref.getChartProvIds(mContext);

        for (int i = 0; i < mStrArrProvince.length; i++)
            if (mStrArrProvince[i] != null) {
                populateValues(i);
                downloadChart(i);
            }
    }

    private void initFragments() {
        mLineChartFragment = new LineChartFragment();
        mPieChartFragment = new PieChartFragment();
        mBarChartFragment = new BarChartFragment();

        mAdapter.addFragment(mLineChartFragment);
        mAdapter.addFragment(mBarChartFragment);
        mAdapter.addFragment(mPieChartFragment);

    }


    @Override
    public void onClick(View view) {
        // Each of the three province labels opens the picker for its own slot: 0, 1 or 2.
        switch (view.getId()) {
            case R.id.fragment_chart_pager_tv_province_1:
                showProvinceListDialog(0);
                break;
            case R.id.fragment_chart_pager_tv_province_2:
                showProvinceListDialog(1);
                break;
            case R.id.fragment_chart_pager_tv_province_3:
                showProvinceListDialog(2);

                break;
        }
    }

    private void showProvinceListDialog(final int provNumber) {
        final ProvinceListDialog dialog = new ProvinceListDialog(mContext, false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The choice is ignored when the dialog closes without a value or when the name
                // already fills any slot, including this one. For example, picking slot 0's
                // province again for slot 2 changes nothing.
                if (dialog.getSelectedValue() != null && !isProvinceExistInArray(dialog.getSelectedName())) {
                    mStrArrProvince[provNumber] = dialog.getSelectedName();
                    mStrArrProvinceId[provNumber] = dialog.getSelectedValue();
                    populateValues(provNumber);
                    downloadChart(provNumber);
                }
            }
        });
    }

    private boolean isProvinceExistInArray(String provinceName) {
        boolean exists = false;
        for (int i = 0; i < mStrArrProvince.length; i++) {
            // Slots are compared by name, not id, and empty slots are skipped.
            if (mStrArrProvince[i] != null && mStrArrProvince[i].equals(provinceName)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    private void populateValues(int provNumber) {
        // Only a non-null name is written, so a slot never chosen keeps the text its layout gives
        // it.
        if (mStrArrProvince[provNumber] != null)
            mTvArrProvince[provNumber].setPersianText(mStrArrProvince[provNumber]);
    }

    private View.OnClickListener mOnShareImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareImage();
        }
    };

    private void shareImage() {
        // The adapter item at the current page is cast to BaseChartFragment, so every page must be
        // one for this to work.
        ScrShotUtil.takeChartScrShot(ChartPagerFragment.this, ((BaseChartFragment) mAdapter.getItem(mViewPager.getCurrentItem())).getHolderView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs the share again only when ScrShotUtil confirms the grant for this request.
        if (ScrShotUtil.isPermissionGranted(mContext, requestCode, permissions, grantResults))
            shareImage();
    }

    private void downloadChart(final int provNumber) {
        // The callbacks capture provNumber, so each result lands in the slot that asked for it
        // even when several downloads overlap. onStart hides the error view and shows the spinner,
        // onFailed hides the spinner and offers a retry, and onSuccess stores the chart and
        // redraws.
        Chart.downloadChartInfo(mContext, mStrArrProvinceId[provNumber], new OnResultListener() {
            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                hideRefreshing();
                mDownloadStatusView.showError(error);
                mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A retry re-downloads the slot whose download failed.
                        downloadChart(provNumber);
                    }
                });
            }

            @Override
            public void onStart() {
                super.onStart();
                mDownloadStatusView.hide();
                showRefreshing();
            }


            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // The result object is cast to Chart. Charts are redrawn before the spinner is
                // hidden.
                populateCharts((Chart) object, provNumber);
                hideRefreshing();
            }
        });
    }

    private void hideRefreshing() {
        // Posting queues the change on the view's message queue, so it runs on the UI thread
        // whatever thread the callback came from. showRefreshing does the same.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ids and names are saved together so the slot pairs survive, and updateFragment reloads
        // them on the next view creation. Downloaded charts are not saved and are fetched again.
        AppPref.setChartProveIds(mContext, mStrArrProvinceId);
        AppPref.setChartProveName(mContext, mStrArrProvince);
    }

    private void populateCharts(Chart chart, int proveNumber) {
        // The chart is stored first, then all three fragments rebuild from the full array, so
        // slots downloaded earlier stay on screen.
        mChartProvArr[proveNumber] = chart;
        mLineChartFragment.populateValues(mChartProvArr, mStrArrProvince);
        mBarChartFragment.populateValues(mChartProvArr, mStrArrProvince);
        mPieChartFragment.populateValues(mChartProvArr, mStrArrProvince);
    }

    private void initViews() {
        mCircleIndicator = (CircleIndicator) view.findViewById(R.id.fragment_chart_pager_ci);
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_chart_pager_vp);
        mFloatingShareView = new FloatingShareView(getActivity(), view);
        mFloatingShareView.setShareTextEnable(false);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_chart_pager_swipe_refresh);
        // With three pages no page is more than two away from another, so a limit of 3 keeps all
        // three chart fragments attached while the user swipes.
        mViewPager.setOffscreenPageLimit(3);

        mTvProv1 = (TextViewi) view.findViewById(R.id.fragment_chart_pager_tv_province_1);
        mTvProv2 = (TextViewi) view.findViewById(R.id.fragment_chart_pager_tv_province_2);
        mTvProv3 = (TextViewi) view.findViewById(R.id.fragment_chart_pager_tv_province_3);
        // Array order matches the slot numbers used by onClick and by the province arrays.
        mTvArrProvince = new TextViewi[]{mTvProv1, mTvProv2, mTvProv3};
        mDownloadStatusView = new DownloadStatusView(getActivity(), view);

        mTvProv1.setOnClickListener(this);
        mTvProv2.setOnClickListener(this);
        mTvProv3.setOnClickListener(this);
        mFloatingShareView.setOnShareImageListener(mOnShareImageClickListener);
        mViewPager.setAdapter(mAdapter);
        mCircleIndicator.setViewPager(mViewPager);
    }
}
