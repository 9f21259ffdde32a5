/*
 * Downloads chart data for one province and parses it into a single Chart. The Chart holds a list
 * of yearly counts, a list of yearly maximum magnitudes and one total count. downloadChartInfo
 * runs the ready check, asks Client for the data and, on success, reads "time_chart", "mag_chart"
 * and "qty_chart" from the response's "data" object. The static parse helpers fill a new Chart
 * from those parts, and the listener then gets it through onSuccess(Object). The entry types are
 * inner classes, so each is built through the owning Chart's factory methods.
 */
package mobi.almetix.larzenegar.api.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import mobi.almetix.larzenegar.api.ApiCallback;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.Client;
import mobi.almetix.larzenegar.api.Parser;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.api.listener.OnResultListener;

public class Chart {

    private ArrayList<TimeChart> mTimeChartList = new ArrayList<>();
    private ArrayList<MagChart> mMagChartList = new ArrayList<>();
    private QuantityChart mQuantityChart = new QuantityChart();

    public static void downloadChartInfo(final Context context, String provinceId, final OnResultListener onResultListener) {

        // When this fails the listener has already been told, or is null, so returning is all that
        // is left to do.
        if (!ErrorHandler.isEverythingReady(context, onResultListener))
            return;

        Client.downloadChartDetail(provinceId, new ApiCallback() {
            @Override
            public void onError(ApiStatus status) {
                ErrorHandler.handleError(context, onResultListener, status);
            }

            @Override
            public void onSuccess(Object object) {
                // Gson's get returns null for a missing key and getAs... throws on a wrong type,
                // so a malformed response throws here and never reaches onFailed.
                JsonObject jsonData = ((JsonObject) object).get("data").getAsJsonObject();
                JsonArray jsonTimeChart = jsonData.get("time_chart").getAsJsonArray();
                JsonArray jsonMagChart = jsonData.get("mag_chart").getAsJsonArray();
                JsonObject jsonQuantityChart = jsonData.get("qty_chart").getAsJsonObject();

                Chart chart = new Chart();
                parseTimechartJsonArray(jsonTimeChart, chart);
                parseMagChartJsonArray(jsonMagChart, chart);
                parseQuantityChartJsonArray(jsonQuantityChart, chart);

                onResultListener.onSuccess(chart);
            }
        });
    }

    /**
     * Despite the name, it takes a single object and replaces the default QuantityChart made with
     * the field.
     */
    private static void parseQuantityChartJsonArray(JsonObject jsonObject, Chart chart) {
        chart.mQuantityChart = parseQuantityChartJsonObject(chart, jsonObject);
    }

    private static QuantityChart parseQuantityChartJsonObject(Chart chart, JsonObject jsonObject) {
        QuantityChart quantityChart = chart.newQuantityChartInstance();

        quantityChart.quantity = Parser.getInt(jsonObject, "total_count");

        return quantityChart;
    }

    private static void parseMagChartJsonArray(JsonArray jsonMagChart, Chart chart) {
        // Entries are appended in the order the server sends them, and an empty array leaves the
        // list empty. Each element must be a JSON object, or getAsJsonObject throws.
        for(int i = 0; i < jsonMagChart.size(); i++) {
            JsonObject jsonObject = jsonMagChart.get(i).getAsJsonObject();
            MagChart magChart = parseMagChartJsonObject(chart, jsonObject);
            chart.mMagChartList.add(magChart);
        }
    }

    private static MagChart parseMagChartJsonObject(Chart chart, JsonObject jsonObject) {
        MagChart magChart = chart.newMagChartInstance();

        magChart.maxMag = Parser.getFloat(jsonObject, "max_mag");
        magChart.year = Parser.getInt(jsonObject, "year");

        return magChart;
    }

    private static void parseTimechartJsonArray(JsonArray jsonTimechart, Chart chart) {
        for(int i = 0; i < jsonTimechart.size(); i++) {
            JsonObject jsonObject = jsonTimechart.get(i).getAsJsonObject();
            TimeChart timeChart = parseTimeChartJsonObject(chart, jsonObject);
            chart.mTimeChartList.add(timeChart);
        }
    }

    private static TimeChart parseTimeChartJsonObject(Chart chart, JsonObject jsonObject) {
        TimeChart timeChart = chart.newTimeChartInstance();

        timeChart.count = Parser.getInt(jsonObject, "count");
        timeChart.year = Parser.getInt(jsonObject, "year");

        return timeChart;
    }

    /**
     * The inner classes need an enclosing instance, which is why static parse code creates entries
     * through chart.new...Instance() and not with new directly.
     */
    private TimeChart newTimeChartInstance() {
        return new TimeChart();
    }

    private MagChart newMagChartInstance() {
        return new MagChart();
    }

    private QuantityChart newQuantityChartInstance() {
        return new QuantityChart();
    }

    public ArrayList<TimeChart> getTimeChartList() {
        return mTimeChartList;
    }

    public ArrayList<MagChart> getMagChartList() {
        return mMagChartList;
    }

    public QuantityChart getQuantityChart() {
        return mQuantityChart;
    }

    public class TimeChart {
        private int count;
        private int year;

        public int getCount() {
            return count;
        }

        public int getYear() {
            return year;
        }

        /**
         * Returns the enclosing Chart's whole time list, the same object for every entry, not data
         * of this entry alone.
         */
        public ArrayList<TimeChart> getTimeChartList() {
            return mTimeChartList;
        }
    }

    public class MagChart {

        private float maxMag;
        private int year;

        public float getMaxMag() {
            return maxMag;
        }

        public int getYear() {
            return year;
        }
    }

    public class QuantityChart {
        private int quantity;

        public int getQuantity() {
            return quantity;
        }
    }


}
