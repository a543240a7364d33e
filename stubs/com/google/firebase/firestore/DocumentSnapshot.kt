// Stand-in for Cloud Firestore's DocumentSnapshot and QuerySnapshot: the fields of a document as
// read, mapped onto model classes by field name.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(internal val id: String, private val fields: Map<String, Any?>?) {

    internal fun get(field: String): Any? = fields?.get(field)

    /** The document as an instance of [valueType], or null when the document does not exist. */
    fun <T> toObject(valueType: Class<T>): T? {
        if (fields == null) return null
        return FirebaseFirestore.mapper.fromJson(FirebaseFirestore.mapper.toJsonTree(fields), valueType)
    }
}

class QuerySnapshot internal constructor(private val documents: List<DocumentSnapshot>) {

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.mapNotNull { it.toObject(clazz) }
}
