/*
 * Stand-in for the app's own earthquake API server (".../quakes/api/v1/..."), which is not
 * available here. Used by the tests and the start class: it serves answers computed from
 * earthquakes.csv and server.properties over a local HTTP server on 127.0.0.1.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads the earthquake rows and settings once in start, binds an HTTP server to a free local port,
 * and publishes its base URL in a system property so later callers get the same server. Each
 * request goes through Handler, which strips the fixed path prefix, checks the HTTP method, parses
 * query and form parameters, and dispatches to one endpoint method that builds its JSON reply by
 * hand. Request errors travel as BadRequest carrying their status code. All state is static and
 * shared by the handler's pool threads and the calling thread: the sorted event list, file
 * settings with runtime overrides, the registration log and the failing flag.
 */
public final class ApiServer {

    /**
     * Once this property is set, by start or by anyone beforehand, start returns its value and
     * starts nothing.
     */
    public static final String URL_PROPERTY = "larzenegar.api.url";
    /**
     * Without the property, the data folder is resolved against the working directory.
     */
    public static final String DIR_PROPERTY = "larzenegar.stub.dir";
    private static final String PREFIX = "/quakes/api/v1/";
    /**
     * Number of events per page of list results.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Radius of the great-circle distance used by nearby_earthquakes; an event exactly 100 km away
     * still counts.
     */
    private static final double NEARBY_KM = 100.0;

    /** One row of earthquakes.csv. */
    private static final class Eq {
        /**
         * ts is in seconds since the epoch, as year multiplies it by 1000 before use.
         */
        int id; long ts; double lat; double lon; int depth; double mag;
        String region; int provinceId; String provinceEn; String provinceFa;
    }

    /** A request the server can't read: answered with 422 (or the given code). */
    private static final class BadRequest extends Exception {
        final int code;
        BadRequest(int code, String msg) { super(msg); this.code = code; }
    }

    /**
     * Empty until start loads the CSV, after which it is never modified.
     */
    private static List<Eq> events = Collections.emptyList();   // newest first
    private static final Properties settings = new Properties();
    /**
     * Concurrent because setSetting runs on the caller's thread while pool threads read through
     * setting.
     */
    private static final Map<String, String> overrides = new ConcurrentHashMap<String, String>();
    /**
     * Every access synchronizes on this list itself.
     */
    private static final List<String[]> registrations = new ArrayList<String[]>();
    /**
     * Volatile so a change made by the caller is seen by the handler threads.
     */
    private static volatile boolean failing;
    /**
     * Used by list to build absolute next_page links.
     */
    private static volatile String ownBase;
    private static HttpServer server;

    private ApiServer() {
    }

    /** Starts the server once per JVM and returns the base URL ("http://127.0.0.1:PORT/quakes"). */
    public static synchronized String start() {
        String existing = System.getProperty(URL_PROPERTY);
        if (existing != null) return existing;
        try {
            File dir = new File(System.getProperty(DIR_PROPERTY, "stubs/server"));
            events = loadEvents(new File(dir, "earthquakes.csv"));
            Reader r = new InputStreamReader(new FileInputStream(new File(dir, "server.properties")), StandardCharsets.UTF_8);
            // Loading through a UTF-8 Reader lets server.properties hold non-Latin text such as
            // the Persian update message without escapes.
            try { settings.load(r); } finally { r.close(); }
            // Created from a daemon thread so the dispatcher thread (which inherits it) is a daemon too.
            final HttpServer[] holder = new HttpServer[1];
            final IOException[] error = new IOException[1];
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        // Port 0 lets the OS pick a free port; a backlog of 0 means the system
                        // default.
                        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                        s.createContext("/", new Handler());
                        // Four daemon worker threads, so an open server never keeps the JVM alive.
                        s.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
                            public Thread newThread(Runnable r) {
                                Thread th = new Thread(r, "stub-api-server");
                                th.setDaemon(true);
                                return th;
                            }
                        }));
                        s.start();
                        holder[0] = s;
                    } catch (IOException e) {
                        error[0] = e;
                    }
                }
            }, "stub-api-server-start");
            t.setDaemon(true);
            t.start();
            // join both waits for the start to finish and makes holder and error written by that
            // thread visible here.
            t.join();
            // A bind failure is rethrown and then wrapped below, like a missing or malformed data
            // file.
            if (error[0] != null) throw error[0];
            server = holder[0];
        } catch (Exception e) {
            throw new IllegalStateException("stub API server could not start: " + e, e);
        }
        // The base stops at "/quakes"; PREFIX supplies the "/api/v1/" part of every endpoint path.
        ownBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/quakes";
        System.setProperty(URL_PROPERTY, ownBase);
        return ownBase;
    }

    /** (regid, app_versioncode) pairs received by register_phone, oldest first. */
    public static List<String[]> registrations() {
        synchronized (registrations) {
            // Each pair array is cloned, so callers can change the copy without touching the log.
            List<String[]> copy = new ArrayList<String[]>();
            for (String[] p : registrations) copy.add(p.clone());
            return copy;
        }
    }

    /** While set, every endpoint answers 500 with a JSON error body. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /** Overrides a server.properties setting at runtime; a null value restores the file's value. */
    public static void setSetting(String key, String value) {
        if (value == null) overrides.remove(key); else overrides.put(key, value);
    }

    /**
     * A runtime override wins over the file; with neither, the result is null.
     */
    private static String setting(String key) {
        String v = overrides.get(key);
        return v != null ? v : settings.getProperty(key);
    }

    private static List<Eq> loadEvents(File csv) throws IOException {
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        List<Eq> list = new ArrayList<Eq>();
        // Starting at index 1 skips the CSV header row; blank lines are skipped too.
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty()) continue;
            // The -1 limit keeps trailing empty fields, so the count of 10 is exact; a region
            // containing a comma makes 11 fields and fails the load.
            String[] f = line.split(",", -1);
            // The reported line number counts from 1, header included.
            if (f.length != 10) throw new IOException("bad line " + (i + 1) + " in " + csv);
            Eq e = new Eq();
            e.id = Integer.parseInt(f[0].trim());
            e.ts = Long.parseLong(f[1].trim());
            e.lat = Double.parseDouble(f[2].trim());
            e.lon = Double.parseDouble(f[3].trim());
            e.depth = Integer.parseInt(f[4].trim());
            e.mag = Double.parseDouble(f[5].trim());
            e.region = f[6].trim();
            e.provinceId = Integer.parseInt(f[7].trim());
            e.provinceEn = f[8].trim();
            e.provinceFa = f[9].trim();
            list.add(e);
        }
        // Newest timestamp first; rows with equal timestamps put the larger id first.
        Collections.sort(list, new Comparator<Eq>() {
            public int compare(Eq a, Eq b) {
                if (a.ts != b.ts) return a.ts > b.ts ? -1 : 1;
                return b.id - a.id;
            }
        });
        return Collections.unmodifiableList(list);
    }

    private static final class Handler implements HttpHandler {
        public void handle(HttpExchange ex) throws IOException {
            int code;
            String body;
            try {
                // Checked before the path, so while failing even an unknown path answers 500.
                if (failing) throw new BadRequest(500, "stub server is in failing mode");
                String path = ex.getRequestURI().getPath();
                if (!path.startsWith(PREFIX)) throw new BadRequest(404, "unknown path: " + path);
                String name = path.substring(PREFIX.length());
                String method = ex.getRequestMethod();
                // Query parameters are read for every method; for register_phone the form body is
                // merged in after them, so a body field replaces a query field with the same key.
                Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
                if (name.equals("register_phone")) {
                    if (!method.equals("POST")) throw new BadRequest(422, "register_phone needs POST");
                    q.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                    body = registerPhone(q);
                    code = 201;
                } else {
                    // A wrong method answers 422, not 405.
                    if (!method.equals("GET")) throw new BadRequest(422, name + " needs GET");
                    if (name.equals("list")) body = list(q);
                    else if (name.equals("nearby_earthquakes")) body = nearby(q);
                    else if (name.equals("chart")) body = chart(q);
                    else if (name.equals("check_update")) body = checkUpdate(q);
                    else throw new BadRequest(404, "unknown path: " + path);
                    code = 200;
                }
            } catch (BadRequest e) {
                code = e.code;
                body = "{\"error\":" + str(e.getMessage()) + "}";
            } catch (Exception e) {
                code = 500;
                // Anything else, such as latest_version_code missing or not numeric in settings,
                // becomes a 500 with the exception text.
                body = "{\"error\":" + str("internal error: " + e) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            // The length is the UTF-8 byte count, not the character count, so Persian text is
            // measured correctly.
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            // Closing the body stream completes the exchange.
            os.close();
        }
    }

    // ---- endpoints ----

    private static String list(Map<String, String> q) throws BadRequest {
        // Every filter is optional, and an empty value counts as absent.
        Double minMag = optDouble(q, "min_mag");
        Double maxDepth = optDouble(q, "max_depth");
        Integer provinceId = optInt(q, "province_id");
        Long begin = optLong(q, "begin_timestamp");
        Long end = optLong(q, "end_timestamp");
        Integer pageParam = optInt(q, "page");
        int page = pageParam == null ? 1 : pageParam;
        // A page of 0 or below is rejected, while a page past the end just gives empty data and a
        // null next_page.
        if (page < 1) throw new BadRequest(422, "page must be 1 or more");
        List<Eq> hits = new ArrayList<Eq>();
        for (Eq e : events) {
            // An event exactly at min_mag, or below it by at most 1e-9, still passes.
            if (minMag != null && e.mag < minMag - 1e-9) continue;
            if (maxDepth != null && e.depth > maxDepth) continue;
            // A province_id of -1 means all provinces.
            if (provinceId != null && provinceId != -1 && e.provinceId != provinceId) continue;
            // The time window applies only when both bounds are given, and both bounds are
            // inclusive.
            if (begin != null && end != null && (e.ts < begin || e.ts > end)) continue;
            hits.add(e);
        }
        // Computed as long so a very large page number cannot overflow; page 3 starts at index 20.
        long from = (long) (page - 1) * PAGE_SIZE;
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (long i = from; i < Math.min(hits.size(), from + PAGE_SIZE); i++) {
            if (i > from) sb.append(',');
            sb.append(event(hits.get((int) i)));
        }
        sb.append("],\"metadata\":{\"next_page\":");
        // More hits remain after this page: with 25 hits, page 2 (from 10) links to page 3, and
        // page 3 (from 20) gives null since 30 is not below 25.
        if (from + PAGE_SIZE < hits.size()) {
            StringBuilder url = new StringBuilder(ownBase).append("/api/v1/list?");
            // The link repeats the filters as the client sent them, after trimming, in this fixed
            // order, and puts page last.
            for (String k : new String[]{"min_mag", "max_depth", "province_id", "begin_timestamp", "end_timestamp"}) {
                String v = q.get(k);
                if (v != null && !v.isEmpty()) url.append(enc(k)).append('=').append(enc(v)).append('&');
            }
            url.append("page=").append(page + 1);
            sb.append(str(url.toString()));
        } else {
            sb.append("null");
        }
        return sb.append("}}").toString();
    }

    private static String nearby(Map<String, String> q) throws BadRequest {
        // Both coordinates are required; the longitude parameter is named "long".
        double lat = reqDouble(q, "lat");
        double lon = reqDouble(q, "long");
        int count = 0;
        Eq max = null;
        for (Eq e : events) {   // newest first, so a strict ">" keeps the newest on a tie
            if (distanceKm(lat, lon, e.lat, e.lon) > NEARBY_KM) continue;
            count++;
            if (max == null || e.mag > max.mag) max = e;
        }
        // With no event in range, count is 0 and max_eq is null.
        StringBuilder sb = new StringBuilder("{\"data\":{\"count\":").append(count).append(",\"max_eq\":");
        if (max == null) {
            sb.append("null");
        } else {
            sb.append("{\"mag\":").append(mag(max.mag))
                    .append(",\"region\":").append(str(max.region))
                    .append(",\"time\":").append(max.ts)
                    .append(",\"province_id\":").append(max.provinceId)
                    .append(",\"province_en\":").append(str(max.provinceEn))
                    .append(",\"province_fa\":").append(str(max.provinceFa)).append('}');
        }
        return sb.append("}}").toString();
    }

    private static String chart(Map<String, String> q) throws BadRequest {
        // Required; -1 gives the chart over all provinces.
        int provinceId = reqInt(q, "province_id");
        // Setting "failing_province_id" (none by default): that province's chart answers 500.
        if (String.valueOf(provinceId).equals(setting("failing_province_id")))
            throw new BadRequest(500, "stub server is failing for province " + provinceId);
        // The year range spans all events regardless of province, so every province's chart lists
        // the same years; with no events at all, both charts are empty.
        int firstYear = Integer.MAX_VALUE, lastYear = Integer.MIN_VALUE;
        for (Eq e : events) {
            firstYear = Math.min(firstYear, year(e.ts));
            lastYear = Math.max(lastYear, year(e.ts));
        }
        Map<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();
        Map<Integer, double[]> maxMags = new LinkedHashMap<Integer, double[]>();
        // Every year in the range gets an entry, including years without events.
        for (int y = firstYear; y <= lastYear; y++) {
            counts.put(y, new int[1]);
            maxMags.put(y, new double[1]);
        }
        int total = 0;
        for (Eq e : events) {
            if (provinceId != -1 && e.provinceId != provinceId) continue;
            total++;
            counts.get(year(e.ts))[0]++;
            double[] m = maxMags.get(year(e.ts));
            // Maxima start at 0.0, so a year without matching events reports max_mag 0.0 and count
            // 0.
            m[0] = Math.max(m[0], e.mag);
        }
        StringBuilder time = new StringBuilder(), magc = new StringBuilder();
        for (Map.Entry<Integer, int[]> c : counts.entrySet()) {
            if (time.length() > 0) { time.append(','); magc.append(','); }
            time.append("{\"year\":").append(c.getKey()).append(",\"count\":").append(c.getValue()[0]).append('}');
            magc.append("{\"year\":").append(c.getKey()).append(",\"max_mag\":").append(mag(maxMags.get(c.getKey())[0])).append('}');
        }
        return "{\"data\":{\"time_chart\":[" + time + "],\"mag_chart\":[" + magc
                + "],\"qty_chart\":{\"total_count\":" + total + "}}}";
    }

    private static String checkUpdate(Map<String, String> q) throws BadRequest {
        int appVersion = reqInt(q, "app_version");
        // Only validated: a present but non-integer platform_version gets 422, and its value does
        // not change the answer.
        optInt(q, "platform_version");
        int latest = Integer.parseInt(setting("latest_version_code").trim());
        // An update is found only when the app's version is strictly lower: 41 against 42 gives
        // true, 42 gives false. The boolean settings are false unless they read "true" in any
        // case.
        return "{\"metadata\":{\"update_found\":" + (appVersion < latest)
                + ",\"is_adad_enabled\":" + Boolean.parseBoolean(trim(setting("adad_enabled")))
                + "},\"data\":{\"force_update\":" + Boolean.parseBoolean(trim(setting("force_update")))
                + ",\"latest_version_name\":" + str(setting("latest_version_name"))
                + ",\"latest_version_code\":" + latest
                + ",\"update_message_en\":" + str(setting("update_message_en"))
                + ",\"update_message_fa\":" + str(setting("update_message_fa")) + "}}";
    }

    private static String registerPhone(Map<String, String> q) throws BadRequest {
        String regid = q.get("regid");
        // regid is required and must not be empty; app_versioncode is optional.
        if (regid == null || regid.isEmpty()) throw new BadRequest(422, "missing parameter: regid");
        Integer version = optInt(q, "app_versioncode");
        synchronized (registrations) {
            // The version is stored as the parsed integer's text, so "007" is kept as "7", and a
            // missing version as null.
            registrations.add(new String[]{regid, version == null ? null : String.valueOf(version)});
        }
        return "{\"data\":{\"regid\":" + str(regid) + ",\"app_versioncode\":"
                + (version == null ? "null" : String.valueOf(version)) + "}}";
    }

    // ---- helpers ----

    private static String event(Eq e) {
        // lat and long use Java's default double text, and mag uses one decimal.
        return "{\"event_id\":" + e.id + ",\"timestamp\":" + e.ts + ",\"lat\":" + e.lat + ",\"long\":" + e.lon
                + ",\"depth\":" + e.depth + ",\"mag\":" + mag(e.mag) + ",\"region\":" + str(e.region)
                + ",\"province_id\":" + e.provinceId + ",\"province_en\":" + str(e.provinceEn)
                + ",\"province_fa\":" + str(e.provinceFa) + "}";
    }

    private static String mag(double m) {
        // Locale.ROOT keeps '.' as the decimal point whatever the default locale; 5.04 gives
        // "5.0".
        return String.format(Locale.ROOT, "%.1f", m);
    }

    private static int year(long ts) {
        // Events are bucketed by their UTC calendar year.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ROOT);
        c.setTimeInMillis(ts * 1000L);
        return c.get(Calendar.YEAR);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        // Haversine formula on a sphere of radius 6371 km; two points one degree of latitude apart
        // are about 111.2 km apart, so outside NEARBY_KM.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Capping at 1.0 keeps asin defined when rounding pushes the root slightly above 1.
        return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** JSON string literal (or null), escaping quotes, backslashes and control characters. */
    private static String str(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static Map<String, String> parseForm(String raw) throws BadRequest {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A null or empty query or body gives an empty map.
        if (raw == null || raw.isEmpty()) return map;
        // A pair without '=' gets an empty value, and a repeated key keeps its first position but
        // its last value: "a=1&&b&a=2" gives a=2, b="".
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                // Values are trimmed but keys are not; '+' decodes to a space.
                map.put(k, v.trim());
            } catch (IllegalArgumentException e) {
                // A bad percent escape such as "%zz" gives 422.
                throw new BadRequest(422, "malformed parameter: " + pair);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String enc(String s) {
        try {
            // Spaces encode as '+', which parseForm decodes back.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until the stream reports its end.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String present(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    private static Double optDouble(Map<String, String> q, String key) throws BadRequest {
        String v = present(q, key);
        if (v == null) return null;
        try {
            double d = Double.parseDouble(v);
            // Double.parseDouble accepts "NaN" and "Infinity", so those are turned away here as
            // not a number.
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new BadRequest(422, "not a number: " + key + "=" + v);
        }
    }

    private static Long optLong(Map<String, String> q, String key) throws BadRequest {
        String v = present(q, key);
        if (v == null) return null;
        try {
            // Decimal text such as "5.0" is not an integer here and gives 422.
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new BadRequest(422, "not an integer: " + key + "=" + v);
        }
    }

    private static Integer optInt(Map<String, String> q, String key) throws BadRequest {
        Long v = optLong(q, key);
        if (v == null) return null;
        // Rejects values that fit a long but not an int: 3000000000 gives 422.
        if (v != (int) (long) v) throw new BadRequest(422, "not an integer: " + key + "=" + v);
        return (int) (long) v;
    }

    private static double reqDouble(Map<String, String> q, String key) throws BadRequest {
        Double d = optDouble(q, key);
        // A missing or empty required parameter gives 422; an unparsable one already failed in
        // optDouble.
        if (d == null) throw new BadRequest(422, "missing parameter: " + key);
        return d;
    }

    private static int reqInt(Map<String, String> q, String key) throws BadRequest {
        Integer i = optInt(q, key);
        if (i == null) throw new BadRequest(422, "missing parameter: " + key);
        return i;
    }
}
