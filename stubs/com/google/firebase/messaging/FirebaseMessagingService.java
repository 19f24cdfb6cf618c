// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs Google's servers and Play services.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

/** The service the app extends to hear of messages and new tokens; no message comes here. */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
