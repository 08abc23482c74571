/*
 * Stand-in for Firebase Authentication (not served by any registry reachable here; a sign-in
 * service is not rebuilt): an in-memory account store, seeded from the "accounts" of
 * stubs/firebase-seed.json on first use and kept for the life of the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Seed;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Accounts by lower-case email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    @SuppressWarnings("unchecked")
    private FirebaseAuth() {
        for (Object entry : (List<Object>) Seed.load().get("accounts")) {
            Map<String, Object> account = (Map<String, Object>) entry;
            FirebaseUser user = new FirebaseUser((String) account.get("uid"), (String) account.get("email"),
                    (String) account.get("password"));
            accounts.put(key(user.getEmail()), user);
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** Creates the account and signs it in; an email that is taken is refused. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(key(email))) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email.trim(), password);
        accounts.put(key(email), user);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** Signs in only with the account's current password. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(key(email));
        if (user == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!user.hasPassword(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.uid;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
