/*
 * Static helpers for the app's image handling: building storage paths on external storage,
 * decoding files, streams and byte arrays into bitmaps, recompressing to JPEG under size or
 * quality limits, fetching images over HTTP, and transforming bitmaps with blur, grayscale,
 * rounded corners and EXIF rotation. Several decode paths use two passes: a bounds-only decode
 * fills outWidth and outHeight, a sample size is computed from them, then a second decode reads
 * the pixels. The network helpers chain: openHttpStream yields the stream, readStreamToBytes
 * drains it, downloadBytes joins the two, and the fetch methods decode the bytes. The mutable
 * statics FOLDER_NAME and MAX_SIZE_KB are read at call time, so changing them affects every later
 * call.
 */
package com.customer.enjoybeauty.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

	public static String TAG = ImageUtils.class.getSimpleName();
	/**
	 * Read only by compressToSizeLimit, where it is compared against the encoded size in whole
	 * kilobytes.
	 */
	public static int MAX_SIZE_KB = 45;

	/** Media Options **/
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_VIDEO = 2;
	/**
	 * Each call with this type gets a distinct name from the current milliseconds. TYPE_IMAGE and
	 * TYPE_VIDEO always map to the same fixed name, so a later capture replaces the earlier file.
	 */
	public static final int TYPE_TIMESTAMP_IMAGE = 202;

	// Variable which we use to provide file storage folder name
	public static String FOLDER_NAME = "st_utils";

	/**
	 * Get the Uri of the file
	 */
	public static Uri getOutputMediaUri(int type) {
		// getOutputMediaFile returns null when the folder cannot be created or the type is
		// unknown, and that null reaches Uri.fromFile, which throws NullPointerException. Callers
		// must pass one of the three type constants.
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * Create a File for saving an image or video in the predefined file Local
	 * Path
	 **/
	public static File getOutputMediaFile(int type) {

		// The folder is DCIM/FOLDER_NAME under the external storage root, built from the current
		// FOLDER_NAME on every call.
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory() + "/DCIM/" + FOLDER_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// mkdirs also creates missing parents. A false result means the folder still does not
			// exist, so no file is offered.
			if (!mediaStorageDir.mkdirs()) {
				Log.v("image url", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile = null;
		// Any type other than the three constants falls through every branch and returns null.
		if (type == TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG.jpg");
		} else if (type == TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID.mp4");
		} else if (type == TYPE_TIMESTAMP_IMAGE) {
			// For example, a clock value of 12345 ms gives the name "12345IMG.jpg" in the folder.
			long yourmilliseconds = System.currentTimeMillis();
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ String.valueOf(yourmilliseconds) + "IMG.jpg");
		}

		return mediaFile;
	}

	/**
	 * Same naming rules as getOutputMediaFile, but the folder is FOLDER_NAME/Picture directly
	 * under the storage root, not under DCIM. With the default name this is
	 * <root>/st_utils/Picture/IMG.jpg for TYPE_IMAGE.
	 */
	public static File getPictureFile(int type) {

		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ FOLDER_NAME
				+ "/Picture");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.v("image url", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile = null;
		if (type == TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG.jpg");
		} else if (type == TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID.mp4");
		} else if (type == TYPE_TIMESTAMP_IMAGE) {
			long yourmilliseconds = System.currentTimeMillis();
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ String.valueOf(yourmilliseconds) + "IMG.jpg");
		}

		return mediaFile;
	}

	/**
	 * Returns null for an unknown type or when the folder cannot be created. The Uri it returns
	 * comes from a second call to getPictureFile with the same type, so the file name follows that
	 * method's rules.
	 */
	public static Uri getPictureUri(int type) {

		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ FOLDER_NAME
				+ "/Picture");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.v("image url", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile = null;
		if (type == TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG.jpg");
		} else if (type == TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID.mp4");
		} else if (type == TYPE_TIMESTAMP_IMAGE) {
			long yourmilliseconds = System.currentTimeMillis();
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ formatTime(yourmilliseconds, "yyyy-dd-HH-mm-ss")
					+ "IMG.jpg");
		} else {
			return null;
		}

		return Uri.fromFile(getPictureFile(type));
	}

	/**
	 * Wraps the milliseconds in a Date and formats it with the given SimpleDateFormat pattern,
	 * using the default locale and time zone.
	 */
	private static String formatTime(long timestamp, String format)
			throws ParseException {
		return formatDate(new Date(timestamp), format);
	}

	private static String formatDate(Date date, String format) {
		// A new formatter per call keeps the method free of shared state, since SimpleDateFormat
		// instances are not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Decode image from byte array.
	 */
	public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options options) {
		// Null data gives null. BitmapFactory also returns null for bytes it cannot decode, so
		// callers must check the result either way.
		if (data != null) {
			if (options != null) {
				return BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
			} else {
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return null;
	}

	public static boolean hasCamera(Context aContext) {
		return aContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Samples down by the ratio of the longer side to its limit, then shrinks the JPEG size
	 * further. A square image is sampled by its width.
	 */
	public static Bitmap loadScaledBitmap(String selectimage, float maxheight, float maxwidth) {  
	    BitmapFactory.Options options = new BitmapFactory.Options();  
	    options.inJustDecodeBounds = true;  
	    // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
	    // outHeight. The flag is cleared right after so that the second decode reads the pixels.
	    BitmapFactory.decodeFile(selectimage, options);  
	    options.inJustDecodeBounds = false;  
	      
	    int imageheight = options.outHeight;  
	    int imagewidth = options.outWidth;  
	    int sampleSize = 1;  
	      
	    // Sample down along the longer side when it exceeds the limit
	    if(imagewidth >= imageheight && imagewidth > maxwidth){  
	        // Example: a 4000x3000 image with maxwidth 800 gives 4000/800 = 5. The decoder rounds
	        // sample sizes down to a power of two, so it actually uses 4, giving 1000x750.
	        sampleSize = (int) (options.outWidth / maxwidth);  
	    }else if(imagewidth < imageheight && imageheight > maxheight){  
	        sampleSize = (int) (options.outHeight / maxheight);  
	    }  
	    // Catches a non-positive ratio, which a negative limit would produce. An unreadable file
	    // reports -1 for both sizes, matches no branch above, and keeps 1.
	    if(sampleSize <= 0){  
	        sampleSize = 1;  
	    }  
	      
	    options.inSampleSize = sampleSize;  
	    Bitmap pic = BitmapFactory.decodeFile(selectimage, options);  
	    // compressToSizeLimit calls compress on the decoded bitmap, so the path must point to a
	    // decodable image. A null here ends in a NullPointerException.
	    Bitmap bitmap = compressToSizeLimit(pic);  
	  
	    return bitmap;  
	}

	/**
	 * Returns a new bitmap decoded from the final JPEG bytes, so its pixels carry the artefacts of
	 * the chosen quality. The source bitmap is left as it was.
	 */
	private static Bitmap compressToSizeLimit(Bitmap src) {  
	    int options = 100;  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    src.compress(Bitmap.CompressFormat.JPEG, 100, baos );     
	      
	    // Integer division rounds down, so with 45 KB anything up to 46079 bytes (45*1024+1023)
	    // passes. The first pass inside the loop repeats quality 100, and later passes step down
	    // 90, 80 and so on, down to 0 at most.
	    while ( (baos.toByteArray().length / 1024)>MAX_SIZE_KB && options >= 0) {     
	        baos.reset();
	        src.compress(Bitmap.CompressFormat.JPEG, options, baos);
	        options -= 10;  
	    }
	  
	    // If even quality 0 stays above the limit, the loop ends once options drops to -10, and
	    // the quality-0 bytes are decoded anyway.
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
	    Bitmap bitmap = null;  
	    bitmap = BitmapFactory.decodeStream(isBm, null, null);
	  
	    return bitmap;   
	}

	/**
	 * Compress a real image file to a proper size
	 * 
	 * @param filePath
	 * @param minWidth
	 * @param maxHeight
	 */
	public static void compressImageFile(String filePath, int minWidth,
			int maxHeight) {
		Bitmap bmp = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate the size of the sampling
		options.inSampleSize = calculateInSampleSize(options, minWidth,
				maxHeight);

		// Read the image, also contain datas
		options.inJustDecodeBounds = false;
		// inSampleSize comes from calculateInSampleSize on the bounds read above. A null result
		// means the file is not a decodable image, and the file is then left unchanged.
		bmp = BitmapFactory.decodeFile(filePath, options);
		if (bmp == null) {
			return;
		}

		// Compress the image and save
		try {
			// The same path is opened for writing, so the original is replaced in place by a JPEG
			// at quality 68 and the sampled size, whatever its former format was.
			File file = new File(filePath);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bmp.compress(Bitmap.CompressFormat.JPEG, 68, bos);
			bos.flush();
			bos.close();
		} catch (Exception exception) {
			Log.e(TAG, exception.getMessage());
		}
	}

	/**
	 * Calculate scaling
	 * 
	 * @param options
	 * @param minWidth
	 * @param minHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minWidth, int minHeight) {
		// The original size
		int iHeight = options.outHeight;
		int iWidth = options.outWidth;
		int initialSize = 1;

		// To calculate the highest scaling while choose the lowest
		int dstWidth = minWidth;
		// Keeps the source aspect ratio. dstHeight is the height the image would have at the
		// requested width, e.g. 4000 wide by 3000 high with width 800 gives 600.
		int dstHeight = (int) ((iHeight / ((double) iWidth)) * minWidth);

		// An unreadable file reports -1 for both sizes, which makes dstHeight equal minWidth, so
		// neither test passes and the result stays 1.
		if (iHeight > dstHeight || iWidth > dstWidth) {
			if (iWidth > iHeight) {
				// Both branches compute about the same ratio, source width over target width,
				// rounded to the nearest integer. 4000x3000 gives round(3000/600) = 5. A
				// 3000-wide, 4000-high image gives round(3000/800) = round(3.75) = 4.
				initialSize = Math.round(iHeight / (float) dstHeight);
			} else {
				initialSize = Math.round(iWidth / (float) dstWidth);
			}
		}
		return initialSize;
	}

	/**
	 * Maps the longer side to a fixed sample size instead of a target size. The first matching
	 * branch wins, so the 5 band effectively covers 4608 to 5119, and sides below 1536 keep 1.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options) {
		// The original size
		int iHeight = options.outHeight;
		int iWidth = options.outWidth;
		int sampleSize = 1;
		int imageSize = 0;

		if (iHeight >= iWidth)
			imageSize = iHeight;
		else
			imageSize = iWidth;

		// Example: a 4000 px side falls in [3584, 4608) and gets 4. A 3000 px side gets 3, which
		// the decoder rounds down to the power of two 2.
		if (imageSize >= 5120)
			sampleSize = 6;
		else if (imageSize >= 4608 && imageSize < 5632)
			sampleSize = 5;
		else if (imageSize >= 3584 && imageSize < 4608)
			sampleSize = 4;
		else if (imageSize >= 2560 && imageSize < 3584)
			sampleSize = 3;
		else if (imageSize >= 1536 && imageSize < 2560)
			sampleSize = 2;

		return sampleSize;
	}

	/**
	 * saveScaledImage to the DCIM storage folder after scale down the image size
	 * 
	 * @param selectimage
	 * @param minwidth
	 * @return the Uri of the saved file
	 */
	public static Uri saveScaledImage(String selectimage, int minwidth,
			int minheight) {

		// Only a failed folder creation returns null. Otherwise the Uri of the intended file is
		// returned even when decoding or writing failed, so the file may not exist.
		Uri resultUri = null;

		File curImgFile = null;

		// File storage path
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/" + FOLDER_NAME);

		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.v("alinote", "failed to create directory");

				return null;
			}
		}

		// Create a path for the file (name)
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name keeps the source extension from its last dot, such as ".png", while the bytes
		// written below are always JPEG. A path with no dot makes lastIndexOf return -1 and
		// substring throw.
		String fileExt = selectimage.substring(selectimage.lastIndexOf("."));
		// Names look like IMG_<yyyyMMdd_HHmmss><ext>. Two calls in the same second with the same
		// extension get the same name, and the later write replaces the earlier file.
		curImgFile = new File(dir.getPath() + File.separator + "IMG_"
				+ timeStamp + fileExt);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectimage, options);

		// Calculate the size of the sampling
		options.inSampleSize = calculateInSampleSize(options, minwidth,
				minheight);

		// Read the image, also contain datas
		options.inJustDecodeBounds = false;
		// Second pass, using the sample size computed from the bounds read above. A null bitmap
		// skips the write.
		Bitmap bmp = BitmapFactory.decodeFile(selectimage, options);

		// Save the picture file
		if (bmp != null) {
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(curImgFile));
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}

		resultUri = Uri.fromFile(curImgFile);
		return resultUri;
	}

	public static Bitmap scaleAndSaveBitmap(String origImgPath, float scale,
			String savePath) {

		Bitmap result = null;

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(origImgPath, options);
		// calculateSampleSize picks the sample from the longer side alone, independent of scale.
		// Scale only affects the JPEG quality below.
		options.inSampleSize = calculateSampleSize(options);
		options.inJustDecodeBounds = false;
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel, so any
		// transparency is lost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = false;
		options.inInputShareable = true;
		result = BitmapFactory.decodeFile(origImgPath, options);
		if (result == null) {
			return null;
		}

		// File storage path
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/" + FOLDER_NAME);

		// The DCIM folder is created whatever savePath is. The write below goes to savePath
		// itself.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.v("alinote", "failed to create directory");
				return null;
			}
		}

		File scaledImgFile = new File(savePath);
		if (scaledImgFile.exists()) {
			scaledImgFile.deleteOnExit();
		}

		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(scaledImgFile));
			// Quality is 100*scale truncated, e.g. 0.75 gives 75. compress rejects quality outside
			// 0..100 with IllegalArgumentException, which the catch below logs. The decoded bitmap
			// is returned either way.
			result.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale),
					bos);
			bos.flush();
			bos.close();
		} catch (Exception exception) {
			Log.e(TAG, "BitmapError", exception);
		}

		return result;

	}

	public static Uri saveBitmap(String filePath, Bitmap bmp) {

		Uri resultUri = null;

		// File storage path
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/" + FOLDER_NAME);

		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.v("alinote", "failed to create directory");
				return null;
			}
		}

		// The existing file is not removed before writing; the FileOutputStream below truncates it
		// when it opens.
		File file = new File(filePath);
		if (file.exists()) {
			file.deleteOnExit();
		}
		// Save the picture file
		if (bmp != null) {
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The Uri is returned even when bmp is null or the write failed, so it may point to a
		// missing or stale file. Only a failed folder creation yields null.
		resultUri = Uri.fromFile(file);
		return resultUri;
	}

	// Ask the media scanner to scan the given file
	public static void scanMediaFile(Context context, Uri uri) {
		// Broadcasts a scan request so the media store, and the gallery apps that read it, index
		// the file at this Uri.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(uri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * delete the file in the filePath
	 * 
	 * @param filePath
	 * 
	 * @return true if the path is a file and its deletion was attempted
	 */
	public static Boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.isFile() && !file.isDirectory()) {
			file.delete();
			return true;
		}
		return false;
	}

	/**
	 * To download bitmap from server url
	 * 
	 * @param url
	 *            String of url
	 * 
	 * @return bitmap
	 */
	public static Bitmap downloadBitmap(final String url) {

		Bitmap bitmap = null;
		URL serverUrl = null;
		try {
			serverUrl = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		}

		try {
			// A non-success HTTP status makes getInputStream throw IOException, which the catch
			// turns into a null result. Bytes that do not decode also give null.
			HttpURLConnection conn = (HttpURLConnection) serverUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static InputStream openHttpStream(final String urlString)
			throws Exception {
		InputStream in = null;
		int response = -1;

		URL url = new URL(urlString);
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setRequestMethod("GET");
		// Only a 5-second connect timeout is set. Reads use the connection's default timeout.
		httpConn.setConnectTimeout(5000);

		response = httpConn.getResponseCode();

		// Any status other than 200 leaves the stream null instead of throwing, so every caller
		// must handle a null stream.
		if (response == HttpURLConnection.HTTP_OK) {
			in = httpConn.getInputStream();
		}
		return in;
	}

	public static byte[] readStreamToBytes(final InputStream is)
			throws Exception {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Copies in 4096-byte chunks until read reports end of stream with -1. The whole body
			// is held in memory.
			while ((len = is.read(buffer)) != -1) {
				bytestream.write(buffer, 0, len);
			}
		} finally {
			// The input stream is closed even when a read throws, so callers need not close it
			// after this returns or fails.
			is.close();
		}
		bytestream.close();
		return bytestream.toByteArray();
	}

	public static Drawable loadDrawableFromUrl(final String url) {
		Drawable d = null;
		URL recipeUrl = null;
		InputStream is = null;
		try {
			recipeUrl = new URL(url);
			is = (InputStream) recipeUrl.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the URL was malformed or the read failed, is is still null when passed to
		// createFromStream.
		d = Drawable.createFromStream(is, "src");
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	public static Drawable fetchDrawable(final String url) throws Exception {
		final InputStream is = openHttpStream(url);
		final Drawable d = Drawable.createFromStream(is, null);
		if (is != null) {
			is.close();
		}
		return d;
	}

	public static Bitmap fetchBitmap(final String url) throws Exception {
		final byte[] bytes = downloadBytes(url);
		return bytesToBitmap(bytes);
	}

	public static Bitmap fetchRoundedBitmap(final String url,
			final int pixels) throws Exception {
		final byte[] bytes = downloadBytes(url);
		// Any pixels value draws rounded corners of that radius on the decoded bitmap.
		return toRoundedCorners(bytesToBitmap(bytes), pixels);
	}

	public static Bitmap fetchBitmapFromUrl(final String url, final int pixels)
			throws Exception {
		final byte[] bytes = downloadBytes(url);
		return bytesToBitmap(bytes);
	}

	public static Drawable fetchRoundedDrawable(final String url,
			final int pixels) throws Exception {
		final byte[] bytes = downloadBytes(url);
		// The cast assumes the bytes decode as a bitmap image, which createFromStream returns as a
		// BitmapDrawable.
		return roundDrawable((BitmapDrawable) bytesToDrawable(bytes), pixels);
	}

	public static byte[] downloadBytes(final String url) throws Exception {
		final InputStream is = openHttpStream(url);
		// A non-200 response reaches readStreamToBytes as null, where reading fails with
		// NullPointerException. The fetch methods built on this therefore throw on HTTP errors
		// instead of returning null.
		final byte[] bytes = readStreamToBytes(is);
		return bytes;
	}

	public static Bitmap bytesToBitmap(final byte[] bytes) {
		Bitmap ret = null;
		// An empty array gives null without calling the decoder. A null array throws at
		// bytes.length.
		if (bytes.length != 0) {
			ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}

		return ret;
	}

	public static Drawable bytesToDrawable(final byte[] bytes) {
		final Drawable d = Drawable.createFromStream(new ByteArrayInputStream(
				bytes), null);
		return d;
	}

	public static byte[] bitmapToPngBytes(final Bitmap bitmap) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {

		// Opaque drawables get RGB_565 at half the memory. Anything that may have transparency
		// gets ARGB_8888 so its alpha survives.
		boolean maybeTransparent = drawable.getOpacity() != PixelFormat.OPAQUE;

		Config config = Config.RGB_565;
		if (maybeTransparent) {
			config = Config.ARGB_8888;
		}
		// Drawables with no intrinsic size report -1, and createBitmap rejects a non-positive
		// width or height with IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	@SuppressLint("NewApi")
	public static Bitmap blurBitmap(Context context, Bitmap src) {

		Bitmap bitmapOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Config.ARGB_8888);
		// A RenderScript context is created for each call and destroyed before returning.
		RenderScript rs = RenderScript.create(context.getApplicationContext());

		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));

		Allocation tmpIn = Allocation.createFromBitmap(rs, src);
		Allocation tmpOut = Allocation.createFromBitmap(rs, bitmapOut);
		// ScriptIntrinsicBlur accepts radii above 0 up to 25, so 0.3 is close to the lightest blur
		// it can apply.
		theIntrinsic.setRadius(0.3f);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);

		tmpOut.copyTo(bitmapOut);

		// The source bitmap is recycled here, so callers must not use src after this call and
		// should keep only the returned bitmap.
		src.recycle();
		rs.destroy();

		return bitmapOut;
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		Bitmap bmpGrayscale = Bitmap
				.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns each pixel into a gray of its luminance. The RGB_565 target has no
		// alpha channel, so transparency is not kept.
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public static Bitmap toGrayRoundedBitmap(final Bitmap bitmap,
			final int pixels) {
		return toRoundedCorners(toGrayscale(bitmap), pixels);
	}

	public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		// Only this color's full alpha matters. SRC_IN later replaces the mask's color with the
		// bitmap's pixels wherever the mask was drawn.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The rounded rectangle is the mask, and it must be drawn before the bitmap. Swapping the
		// order would leave the corners square. For example, pixels 20 rounds each corner with a
		// 20 px radius.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the source pixels only where the mask has alpha, so the corners outside the
		// rounded rectangle stay transparent.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static BitmapDrawable roundDrawable(BitmapDrawable wrapper,
			final int pixels) {
		final Bitmap bitmap = wrapper.getBitmap();
		final Bitmap output = toRoundedCorners(bitmap, pixels);
		// The original bitmap is neither recycled nor changed. The new drawable wraps only the
		// rounded copy.
		return new BitmapDrawable(output);

	}

	public static String getRealPathFromUri(Activity activity, Uri contentUri) {
		String result = null;
		// managedQuery hands the cursor to the activity, which owns its lifecycle, so it is not
		// closed here.
		Cursor cursor = activity.managedQuery(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			if (contentUri != null) {
				result = contentUri.getPath();
			}
		} else {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
		}
		return result;
	}

	public static Bitmap rotateBitmap(Context context, Uri uri, Bitmap inBitmap) {
		float rotationAngle = getExifRotation(context, uri);

		Matrix matrix = new Matrix();
		if (rotationAngle != 0) {
			matrix.preRotate(rotationAngle);
		}

		// With an identity matrix and full bounds, createBitmap may return the input bitmap
		// itself. Callers compare references before recycling anything.
		Bitmap rotatedBitmap = Bitmap.createBitmap(inBitmap, 0, 0,
				inBitmap.getWidth(), inBitmap.getHeight(), matrix, true);

		return rotatedBitmap;

	}

	/**
	 * Get rotation in degree based on EXIF
	 **/
	public static float getExifRotation(Context context, Uri uri) {
		// Content Uris read the media store's orientation column, which already holds degrees.
		// File Uris read the EXIF tag and map it to degrees. Any other scheme gives 0.
		if (uri.getScheme().equals("content")) {
			String[] projection = { MediaStore.Images.Media.ORIENTATION };
			Cursor c = context.getContentResolver().query(uri, projection,
					null, null, null);
			try {
				if (c.moveToFirst()) {
					return c.getInt(0);
				}
			} finally {
				c.close();
			}
		} else if (uri.getScheme().equals("file")) {
			try {
				ExifInterface exif = new ExifInterface(uri.getPath());
				int rotation = (int) exifOrientationToDegrees(exif
						.getAttributeInt(ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL));
				return rotation;
			} catch (IOException e) {
				Log.e("ImageRotate", "Error checking exif", e);
			}
		}
		return 0f;
	}

	/**
	 * Get date time based on EXIF
	 **/
	public static String getExifDateTime(Uri uri) {
		// The initial value is returned only when reading the EXIF data fails. A readable file
		// without the tag yields getAttribute's null instead.
		String date = "";
		try {
			ExifInterface exif = new ExifInterface(uri.getPath());
			date = exif.getAttribute(ExifInterface.TAG_DATETIME);
		} catch (IOException e) {
			Log.e("ImageRotate", "Error checking exif", e);
		}
		return date;
	}

	private static float exifOrientationToDegrees(int exifOrientation) {
		// Only the three pure rotations map to degrees. Mirrored, transposed and undefined
		// orientations all give 0.
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	public static Bitmap loadBitmapFromUri(Activity activity, Uri uri) {
		Bitmap rotatedBitmap = null;

		// Resolve filename from URI
		String filePath = null;
		// First looks up the image's media id, then asks the media store for its mini thumbnail
		// path, so this branch decodes a small thumbnail rather than the full image.
		String[] projection = { MediaStore.Images.Media._ID };
		ContentResolver resolver = activity.getContentResolver();

		Cursor mediaQuery = resolver.query(uri, projection, null, null, null);
		if (mediaQuery != null) {
			Long id = null;
			if (mediaQuery.moveToFirst()) {
				id = mediaQuery
						.getLong(mediaQuery
								.getColumnIndex(MediaStore.Images.Media._ID));
			}
			mediaQuery.close();

			if (id != null) {
				mediaQuery = MediaStore.Images.Thumbnails.queryMiniThumbnail(
						resolver, id,
						MediaStore.Images.Thumbnails.MINI_KIND,
						new String[] { MediaStore.Images.Media.DATA });
				if (mediaQuery != null) {
					if (mediaQuery.moveToFirst()) {
						filePath = mediaQuery
								.getString(mediaQuery
										.getColumnIndex(MediaStore.Images.Media.DATA));
					}
					mediaQuery.close();

					// Load bitmap from file
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = false;
					// If no thumbnail row was found, or this decode yields null, the method falls
					// back to sampling the full image at 800 px.
					rotatedBitmap = BitmapFactory.decodeFile(filePath, opt);
				}
			}
		}

		// Default to full size image if no valid thumbnail was found
		if (rotatedBitmap == null) {
			rotatedBitmap = loadSampledBitmap(activity, uri, 800);

		} else {
			Bitmap scaledBitmap = rotateBitmap(activity, uri, rotatedBitmap);
			// rotateBitmap may return the same instance. Recycling only when a new bitmap came
			// back keeps the result from pointing at a recycled bitmap.
			if (rotatedBitmap != scaledBitmap) {
				rotatedBitmap.recycle();
				rotatedBitmap = scaledBitmap;
			}
		}

		return rotatedBitmap;
	}

	public static Bitmap loadSampledBitmap(Activity activity, Uri uri,
			int maxSize) {
		Bitmap result = null;

		InputStream is = null;
		try {
			// Decode image size
			Log.e("URI_IMG_PATH", uri.getPath());
			is = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			// A bounds-only decode consumes the stream, so it is closed here and the Uri is opened
			// again for the pixel decode below.
			BitmapFactory.decodeStream(is, null, opt);
			is.close();

			int sampleSize = 1;
			// Finds the smallest integer sample that keeps both sides at or below maxSize.
			// 3000x2000 with 800 stops at 4, since 3000/4 = 750. The decoder then rounds 3 down to
			// 2, so a 2000 px side comes out 1000 px, above the limit. An unreadable image reports
			// -1 and keeps 1.
			while (opt.outWidth / sampleSize > maxSize
					|| opt.outHeight / sampleSize > maxSize) {
				sampleSize++;
			}

			opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = sampleSize;

			is = activity.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);

			if (bitmap != null) {
				Bitmap rotatedBitmap = rotateBitmap(activity, uri, bitmap);
				// The input is recycled only when rotation produced a new bitmap, for the same
				// reason as in loadBitmapFromUri.
				if (bitmap != rotatedBitmap) {
					bitmap.recycle();
					result = rotatedBitmap;
				}
				else {
					result = bitmap;
				}
			}
		} catch (IOException e) {
			Log.w(TAG, e);
		} finally {
			// The finally block closes the second stream, or the already closed first one if
			// reopening failed. A close error is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {

				}
			}
		}
		return result;
	}
	
	public static void saveBitmapToInternal(Activity activity, Bitmap bitmap,
			int quality, String fileName) {
		if (bitmap != null) {
			OutputStream os = null;
			try {
				os = new BufferedOutputStream(
						activity.openFileOutput(fileName, Context.MODE_PRIVATE));
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} finally {
				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						Log.e(TAG, "Could not close file.");
					}
				}
			}
		} else {
			Log.w(TAG, "Can't write file. Bitmap is null.");
		}
	}

	public static File getInternalFile(Activity activity, String fileName) {
		// Resolves the same private location that saveBitmapToInternal writes to, so both must be
		// called with the same file name.
		return activity.getFileStreamPath(fileName);
	}
	
	// Save bitmap to a file, lowering the JPEG quality while it is larger than 500 KB
	public static boolean saveBitmapToFile(Bitmap compressBmp, File file) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		compressBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		while (baos.toByteArray().length / 1024 > 500) { //判断如果图片大于500K,进行压缩
			options -= 10;
			// The quality check comes before the next compress, so the lowest quality tried is 20.
			// From an over-limit start, the passes run 90, 80 and so on down to 20, and then the
			// loop stops.
			if (options <= 10)
				break;
			baos.reset();//重置baos即清空baos
			compressBmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
		}
		// The last encoding is written even if it is still above 500 KB. False is returned only
		// when the file write throws.
		try {
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = baos.toByteArray();
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
