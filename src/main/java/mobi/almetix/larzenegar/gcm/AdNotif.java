/*
 * Shows an ad as a custom notification: show() starts a background task that downloads the ad's
 * image, and onPostExecute builds a RemoteViews with the title, text and image, then posts it
 * under the ad's id. A click on the holder view sends a broadcast carrying that id. The receiver
 * registered in the constructor compares the id with mAd, opens the ad's URL if it is valid,
 * closes the drawer, cancels the notification and unregisters itself. The builder, manager,
 * context and notification fields come from CustomNotification.
 */
package mobi.almetix.larzenegar.gcm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Ad;
import mobi.almetix.larzenegar.ui.notification.CustomNotification;
import mobi.almetix.larzenegar.util.DeviceUtil;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.ShareUtil;

public class AdNotif extends CustomNotification {

	protected final String INTENT_FILTER_ACTION_SHOW_LINK = "intent_filter_action_show_link";
	protected final String INTENT_FILTER_ACTION_SHOW_LINK_BUTTON = "intent_filter_action_button_show_link";
	protected final String EXTRA_AD_ID = "extra_ad_id";
	private Ad mAd;

	/**
	 * Several AdNotif instances can be registered for the same action at once, so the id check
	 * lets each react only to its own ad.
	 */
	private BroadcastReceiver mOnShowLinkClickListener = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Both actions are registered, but only the button action of this ad is handled. The
			// plain show-link action is received and ignored.
			if (intent.getAction().equals(INTENT_FILTER_ACTION_SHOW_LINK_BUTTON)
					&& intent.getIntExtra(EXTRA_AD_ID, -1) == mAd.getId()) {
				if (URLUtil.isValidUrl(mAd.getUrl())) {
					showLink();
				}
				closeNotificatoinDrawer();
				// Cancels with the same id that onPostExecute passed to notify, which removes
				// exactly this ad's notification.
				mNotificationManager.cancel(mAd.getId());
				// After a matching click this instance stops receiving broadcasts; if its ad is
				// never clicked, the receiver stays registered.
				context.unregisterReceiver(this);
			}

		}

	};

	public AdNotif(Context context, Ad ad) {
		super(context);
		
		this.mAd = ad;

		IntentFilter intentFilter = new IntentFilter(INTENT_FILTER_ACTION_SHOW_LINK);
		intentFilter.addAction(INTENT_FILTER_ACTION_SHOW_LINK_BUTTON);
		// Each instance registers its own receiver for these broadcasts, until its ad is clicked.
		context.registerReceiver(mOnShowLinkClickListener, intentFilter);
	}

	public void show() {
		new RetrieveFeedTask().execute(mAd.getImageUrl());
	}

	class RetrieveFeedTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {

			// On a malformed URL or an I/O error the exception is logged and null is returned, and
			// onPostExecute still posts the notification with that null bitmap.
			Bitmap bitmap = null;
			HttpURLConnection connection = null;
			try {
				// Only the first argument is used; show() passes exactly one, the ad's image URL.
				URL url = new URL(urls[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream in = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();

			} catch (MalformedURLException e) {
				Logi.error(e);
			} catch (IOException e) {
				Logi.error(e);
			} finally {
				if (connection != null)
					connection.disconnect();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_ad_notif);

			remoteViews.setTextViewText(R.id.layout_ad_notif_tv_title, mAd.getTitle());
			remoteViews.setTextViewText(R.id.layout_ad_notif_tv_text, mAd.getText());
			remoteViews.setImageViewBitmap(R.id.layout_ad_notif_img_avatar, bitmap);

			mBuilder.setAutoCancel(true);
			mBuilder.setContent(remoteViews);

			// Easy hack to display full notification in normal mode (for devices with no expanded notification view)
			if (DeviceUtil.getAndroidApi() < 16) {
				mBuilder.setContentText(mAd.getTitle());
				mBuilder.setContentTitle(mAd.getTitle());
				mBuilder.setContentInfo(mAd.getTitle());
			}

			notification = mBuilder.build();
			// A tap on the notification body uses this intent; only the holder view's click
			// reaches the receiver, through setButtonIntent.
			notification.contentIntent = generateEmptyPedingIntent();
			notification.tickerText = mAd.getTitle();

			// Display notification in expanded form if SDK >= 16.
			if (DeviceUtil.getAndroidApi() >= 16) {
				notification.bigContentView = remoteViews;
			}

			setButtonIntent(remoteViews);

			mNotificationManager.notify(Integer.valueOf(mAd.getId()), notification);

		}
	}

	private void setButtonIntent(RemoteViews remoteViews) {

		Intent intentOpenApp = new Intent(INTENT_FILTER_ACTION_SHOW_LINK_BUTTON);
		intentOpenApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentOpenApp.putExtra(EXTRA_AD_ID, mAd.getId());

		// The ad id doubles as the request code, so ads 3 and 7 get separate PendingIntents. A
		// second post for ad 7 reuses its PendingIntent, and FLAG_UPDATE_CURRENT refreshes the
		// extras.
		PendingIntent pIntentOpenApp = PendingIntent.getBroadcast(mContext, mAd.getId(),
				intentOpenApp, PendingIntent.FLAG_UPDATE_CURRENT);

		remoteViews.setOnClickPendingIntent(R.id.layout_ad_notif_rl_holder, pIntentOpenApp);
	}

	private void showLink() {
		ShareUtil.showLink(mContext, mAd.getUrl());
	}
}
