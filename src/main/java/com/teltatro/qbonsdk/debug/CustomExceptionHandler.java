/*
 * Writes each uncaught exception's stack trace to the debug log file through Hlog, then hands the
 * exception to the default handler that was installed when this handler was created.
 */
package com.teltatro.qbonsdk.debug;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    private Context mContext;

    public CustomExceptionHandler(Context context) {
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // With no context, the exception is neither written nor forwarded.
        if(mContext==null) return;
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);

        Hlog.writeToSd(result.toString());
        mDefaultExceptionHandler.uncaughtException(t, e);
    }
}
