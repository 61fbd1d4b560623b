// Stand-in for Firebase's ListenerRegistration: what addSnapshotListener returns, to stop listening.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
