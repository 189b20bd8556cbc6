/*
 * Receives Firebase Cloud Messaging pushes and only logs them: after the base class handler runs,
 * it writes the message's string form, its message id and its data map to the app log.
 */
package com.cyvivia.trainschedule.service;

import com.google.firebase.messaging.RemoteMessage;
import com.cyvivia.trainschedule.utilities.HCLog;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        HCLog.i(getClass().getName(), "remote message tostring" + remoteMessage.toString());
        HCLog.i(getClass().getName(), "message id" + remoteMessage.getMessageId());
        HCLog.i(getClass().getName(), "data" + remoteMessage.getData().toString());
    }
}
