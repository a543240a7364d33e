/*
 * Wraps one value whose meaning is fixed by an integer kind chosen in the constructor, and
 * implements several interfaces on top of it, each member casting that value to the type its kind
 * implies. List kinds hold an ArrayList that addValue fills with strings and flush hands to
 * setStrings. Kind 8 holds an identity-based set kept by updateSet, which fires the empty and
 * non-empty hooks. Kind 4 holds an EventSchema that the navigation methods reuse as the window
 * object for timeline lookups, while subclasses supply the timeline state and perform the actual
 * seek through seekToWindow. Calling a member that does not match the stored value fails with a
 * ClassCastException.
 */
package app.core

import android.view.View

import annotations.Annotated
import annotations.Annotations

import com.onesignal.j1_2
import com.onesignal.w_2

import entries.Entry

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap

import lists.ValueList

import names.Identifier
import names.TypeId

import org.json.JSONObject

import player.EventSchema
import player.Player

import text.Concat

import transition.ViewOperation

import types.AdVideoView
import types.Typed

import values.Shutdown

import visitors.ArgumentVisitor
import visitors.ArrayArgumentVisitor

abstract class BaseHolder : ArrayArgumentVisitor, Player, Typed, ValueList, Annotated {

    /** Set by the constructor that built this instance; toString depends on it. */
    @JvmField
    val kind: Int

    /**
     * Holds whatever the chosen constructor stored; its runtime type must match what each member
     * casts it to.
     */
    @JvmField
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(client: w_2) {
        kind = 0
        value = client
    }

    constructor(annotations: Annotations) {
        kind = 5
        value = annotations
    }

    constructor(type: AdVideoView) {
        kind = 2
        value = type
    }

    /**
     * Creates the container itself: kind 4 gets a fresh EventSchema, kind 8 a set whose elements
     * compare by reference rather than equals, and any other kind an empty ArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            4 -> EventSchema()
            8 -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
            else -> ArrayList<Any?>()
        }
    }

    constructor(operation: ViewOperation) {
        kind = 6
        value = operation
    }


    /**
     * Called by updateSet after an add takes the set from zero elements to one.
     */
    abstract fun onSetBecameNonEmpty()

    /**
     * Called by updateSet after a remove leaves the set empty.
     */
    abstract fun onSetBecameEmpty()
    abstract fun handleJsonResponse(data: JSONObject, handler: j1_2?)

    abstract fun seekToWindow(windowIndex: Int, seekReason: Int, positionMs: Long, isPlayingAd: Boolean)

    abstract fun setStrings(strings: Array<String?>)

    /**
     * Returns null, so nested annotations are not visited; addLiteral and addEnum likewise ignore
     * their input.
     */
    override fun addAnnotation(id: TypeId?): ArgumentVisitor? {
        return null
    }

    override fun addLiteral(literal: Shutdown?) {
    }

    override fun addEnum(id: TypeId?, entry: Identifier?) {
    }

    /**
     * Only String values are kept and anything else is dropped; value must be an ArrayList for
     * this to work.
     */
    override fun addValue(name: Any?) {
        if (name is String) {
            (value as ArrayList<String>).add(name)
        }
    }

    override fun getValues(): List<Any?> {
        return value as MutableList<Any?>
    }

    override fun getAnnotations(): Annotations {
        return value as Annotations
    }

    fun isSelected(i: Int): Boolean {
        // Uses i as a bit index into the available-command flags, so i must be in the range that
        // bit set accepts.
        return getAvailableCommands().flags.bits.get(i)
    }

    override fun getType(): AdVideoView {
        return value as AdVideoView
    }

    fun isCurrentWindowSeekable(): Boolean {
        val timeline = getTimeline()
        // True only when the timeline has a window and the current media item's window reports
        // itself live; the stored EventSchema is reused as the window that getWindow fills in.
        return !timeline.isEmpty() && timeline.getWindow(getMediaItemIndex(), value as EventSchema, 0L).isLive()
    }

    override fun isEmptyOrSingle(): Boolean {
        val list = value as MutableList<Any?>

        // For example [] and [empty Entry] give true, while [non-empty Entry] and any two-item
        // list give false; a single element that is not an Entry makes the cast fail.
        return list.isEmpty() || list.size == 1 && (list[0] as Entry).isEmpty()
    }

    override fun flush() {
        // Copies the collected strings into an array, so setStrings gets a snapshot rather than
        // the live list.
        setStrings((value as ArrayList<String?>).toTypedArray())
    }

    fun isVisibilityConsistent(): Boolean {
        val operation = value as ViewOperation
        val view = operation.target.view
        // The state code is 0 with no view, 4 for a visible but fully transparent view, and
        // otherwise 2, 4 or 3 for VISIBLE, INVISIBLE or GONE.
        var state = 0
        if (view != null) {
            state = 4
            if (view.alpha != 0.0f || view.visibility != View.VISIBLE) {
                state = when (val visibility = view.visibility) {
                    View.VISIBLE -> 2
                    View.INVISIBLE -> 4
                    View.GONE -> 3
                    else -> throw IllegalArgumentException(Concat.join(visibility, "Unknown visibility "))
                }
            }
        }
        val finalState = operation.finalState
        // Consistent when the codes match or neither is 2; for example state 3 against final state
        // 4 passes, while 2 against 4 does not.
        return state == finalState || state != 2 && finalState != 2
    }

    /**
     * Does nothing on an empty timeline or during an ad; repeat mode 1 is passed to the lookup as
     * 0, and every seek here uses reason 9.
     */
    fun seekToNextWindow() {
        val timeline = getTimeline()
        if (timeline.isEmpty() || isPlayingAd()) {
            return
        }
        val currentTimeline = getTimeline()
        val nextWindowIndex = if (currentTimeline.isEmpty()) -1 else {
            val mediaItemIndex = getMediaItemIndex()
            val repeatMode = getRepeatMode()
            currentTimeline.getNextWindowIndex(
                mediaItemIndex, if (repeatMode == 1) 0 else repeatMode,
                getShuffleModeEnabled()
            )
        }
        if (nextWindowIndex != -1) {
            val seekTimeline = getTimeline()
            val nextWindowIndex2 = if (seekTimeline.isEmpty()) -1 else {
                val mediaItemIndex2 = getMediaItemIndex()
                val repeatMode2 = getRepeatMode()
                seekTimeline.getNextWindowIndex(
                    mediaItemIndex2, if (repeatMode2 == 1) 0 else repeatMode2,
                    getShuffleModeEnabled()
                )
            }
            if (nextWindowIndex2 != -1) {
                if (nextWindowIndex2 == getMediaItemIndex()) {
                    // When the lookup returns the current index, the current window is sought
                    // again with the last argument true instead of false.
                    seekToWindow(getMediaItemIndex(), 9, -9223372036854775807L, true)
                } else {
                    seekToWindow(nextWindowIndex2, 9, -9223372036854775807L, false)
                }
            }
        } else if (isCurrentWindowSeekable()) {
            val windowTimeline = getTimeline()
            if (!windowTimeline.isEmpty() && windowTimeline.getWindow(getMediaItemIndex(), value as EventSchema, 0L).isDynamic) {
                seekToWindow(getMediaItemIndex(), 9, -9223372036854775807L, false)
            }
        }
    }

    /**
     * Seeks to the previous window if there is one, otherwise to the start of the current window.
     */

    fun seekToPreviousWindow() {
        val timeline = getTimeline()
        if (timeline.isEmpty() || isPlayingAd()) {
            return
        }
        val currentTimeline = getTimeline()
        val previousWindowIndex = if (currentTimeline.isEmpty()) -1 else {
            val mediaItemIndex = getMediaItemIndex()
            val repeatMode = getRepeatMode()
            currentTimeline.getPreviousWindowIndex(
                mediaItemIndex, if (repeatMode == 1) 0 else repeatMode,
                getShuffleModeEnabled()
            )
        }
        val hasPreviousWindow = previousWindowIndex != -1
        // For a live window that is not seekable, the playback position is ignored: it moves to
        // the previous window if there is one and otherwise returns without seeking.
        if (isCurrentWindowSeekable()) {
            val windowTimeline = getTimeline()
            if (windowTimeline.isEmpty() || !windowTimeline.getWindow(getMediaItemIndex(), value as EventSchema, 0L).isSeekable) {
                if (hasPreviousWindow) {
                    val seekTimeline = getTimeline()
                    val previousWindowIndex2 = if (seekTimeline.isEmpty()) -1 else {
                        val mediaItemIndex2 = getMediaItemIndex()
                        val repeatMode2 = getRepeatMode()
                        seekTimeline.getPreviousWindowIndex(
                            mediaItemIndex2, if (repeatMode2 == 1) 0 else repeatMode2,
                            getShuffleModeEnabled()
                        )
                    }
                    if (previousWindowIndex2 == -1) {
                        return
                    }
                    // Same-index handling as in seekToNextWindow, but with reason 7.
                    if (previousWindowIndex2 == getMediaItemIndex()) {
                        seekToWindow(getMediaItemIndex(), 7, -9223372036854775807L, true)
                    } else {
                        seekToWindow(previousWindowIndex2, 7, -9223372036854775807L, false)
                    }
                }
                return
            }
        }
        if (hasPreviousWindow) {
            val position = getCurrentPosition()
            // Up to the max seek-to-previous position (3000 ms by default), a previous window is
            // chosen instead; past it, the current window restarts.
            if (position <= getMaxSeekToPreviousPosition()) {
                val seekTimeline = getTimeline()
                val previousWindowIndex3 = if (seekTimeline.isEmpty()) -1 else {
                    val mediaItemIndex3 = getMediaItemIndex()
                    val repeatMode3 = getRepeatMode()
                    seekTimeline.getPreviousWindowIndex(
                        mediaItemIndex3, if (repeatMode3 == 1) 0 else repeatMode3,
                        getShuffleModeEnabled()
                    )
                }
                if (previousWindowIndex3 == -1) {
                    return
                }
                if (previousWindowIndex3 == getMediaItemIndex()) {
                    seekToWindow(getMediaItemIndex(), 7, -9223372036854775807L, true)
                } else {
                    seekToWindow(previousWindowIndex3, 7, -9223372036854775807L, false)
                }
                return
            }
        }
        // Fallback when no previous window applies: restart the current window at position 0.
        seekToWindow(getMediaItemIndex(), 7, 0L, false)
    }

    /**
     * Only kind 3 gets a custom form, such as "values=[a, b]" for a non-empty list and an empty
     * string for an empty one; other kinds use the default from Any.
     */
    override fun toString(): String {
        when (kind) {
            3 -> {
                val builder = StringBuilder()
                val list = value as MutableList<*>
                if (list.isNotEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(list.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Duplicate adds and removes of absent elements change nothing and return early, so the hooks
     * fire only on a real change.
     */
    fun updateSet(element: Any?, add: Boolean) {
        val set = (value as MutableSet<Any?>)
        val oldSize = set.size
        val changed = if (add) set.add(element) else set.remove(element)
        if (!changed) {
            return
        }
        // Compared against the size before the change, so an add to an empty set is detected; a
        // remove cannot reach this branch with oldSize 0 because removing from an empty set
        // returns false.
        if (oldSize == 0) {
            onSetBecameNonEmpty()
        } else if (set.size == 0) {
            onSetBecameEmpty()
        }
    }
}
