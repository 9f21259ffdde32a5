/*
 * Collects query parameters in a LinkedHashMap and renders them as a URL-encoded query string in
 * the order they were put.
 */
package mobi.almetix.larzenegar.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL query parameters, kept in the order they are put.
 */
public class Params {

    private static final String CHARSET = "UTF-8";

    /**
     * A repeated key replaces the value but keeps the key's first position, as LinkedHashMap does.
     */
    private LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    /**
     * Gives "k=v&k2=v2" with URL-encoded keys and values.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // The separator goes before every pair except the first, so an empty map renders as an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey()));
            sb.append('=');
            // String.valueOf turns a null value into the text null. Example: put("q", "a b") then
            // put("n", 3) gives q=a+b&n=3, because URLEncoder turns the space into a plus.
            sb.append(encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
