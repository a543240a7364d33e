package storage

import android.content.Context

/** Supplies no migrations for any context. */
object NoOpContextAction : (Context) -> List<Any?> {
    /**
     * Always returns an empty list; the context is never read.
     */
    override fun invoke(context: Context): List<Any?> = emptyList()
}
