package com.lorrero.gallerylock.util;

import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the files of a folder (the backup copies) into one file. The handler gets what=0 with the
 * number of files, then what=1 with the count of files zipped so far.
 */
public final class ZipUtils {

	public static void compress(String srcDir, String zipFile, Handler handler) throws IOException {
		File[] files = new File(srcDir).listFiles();
		if (files == null) {
			files = new File[0];
		}
		handler.sendMessage(handler.obtainMessage(0, files.length));
		if (files.length == 0) {
			handler.sendMessage(handler.obtainMessage(1, 0));
		}

		new File(zipFile).getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		byte[] buffer = new byte[32 * 1024];
		try {
			for (int i = 0; i < files.length; i++) {
				zip.putNextEntry(new ZipEntry(files[i].getName()));
				FileInputStream in = new FileInputStream(files[i]);
				try {
					int read;
					while ((read = in.read(buffer)) > 0) {
						zip.write(buffer, 0, read);
					}
				} finally {
					in.close();
				}
				zip.closeEntry();
				handler.sendMessage(handler.obtainMessage(1, i + 1));
			}
		} finally {
			zip.close();
		}
	}
}
