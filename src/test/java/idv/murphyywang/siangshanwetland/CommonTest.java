/*
 * Checks how Common.decodeSampledBitmapFromStream picks its sample size. Each case encodes a blank
 * PNG of known size in memory, decodes it with a requested size, and compares the result's
 * dimensions. Native graphics mode makes Robolectric really encode and decode the pictures.
 */
package idv.murphyywang.siangshanwetland;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonTest {

	@Test
	public void sampleSizeIsLargestPowerOfTwoKeepingBothSidesAtLeastRequested() throws Exception {
		// 400/4 = 100 >= 50 but 100/4 = 25 < 50, so the height stops it at 2.
		assertDecodedSize(400, 100, 50, 50, 200, 50);
		// A picture smaller than requested is not sampled.
		assertDecodedSize(100, 100, 200, 200, 100, 100);
	}

	private void assertDecodedSize(int width, int height, int reqWidth, int reqHeight, int expectedWidth, int expectedHeight) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Compressing a fresh ARGB bitmap to PNG at full quality gives a real header with exactly
		// width x height for the bounds pass to read.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap decoded = Common.decodeSampledBitmapFromStream(new ByteArrayInputStream(png.toByteArray()), reqWidth, reqHeight);
		// Both sides are the original divided by the chosen sample size, so the 100x100 case with
		// a 200x200 request keeps size 1.
		assertEquals(expectedWidth, decoded.getWidth());
		assertEquals(expectedHeight, decoded.getHeight());
	}
}
