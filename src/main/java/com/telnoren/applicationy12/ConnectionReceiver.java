/*
 * Broadcast receiver that performs no work; the overridden callback returns at once without
 * reading its context or intent.
 */
package com.telnoren.applicationy12;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive is empty, so every broadcast delivered to this receiver is ignored.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
