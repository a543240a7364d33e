/*
 * Ties a mood card holder to the lifecycle owner behind its view's context and observes the host's
 * selection while that owner lives.
 */
package app.adapter

import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardVariantBinding
import app.collection.UiUpdateCallback
import onboarding.MoodHost
import app.sticker.MoodCollection

class LifecycleBoundViewHolder(val binding: CardVariantBinding, val viewModel: MoodHost, val item: MoodCollection) :
    RecyclerView.ViewHolder(binding.contentLayout) {
    init {
        // Walk up the context wrappers until the lifecycle owner is found
        var context = itemView.context
        while (context !is LifecycleOwner) {
            context = (context as ContextWrapper).baseContext
        }
        // Registered once in init, not per bind, so each holder adds one observer.
        viewModel.selection.observe(context, UiUpdateCallback(this, 6))
    }
}
