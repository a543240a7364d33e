/*
 * Adapts a Kotlin function to a LiveData Observer, passing each change to the function. It also
 * implements FunctionAdapter, so equality and hashing go through the wrapped function rather than
 * the wrapper. Two FunctionObservers around the same function are therefore equal and share a hash
 * code. Every method branches on kind, yet each branch does the same thing, so behaviour does not
 * depend on kind.
 */
package app.ui

import androidx.lifecycle.Observer
import app.util.callback.UnaryCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Any?,
    private val kind:Int
)
:Observer<Any?>,FunctionAdapter {

    /**
     * The value, null included, is passed on unchanged, and the function's result is discarded.
     */
    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> {
                function.invoke(p0)
            }
            1 -> {
                function.invoke(p0)
            }
            2 -> {
                function.invoke(p0)
            }
            3 -> {
                function.invoke(p0)
            }
            4 -> {
                function.invoke(p0)
            }
            else -> {
                function.invoke(p0)
            }
        }
    }

    /**
     * Exposes the wrapped function so that another FunctionAdapter's equals can compare against
     * it.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> {
                function
            }
            1 -> {
                function
            }
            2 -> {
                function
            }
            3 -> {
                function
            }
            4 -> {
                function
            }
            else -> {
                function
            }
        }
    }

    /**
     * This is equal to any Observer that is also a FunctionAdapter whose delegate equals this
     * function. A wrapper of another class around the same function therefore matches too, and
     * kind is never compared.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
            2 -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
            3 -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
            4 -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter && function.equals(
                    other.getFunctionDelegate()
                )
            }
        }
    }

    /**
     * Uses the function's hash, which matches equals because equals also compares only the
     * function.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> {
                function.hashCode()
            }
            1 -> {
                function.hashCode()
            }
            2 -> {
                function.hashCode()
            }
            3 -> {
                function.hashCode()
            }
            4 -> {
                function.hashCode()
            }
            else -> {
                function.hashCode()
            }
        }
    }

}
