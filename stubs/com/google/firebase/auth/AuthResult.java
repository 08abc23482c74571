/*
 * Stand-in for Firebase Authentication's sign-in result (not served by any registry reachable
 * here); the project reads only whether the task succeeded.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
