/*
 * Broadcast receiver whose onReceive body is empty, so every broadcast it receives has no effect.
 */
package com.jaltaren.customnotification.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallSC_Rec extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
