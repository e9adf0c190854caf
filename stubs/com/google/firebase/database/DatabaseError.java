// Replacement for the Firebase Realtime Database client: a failed read, which the local tree never gives.
package com.google.firebase.database;

public class DatabaseError {
}
