/*
 * Gets Bitmaps from classpath resources or HTTP URLs, either at full size or scaled down toward a
 * target width, and adds small helpers for manifest meta-data, permissions, blank checks and
 * logging. Each loader returns null for an empty name or URL and throws IOException when no bytes
 * come back or decoding fails. Resources are found through the class loader of AdRenderManager and
 * read whole. Downloads use HttpURLConnection with 10-second timeouts and are read through a
 * LimitedInputStream.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldano.tad.AdRenderManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader {

	
	
	/**
	 * bitmap 이미지를 이미지배열로부터 가져온다.
	 */
	static final Bitmap loadBitmapFromResource(final String name) throws IOException {
		// Stays null for an empty name; other failures throw instead.
		Bitmap result = null;
		if (TextUtils.isEmpty(name) == false) {
			byte[] binary = readResourceBytes(name);
			if (binary != null) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes at full resolution.
				options.inSampleSize = 1;
				result = BitmapFactory.decodeByteArray(binary, 0, binary.length, options);
				if (result == null) {
					throw new IOException("E0040: bitmap == null");
				}
			} else {
				throw new IOException("E0041: image binary == null");
			}
		}
		return result;
	}

	
	static final Bitmap loadScaledBitmapFromResource(final String name, final int defaultWidth) throws IOException {
		Bitmap result = null;
		if (TextUtils.isEmpty(name) == false) {
			final byte[] binary = readResourceBytes(name);
			// A null byte array is turned into IOException by decodeScaledBytes.
			result = decodeScaledBytes(binary, defaultWidth);
		}
		return result;
	}

	private static Bitmap decodeScaledBytes(final byte[] binary, final int defaultWidth) throws IOException{
        if (binary == null) {
                throw new IOException("E0039: binary == null");
        }
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass decodes only the bounds, to learn outWidth without allocating pixels.
        bounds.inJustDecodeBounds = true; 
        bounds.inPurgeable = true;
        BitmapFactory.decodeByteArray(binary, 0, binary.length, bounds);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The ratio plus 0.3 is clamped at 0.5 and used only when at most 1.0. For example, target
        // 320 with width 640 gives 0.8, so density goes from 240 to 192. Target 100 with width
        // 1000 gives 0.4, raised to 0.5, which is 120. Target 480 with width 480 gives 1.3, so the
        // image decodes at native size and is never enlarged.
        double zoom =  ((double)defaultWidth/(double)bounds.outWidth ) +  0.3;
        if ( zoom < 0.5 ) {zoom = 0.5;}
        if ( zoom <= 1.0) {
                options.inScaled = true;
                options.inDensity = 240;
                options.inTargetDensity = (int) (240 *zoom) ;
                
        }
        options.inPurgeable = true;
        final Bitmap result = BitmapFactory.decodeByteArray(binary, 0, binary.length, options);
        if (result == null) {
                throw new IOException("!E0038:bitmap == null");
        }
        return result;
	}
	/**
	 * Meta 데이터를 가져온다.
	 */
	protected static final Bundle getMetaData(final Context context) {
		// Returns null for a null context, a failed package lookup or a missing ApplicationInfo;
		// otherwise it returns metaData, which may itself be null.
		Bundle result = null;

		if (context != null) {
			final Context appcontext = context.getApplicationContext();
			ApplicationInfo application = null;

			try {
				application = appcontext.getPackageManager().getApplicationInfo(appcontext.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.info("!E0005: Unknown error to get The ApplicationInfo");
				return result;
			}

			if (application == null) {
				Logger.info("!E0001:There is not any meta tag in your AndroidManifest.xml");
			} else {
				result = application.metaData;
			}
		}
		return result;
	}


	public static final void logDisplaySize(final int width,final int height) {
		Logger.info("!Display dimension size is width=" + width + ", height=" + height);
	}

	static final void recycleBitmap(final Bitmap bitmap) {
		// Null or already recycled bitmaps are skipped, so repeated calls do nothing.
		if ((bitmap != null) && (bitmap.isRecycled() == false)) {
			bitmap.recycle();
		}
	}


	protected static final void logVersionAndAdId(final String version, final String adId) {
		Logger.info("!Version is " + version);
		Logger.info("!AD_ID set to " + adId);
	}


	/**
	 * CharSequence입력값의 null, "" 혹은 공백문자 여부 확인
	 *
	 * @param cs  입력 CharSequence
	 * @return 해당 CharSequence가 null 혹은 "" 혹은 공백문자인지 체크해서 맞으면 true, 아니면 false
	 */
	public static boolean isBlank(final CharSequence cs) {
		// Whitespace-only input counts as blank, because trim removes leading and trailing
		// characters up to U+0020.
		if(cs == null || cs.length() == 0 || cs.toString().trim().length() <= 0){
			return true;
		}
		return false;
	}

	/**
	 * Object 입력값의 null 여부 확인
	 *
	 * @param o  Object
	 * @return 해당 Object가 null인지 체크해서 맞으면 true, 아니면 false
	 */
	public static boolean isNull(final Object o) {
		return (o == null);
	}
	

	public static boolean hasPermission(String packageName, String checkPermission, PackageManager packageManager){
		int check = packageManager.checkPermission(checkPermission, packageName);
		return (check == PackageManager.PERMISSION_GRANTED);
	}
	
	private static final byte[] readBounded(final InputStream stream) throws IOException {
		// Uses the same read loop as readFully, but on the stream wrapped in LimitedInputStream.
		final InputStream bounded = new LimitedInputStream(stream);
		
		// The output buffer starts at 5120 bytes and grows as needed; reads come in 5 KB chunks.
		ByteArrayOutputStream bos = new ByteArrayOutputStream((64 * 80));
		final byte [] bytes = new byte[5*1024];
		int length = 0;		
		try {
			// Loops until read returns -1; a read of 0 bytes just writes nothing.
			while ((length = bounded.read(bytes)) >= 0) {
				bos.write(bytes, 0, length);    				
			}
		} finally {
			bos.close();
		}
		return bos.toByteArray();
	}

	static Bitmap loadBitmapFromUrl(final String imageUrl) throws IOException {
		Bitmap result = null;
		// Returns null for a null or blank URL and decodes at native size without options.
		if (imageUrl != null && imageUrl.trim().equals("") == false) {
			byte[] binary = downloadBytes(imageUrl);
			if (binary != null) {
				result = BitmapFactory.decodeByteArray(binary, 0, binary.length);
				if (result == null) {
					throw new IOException("!E0036: bitmap == null");
				}
			} else {
				throw new IOException("!E0037: binary == null");
			}
		}
		return result;
	}

	
	static Bitmap loadScaledBitmapFromUrl(final String imageUrl, final int defaultWidth) throws IOException {
		Bitmap result = null;
		// A blank URL returns null; a download that returns no bytes becomes IOException in
		// decodeScaledBytes.
		if (TextUtils.isEmpty(imageUrl) == false && imageUrl.trim().equals("") == false) {
			final byte[] binary = downloadBytes(imageUrl);
			result = decodeScaledBytes(binary, defaultWidth);
		}
		return result;
	}	
	private static final byte[] readFully(final InputStream stream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream((64 * 80));
		final byte [] bytes = new byte[5*1024];
		int length = 0;		
		try {
			while ((length = stream.read(bytes)) >= 0) {
				bos.write(bytes, 0, length);    				
			}
		} finally {
			bos.close();
		}
		return bos.toByteArray();
	}
	private static final byte[] readResourceBytes(final String name) throws IOException{
		final byte[] result = null;
		
		if(TextUtils.isEmpty(name) == false ){
			InputStream stream = null;
			try {
				// The name is looked up on the classpath through the class loader of
				// AdRenderManager.
				stream = AdRenderManager.class.getClassLoader().getResource(name).openStream();
				if (stream != null) {
	                      // Returns from inside try; the finally block still closes the stream.
	                      return readFully(stream);
	                  
	            }       
			 } catch (IOException ioe) {
				 throw ioe;
			 } finally {
				 if (stream != null) {
					 try {
						 stream.close();
					 } catch (final IOException ignored) {     
					 }
				 }
			 }			  	
		}
		
		// Reached only for an empty name, so the result is null.
		return result;		
	}
	private static byte[] downloadBytes(final String imageUrl) throws IOException{        
		byte[] result = null;
		// Any status other than 200 or any thrown error sets this flag. After cleanup it becomes a
		// single IOException, and the original cause is only logged.
		boolean error = false;
		if( TextUtils.isEmpty(imageUrl) == false) {
            HttpURLConnection connection = null;
            InputStream in = null;    
            try {
            	connection = (HttpURLConnection) (new URL(imageUrl)).openConnection();
                final int NETWORK_CONNECTION_TIMEOUT = 1000 * 10; //입력하지 않는 경우는 무한대기
                final int NETWORK_RESPONSE_TIMEOUT = 1000 * 10; //입력하지 않는 경우는 무한대기
                connection.setConnectTimeout(NETWORK_CONNECTION_TIMEOUT);
                connection.setReadTimeout(NETWORK_RESPONSE_TIMEOUT);
                connection.setDoInput(true);
                connection.connect();

                Logger.info(">reqeust contents");
                // Only HTTP 200 is accepted, so a redirect or 204 is treated as a failure.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                    in = connection.getInputStream();
                    result = ImageLoader.readBounded(in);
                    Logger.info("<receive contents");
                } else {
                	error = true;
                }
            } catch (Throwable cause) {
                Logger.error("!E0035:failed to connect to the server to get images=" + imageUrl, cause);
                error = true;
            } finally {
                
                // The stream is closed before the connection is disconnected, and close errors are
                // ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException ignored) {     
                    }
                }  
                if (connection != null) {                   
                    connection.disconnect();
                }                    
            }       
        }
		if (error){
			throw new IOException("!E0034: failed to connect the server to get banner image=" + imageUrl);
		}
		return result;
    }
}
