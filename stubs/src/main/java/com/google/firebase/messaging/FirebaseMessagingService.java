// A plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which can't be had here
// (no Play services, no network to Google). No messages arrive from anywhere; a run can hand one to
// onMessageReceived, built with RemoteMessage.Builder. The service cannot be bound.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Does nothing until overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
