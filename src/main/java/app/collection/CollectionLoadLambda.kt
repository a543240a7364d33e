package app.collection

import app.request.RequestExecutor
import app.sticker.CollectionRequest

// Suspend block that executes a CollectionRequest for the given identifier
class CollectionLoadLambda(private val identifier: String) : suspend () -> Any? {

    /**
     * Each call builds a fresh CollectionRequest and returns the result untyped.
     */
    override suspend fun invoke(): Any? {
        return RequestExecutor.execute(CollectionRequest(identifier))
    }
}
