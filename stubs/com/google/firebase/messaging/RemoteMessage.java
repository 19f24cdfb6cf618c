// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs Google's servers and Play services.
package com.google.firebase.messaging;

/** A message from the server; the app reads nothing from it. */
public final class RemoteMessage {
}
