/*
 * On every broadcast it looks up the telephony service and, once per process, attaches a
 * CallStateListener for call-state changes.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private static CallStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
    	System.out.println("call phone");
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The first broadcast registers the one listener.
        if (listener == null) {
            // The listener is kept in a static field past this onReceive call, so it is given the
            // application context rather than the receiver's.
            listener = new CallStateListener(context.getApplicationContext());
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
