/*
 * Pagination data for a list response. parseJsonObject reads "next_page" from the "metadata"
 * object and leaves nextUrl null when "metadata" is JSON null.
 */
package mobi.almetix.larzenegar.api.model;

import com.google.gson.JsonObject;

import mobi.almetix.larzenegar.api.Parser;

public class MetaData {
    private String nextUrl;

    public static MetaData parseJsonObject(JsonObject jsonObject) {
        MetaData metaData = new MetaData();
        if(!jsonObject.get("metadata").isJsonNull())
            metaData.nextUrl = Parser.getString(jsonObject.get("metadata").getAsJsonObject(), "next_page");
        return metaData;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
