package com.raltanor.ledmusiceffectpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private static CallStateListener listener;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
    	System.out.println("call phone");
        TelephonyManager manager = (TelephonyManager) paramContext.getSystemService("phone");
        // 32 is TelephonyManager.LISTEN_CALL_STATE. The first broadcast registers the one listener.
        if (listener == null) {
            listener = new CallStateListener(paramContext.getApplicationContext());
            manager.listen(listener, 32);
        }
    }
}
