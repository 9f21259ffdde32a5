package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * <p>
	 * Compress the image to required size
	 * </p>
	 * 
	 * @param f
	 *          the file which has to be modified
	 * @param thumbnailReqHeight
	 *          the required height of compressed image
	 * @param thumbnailReqWidth
	 *          the required width of compressed image
	 * @return {@link Bitmap compressedImage}
	 */
	public static Bitmap compressImageToRequiredSize(File f, int thumbnailReqHeight,
			int thumbnailReqWidth) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			// Only thumbnailReqHeight is compared against the longer side. The sample size is a
			// power of two: a 4000 px side with 500 gives log(0.125)/log(0.5) = 3, so scale 8 and
			// about 500 px.
			if (o.outHeight > thumbnailReqHeight || o.outWidth > thumbnailReqWidth) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(thumbnailReqHeight
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// The file is reopened because the first stream was consumed by the bounds pass.
			o.inJustDecodeBounds = false;
			o.inSampleSize = scale;
			FileInputStream fis2 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis2, null, o);
			fis2.close();
		} catch (IOException e) {
		}
		// Null when the file cannot be read or the decode fails.
		return b;
	}

	/**
	 * force the system to refresh Image Gallery and find recently added images
	 */
	public static void refreshGallery(Context context, File image) {
		// Asks the media scanner to index this one file so it shows in gallery apps.
		Intent intentScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(image);
		intentScanner.setData(contentUri);
		context.sendBroadcast(intentScanner);
	}

	public static Bitmap rotateToStandard(File inputImageFile,
			Bitmap inputBitmap) throws IOException {
		// Only the 90, 180 and 270 tags are handled. Flipped, missing or unknown orientations
		// return the input unchanged.
		ExifInterface exif = new ExifInterface(inputImageFile.toString());
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			inputBitmap = rotate(inputBitmap, 90);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			inputBitmap = rotate(inputBitmap, 180);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			inputBitmap = rotate(inputBitmap, 270);
			break;
		}
		return inputBitmap;
	}

	/**
	 * Returns a new, filtered bitmap. The source is not recycled here, so the caller still owns
	 * it.
	 */
	private static Bitmap rotate(Bitmap bitmap, int degree) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.setRotate(degree);

		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	public static String getPath(Context context, Uri uri) {
		return getStandardPath(context, uri);
	}
	/**
	 * Uses the intent's data URI when present. Otherwise it takes the newest image in MediaStore.
	 */
	public static String getPath(Context context, Intent intent) {
		String filePath;
		if (intent.getData() != null) {
            filePath = getStandardPath(context, intent.getData());
        } else {
            filePath = getImagePathForNullData(context);
        }
		return filePath;
	}
	/**
	 * Reads the DATA column for the URI. Any failure, including a null cursor or a missing column,
	 * falls back to the URI's own path.
	 */
	private static String getStandardPath(Context context, Uri uri) {
		String filePath;
		try {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				filePath = cursor.getString(columnIndex);
				cursor.close();
			} catch (NullPointerException e) {
				filePath = uri.getPath();
			}
		} catch (Exception e) {
			filePath = uri.getPath();
		}
		return filePath;
	}

	// it is a necessary fix in some android devices whose return intent.getData() is null
	private static String getImagePathForNullData(Context context) {
		String filePath = null;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_ADDED,
				MediaStore.Images.ImageColumns.ORIENTATION}, MediaStore.Images.ImageColumns.DATE_ADDED, null, "date_added ASC");

		// Null when the query returns no cursor or no rows.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// rows are sorted by date added, so the last row is the most recently added image
				filePath = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))).toString();
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return filePath;
	}

	/**
	 * The path ends with a separator, so a file name can be appended directly.
	 */
	public static String getCapturedImagePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Wisgoon/UploadFromCamera/";
	}

	/**
	 * Creates the parent folder if needed, but not the file itself.
	 */
	public static File generateEmptyImageFile(String fileName) {
		String pathGallery = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Wisgoon/";
		File dir = new File(pathGallery);
		if (!dir.exists())
			dir.mkdirs();

		File imagePath = new File(dir, fileName);
		return imagePath;
	}

	public static Bitmap getScaledImage(Context context, String imagePath) {
		try {
			Uri photoUri = Uri.fromFile(new File(imagePath));
			InputStream is = context.getContentResolver().openInputStream(photoUri);
			BitmapFactory.Options dbo = new BitmapFactory.Options();
			dbo.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, dbo);
			is.close();

			// This is a pixel count, not bytes: 20 * 1024 = 20480 pixels, about 143 x 143 for a
			// square image.
			final int MAX_SIZE = 20 * 1024;
			int scale = 1;
			double sideLength;
			double oLength = dbo.outWidth * dbo.outHeight;

			// Finds the smallest integer scale that brings the area to at most MAX_SIZE. For 1000
			// x 800 = 800000 it ends at 7, since 800000/36 ≈ 22222 is still too big but 800000/49
			// ≈ 16327 fits.
			while (oLength * (1 / Math.pow(scale, 2)) > MAX_SIZE) {
				scale++;
			}
			Logi.i("CSK", "scale = " + scale + ", orig-width: " + dbo.outWidth
					+ ", orig - height: " + dbo.outHeight);

			Bitmap b = null;
			is = context.getContentResolver().openInputStream(photoUri);
			if (scale > 1) {
				// BitmapFactory rounds inSampleSize down to a power of two, so a scale of 6
				// decodes at 4. The result is still above target before the exact resize.
				scale--;
				// scale to max possible inSampleSize that still yields an image
				// larger than target
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = scale;
				b = BitmapFactory.decodeStream(is, null, o);

				int height = b.getHeight();
				int width = b.getWidth();
				Logi.i(ImageUtil.class, "1th scale operation dimenions - width: " + width
						+ ",height: " + height);

				// Solves width * height = MAX_SIZE at the decoded aspect ratio. For 250 x 200,
				// height = sqrt(20480 / 1.25) = 128 and width = 160.
				sideLength = Math.sqrt(MAX_SIZE / ((double) width / (double) height));
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(b,
						(int) ((sideLength / (double) height) * width),
						(int) sideLength, true);
				// The intermediate bitmap is recycled once the scaled copy exists and must not be
				// touched afterwards.
				b.recycle();
				b = scaledBitmap;

				System.gc();
			} else {
				// An image already within MAX_SIZE is decoded at full size.
				b = BitmapFactory.decodeStream(is);
			}
			is.close();
			// Null when the file is not a decodable image.
			if (b == null)
				return null;
			Logi.i(ImageUtil.class,
					"bitmap size - width: " + b.getWidth() + ", height: " + b.getHeight());
			return b;
		} catch (IOException e) {
			Logi.i(ImageUtil.class, e.getMessage() + e);
			// Returns null on any read failure.
			return null;
		}
	}

	/**
	 * Height comes before width in the parameters. The larger factor makes the source cover the
	 * whole target, with the overflow cropped evenly. For 400 x 200 into 100 x 100: scale 0.5,
	 * drawn 200 x 100 at left = -50.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int newHeight,
			int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth) / 2;
		float top = (newHeight - scaledHeight) / 2;

		// The target rectangle for the new, scaled version of the source bitmap
		RectF targetRect = new RectF(left, top, left + scaledWidth, top
				+ scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}

}
