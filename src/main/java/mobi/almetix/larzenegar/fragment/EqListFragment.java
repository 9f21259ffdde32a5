/*
 * Base screen for a paged, pull-to-refresh list of earthquakes with a sticky date header.
 * Subclasses supply downloadEqList and pass an OnDownloadResultListener, which flips the
 * downloading flag, drives the refresh spinner and feeds results to the adapter. A first-time load
 * clears the adapter, and a later page appends to it. The scroll listener keeps the header at the
 * date of the top visible row and, when the end of the list comes into view, asks for the next
 * page named in the last row's metadata. initViews runs in onViewCreated, before a subclass starts
 * a download, because the listener uses the views it binds.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.ui.view.DownloadStatusView;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.ui.TextViewi;

public class EqListFragment extends BaseFragment {

    private TextViewi mTvStickyTime;
    private RecyclerView mRvList;
    private DownloadStatusView mDownloadStatusView;
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayoutManager mLayoutManager;

    protected EqListAdapter mEqAdapter;
    /**
     * Set true in onStart and false on success or failure; the scroll listener checks it so the
     * same page is not requested twice.
     */
    protected boolean isInDownloadingMode = false;

    /**
     * Pull-to-refresh reloads from the first page with forFirstTime true, so the adapter is
     * cleared when the result arrives.
     */
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            downloadEqList(null, true);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    /**
     * Empty hook that subclasses override: a null nextUrl means the first page, and forFirstTime
     * decides whether the result replaces the list or is appended to it.
     */
    protected void downloadEqList(String nextUrl, boolean forFirstTime) {

    }

    private void hideSwipeRefresh() {
        // Posted to the layout's message queue rather than set directly, so the change runs after
        // work already queued on the UI thread.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void showSwipeRefresh() {
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * Starts empty, so the first real date always differs and gets shown.
     */
    private String stickyDate = "";

    private void setStickyDate(int position) {

        // findFirstVisibleItemPosition returns -1 when no row is visible, for example on an empty
        // list, so negative positions are skipped.
        if (position >= 0)
            setStickyDate(mEqAdapter.getListData().get(position).getDate());
    }

    private void setStickyDate(String date) {

        // The view text is rewritten only when the date changes, since scrolling calls this on
        // every scroll event.
        if (!stickyDate.equals(date)) {
            stickyDate = date;
            mTvStickyTime.setPersianText(stickyDate);
        }
    }

    protected void initViews() {
        mDownloadStatusView = new DownloadStatusView(getActivity(), view);
        mRvList = (RecyclerView) view.findViewById(R.id.fragment_latest_eq_rv_list);
        mTvStickyTime = (TextViewi) view.findViewById(R.id.fragment_latest_eq_tv_sticky_time);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_latest_eq_swip);

        mSwipeRefresh.setOnRefreshListener(mOnRefreshListener);

        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(mLayoutManager);

        mEqAdapter = new EqListAdapter(mContext, new ArrayList<Earthquake>(), this);
        mRvList.setAdapter(mEqAdapter);
        // setOnScrollListener replaces any earlier listener rather than adding another one.
        mRvList.setOnScrollListener(new EndLessList());
    }

    /**
     * Scratch values for the end-of-list check, kept as fields and overwritten on each downward
     * scroll.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    private class EndLessList extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Any error view is hidden as soon as the user scrolls.
            mDownloadStatusView.hide();

            setStickyDate(mLayoutManager.findFirstVisibleItemPosition());

            if (dy > 0) //check for scroll down
            {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // The end counts as reached when the first visible index plus the number of
                // visible rows covers the total: with 20 rows, the first visible at 15 and 5
                // visible, 15 + 5 >= 20 triggers a load.
                if (!isInDownloadingMode
                        && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                    // The next page URL is read from the last row's metadata; null means there is
                    // no further page, so nothing is requested.
                    if (mEqAdapter.getListData().get(mEqAdapter.getItemCount() - 1).getMetaData().getNextUrl() != null) {
                        Logi.i("...", "Last Item Wow !");//Do pagination.. i.e. fetch new data
                        downloadEqList(mEqAdapter.getListData().get(mEqAdapter.getItemCount() - 1).getMetaData().getNextUrl(), false);
                    }
                }
            }
        }
    }

    protected class OnDownloadResultListener extends OnResultListener {

        /**
         * Chooses between replacing the list, for a first load or a refresh, and appending a page.
         */
        private boolean forFirstTime = false;

        public OnDownloadResultListener(boolean forFirstTime) {
            this.forFirstTime = forFirstTime;
        }

        @Override
        public void onStart() {
            super.onStart();
            mDownloadStatusView.hide();
            isInDownloadingMode = true;
            showSwipeRefresh();

            // With no rows there is no date to show, so the sticky header is hidden until a result
            // arrives.
            if (mEqAdapter.getListData().size() == 0) {
                mTvStickyTime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(Object object) {
            super.onSuccess(object);

            if (forFirstTime) {
                // The list is cleared on success rather than at the start, so the old rows stay
                // visible during a refresh and after a failed one.
                mEqAdapter.clear();
            }
            isInDownloadingMode = false;
            hideSwipeRefresh();

            ArrayList<Earthquake> list = (ArrayList<Earthquake>) object;
            mEqAdapter.add(list);

            mTvStickyTime.setVisibility(View.VISIBLE);

            // An empty page leaves the header as it was; otherwise the header jumps to the first
            // new row's date, even when the page was appended below.
            if (!list.isEmpty()) {
                setStickyDate(list.get(0).getDate());
            }
        }

        @Override
        public void onFailed(String error) {
            super.onFailed(error);

            hideSwipeRefresh();
            mDownloadStatusView.showError(error);
            mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A failed next page is retried from the last row's next URL; a failed first
                    // load or refresh from the first page.
                    if (!forFirstTime && mEqAdapter.getListData().size() > 0) {
                        downloadEqList(mEqAdapter.getListData().get(mEqAdapter.getListData().size() - 1).getMetaData().getNextUrl(), forFirstTime);
                    } else {
                        downloadEqList(null, forFirstTime);
                    }
                }
            });
            // The flag is cleared so that scrolling or the retry can start a new request.
            isInDownloadingMode = false;
        }
    }
}
