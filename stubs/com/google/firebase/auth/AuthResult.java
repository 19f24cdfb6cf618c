// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that is not rebuilt.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
