package com.braritor.emojiup.emoji.avatar.view

import android.view.View

/**
 * Wraps a view listener as a function.
 *
 * @param listener accepting the view and returning [Unit].
 */
class ViewClickAdapter(private val listener: (view: View) -> Unit) : (View) -> Unit {

    /**
     * Forwards the view unchanged, so the listener receives exactly what the caller passed.
     */
    override fun invoke(view: View) = listener(view)
}
