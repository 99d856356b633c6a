/*
 * Holds the static logging used by the SDK. The v, d, e, w and i calls all go through print. print
 * drops output until init has supplied a context and a debuggable flag of true, replaces null
 * text, and splits long text into chunks. printMaxLog then maps the level character to the
 * matching android Log call under one fixed tag. writeToSd applies the same gate and appends
 * timestamped entries to a cache-directory file.
 */
package com.teltatro.qbonsdk.debug;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Hlog {
    public static final int THIRD_BASE_CLASS = 5;
	public static final int BASE_CLASS       = 4;
    /**
     * printMethod always reads the method name from this stack index.
     */
    public static final int NON_BASE_CLASS   = 3;
	
	private static boolean isDebuggable;
	private static Context mContext;
	
	private static String tag = "HLog";
	private static String folderName = "TeltatroLog";
	private static String fileName = "Log.txt";

	/**************************** log 호출부 method 정리 ************************************/
	public static void init(Context context, boolean isDev) {
		mContext = context;
		isDebuggable = isDev;
	}

	public static void v(String log) {
		print('v', log);
	}

	public static void d(String log) {
		print('d', log);
	}

	public static void e(String log) {
		print('e', log);
	}

	public static void w(String log) {
		print('w', log);
	}

	public static void i(String log) {
		print('i', log);
	}

	public static void printMethod(int stackDepth) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // stackDepth indexes the current thread's stack; the method name always comes from
        // NON_BASE_CLASS, while the class comes from the caller-chosen depth.
        v(stackTraceElements[stackDepth].getClassName() +"::"+ stackTraceElements[NON_BASE_CLASS].getMethodName());
	}

	/**************************** log 호출부 method 정리 ************************************/

	private static void print(char level, String log) {

		// Without init the message is dropped, and only a notice goes to standard output.
		if (mContext == null) {
			System.out.println("DebugManager not init");
			return;
		}

		if (!isDebuggable)
			return;

		if (log == null) {
			log = "value is null";
		}

		// Long messages are split into 3000-character chunks; for 7000 characters maxCount is 2,
		// giving chunks 0-3000, 3000-6000 and 6000-7000.
		if (log.length() > 3000) {
			// For a length that is an exact multiple, such as 6000, the final pass logs an empty
			// chunk.
			int maxCount = log.length() / 3000;
			for (int i = 0; i <= maxCount; i++) {
				int max = 3000 * (i + 1);
				if (max >= log.length()) {
					printMaxLog(level, log.substring(3000 * i));
				} else {
					printMaxLog(level, log.substring(3000 * i, max));
				}
			}
		} else {
			printMaxLog(level, log);
		}

	}

	private static void printMaxLog(char level, String log) {
		// Any level character outside these five logs nothing.
		switch (level) {
		case 'v':
			Log.v(tag, log);
			break;
		case 'd':
			Log.d(tag, log);
			break;
		case 'e':
			Log.e(tag, log);
			break;
		case 'i':
			Log.i(tag, log);
			break;
		case 'w':
			Log.w(tag, log);
			break;
		}

	}

	/**
	 * 캐시 폴더의 로그 파일에 디버깅 로그 등록.
	 */
	public static void writeToSd(String log) {

		// Both checks return silently, so nothing is written before init or in non-debuggable
		// builds.
		if (mContext == null)
			return;
		if (!isDebuggable)
			return;

		Date now = new Date();
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = sdfNow.format(now);

		try {
			File logFile = getFile();
			// The file is opened in append mode, so entries build up across calls and runs.
			FileWriter fw = new FileWriter(logFile, true);
			BufferedWriter writer = new BufferedWriter(fw);
			// Each entry is the timestamp, "::", a newline, the text and a blank line, followed by
			// one more line break.
			writer.write(time + "::\n" + log + "\n\n");
			writer.newLine();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static File getFile() {

		File dir = null;

		// When external storage is mounted, the file goes in a folderName subfolder of the
		// external cache. Otherwise it sits directly in the internal cache directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = new File(mContext.getExternalCacheDir().getAbsolutePath(), "/" + folderName);
		}else{
			dir = mContext.getCacheDir();
		}

		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}
}
