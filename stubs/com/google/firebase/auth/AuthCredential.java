// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that is not rebuilt.
package com.google.firebase.auth;

public class AuthCredential {

    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
