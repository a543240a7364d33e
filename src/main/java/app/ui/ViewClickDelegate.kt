/*
 * Forwards every view to the wrapped delegate; each mode branch makes the same call.
 */
package app.ui

import android.view.View

class ViewClickDelegate(val delegate: (View) -> Unit, val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> delegate.invoke(view)
            1 -> delegate.invoke(view)
            else -> delegate.invoke(view)
        }
    }
}
