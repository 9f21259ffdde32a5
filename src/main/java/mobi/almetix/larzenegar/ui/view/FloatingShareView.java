/*
 * Controls a floating action menu with share-image and share-text buttons found in a given view.
 * Each button's listener is wrapped so the menu closes with animation before the caller's listener
 * runs, and the menu also closes when the user touches outside it. The text button can be hidden
 * on demand.
 */
package mobi.almetix.larzenegar.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mobi.almetix.larzenegar.R;

public class FloatingShareView extends BaseView {

    private View view;
    private FloatingActionMenu mFloatingActionMenu;
    private FloatingActionButton mBtnShareImage;
    private FloatingActionButton mBtnShareTxt;

    public FloatingShareView(FragmentActivity activity, View view) {
        super(activity);
        this.view = view;
        initViews();
    }

    private void initViews() {
        mFloatingActionMenu = (FloatingActionMenu)
                view.findViewById(R.id.view_floating_share_menu);
        mFloatingActionMenu.setClosedOnTouchOutside(true);

        mBtnShareImage = (FloatingActionButton) view
                .findViewById(R.id.view_floating_share_btn_share_pic);

        mBtnShareTxt = (FloatingActionButton) view
                .findViewById(R.id.view_floating_share_btn_share_text);
    }

    /**
     * Registering again replaces the earlier wrapper, so only the last listener is called.
     */
    public void setOnShareImageListener(final View.OnClickListener onShareImageClickListener) {
        mBtnShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFloatingActionMenu.close(true);
                onShareImageClickListener.onClick(view);
            }
        });
    }

    /**
     * Same wrapping as the image button: the menu closes first, then the caller's listener gets
     * the clicked view.
     */
    public void setOnShareTextListener(final View.OnClickListener onShareTextClickListener) {
        mBtnShareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFloatingActionMenu.close(true);
                onShareTextClickListener.onClick(view);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the menu.
     */
    public void setShareTextEnable(boolean enable) {
        if (enable) {
            mBtnShareTxt.setVisibility(View.VISIBLE);
        } else {
            mBtnShareTxt.setVisibility(View.GONE);
        }
    }


}
