/*
 * Announces a new version, building the text from the version name and Persian message in Update.
 * Its only action, placed on the cancel button, opens the app page through MarketUtil.
 */
package mobi.almetix.larzenegar.dialog;

import android.content.Context;
import android.view.View;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Update;
import mobi.almetix.larzenegar.util.MarketUtil;

public class UpdateDialog extends AlertDialog {


    private Update update;

    public UpdateDialog(Context context, Update update) {
        super(context);
        this.update = update;

        // update must be non-null; getVersionName is called on it right away.
        setText(mRes.getString(R.string.new_version_released) + "\n" +
                mRes.getString(R.string.app_name_fa) + " " + mRes.getString(R.string.version) + " " + update.getVersionName() + "\n" +
                update.getMessageFa());
        setConfirmable(false);

        // The cancel slot is reused as the download action, with its label replaced.
        setOnCancelClickListener(onDownlaodClickListener);
        setCancelText(mRes.getString(R.string.download));

    }

    private View.OnClickListener onDownlaodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MarketUtil.showBazaarAppPage(mContext);
        }
    };
}
