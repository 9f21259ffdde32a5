/*
 * Runs the main activity's latest tab against the stub ApiServer and checks the first page,
 * endless paging, pull to refresh and the download status bar shown on failures. Tests share the
 * main and list fields, set by openLatestTab or directly. Header rows and quake rows sit in one
 * adapter list, told apart by view type, which eventIds and assertHeaderBefore rely on. Replies
 * arrive off the main thread, so tests poll with waitFor and idleFor, running the main looper, and
 * ApiServer.setFailing switches the stub between error and normal replies.
 */
package mobi.almetix.larzenegar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.Urls;
import mobi.almetix.larzenegar.api.model.Earthquake;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The latest earthquakes list on the main screen's first tab. */
public class LatestListTest extends AppTestCase {

    /**
     * Set by openLatestTab or by a test that builds the activity itself; read by every helper.
     */
    private MainPagerFragmentActivity main;
    private RecyclerView list;

    @Test
    public void firstPageShowsRowsWithDateHeadersAndStickyDate() throws Exception {
        openLatestTab();

        List<Earthquake> items = adapter().getListData();
        StringBuilder types = new StringBuilder();
        for (Earthquake eq : items)
            types.append(eq.getViewType() == EqListAdapter.VIEW_TYPE_DATE ? 'H' : 'D');
        // Ten quake rows with a header before each change of date after the first; the first three
        // share the first date, so the first header is at index 3.
        assertEquals("DDDHDHDDHDHDHDD", types.toString());
        assertEquals("1405/09/11", items.get(3).getDate());

        View row = list.getChildAt(0);
        assertEquals("حوالی کهنوج", text(row, R.id.layout_eq_list_row_tv_region));
        // The province text carries its own leading separator.
        assertEquals(" ، استان کرمان", text(row, R.id.layout_eq_list_row_tv_provice));
        assertEquals("۴٫۴", text(row, R.id.layout_eq_list_row_tv_mag));
        assertEquals("۱۴۰۵/۰۹/۲۳  *  ۱۵:۰۴", text(row, R.id.layout_eq_list_row_tv_date));
        // Magnitude 4.4 gives level 5 for the first row; the third row is level 6.
        assertEquals(R.drawable.eq_list_row_mag_lev_5_bg_shape,
                shadowOf(row.findViewById(R.id.layout_eq_list_row_tv_mag).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.eq_list_row_mag_lev_6_bg_shape,
                shadowOf(list.getChildAt(2).findViewById(R.id.layout_eq_list_row_tv_mag).getBackground()).getCreatedFromResId());
        assertEquals("۱۴۰۵/۰۹/۱۱", text(list.getChildAt(3), R.id.layout_eq_list_row_sticky_date_tv_title));

        TextView sticky = (TextView) main.findViewById(R.id.fragment_latest_eq_tv_sticky_time);
        assertEquals(View.VISIBLE, sticky.getVisibility());
        assertEquals("۱۴۰۵/۰۹/۲۳", sticky.getText().toString());
        // Scrolls past the first three rows and the header plus one pixel, so the top visible row
        // is under that header and the sticky date switches to its date.
        list.scrollBy(0, list.getChildAt(0).getHeight() * 3 + list.getChildAt(3).getHeight() + 1);
        ShadowLooper.idleMainLooper();
        assertEquals("۱۴۰۵/۰۹/۱۱", sticky.getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsNextPagesUntilTheLast() throws Exception {
        openLatestTab();

        // Jumps to the end, then moves back and forth so further scroll callbacks fire while at
        // the end of the list.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        waitFor(() -> eventIds().size() >= 20);
        // Keeps idling so any extra page load that would overshoot 20 is caught.
        idleFor(300);
        List<Integer> ids = eventIds();
        assertEquals(20, ids.size());
        // Ids count down by one across pages: page one ends at 3041 and page two starts at 3040.
        assertEquals(3041, (int) ids.get(9));
        assertEquals(3040, (int) ids.get(10));

        // Pages three to five each add ten rows when the end is reached, reaching 50 rows ending
        // at 3001.
        for (int pages = 3; pages <= 5; pages++) {
            final int expected = pages * 10;
            scrollToEnd();
            waitFor(() -> eventIds().size() == expected);
        }
        assertEquals(3001, (int) eventIds().get(49));
        assertHeaderBefore(3030, "1404/10/09");

        // Scrolling past the last page adds nothing and leaves no refresh spinner running.
        scrollToEnd();
        idleFor(300);
        assertEquals(50, eventIds().size());
        assertFalse(swipe().isRefreshing());
    }

    @Test
    public void pullToRefreshReloadsFirstPageInPlaceOfTheRows() throws Exception {
        openLatestTab();
        scrollToEnd();
        waitFor(() -> eventIds().size() == 20);

        // Refresh replaces the twenty rows with the first page's ten rather than adding to them.
        refresh();
        waitFor(() -> eventIds().size() == 10);
        idleFor(300);
        assertEquals(10, eventIds().size());
        assertEquals(3050, (int) eventIds().get(0));
    }

    @Test
    public void serverErrorShowsBottomBarWhoseTryAgainLoads() throws Exception {
        ApiServer.setFailing(true);
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        View bar = main.findViewById(R.id.view_download_status_ll_holder);
        // On failure the bar shows the server error text and a try-again button.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_error_server_error), text(bar, R.id.view_download_status_tv_text));
        assertEquals(main.getString(R.string.try_again), text(bar, R.id.view_download_status_tv_yes));

        ApiServer.setFailing(false);
        bar.findViewById(R.id.view_download_status_tv_yes).performClick();
        // Also waits for laid-out children, so the rows are shown and not only loaded.
        waitFor(() -> eventIds().size() == 10 && list.getChildCount() > 0);
        assertEquals(3050, (int) eventIds().get(0));
    }

    @Test
    public void errorBarShownAgainDuringItsSlideOutHidesAfterTheNextLoad() throws Exception {
        ApiServer.setFailing(true);
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        View bar = main.findViewById(R.id.view_download_status_ll_holder);
        waitFor(() -> bar.getVisibility() == View.VISIBLE && !swipe().isRefreshing());

        bar.findViewById(R.id.view_download_status_tv_yes).performClick();
        // Retries while still failing; 50 ms of looper time lets the hide begin, and the second
        // failure must show the bar again.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        waitFor(() -> !swipe().isRefreshing());
        assertEquals(View.VISIBLE, bar.getVisibility());

        ApiServer.setFailing(false);
        bar.findViewById(R.id.view_download_status_tv_yes).performClick();
        waitFor(() -> eventIds().size() == 10);
        // After the successful load, a second of looper time lets the hide finish, leaving the bar
        // GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void failedRefreshKeepsRowsAndTryAgainReloadsFirstPage() throws Exception {
        openLatestTab();
        View bar = main.findViewById(R.id.view_download_status_ll_holder);

        ApiServer.setFailing(true);
        // A failed refresh shows the bar but keeps the ten rows already loaded.
        refresh();
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(10, eventIds().size());

        ApiServer.setFailing(false);
        bar.findViewById(R.id.view_download_status_tv_yes).performClick();
        // The retry reloads the first page, so there are still ten rows, starting at 3050.
        waitFor(() -> !swipe().isRefreshing() && !eventIds().isEmpty());
        idleFor(300);
        assertEquals(10, eventIds().size());
        assertEquals(3050, (int) eventIds().get(0));
    }

    @Test
    public void emptyPageSaysNoMoreItems() throws Exception {
        openLatestTab();
        List<Earthquake> items = adapter().getListData();
        // Points the last row's metadata at page 6, which the stub returns empty; the next load
        // uses that URL, so the bar reports no more items and the rows stay as they were.
        items.get(items.size() - 1).getMetaData().setNextUrl(Urls.EARTHQUAKES_LIST + "?page=6");

        scrollToEnd();
        View bar = main.findViewById(R.id.view_download_status_ll_holder);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_error_no_more_items), text(bar, R.id.view_download_status_tv_text));
        assertEquals(10, eventIds().size());
    }

    private void openLatestTab() throws Exception {
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        // Waits for both adapter data and laid-out children, since tests read rows by child index.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
    }

    private EqListAdapter adapter() {
        return (EqListAdapter) list.getAdapter();
    }

    private SwipeRefreshLayout swipe() {
        return (SwipeRefreshLayout) main.findViewById(R.id.fragment_latest_eq_swip);
    }

    /**
     * Only quake rows count; header rows are skipped.
     */
    private List<Integer> eventIds() {
        List<Integer> ids = new ArrayList<>();
        for (Earthquake eq : adapter().getListData())
            if (eq.getViewType() == EqListAdapter.VIEW_TYPE_DETAIL)
                ids.add(eq.getId());
        return ids;
    }

    /**
     * Finds the quake row and requires the row before it to be a header with the given date; the
     * search starts at 1 because index 0 has no row before it.
     */
    private void assertHeaderBefore(int eventId, String date) {
        List<Earthquake> items = adapter().getListData();
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).getViewType() == EqListAdapter.VIEW_TYPE_DETAIL && items.get(i).getId() == eventId) {
                assertEquals("header before " + eventId, EqListAdapter.VIEW_TYPE_DATE, items.get(i - 1).getViewType());
                assertEquals(date, items.get(i - 1).getDate());
                return;
            }
        }
        throw new AssertionError("no row " + eventId);
    }

    private void scrollToEnd() {
        // An oversized scroll stops at the end, reaching the last row whatever the row heights.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    private void refresh() throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection and
        // called directly without a swipe gesture; this depends on the field keeping that name.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe())).onRefresh();
    }

    /**
     * Waits in real time, running the main looper every 10 ms, so results posted from background
     * threads get handled along the way.
     */
    private static void idleFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
