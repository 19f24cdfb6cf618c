// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, deprecated), which needs Google's servers and Play services.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public interface InstanceIdResult {

    @NonNull
    String getToken();
}
