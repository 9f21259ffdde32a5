/*
 * Base for the app's fragments. onCreate caches the activity as context, the resources, and the
 * analytics tracker from the application, which must be an AppController or the cast fails.
 * onResume reports a screen view named after the runtime subclass, such as "Fragment:
 * BarChartFragment", using the tracker set in onCreate. Subclasses store their inflated root in
 * view.
 */
package mobi.almetix.larzenegar.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mobi.almetix.larzenegar.AppController;
import mobi.almetix.larzenegar.util.Logi;

public class BaseFragment extends Fragment {
    public final static int REQ_CODE_PERMISSION = 10000;
    protected Context mContext;
    protected Resources mRes;

    protected View view;
    private Tracker mTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mRes = getResources();
        AppController application = (AppController) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    public String getTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        Logi.i(this, "Setting Fragment name: " + this.getClass().getSimpleName());
        mTracker.setScreenName("Fragment: " + this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
