/*
 * Sets up the debug tools once per context. The constructor stores the context in a static field,
 * reads the manifest's debuggable flag, starts Hlog with that flag and installs
 * CustomExceptionHandler as the process-wide default handler. addDevText then works only after
 * construction and only in debuggable builds.
 */
package com.teltatro.qbonsdk.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DebugManager {

    /**
     * This flag is static, so every instance reports the value set by the most recent constructor
     * call.
     */
    private static boolean isDebuggable = true;
    private static Context mContext = null;
    static TextView devText;

    /**
     * DebugManager 객체를 생성하면 디버깅 모드를 판단하여 Hlog 와
     * CustomExceptionHandler 를 사용할 수 있도록 초기화한다.
     */
    public DebugManager(Context context) {
        mContext = context;
        isDebuggable = 0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        Hlog.init(context, isDebuggable);
        // The handler is built before it is installed, so it captures the previously installed
        // default rather than itself.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(context));
    }

    /**
     * 디버그모드인지 확인
     */
    public boolean getDebugMode() {
        return isDebuggable;
    }

    public void addDevText(ViewGroup layout) {

        if (layout == null) {
            System.out.println("layout is null");
            return;
        }
        if (mContext == null) {
            System.out.println("DebugManager not init");
            return;
        }
        // In debuggable builds a text view is added with no text set, at size 30 and in
        // translucent black. After three seconds a background thread asks devHandler to hide it.
        if (isDebuggable) {
            // devText is static and a later call replaces it, so each delayed message carries its
            // own view to hide.
            devText = new TextView(mContext);
            final TextView shownText = devText;
            devText.setTextSize(30.f);
            devText.setTextColor(Color.parseColor("#77000000"));
            layout.addView(devText);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    devHandler.sendMessage(devHandler.obtainMessage(1, shownText));

                }
            }).start();
        }
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs DebugManager. The
     * view is hidden on that thread, and msg.what is ignored.
     */
    private Handler devHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            ((View) msg.obj).setVisibility(View.GONE);

        }

    };

}
