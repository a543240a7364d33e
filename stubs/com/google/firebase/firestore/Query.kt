// Stand-in for Cloud Firestore's Query and CollectionReference: the documents of one collection,
// optionally ordered by a field, read from the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val orderField: String? = null
) {
    /** The same documents in ascending order of [field]; documents without it come first. */
    fun orderBy(field: String): Query = Query(firestore, path, field)

    fun get(): Task<QuerySnapshot> = firestore.read {
        val documents = firestore.documents(path).map { (id, data) -> DocumentSnapshot(id, data) }
        val field = orderField
        QuerySnapshot(
            if (field == null) documents
            else documents.sortedWith { a, b ->
                @Suppress("UNCHECKED_CAST")
                compareValues(a.get(field) as Comparable<Any>?, b.get(field) as Comparable<Any>?)
            }
        )
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, path, documentPath)
}
