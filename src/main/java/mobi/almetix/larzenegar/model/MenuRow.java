/*
 * Immutable pair of a title and an int, both set in the constructor and read through getters only;
 * nothing here checks the int.
 */
package mobi.almetix.larzenegar.model;

/**
 * A list row: a title and an int that is usually an icon resource id (some lists keep another id
 * in it).
 */
public class MenuRow {

    private String mTitle;
    private int mImgResId;

    public MenuRow(String title, int imgResId) {
        this.mTitle = title;
        this.mImgResId = imgResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getImgResId() {
        return mImgResId;
    }
}
