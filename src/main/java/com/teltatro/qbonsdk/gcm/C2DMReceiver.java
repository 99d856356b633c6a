/*
 * Receives C2DM broadcasts and routes each by its action: registration results store or clear the
 * registration id through C2DMRegistration, RETRY broadcasts call C2DMRegistration.retry, and push
 * messages and boot broadcasts go through onMessage. On a SERVICE_NOT_AVAILABLE error, onError
 * sets an alarm that later delivers the RETRY broadcast this receiver handles, waiting the stored
 * backoff and then doubling it. Each alert message becomes a notification that opens QbonActivity,
 * and its id comes from a counter kept in SpInfo, which goes up by one after every post.
 */
package com.teltatro.qbonsdk.gcm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.SpInfo;

public class C2DMReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The action is compared against each known value in turn; an action matching none of them
		// does nothing.
		if( intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION") ){
			handleRegistration(context, intent);
		} else if( intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE") ){
			handleMessage(context, intent);
		} else if( intent.getAction().equals("com.google.android.c2dm.intent.RETRY") ){
			C2DMRegistration.retry(context);
		} else if ( intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ){
			// A boot broadcast goes through the same path as a push message, so it posts a
			// notification only if it carries an alert.
			handleMessage(context, intent);	
		}
		
	}
	
	private void handleRegistration(Context context, Intent intent){
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String removed = intent.getStringExtra("unregistered");
		Hlog.v("handleRegistration: " + "registrationId = " + registrationId + ", error = " + error + ", removed = " + removed);
		// An unregistered extra wins over an error, and an error wins over a registration id, so
		// only one outcome is handled per broadcast.
		if(removed != null){
			onUnregistered(context);
		} else if (error != null) {
			onError(context, error);
		} else {
			onRegistered(context, registrationId);
		}
	}
	
	private void handleMessage(Context context, Intent intent){
		onMessage(context, intent);
	}

	private void onRegistered(final Context context,
			final String registrationId) {

		Hlog.v("C2DMReceiver Register with the registrationId = " + registrationId);
		C2DMRegistration.setRegistrationId(context, registrationId);
		
	}
	
	private void onUnregistered(final Context context){
		C2DMRegistration.clearRegistrationId(context);
	}
	
	private void onError(Context context, String errorId){
		Hlog.v("C2DMReceiver Error with the reason: " + errorId);
		// Every error clears the stored id, so the app has no registration id until a later
		// registration succeeds.
		C2DMRegistration.clearRegistrationId(context);
		
		/* service unavailable: schedule a retry and double the backoff */
		if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
			long backoff = C2DMRegistration.getBackoff(context);
 
			Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY"); 
	        PendingIntent retryPIntent = PendingIntent.getBroadcast(context, 0, retryIntent, 0); 
	 
	        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
	        // ELAPSED_REALTIME counts from boot and does not wake the device; the RETRY broadcast
	        // fires backoff milliseconds from now.
	        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, retryPIntent); 
			
			// Example: a stored backoff of 30000 sets the alarm 30 seconds out and stores 60000,
			// so the next SERVICE_NOT_AVAILABLE waits 60 seconds.
			backoff = backoff*2;
			C2DMRegistration.setBackoff(context, backoff);
		}
		
	}

	private void onMessage(Context context, Intent intent) {
		
		Hlog.v("C2DMReceiver Message");

		Bundle bundle = intent.getExtras();
		
		// Only an intent with an "alert" posts a notification.
		if ( bundle != null && bundle.get("alert") != null ){

			// A non-string "alert" extra throws ClassCastException.
			String message = (String) bundle.get("alert");
			
			Hlog.v("The received msg = " + message);
			
			NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notif = new Notification(R.drawable.qbon_solomo_app_icon, message, System.currentTimeMillis());
			notif.ledARGB = Color.GREEN;
			notif.ledOnMS = 300;
			notif.ledOffMS = 1000;
			notif.flags = notif.flags | Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
			notif.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			
			// The pattern is off 0 ms, vibrate 100 ms, off 200 ms, vibrate 300 ms.
			long[] vibrate = { 0, 100, 200, 300 };
			notif.vibrate = vibrate;
			
			SpInfo spinfo = new SpInfo(context);
			// The modulo keeps ids in 0 to 9999. Example: a stored 10003 gives id 3, and after id
			// 9999 the stored 10000 gives id 0 again, so an old notification with the same id is
			// replaced.
			final int notifId = (spinfo.getInt(SpInfo.KEY_INTEGER_PUSH_NOTIFICATION) % 10000);
			Intent notificationIntent = new Intent(context, QbonActivity.class);
			
			// SINGLE_TOP reuses a QbonActivity already on top of the task instead of stacking a
			// new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The notification id also serves as the request code, so each notification gets its
			// own PendingIntent, and FLAG_ONE_SHOT lets it be sent only once.
			PendingIntent contentIntent = PendingIntent.getActivity(context,notifId,notificationIntent,PendingIntent.FLAG_ONE_SHOT);
			notif.setLatestEventInfo(context, context.getString(R.string.qbon_app_name), message, contentIntent);
			mManager.notify(notifId, notif);
			spinfo.putInt(SpInfo.KEY_INTEGER_PUSH_NOTIFICATION, notifId + 1);
		}
		
		
	}
}
