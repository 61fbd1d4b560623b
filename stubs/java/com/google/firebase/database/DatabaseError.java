// Stand-in for Firebase's Realtime Database DatabaseError (the stand-in never cancels a read).
package com.google.firebase.database;

public class DatabaseError {
}
