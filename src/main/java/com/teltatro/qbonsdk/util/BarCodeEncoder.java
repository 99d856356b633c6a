package com.teltatro.qbonsdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode with zxing.
 */
public class BarCodeEncoder {
	/**
	 * Black bars on white of the given pixel size, or null when the contents cannot be encoded in
	 * that format (an empty text, say).
	 */
	public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) {
		BitMatrix matrix;
		try {
			// The sizes below are read back from the matrix rather than taken from width and
			// height.
			matrix = new MultiFormatWriter().encode(contents, format, width, height);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major order: in a 200-wide image, x 3 and y 2 land at index 2*200+3 = 403.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A stride of w matches the row-major layout of pixels.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
