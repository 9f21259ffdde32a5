/*
 * Main screen that holds a fragment container, a navigation drawer and an ad holder. onCreate
 * initialises the ad SDK, binds views and the action bar, subscribes to EventBus, and watches the
 * fragment back stack. While any fragment is stacked, the action bar's menu button acts as back
 * and the drawer is locked closed; at an empty stack it toggles the drawer again. At startup the
 * activity starts push registration, opens an earthquake detail fragment when launched from a
 * push, and checks for updates, which decides between showing an update dialog and showing a
 * banner ad.
 */
package mobi.almetix.larzenegar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ir.adad.client.Adad;
import ir.adad.client.Banner;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Update;
import mobi.almetix.larzenegar.dialog.UpdateDialog;
import mobi.almetix.larzenegar.event.EventMenuDismiss;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;
import mobi.almetix.larzenegar.gcm.GCM;
import mobi.almetix.larzenegar.ui.view.MainPagerFooterView;
import mobi.almetix.larzenegar.util.Logi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainPagerFragmentActivity extends BaseFragmentActivity {
    private DrawerLayout mDrMenu;
    private MainPagerFooterView mMainPagerFooterView;
    private LinearLayout mLlAdsHolder;

    /**
     * Swaps the menu button's role on every back-stack change. With a count of 1 or more, the
     * button calls onBackPressed and the drawer cannot be swiped open; at 0, the drawer toggle and
     * unlocked drawer come back.
     */
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new
            FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        mActionbarView.setBackMode(true, Gravity.END);
                        mActionbarView.setOnMenuClickListener(mOnBackClickListener);

                        mDrMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        mActionbarView.setOnMenuClickListener(mOnLeftMenuClickListener);
                        mActionbarView.setBackMode(false, Gravity.END);
                        mDrMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                }
            };

    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Always closes the end drawer, then toggles the start drawer, so at most the start drawer is
     * left open.
     */
    private View.OnClickListener mOnLeftMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDrMenu.isDrawerOpen(Gravity.END))
                mDrMenu.closeDrawer(Gravity.END);

            if (mDrMenu.isDrawerOpen(Gravity.START))
                mDrMenu.closeDrawer(Gravity.START);
            else
                mDrMenu.openDrawer(Gravity.START);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated and before any Banner can be
        // created in showAds.
        Adad.initialize(getApplicationContext());
        setContentView(R.layout.activity_main_pager_fragment_holder);
        initViews();
        initActionbar();
        // The registration is paired with unregister in onDestroy, which keeps the bus from
        // holding a finished activity.
        EventBus.getDefault().register(this);
        // Needs mActionbarView and mDrMenu, so it is added only after initViews and initActionbar
        // have set them.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        GCM.startGCM(this);
        // A recreated activity gets its detail fragment back from the fragment manager.
        if (savedInstanceState == null)
            showEqDetailIfFormPush();
        showUpdateIfAvailable();
    }

    private void showUpdateIfAvailable() {
        // A Boolean result means show the banner. An Update result shows the dialog with no
        // banner, unless the activity is finishing. Any other result type, and any failure, only
        // gets logged or ignored.
        Update.checkUpdate(mContext, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj instanceof Boolean)
                    showAds();
                else if (obj instanceof Update && !isFinishing()) {
                    UpdateDialog dialog = new UpdateDialog(mContext, (Update) obj);
                    dialog.show();
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                Logi.i(MainPagerFragmentActivity.class, "Update Error: " + errorMsg);
            }


        });
    }

    /**
     * Clears the holder first, so repeated calls leave exactly one banner.
     */
    private void showAds() {
        mLlAdsHolder.removeAllViews();
        Banner banner = new Banner(this);
        mLlAdsHolder.addView(banner);
    }

    /**
     * Lets other components close every drawer by posting EventMenuDismiss.
     */
    @Subscribe
    public void onMenuDismiss(EventMenuDismiss event) {
        mDrMenu.closeDrawers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * getBoolean returns false for a missing key, so only an intent that sets the flag to true
     * opens the detail. The whole extras bundle becomes the fragment's arguments. addToBackStack
     * makes the back-stack listener switch to back mode, and pressing back returns to the pager.
     */
    private void showEqDetailIfFormPush() {
        if (getIntent().getExtras() != null
                &&
                getIntent().getExtras().getBoolean(EarthquakeDetailFragment.ARG_IS_FROM_PUSH)) {
            final EarthquakeDetailFragment fragment = new EarthquakeDetailFragment();
            final Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id
                    .activity_fragment_holder_fl, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * An open drawer on either side takes the back press first; only with both closed does it pop
     * fragments or finish.
     */
    @Override
    public void onBackPressed() {
        if (mDrMenu.isDrawerOpen(Gravity.END) || mDrMenu.isDrawerOpen(Gravity.START)) {
            mDrMenu.closeDrawers();
        } else
            super.onBackPressed();
    }

    public DrawerLayout getMenuDrawer() {
        return mDrMenu;
    }

    protected void initViews() {
        mDrMenu = (DrawerLayout) findViewById(R.id.activity_fragment_holder_dl_menu);
        mLlAdsHolder = (LinearLayout) findViewById(R.id.activity_main_pager_fragment_holder_ll_ad_holder);
    }

    /**
     * Sets the drawer-toggle listener as the starting menu action, matching an empty back stack.
     */
    protected void initActionbar() {
        initActionbarGeneral();
        mMainPagerFooterView = new MainPagerFooterView(this);
        mActionbarView.setOnMenuClickListener(mOnLeftMenuClickListener);
    }
}
