/*
 * Stand-in for Firebase Authentication's user (not served by any registry reachable here): one
 * account of the in-memory store in FirebaseAuth.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    final String uid;
    private final String email;
    private String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    synchronized boolean hasPassword(String candidate) {
        return password.equals(candidate);
    }

    public String getEmail() {
        return email;
    }

    /** Email accounts carry no display name. */
    public String getDisplayName() {
        return null;
    }

    /** Email accounts carry no phone number. */
    public String getPhoneNumber() {
        return null;
    }

    /** Succeeds only for this account's email with its current password. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        if (credential.email.trim().equalsIgnoreCase(email) && hasPassword(credential.password)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
    }

    public synchronized Task<Void> updatePassword(String newPassword) {
        password = newPassword;
        return Tasks.forResult(null);
    }
}
