/*
 * Holds one static string shared across the app and decodes a picture stream at a reduced size.
 * The stream is read twice: once for the picture's bounds, then again after a rewind for the
 * actual decode.
 */
package idv.murphyywang.siangshanwetland;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * State and helpers shared by the activity and the adapter.
 */
public class Common {

	// The book element's name attribute, set by Main.loadBook.
	public static String g_strBookName = "";

	/**
	 * Reads the picture's bounds first, then decodes it with the largest power-of-two
	 * inSampleSize that keeps both sides at or above reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromStream(InputStream _is, int reqWidth, int reqHeight) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(_is);
		// Setting no mark limit lets reset rewind to the start after the bounds pass has read the
		// header. The buffer may grow to hold the whole picture.
		bis.mark(Integer.MAX_VALUE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.reset();

		int nSampleSize = 1;
		// With 320x240 and a request of 80x60, the first pass gives 160x120 and the next gives
		// 80x60, both still large enough, so the size becomes 4. At 8 the width would be 40, which
		// is below 80, so the loop stops.
		while (options.outWidth / (nSampleSize * 2) >= reqWidth && options.outHeight / (nSampleSize * 2) >= reqHeight) {
			nSampleSize *= 2;
		}
		options.inSampleSize = nSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(bis, null, options);
	}
}
