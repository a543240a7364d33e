/*
 * Loops until its coroutine is cancelled, passing counter.element to userCounter.h0 every 500 ms
 * and then incrementing it.
 */
package app.callbacks

import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Update User Counter
internal class CounterUpdateCoroutine(
    private val fragment: SubscriptionFragment,
    private val counter: Ref.IntRef,
) {

    suspend fun run() {
        while (true) {
            // Passes 5, then stores 6.
            fragment.binding23.userCounter.h0(counter.element++)
            delay(500)
        }
    }
}
