/*
 * Counts down to a deadline given in epoch milliseconds. A background thread sleeps one second,
 * posts an empty message and repeats until stop sets isStop, which the loop checks after each
 * sleep. The Handler computes the seconds left, splits them into days and zero-padded hours,
 * minutes and seconds, and passes the map to NotifyBack. The Handler is created with the object,
 * so it binds to the constructing thread's Looper and the callbacks run there.
 */
package com.teltatro.qbonsdk.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 
 * 시간 계산 클래스
 *
 */
public class TimeCountUtil {
	public static String KEY_DAY = "day";
	public static String KEY_HOUR = "hour";
	public static String KEY_MINUTE = "minute";
	public static String KEY_SECOND = "second";
	public static String KEY_COUNT_SECOND = "totalsecond";

	public static interface NotifyBack{
		public void onNotify(HashMap<String, String> map);
	}
	
	NotifyBack notifyBack;
	
	public final long DAY_SECONDS = 86400;
	public final long HOUR_SECONDS = 3600;
	public final long MINUTE_SECONDS = 60;

	CountThread countThread;

	long dateLine = 0;
	boolean isStop;
	public TimeCountUtil(long dateLine,NotifyBack notifyBack) {
		this.dateLine = dateLine;
		countThread = new CountThread();
		this.notifyBack = notifyBack;
	}
	
	class CountThread extends Thread {
		public void run() {
			try {
				while(!isStop){
					Thread.sleep(1000);
					countHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void start(){
		// A Thread can start only once, so calling start again, even after stop, throws
		// IllegalThreadStateException.
		countThread.start();
	}
	
	public void stop(){
		isStop = true;
	}
	
	private Handler countHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			long systemTime = System.currentTimeMillis();
			// Example: a deadline 90061000 ms away gives 90061 seconds, then 1 day, remainder 3661
			// gives hour "01", remainder 61 gives minute "01" and second "01". After the deadline
			// the values turn negative.
			long totalSecond = (dateLine - systemTime) / 1000l;
			
			HashMap<String, String> map = new HashMap<String, String>();
			// Holds the full unsplit second count, read before the remainders below shrink it.
			map.put(KEY_COUNT_SECOND, String.valueOf(totalSecond));
			
			long d = totalSecond / DAY_SECONDS;
			map.put(KEY_DAY, String.valueOf(d));
			
			totalSecond %= DAY_SECONDS;
			String h = String.valueOf(totalSecond / HOUR_SECONDS);
			if(h.length()<2)
				h = "0"+h;
			map.put(KEY_HOUR, h);
			
			totalSecond %=HOUR_SECONDS;
			String m = String.valueOf(totalSecond / MINUTE_SECONDS);
			if(m.length()<2)
				m = "0"+m;
			map.put(KEY_MINUTE, m);
			
			String s = String.valueOf(totalSecond % MINUTE_SECONDS);
			if(s.length()<2)
				s = "0"+s;
			map.put(KEY_SECOND, s);
			
			if(notifyBack == null)
				return;
			
			notifyBack.onNotify(map);
		}
	};
}
