/*
 * Common base for the app's dialogs: a transparent, titleless window that closes on a touch
 * outside it, plus a helper that sets the width from the screen size. mContext and mRes are kept
 * for subclasses.
 */
package mobi.almetix.larzenegar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.dialog.listener.OnDialogDismissListener;
import mobi.almetix.larzenegar.util.SizeUtil;

public class BaseDialog extends Dialog{

    protected Context mContext;
    protected Resources mRes;

    protected OnDialogDismissListener mOnDialogDismissListener;

    public BaseDialog(Context context) {
        super(context, R.style.TransparentDialog);

        mContext = context;
        mRes = mContext.getResources();
        // requestWindowFeature has to run before any content is set, which holds because
        // subclasses call setContentView only after this constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

    }

    protected void setSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus SizeUtil's pixel value for 40 dp; if that value were 120
        // px on a 1080 px screen, the dialog would be 960 px wide.
        params.width = SizeUtil.getInstance(mContext).getScreenWidth() - SizeUtil.getInstance(mContext).getRootPxFromDp(40);
        getWindow().setAttributes(params);
    }

}
