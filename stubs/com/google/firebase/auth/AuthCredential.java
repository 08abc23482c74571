/*
 * Stand-in for Firebase Authentication's credential (not served by any registry reachable here):
 * an email and password, checked by FirebaseUser.reauthenticate.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
