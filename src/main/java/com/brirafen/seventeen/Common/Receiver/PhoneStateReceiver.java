/*
 * Relays call-state changes as app broadcasts. Each received intent registers a new
 * TelephonyManager listener, which resends idle, ringing and off-hook changes under this app's own
 * actions. Outgoing-call intents are only logged.
 */
package com.brirafen.seventeen.Common.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "PhoneStateReceiver";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A fresh anonymous listener is registered on every broadcast, and nothing in this class
		// unregisters it.
		manager.listen(new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// This local intent shadows the received one, so the outgoing-call check below
				// still reads the original action.
				Intent intent = new Intent();
				// 空闲状态
				if (state == TelephonyManager.CALL_STATE_IDLE) {
					Log.i(LOG_TAG, "IDLE");
					intent.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_IDLE");
					context.sendBroadcast(intent);
				} else if (state == TelephonyManager.CALL_STATE_RINGING) {
					// 响铃状态
					Log.i(LOG_TAG, "RINGING");
					intent.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_RINGING");
					context.sendBroadcast(intent);
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					// 通话状态
					Log.i(LOG_TAG, "OFFHOOK");
					intent.setAction("com.isung.example.ble.scan0000.ACTION_CALL_STATE_OFFHOOK");
					context.sendBroadcast(intent);
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);

		// 拨打电话状态
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			// This branch only logs and sends no broadcast of its own.
			Log.i(LOG_TAG, "out");
		}
	}

}
