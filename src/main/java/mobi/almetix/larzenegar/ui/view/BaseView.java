/*
 * Base for view controllers that keep the hosting FragmentActivity and its Resources for
 * subclasses.
 */
package mobi.almetix.larzenegar.ui.view;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

public class BaseView {

    protected FragmentActivity activity;
    protected Resources mRes;

    public BaseView(FragmentActivity activity) {
        this.activity = activity;
        mRes = activity.getResources();
    }

}
