/*
 * Routes diagnostic output either to logcat, tagged "medialock" with the caller's simple class
 * name and gated by DEBUG, or to two log files in the external storage root. writeSystemInfo
 * rewrites its file on each call while writeException appends, both through writeLog, which
 * prefixes every entry with a timestamp line.
 */
package com.lorrero.gallerylock.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * android log 出力.
 */
public final class AppLog {

    /**
     * Gates debug, info and error; while it is false those three calls write nothing.
     */
    private static boolean DEBUG = false;
    
	/**
	 * Prints the trace into a StringWriter through an auto-flushing PrintWriter; if printing
	 * fails, whatever text was written so far is returned.
	 */
	public static String stackTraceToString(Throwable x) {
		final StringWriter writer = new StringWriter();
		try {
			final PrintWriter pwriter = new PrintWriter(writer, true);
			x.printStackTrace(pwriter);
			pwriter.flush();
			writer.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return writer.toString();
	}

    public static void debug(Object c, String m) {
        if(DEBUG)
            Log.d("medialock", "["+c.getClass().getSimpleName()+"] " + m);
    }

    public static void writeSystemInfo(String msg) {
        writeLog("gl_system_info.log", msg, false);
    }
	
	/**
	 * Each entry is a timestamp line, the message, then a newline. In append mode a file above
	 * 1000000 bytes is deleted first, so a 1200000-byte log restarts empty; otherwise the
	 * FileWriter truncates the file. IO errors are printed, not thrown, and the writer is closed
	 * in finally.
	 */
	private static void writeLog(final String fileName, final String msg, boolean isAppend) {
		BufferedWriter out = null;
		String logDir = Environment.getExternalStorageDirectory() + "/";
		String fullFileName = logDir + fileName;
		try {
			String str;
			SimpleDateFormat dtfmt =
				new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			str = dtfmt.format(new Date());
            if(isAppend) {
                File file = new File(fullFileName);
                if(file.exists() && file.length() > 1000000) {
                    file.delete();
                    Log.i("asdf", "Logfile was deleted.");
                }
            }
            if(!isAppend) {
                new File(fullFileName).createNewFile();
            }
            out = new BufferedWriter(new FileWriter(new File(fullFileName), isAppend));
			out.write(str + "\n");
			out.write(msg);
			out.write("\n");
            out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

    public static void info(Object c, String m) {
        if(DEBUG)
            Log.i("medialock", "["+c.getClass().getSimpleName()+"] " + m);
    }

    public static void error(Object c, String m) {
        if(DEBUG)
            Log.e("medialock", "["+c.getClass().getSimpleName()+"] " + m);
    }
    
    public static void writeException(Object c, String msg) {
        // Uses the fully qualified class name and appends, so entries accumulate until the size
        // limit in writeLog clears the file.
        writeLog("gl_exception.log",c.getClass().getName() + ":" + msg + "\n", true);
    }
}
