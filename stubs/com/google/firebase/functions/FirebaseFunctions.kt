// Stand-in for Firebase Functions (com.google.firebase.functions.FirebaseFunctions): the client of
// the app's callable functions in one region of the Firebase project. A call goes to the project's
// functions back end, which the stand-in cannot reach: every call fails with UNAVAILABLE, as the
// SDK reports an unreachable back end.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseFunctions(val app: FirebaseApp, val region: String) {

    fun getHttpsCallable(name: String) = HttpsCallableReference(this, name)

    internal fun call(name: String, data: Any?): Task<HttpsCallableResult> =
        Tasks.forException(
            FirebaseFunctionsException(
                "Function $name in $region cannot be reached.",
                FirebaseFunctionsException.Code.UNAVAILABLE,
                null
            )
        )

    companion object {
        const val DEFAULT_REGION = "us-central1"

        @JvmStatic
        fun getInstance(region: String): FirebaseFunctions =
            FirebaseApp.getInstance().get(FunctionsMultiResourceComponent::class.java)!!.get(region)
    }
}

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String
) {
    fun call(data: Any?): Task<HttpsCallableResult> = functions.call(name, data)
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String, val code: Code, val details: Any?) :
    com.google.firebase.FirebaseException(message) {
    enum class Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, INTERNAL, UNAVAILABLE }
}
