/*
 * Checks rules beneath the screens without launching an activity: how EqListAdapter interleaves
 * date header rows as pages are added, which magnitude level shape Earthquake picks for list and
 * detail, how Earthquake and MetaData read the server JSON, and which message ErrorHandler passes
 * to OnResultListener.onFailed for each status. The helpers build bare quakes with only a date,
 * ApiStatus objects with only a code, and a compact text form of the adapter's rows.
 */
package mobi.almetix.larzenegar;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.api.model.MetaData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules under the latest list and the detail: date headers, magnitude levels, the JSON read, error messages. */
public class EqListRulesTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dateHeaderGoesBeforeEachChangeOfDateAlsoAcrossPages() {
        EqListAdapter adapter = new EqListAdapter(context, new ArrayList<Earthquake>(), null);

        // The first quake of the first page gets no header; each later change of date inserts a
        // header row, written as + before its date.
        adapter.add(quakes("A", "A", "B", "C"));
        assertEquals("A A +B B +C C", rows(adapter));

        // This page starts with C, the same date as the last row, so no header is added there; D
        // differs and gets one.
        adapter.add(quakes("C", "D"));
        assertEquals("A A +B B +C C C +D D", rows(adapter));

        adapter.add(quakes("E"));
        assertEquals("A A +B B +C C C +D D +E E", rows(adapter));
    }

    @Test
    public void magnitudeLevelStartsAtEachWholeMagnitudeFromTwoToSeven() {
        // Level is the whole part plus one, clamped to 2..8: 1.99 and -1 give 2, 4.99 gives 5, and
        // 7.0 and 9.1 give 8.
        float[] mags = {-1f, 1.99f, 2.0f, 2.99f, 3.0f, 3.99f, 4.0f, 4.99f, 5.0f, 5.99f, 6.0f, 6.99f, 7.0f, 9.1f};
        int[] levels = {2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8};
        Earthquake eq = new Earthquake();
        for (int i = 0; i < mags.length; i++) {
            eq.setMagnitude(mags[i]);
            // false picks the list shape and true the detail shape, from the same level.
            assertEquals("list " + mags[i], drawable("eq_list_row_mag_lev_" + levels[i] + "_bg_shape"), eq.getMagLevelDrawableResId(false));
            assertEquals("detail " + mags[i], drawable("eq_detail_mag_lev_" + levels[i] + "_bg_shape"), eq.getMagLevelDrawableResId(true));
        }
    }

    @Test
    public void serverJsonIsReadWithSecondsAsJalaliDateAndTime() {
        String json = "{\"event_id\":3050,\"timestamp\":1797260673,\"lat\":27.95,\"long\":57.7,\"depth\":40,"
                + "\"mag\":4.4,\"region\":\"حوالی کهنوج\",\"province_id\":8,\"province_en\":\"Kerman\",\"province_fa\":\"کرمان\"}";
        Earthquake eq = Earthquake.parseJsonObject(json(json));
        assertEquals(3050, eq.getId());
        assertEquals(new LatLng(27.95, 57.7), eq.getLatLng());
        assertEquals(40, eq.getDepth());
        assertEquals(4.4f, eq.getMagnitude(), 0f);
        assertEquals("حوالی کهنوج", eq.getRegionName());
        assertEquals("کرمان", eq.getProvinceNameFa());
        assertEquals(8, eq.getProvinceId());
        // The timestamp arrives in seconds and is kept in milliseconds: 1797260673 × 1000.
        assertEquals(1797260673000L, eq.getTimestamp());
        assertEquals("1405/09/23", eq.getDate());
        assertEquals("15:04", eq.getTime());
        // The round trip is compared as parsed objects, so key order and spacing don't matter.
        assertEquals(json(json), json(eq.getEarthquakeJsonStr()));

        // Sets the default zone to Tehran; the second timestamp is 66873 s (18 h 34 min 33 s)
        // earlier and reads as midnight of the same day, so date and time follow the default time
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        Earthquake tehran = Earthquake.parseJsonObject(json(json.replace("1797260673", "1797193800")));
        assertEquals("1405/09/23", tehran.getDate());
        assertEquals("00:00", tehran.getTime());

        // A JSON null region gives null, not a string.
        assertNull(Earthquake.parseJsonObject(json(json.replace("\"حوالی کهنوج\"", "null"))).getRegionName());

        // next_page is read as is; a null next_page or a null metadata object both give a null
        // next URL.
        assertEquals("http://h/quakes/api/v1/list?page=2",
                MetaData.parseJsonObject(json("{\"data\":[],\"metadata\":{\"next_page\":\"http://h/quakes/api/v1/list?page=2\"}}")).getNextUrl());
        assertNull(MetaData.parseJsonObject(json("{\"data\":[],\"metadata\":{\"next_page\":null}}")).getNextUrl());
        assertNull(MetaData.parseJsonObject(json("{\"data\":[],\"metadata\":null}")).getNextUrl());
    }

    @Test
    public void errorHandlerGivesOneMessagePerStatus() {
        // Each known status code maps to its own message.
        assertEquals(context.getString(R.string.toast_error_server_error), failureFor(status(500)));
        assertEquals(context.getString(R.string.toast_error_sent_parameters_are_not_correct), failureFor(status(422)));
        assertEquals(context.getString(R.string.toast_error_no_network_access), failureFor(status(-101)));
        assertEquals(context.getString(R.string.toast_error_not_authorized), failureFor(status(401)));
        assertEquals(context.getString(R.string.toast_error_try_again), failureFor(status(404)));
        // Codes without a message of their own, such as 404, and a null status both fall back to
        // the try-again message.
        assertEquals(context.getString(R.string.toast_error_try_again), failureFor(null));

        // 200 and 201 count as success, while 204 and 500 don't.
        assertTrue(ErrorHandler.isSuccessful(status(200)));
        assertTrue(ErrorHandler.isSuccessful(status(201)));
        assertFalse(ErrorHandler.isSuccessful(status(204)));
        assertFalse(ErrorHandler.isSuccessful(status(500)));
    }

    private String failureFor(ApiStatus status) {
        // Collects every onFailed call; exactly one is required, so a handler that reports twice
        // or not at all fails here.
        final ArrayList<String> messages = new ArrayList<>();
        ErrorHandler.handleError(context, new OnResultListener() {
            @Override
            public void onFailed(String errorMessage) {
                messages.add(errorMessage);
            }
        }, status);
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    private int drawable(String name) {
        // getIdentifier returns 0 for a missing name, which then fails the comparison with the
        // real shape id.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static ApiStatus status(int code) {
        ApiStatus status = new ApiStatus();
        status.setCode(code);
        return status;
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Quakes with only a date set; the dates are just compared as strings, so any text works.
     */
    private static ArrayList<Earthquake> quakes(String... dates) {
        ArrayList<Earthquake> list = new ArrayList<>();
        for (String date : dates) {
            Earthquake eq = new Earthquake();
            eq.setDate(date);
            list.add(eq);
        }
        return list;
    }

    /**
     * Joins the dates with spaces and marks header rows with +, e.g. "A A +B B".
     */
    private static String rows(EqListAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (Earthquake eq : adapter.getListData())
            text.append(text.length() > 0 ? " " : "")
                    .append(eq.getViewType() == EqListAdapter.VIEW_TYPE_DATE ? "+" : "")
                    .append(eq.getDate());
        return text.toString();
    }
}
