/*
 * An Android Handler that calls the Start activity's showAd for every message it receives,
 * whatever the message holds.
 */
package com.jalteno.extremetrafficracer;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {

    final Start activity;

    StartHandler(Start start) {
        activity = start;
    }

    @Override
    public void handleMessage(Message message) {
        activity.showAd();
    }
}
