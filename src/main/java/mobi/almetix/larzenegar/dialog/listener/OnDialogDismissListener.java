/*
 * Callback for a dialog closing, with the dialog passed as Object.
 */
package mobi.almetix.larzenegar.dialog.listener;

public interface OnDialogDismissListener {
    void onDismiss(Object dialog);
}
