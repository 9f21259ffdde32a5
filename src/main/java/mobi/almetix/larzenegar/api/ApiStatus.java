/*
 * Plain holder for an API response's status, filled through setters and read through getters.
 */
package mobi.almetix.larzenegar.api;

import com.google.gson.JsonElement;

/**
 * The HTTP code and message of a response. A JSON body given as the message is kept as its text.
 */
public class ApiStatus {

    private int mCode;
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * Gson's toString gives the element's JSON text, so an object keeps its braces and quotes; a
     * null element leaves the message null.
     */
    public void setMessage(JsonElement message) {
        this.mMessage = message == null ? null : message.toString();
    }
}
