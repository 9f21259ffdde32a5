/*
 * Base for layouts built in code: the constructor stores the context, resources and inflater, adds
 * the view returned by inflate() as the single child holder, and centers its content.
 */
package mobi.almetix.larzenegar.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseLayout extends LinearLayout {
    protected Context mContext;
    protected Resources mRes;
    protected LinearLayout mLlHolder;
    protected LayoutInflater mInflater;

    public BaseLayout(Context context) {
        super(context);
        mContext = context;
        mRes = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);

        // inflate() runs inside this constructor, before subclass field initializers, so overrides
        // may use only the fields assigned above.
        mLlHolder = (LinearLayout) inflate();
        addView(mLlHolder);

        setGravity(Gravity.CENTER);
    }

    public abstract View inflate();

    /**
     * Hides or shows only the holder; the outer layout itself keeps its own visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        mLlHolder.setVisibility(visibility);
    }
}
