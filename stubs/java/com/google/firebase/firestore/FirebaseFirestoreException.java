// Stand-in for Firebase's FirebaseFirestoreException: a failed Firestore operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
