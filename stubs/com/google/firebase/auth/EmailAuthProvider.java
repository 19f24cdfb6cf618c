// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that is not rebuilt.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {

    @NonNull
    public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
        return new AuthCredential(email, password);
    }
}
