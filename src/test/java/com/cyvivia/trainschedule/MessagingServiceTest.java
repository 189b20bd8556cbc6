/*
 * Checks that the app's manifest routes the Firebase messaging event to exactly one service,
 * FirebaseMessagingService, and that passing that service a message writes three log lines under
 * its class-name tag. Robolectric resolves the intent against the app's manifest, builds the
 * service, and ShadowLog captures what it logs.
 */
package com.cyvivia.trainschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvivia.trainschedule.service.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The push-message handler: the manifest hands it the messaging event, and it logs what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void anIncomingMessageIsLoggedWithItsIdAndData() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits the lookup to the app's own package, so services that other packages
        // declare for the same action are not counted.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(pkg), 0);
        assertEquals(1, handlers.size());
        assertEquals(FirebaseMessagingService.class.getName(), handlers.get(0).serviceInfo.name);

        // create() runs the service's onCreate before the message is delivered, as the system
        // would.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.example")
                .setMessageId("m-42")
                .addData("title", "Delay on the west line")
                .build();
        service.onMessageReceived(message);

        List<String> logged = ShadowLog.getLogsForTag(FirebaseMessagingService.class.getName()).stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // The test expects three lines in a fixed order: the sender, then the id, then the data
        // map.
        assertEquals(3, logged.size());
        assertTrue(logged.get(0), logged.get(0).contains("sender@fcm.example"));
        // The label and the id are joined with no separator.
        assertEquals("message idm-42", logged.get(1));
        assertEquals("data{title=Delay on the west line}", logged.get(2));
    }
}
