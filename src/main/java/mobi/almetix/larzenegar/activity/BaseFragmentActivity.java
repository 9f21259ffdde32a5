/*
 * Base activity for the app's screens. onCreate caches the context and resources, fixes the screen
 * orientation, and takes the analytics tracker from the application object. Subclasses call
 * initActionbarGeneral after setContentView to install the toolbar and get mActionbarView. Each
 * onResume reports a screen view named after the concrete subclass.
 */
package mobi.almetix.larzenegar.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mobi.almetix.larzenegar.AppController;
import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.ui.view.ActionbarView;
import mobi.almetix.larzenegar.util.Logi;

public class BaseFragmentActivity extends AppCompatActivity {
    protected Context mContext;
    protected Resources mRes;
    protected ActionbarView mActionbarView;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRes = getResources();
        // Locks orientation to whatever it is at creation. Any value other than portrait,
        // including undefined, is locked to landscape, so rotating the device later does not
        // change the layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The cast throws ClassCastException unless the application class is AppController.
        AppController application = (AppController) getApplication();
        mTracker = application.getDefaultTracker();
    }

    /**
     * The layout must contain a Toolbar with this id, or findViewById returns null and the next
     * line fails. Without this call, mActionbarView stays null.
     */
    protected void initActionbarGeneral() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.view_actionbar_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mRes.getString(R.string.app_name));
        mActionbarView = new ActionbarView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logi.i(this, "Setting activity name: " + getClass().getSimpleName());
        // A screen view is sent on every resume, not only the first, e.g. returning from a
        // dialog-free background counts again.
        mTracker.setScreenName("Activity: " + getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
