/*
 * Shows a message with a cancel button that dismisses the dialog by default and a submit button
 * that does nothing until a listener is set. Callers set the text, button labels, click handlers
 * and submit visibility after construction.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;

import mobi.almetix.larzenegar.R;
import mobi.almetix.ui.TextViewi;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    protected TextViewi mTvText;
    protected TextViewi mBtnCancel;
    protected TextViewi mBtnSubmit;

    public AlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_alert);
        // initViews must follow setContentView, since findViewById searches the layout set there;
        // called earlier, the three fields would be null.
        initViews();
        mBtnCancel.setOnClickListener(this);

    }

    public void setOnSubmitClickListener(View.OnClickListener onClickListener) {
        mBtnSubmit.setOnClickListener(onClickListener);
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        // This replaces the dialog's own listener on the cancel button, so a custom listener must
        // call dismiss itself if the dialog should close.
        mBtnCancel.setOnClickListener(onClickListener);
    }
    public void setOnTextClickListener(View.OnClickListener onClickListener) {
        mTvText.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        mTvText.setPersianText(text);
    }

    public void setSubmitText(String text) {
        mBtnSubmit.setText(text);
    }

    public void setCancelText(String text) {
        mBtnCancel.setText(text);
    }

    public void setConfirmable(boolean isConfimable) {
        // GONE takes the submit button out of the layout, leaving only cancel, instead of keeping
        // an empty space for it.
        int i = isConfimable ? View.VISIBLE : View.GONE;
        mBtnSubmit.setVisibility(i);
    }

    private void initViews() {
        mTvText = (TextViewi) findViewById(R.id.dialog_alert_tv_text);
        mBtnCancel = (TextViewi) findViewById(R.id.dialog_alert_btn_cancel);
        mBtnSubmit = (TextViewi) findViewById(R.id.dialog_alert_btn_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the cancel id is handled, because this listener is registered only on that
            // button.
            case R.id.dialog_alert_btn_cancel:
                dismiss();
                break;
        }
    }
}
