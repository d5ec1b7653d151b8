package com.baidu.tts.observer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu TTS SDK's network watcher (the SDK is a cloud service that can't be had
 * here). The app only subclasses it as a plain connectivity receiver; the SDK's own reaction to a
 * network change is left out.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
