/*
 * Screen with contact icons and three drifting cloud images. onCreate inflates the layout,
 * initViews binds the views, loads one animation per cloud and wires the icon clicks, then
 * showAnimation starts the clouds. Each cloud's animation restarts itself when it ends, so they
 * loop for as long as the screen is shown. Clicks on the icons are routed through one onClick that
 * opens a fixed link with ShareUtil.showLink.
 */
package mobi.almetix.larzenegar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.ShareUtil;

public class AboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView mImgPic, mImgLinkedIn, mImgTwitter, mImgEmail, mImgWeb;
    private ImageView mImgCloud1, mImgCloud2, mImgCloud3;
    /**
     * One animation per cloud image, kept as fields so the end listeners can start the same
     * instance again.
     */
    private Animation mAnimCload1, mAnimCload2, mAnimCload3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        showAnimation();
    }

    /**
     * Requires initViews to have run first; otherwise both the image and animation fields are
     * null.
     */
    private void showAnimation() {
        mImgCloud1.startAnimation(mAnimCload1);
        mImgCloud2.startAnimation(mAnimCload2);
        mImgCloud3.startAnimation(mAnimCload3);

        // The listeners are attached just after startAnimation. That still works, because
        // onAnimationEnd only fires once the animation finishes later. Restarting in
        // onAnimationEnd makes each cloud loop forever, with no pause between runs.
        mAnimCload1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                mImgCloud1.startAnimation(mAnimCload1);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });

        mAnimCload2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                mImgCloud2.startAnimation(mAnimCload2);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });

        mAnimCload3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                mImgCloud3.startAnimation(mAnimCload3);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
    }

    /**
     * Order matters here: the animations must be loaded before showAnimation uses them, and
     * initActionbarGeneral must come before setSingleActivityMode, because it creates
     * mActionbarView.
     */
    private void initViews() {
        mImgPic = (ImageView) findViewById(R.id.activity_about_us_img_pic);
        mImgLinkedIn = (ImageView) findViewById(R.id.activity_about_us_img_linkedin);
        mImgTwitter = (ImageView) findViewById(R.id.activity_about_us_img_twitter);
        mImgEmail = (ImageView) findViewById(R.id.activity_about_us_img_email);
        mImgWeb = (ImageView) findViewById(R.id.activity_about_us_img_website);

        mImgCloud1 = (ImageView) findViewById(R.id.activity_about_us_img_cloud_1);
        mImgCloud2 = (ImageView) findViewById(R.id.activity_about_us_img_cloud_2);
        mImgCloud3 = (ImageView) findViewById(R.id.activity_about_us_img_cloud_3);

        mAnimCload1 = AnimationUtils.loadAnimation(mContext, R.anim.about_us_cload_1);
        mAnimCload2 = AnimationUtils.loadAnimation(mContext, R.anim.about_us_cload_2);
        mAnimCload3 = AnimationUtils.loadAnimation(mContext, R.anim.about_us_cload_3);

        initActionbarGeneral();
        mActionbarView.setSingleActivityMode(true);

        // mImgPic gets no listener, so only these four icons reach onClick.
        mImgTwitter.setOnClickListener(this);
        mImgLinkedIn.setOnClickListener(this);
        mImgEmail.setOnClickListener(this);
        mImgWeb.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Any id not matched below is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_about_us_img_website:
                // Each case passes a web, mail or profile link to ShareUtil.showLink, which works
                // out how to open it.
                ShareUtil.showLink(mContext, "https://company.example");
                break;
            case R.id.activity_about_us_img_email:
                ShareUtil.showLink(mContext, "mailto:info@company.example");
                break;
            case R.id.activity_about_us_img_linkedin:
                ShareUtil.showLink(mContext, "https://www.linkedin.com/company/example-company/");
                break;
            case R.id.activity_about_us_img_twitter:
                ShareUtil.showLink(mContext, "https://twitter.com/examplecompany");
                break;
        }
    }
}
