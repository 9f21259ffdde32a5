/*
 * Shows a one-button alert explaining a permission need, then passes the request to
 * PermissionManager with either an Activity or a Fragment as host. All Fragment overloads of show
 * funnel into the five-argument one, filling in BaseFragment.REQ_CODE_PERMISSION and a null
 * listener when omitted; the Activity overload builds the dialog directly. The private constructor
 * wires the submit button to the confirm listener. The dismiss override calls the stored listener
 * after the base dismiss, but the confirm path clears that listener first, so it only fires when
 * the dialog closes without confirmation.
 */
package mobi.almetix.larzenegar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.fragment.BaseFragment;
import mobi.almetix.larzenegar.util.PermissionManager;

public class PermissionRequestDialog extends AlertDialog {

    private Activity mActivity;
    private Fragment mFragment;
    private String[] mPermissionArr;
    private int mReqCode = BaseFragment.REQ_CODE_PERMISSION;

    private DialogInterface.OnDismissListener mOnDialogDismissListener = null;

    public void setOnDialogDismissListener(DialogInterface.OnDismissListener mOnDialogDismissListener) {
        this.mOnDialogDismissListener = mOnDialogDismissListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnDialogDismissListener != null)
            mOnDialogDismissListener.onDismiss(this);
    }

    private PermissionRequestDialog(Activity activity, Fragment fragment, int reqCode, String title, String[] permissionArr) {
        // The base constructor needs a context before any field is set, so the host is picked
        // inline; when activity is null, fragment must be non-null or this throws
        // NullPointerException.
        super(activity != null ? activity : fragment.getActivity());

        // On the Activity path mFragment stays null and is passed to PermissionManager as null.
        if (activity == null) {
            this.mFragment = fragment;
            mActivity = mFragment.getActivity();
        } else {
            mActivity = activity;
        }

        mReqCode = reqCode;
        mPermissionArr = permissionArr;
        mTvText.setText(title);
        // Only the submit button is shown, relabelled to the no_problem string.
        mBtnCancel.setVisibility(View.GONE);
        mBtnSubmit.setText(mRes.getString(R.string.no_problem));
        // Touching outside cannot close the dialog, so the user has to press the button or go
        // back.
        setCanceledOnTouchOutside(false);
        mBtnSubmit.setOnClickListener(mOnConfrimClickListener);
    }

    private View.OnClickListener mOnConfrimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cleared before dismiss so confirming does not trigger the dismiss callback; the
            // permission request runs after the dialog has closed.
            mOnDialogDismissListener = null;
            dismiss();
            PermissionManager.requestPermission(mActivity, mFragment, mReqCode, mPermissionArr);
        }
    };

    /**
     * Always uses request code BaseFragment.REQ_CODE_PERMISSION, and this overload takes no
     * dismiss listener.
     */
    public static void show(Activity activity, String title, String[] permissionArr) {
        PermissionRequestDialog dialog = new PermissionRequestDialog(activity, null, BaseFragment.REQ_CODE_PERMISSION, title, permissionArr);
        dialog.show();
    }

    public static void show(Fragment fragment, String title, String[] permissionArr) {
        PermissionRequestDialog.show(fragment, title, BaseFragment.REQ_CODE_PERMISSION, permissionArr, null);
    }

    public static void show(Fragment fragment, String title, int reqCode, String[] permissionArr) {
        PermissionRequestDialog.show(fragment, title, reqCode, permissionArr, null);
    }

    public static void show(Fragment fragment, String title, String[] permissionArr, DialogInterface.OnDismissListener onDismissListener) {
        PermissionRequestDialog.show(fragment, title, BaseFragment.REQ_CODE_PERMISSION, permissionArr, onDismissListener);
    }

    public static void show(Fragment fragment, String title, int reqCode, String[] permissionArr, DialogInterface.OnDismissListener onDismissListener) {
        PermissionRequestDialog dialog = new PermissionRequestDialog(null, fragment, reqCode, title, permissionArr);
        dialog.setOnDialogDismissListener(onDismissListener);

        dialog.show();
    }


}
