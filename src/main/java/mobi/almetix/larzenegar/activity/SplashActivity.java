package mobi.almetix.larzenegar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.onesignal.OneSignal;
import com.skyfishjy.library.RippleBackground;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.ActivityUtil;
import mobi.almetix.larzenegar.util.AppUtil;
import mobi.almetix.larzenegar.util.Font;
import mobi.almetix.larzenegar.util.Pref.SettingsPref;
import mobi.almetix.ui.TextViewi;

public class SplashActivity extends BaseFragmentActivity {
    private RippleBackground rippleBackground;
    private TextViewi mTvCopyright;
    /**
     * Set by onBackPressed, so the timer does not open the main screen after the user has left.
     */
    private boolean isActivityClosed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
        rippleBackground.startRippleAnimation();

        // With the interval equal to the total of 3000 ms, onTick has nothing to do and onFinish
        // fires once, three seconds later.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!isActivityClosed) {
                    finish();
                    ActivityUtil.startActivity(mContext, MainPagerFragmentActivity.class);
                }
            }
        }.start();

        // The tag value is the current minimum magnitude as a decimal string, e.g. 4 is sent as
        // "4".
        if (SettingsPref.hasntMinMag(mContext)) {
            OneSignal.sendTag("min_mag", String.valueOf(SettingsPref.getMinMag(mContext)));
        }
    }

    private void initViews() {
        rippleBackground = (RippleBackground) findViewById(R.id.activity_splash_ripple);
        mTvCopyright = (TextViewi) findViewById(R.id.activity_splash_tv_copyright);

        mTvCopyright.setTypeface(Font.getTypeface(mContext, Font.FontType.FRANKLIN));
        String verName = AppUtil.getVersionName(mContext);
        mTvCopyright.setText(mRes.getString(R.string.copyright) + "\nv " + verName);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the running timer still fires, so the
        // flag is what stops the launch.
        super.onBackPressed();
        isActivityClosed = true;
    }

}
