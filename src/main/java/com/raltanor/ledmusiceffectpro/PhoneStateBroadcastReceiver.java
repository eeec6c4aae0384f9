package com.raltanor.ledmusiceffectpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
    	System.out.println("call phone");
        TelephonyManager manager = (TelephonyManager) paramContext.getSystemService("phone");
        CallStateListener listener = new CallStateListener(paramContext);
        // 32 is TelephonyManager.LISTEN_CALL_STATE. Each broadcast registers a new listener.
        manager.listen(listener, 32);                        
    }
}
