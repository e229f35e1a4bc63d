package intents;

import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public final class IntentHandler {
    /** The work started for the intent is finished: releases the wake lock held for it, if any. */
    public static boolean handle(Intent intent) {
        return WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
