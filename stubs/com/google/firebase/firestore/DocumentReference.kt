// Stand-in for Cloud Firestore's DocumentReference: one document of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val id: String
) {
    /** Completes with a snapshot whose toObject gives null when there is no such document. */
    fun get(): Task<DocumentSnapshot> = firestore.read {
        DocumentSnapshot(id, firestore.documents(collectionPath)[id])
    }
}
