package com.lorrero.gallerylock.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns and scales bitmaps for the thumbnails and the viewer.
 */
public final class BitmapTransformer {

	/** The clockwise turn that an EXIF orientation asks for: 90, 180 or 270, else 0. */
	public static int orientationToDegrees(int exifOrientation) {
		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}

	/** The bitmap turned clockwise by the degrees; a turned copy replaces (and recycles) it. */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees % 360 == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		return rotate(bitmap, degrees);
	}

	/**
	 * The source scaled to cover targetWidth x targetHeight and cut to it around its centre. Without
	 * scaleUp a smaller source keeps its size and is only cut. The source is left as it is.
	 */
	public static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, boolean scaleUp) {
		float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());
		if (!scaleUp && scale > 1f) {
			scale = 1f;
		}
		scaler.setScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
		int width = Math.min(targetWidth, scaled.getWidth());
		int height = Math.min(targetHeight, scaled.getHeight());
		Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2,
				width, height);
		if (scaled != source && scaled != cropped) {
			scaled.recycle();
		}
		return cropped;
	}
}
