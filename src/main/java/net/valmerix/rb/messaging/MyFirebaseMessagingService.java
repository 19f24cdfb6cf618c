/*
 * Receives Firebase Cloud Messaging callbacks; incoming messages and new registration tokens both
 * arrive here and are dropped without any action.
 */
package net.valmerix.rb.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    @Override
    public void onNewToken(String token) {

    }

}
