package app.touch

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of scrolling views; kind picks the view. Kind 3 is the horizontal banner carousel
 * inside the vertical home list: while a finger is down the parent list may not take the gesture,
 * so a sideways swipe moves the carousel. The touch is never consumed here.
 */
class ViewTouchListener(private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            3 -> when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
