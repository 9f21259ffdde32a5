/*
 * Builds shareable JPEG images. It captures a view's drawing cache and, for the map variants, a
 * GoogleMap snapshot, then draws them with the app logo on a solid colored background in a new
 * bitmap. For the map variants all drawing runs inside the asynchronous snapshot callback, so the
 * view is captured when the map image arrives, not when the method is called. shareScrShot saves
 * the result under Pictures/<app name> on external storage and opens a share chooser through
 * openShareImageDialog. If write permission is missing, it only shows a request dialog and the
 * composed image is not kept.
 */
package mobi.almetix.larzenegar.util;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.dialog.PermissionRequestDialog;
import mobi.almetix.larzenegar.fragment.BaseFragment;
import mobi.almetix.larzenegar.ui.custom.Toasti;

public class ScrShotUtil {

    public static void takeChartScrShot(BaseFragment baseFragment, View view) {
        Context context = baseFragment.getContext();
        // With the cache enabled, getDrawingCache returns a bitmap of the view's current drawing;
        // the cache is turned off again once the bitmap has been drawn onto the canvas.
        view.setDrawingCacheEnabled(true);
        Bitmap infoBitmap = view.getDrawingCache();
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_actionbar_logo);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.ln_red_dark));
        int spacing = SizeUtil.getInstance(context).getRootPxFromDp(5);
        // With spacing 10px, a 400x300 view and a 40px-high logo, the canvas is 420 wide and
        // 300+10+10+40 = 360 high, and the view is drawn at (10, 50).
        int width = infoBitmap.getWidth() + spacing + spacing;
        int height = view.getHeight() + spacing + spacing + logoBitmap.getHeight();
        Bitmap bmFinal = Bitmap.createBitmap(width, height, infoBitmap.getConfig());
        Canvas canvas = new Canvas(bmFinal);

        // Fills the whole canvas first, so the margins around the content show the paint color.
        canvas.drawRect(0, 0, width, height, paint);
        canvas.drawBitmap(infoBitmap, spacing, logoBitmap.getHeight() + spacing, null);
        canvas.drawRect(spacing, spacing, width - spacing, logoBitmap.getHeight() + spacing + spacing + spacing, paint);
        // Centers the logo horizontally: x = width/2 - logoWidth/2, with its top two spacings
        // down.
        canvas.drawBitmap(logoBitmap, width / 2 - logoBitmap.getWidth() / 2, spacing + spacing, paint);

        view.setDrawingCacheEnabled(false);
        shareScrShot(baseFragment, context, bmFinal);
    }

    public static void takeNearbyEarthquakeScrShot(BaseFragment baseFragment, GoogleMap googleMap, View view) {
        Context context = baseFragment.getContext();
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                view.setDrawingCacheEnabled(true);
                Bitmap infoBitmap = view.getDrawingCache();
                Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_actionbar_logo);
                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.ln_red_dark));
                int spacing = SizeUtil.getInstance(context).getRootPxFromDp(5);
                int width = infoBitmap.getWidth() + spacing + spacing;
                // The height follows the map snapshot while the width follows the info view, and
                // the info view is then drawn over the map at the same origin.
                int height = bitmap.getHeight() + spacing + spacing + logoBitmap.getHeight();
                Bitmap bmFinal = Bitmap.createBitmap(width, height, bitmap.getConfig());
                Canvas canvas = new Canvas(bmFinal);

                canvas.drawRect(0, 0, width, height, paint);
                canvas.drawBitmap(bitmap, spacing, logoBitmap.getHeight() + spacing, null);
                canvas.drawBitmap(infoBitmap, spacing, logoBitmap.getHeight() + spacing, null);
                canvas.drawRect(spacing, spacing, width - spacing, logoBitmap.getHeight() + spacing + spacing + spacing, paint);
                canvas.drawBitmap(logoBitmap, width / 2 - logoBitmap.getWidth() / 2, spacing + spacing, paint);

                view.setDrawingCacheEnabled(false);
                shareScrShot(baseFragment, context, bmFinal);
            }
        };
        googleMap.snapshot(callback);
    }

    public static void takeEarthquakeInfoScrshot(BaseFragment baseFragment, GoogleMap googleMap, View view) {
        Context context = baseFragment.getContext();
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                view.setDrawingCacheEnabled(true);
                Bitmap infoBitmap = view.getDrawingCache();
                Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_actionbar_logo);
                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.ln_red));
                int spacing = SizeUtil.getInstance(context).getRootPxFromDp(5);
                // The output is a square of side size. With the info view 400x120 and spacing 10,
                // size is 420 and mapSize is 420 - 20 - 120 = 280.
                int size = infoBitmap.getWidth() + spacing + spacing;
                int mapSize = size - (spacing + spacing + infoBitmap.getHeight());
                // Crops the map snapshot to mapSize by size - 2*spacing, so it fits in the square
                // below the info view.
                bitmap = ImageUtil.scaleCenterCrop(bitmap, mapSize, size - (spacing * 2));
                Bitmap bmFinal = Bitmap.createBitmap(size, size, bitmap.getConfig());
                Canvas canvas = new Canvas(bmFinal);

                canvas.drawRect(0, 0, size, size, paint);
                canvas.drawBitmap(infoBitmap, spacing, spacing, null);
                canvas.drawBitmap(bitmap, spacing, infoBitmap.getHeight() + spacing, null);
                // Paints a full-width band at the bottom of the square, over whatever is drawn
                // there, and the logo is then centered inside that band.
                canvas.drawRect(0, size - (logoBitmap.getHeight() + spacing + spacing), size, size, paint);
                canvas.drawBitmap(logoBitmap, size / 2 - logoBitmap.getWidth() / 2, size - (logoBitmap.getHeight() + spacing), paint);

                view.setDrawingCacheEnabled(false);
                shareScrShot(baseFragment, context, bmFinal);
            }
        };
        googleMap.snapshot(callback);

    }

    private static void shareScrShot(BaseFragment baseFragment, Context context, Bitmap bmFinal) {
        // Without permission, nothing is written; the caller has to take the shot again after the
        // permission is granted.
        if (!PermissionManager.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequestDialog.show(baseFragment, baseFragment.getString(R.string.alert_permission_external_storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        } else {
            // The file is named by the current time in milliseconds, so two shots in the same
            // millisecond would share one name.
            String now = System.currentTimeMillis() + ".jpeg";
            String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name);
            File path = new File(filePath);
            // The mkdirs result is not checked; if the folder can't be made, the FileOutputStream
            // below throws and the catch shows the error toast.
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(filePath, now);
            try (OutputStream fout = new FileOutputStream(file)) {
                bmFinal.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.flush();
                // The stream is flushed and closed before openShareImageDialog reads the file
                // back, so the JPEG is complete on disk.
                fout.close();
                // Sharing sits inside the try, so it is skipped when writing the file fails.
                openShareImageDialog(context, file);
            } catch (IOException e) {
                Logi.error(e);
                Toasti.show(context, R.string.toast_error_feature_not_possible);
            }
        }
    }

    public static void openShareImageDialog(Context context, File file) {
        if (file.exists()) {
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (DeviceUtil.getAndroidApi() < Build.VERSION_CODES.Q) {
                // Before Android 10, the DATA column points the new MediaStore row at the existing
                // file, so no bytes are copied.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            } else {
                // Android 10 and later take no file path: the image is copied into a new entry.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));
            }
            Uri contentUriFile = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (DeviceUtil.getAndroidApi() >= Build.VERSION_CODES.Q) {
                // Copies the whole JPEG into the new entry's stream; java.nio.file.Files is only
                // reached on this API 29+ branch.
                try (OutputStream out = context.getContentResolver().openOutputStream(contentUriFile)) {
                    out.write(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    // A failed copy is only logged, and the chooser still opens with the new Uri.
                    Logi.error(e);
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // Shares the MediaStore content Uri, not a file path.
            intent.putExtra(Intent.EXTRA_STREAM, contentUriFile);
            context.startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            Logi.i(DeviceUtil.class, "Error Ride");
        }
    }

    /**
     * Intended for a permission result callback. Returns true only when requestCode is
     * REQ_CODE_PERMISSION and the first WRITE_EXTERNAL_STORAGE entry was granted.
     */
    public static boolean isPermissionGranted(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == BaseFragment.REQ_CODE_PERMISSION) {
            // Stops at the first WRITE_EXTERNAL_STORAGE entry; other request codes return false
            // without a toast.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else {
                        // A denial also shows the storage-permission toast before returning false.
                        Toasti.show(context, R.string.alert_permission_external_storage);
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
