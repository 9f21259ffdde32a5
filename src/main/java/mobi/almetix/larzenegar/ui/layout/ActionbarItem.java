/*
 * Builds one action bar button: a LinearLayout holder from inflate() holding a single padded icon
 * that fills the bar height, with a selector background and an optional click animation.
 */
package mobi.almetix.larzenegar.ui.layout;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.SizeUtil;

public class ActionbarItem extends BaseLayout {
    /**
     * Field initializers run after the BaseLayout constructor returns, so mContext is already set
     * here.
     */
    private ImageView mImgIcon = new ImageView(mContext);
    private Animation mAnimClick;

    public ActionbarItem(Context context) {
        super(context);

        setBackgroundResource(R.drawable.actionbar_buttons_selector);

        // Eight dp of horizontal padding, converted to pixels by SizeUtil.
        int p = SizeUtil.getInstance(mContext).getRootPxFromDp(8);

        mImgIcon.setPadding(p, 0, p, 0);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        setLayoutParams(params);

        mImgIcon.setLayoutParams(params);

        mLlHolder.addView(mImgIcon);

    }

    @Override
    public View inflate() {
        return new LinearLayout(mContext);
    }

    public void setIconResource(int resId) {
        mImgIcon.setImageResource(resId);
    }

    public void setClickAnimation(int animResId) {
        mAnimClick = AnimationUtils.loadAnimation(mContext, animResId);
    }

    /**
     * Needs setClickAnimation to have been called first; otherwise mAnimClick is still null.
     */
    public void startAnimation() {
        mImgIcon.startAnimation(mAnimClick);
    }
}
