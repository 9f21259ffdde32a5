/*
 * Wires the action bar views, found by id in the activity layout, to callers: the left button acts
 * as a menu or back button depending on the listener and icon set on it. setBackMode and
 * setSingleActivityMode change how that button looks, and single activity mode also binds it to
 * finishing the activity.
 */
package mobi.almetix.larzenegar.ui.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.activity.BaseFragmentActivity;

public class ActionbarView extends BaseView {

    private View.OnClickListener mOnLogoClickListener = null;
    private View.OnClickListener mOnFeedbackClickListener = null;
    private ImageButton mImgLeftMenu;

    /**
     * in single activity mode the menu button shows a back arrow that finishes the activity
     */
    private boolean mIsInSingleActivityMode = false;

    private ImageView mImgLogo;

    public ActionbarView(BaseFragmentActivity activity) {
        super(activity);
        initViews();
    }

    private void initViews() {
        mImgLeftMenu = (ImageButton) activity.findViewById(R.id.view_actionbar_img_menu);
        mImgLogo = (ImageView) activity.findViewById(R.id.view_actionbar_img_logo);
        mImgLeftMenu.requestFocus();
    }





    /**
     * Menu and back listeners go to the same button, so whichever setter runs last wins, including
     * over the finish listener set by setSingleActivityMode.
     */
    public void setOnMenuClickListener(View.OnClickListener onMenuClickListener) {
        mImgLeftMenu.setOnClickListener(onMenuClickListener);
    }

    public void setOnThreeDotClickListener(View.OnClickListener onThreeDotClickListener) {
    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        mImgLeftMenu.setOnClickListener(onClickListener);
    }

    /**
     * With START, back mode hides the button entirely; with END, back mode swaps its icon to the
     * back arrow; any other gravity changes nothing.
     */
    public void setBackMode(boolean backMode, int gravity) {
        switch (gravity) {
            case Gravity.START:
                if (backMode) {
                    mImgLeftMenu.setVisibility(View.GONE);
                } else {
                    mImgLeftMenu.setVisibility(View.VISIBLE);
                }
                break;
            case Gravity.END:
                if (backMode) {
                    mImgLeftMenu.setImageResource(R.drawable.ic_back);
                } else {
                    mImgLeftMenu.setImageResource(R.drawable.ic_actionbar_menu);
                }
                break;
        }

    }

    /**
     * Passing false does nothing, so once turned on the mode cannot be turned off through this
     * method.
     */
    public void setSingleActivityMode(boolean singleMode) {
        if (singleMode) {
            mIsInSingleActivityMode = true;
            mImgLeftMenu.setImageResource(R.drawable.ic_back);
            mImgLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
    }

    public boolean isIsInSingleActivityMode() {
        return mIsInSingleActivityMode;
    }
}
