/*
 * Tests a phone-state receiver under Robolectric by sending broadcasts, driving the shadow call
 * state, and checking the relayed broadcast actions and log messages.
 */
package com.brirafen.seventeen.Common.Receiver;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

	/**
	 * Idling the main looper delivers the queued broadcast before the test asserts, so the
	 * receiver's broadcasts and logs are present when checked.
	 */
	private void send(String action) {
		getApplication().sendBroadcast(new Intent(action));
		shadowOf(getApplication().getMainLooper()).idle();
	}

	@Test
	public void relaysCallStates() {
		send(ACTION_PHONE_STATE_CHANGED);
		// -1 is not a defined call state, and the expected list has no entry for it, so it must
		// not be relayed.
		List.of(CALL_STATE_RINGING, CALL_STATE_OFFHOOK, -1)
				.forEach(shadowOf(getApplication().getSystemService(TelephonyManager.class))::setCallState);
		String action = "com.isung.example.ble.scan0000.ACTION_CALL_STATE_";
		// The expected order is the sent broadcast, then an IDLE relay, then one relay per valid
		// state set above.
		assertEquals(List.of(ACTION_PHONE_STATE_CHANGED, action + "IDLE", action + "RINGING", action + "OFFHOOK"),
				shadowOf(getApplication()).getBroadcastIntents().stream().map(Intent::getAction).toList());
	}

	@Test
	public void logsOutgoingCall() {
		send(Intent.ACTION_NEW_OUTGOING_CALL);
		// An outgoing-call broadcast must log "IDLE" and then "out" under the receiver's tag.
		assertEquals(List.of("IDLE", "out"),
				ShadowLog.getLogsForTag("PhoneStateReceiver").stream().map(log -> log.msg).toList());
	}
}
