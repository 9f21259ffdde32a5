/*
 * Loads remote images into image views through the Ion library, and can show progress on a given
 * bar. The avatar loader binds the request to the application instance rather than the passed
 * context. The shorter thumbnail overload and downloadImage log the address first, and the shorter
 * overload then delegates with a width of zero.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.koushikdutta.ion.Ion;

import mobi.almetix.larzenegar.AppController;

public class ImageDownloader {

    public static void downloadAvatar(Context context,String url, ImageView imgView ) {
        Ion.with(AppController.getInstance())
                .load(url)
                .intoImageView(imgView);
    }

    public static void downloadThumbnail(Context context,String url, ImageView imgView, ProgressBar progressBar, int targetWidth) {
        Ion.with(context)
                .load(url)
                .progressBar(progressBar)
                .intoImageView(imgView);

    }

    public static void downloadThumbnail(Context context, String url, ImageView imgView , ProgressBar progressBar) {
        Logi.i("image address", url);
        downloadThumbnail(context, url,imgView,progressBar,0);
    }

    public static void downloadImage(Context context, String url, ImageView imgView) {
        Logi.i("image address", url);
        Ion.with(context)
                .load(url)
                .intoImageView(imgView);

    }
}
