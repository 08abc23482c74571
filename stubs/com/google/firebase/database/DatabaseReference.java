/*
 * Stand-in for the Firebase Realtime Database's reference (not served by any registry reachable
 * here): held by two fragments, never read or written.
 */
package com.google.firebase.database;

public class DatabaseReference {
}
