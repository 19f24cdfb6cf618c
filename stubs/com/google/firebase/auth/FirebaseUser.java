// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that is not rebuilt.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final String uid;
    String email;
    final String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Succeeds when the credential's e-mail and password are this account's. */
    @NonNull
    public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    /**
     * Firebase may demand a recent sign-in before this; the stub never does.
     */
    @NonNull
    public Task<Void> updateEmail(@NonNull String email) {
        return FirebaseAuth.getInstance().updateEmail(this, email);
    }

    /** Deletes the account and signs it out. */
    @NonNull
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }
}
