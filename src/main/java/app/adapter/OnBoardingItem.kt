/*
 * Shows one onboarding tutorial image and wires it to the onboarding view model. createViewHolder
 * needs the container to sit inside a fragment, whose activity supplies the shared MoodHost view
 * model. bindViewHolder loads the image URL, sets a click listener and registers an observer on
 * the view model's live data, both built with the holder's adapter position at bind time.
 */
package app.adapter

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.TutorialItemBinding
import onboarding.MoodHost
import app.paywall.OnBoardingViewModel
import coil.load

open class OnBoardingItem(val url: String, private val viewModel: OnBoardingViewModel) : AdapterItem {

    override fun createViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // findFragment throws if the container is not inside a fragment's view.
        val activity = container.findFragment<Fragment>().requireActivity()
        val moodHost = ViewModelProvider(activity)[MoodHost::class.java]
        return OnBoardingViewHolder(
            TutorialItemBinding.inflate(LayoutInflater.from(container.context), container, false),
            viewModel,
            moodHost
        )
    }

    override fun isItemSame(newItem: AdapterItem): Boolean {
        return false
    }

    override fun isContentSame(newItem: AdapterItem): Boolean {
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OnBoardingViewHolder
        // Read once here, so the listener and observer keep this position until the next bind,
        // even if the item moves meanwhile.
        val adapterPosition = viewHolder.adapterPosition
        viewHolder.binding.imageView.load(url)
        viewHolder.itemView.setOnClickListener(
            ItemClickListener(
                adapterPosition,
                viewHolder
            )
        )
        // Walk up the context wrappers until the lifecycle owner is found
        var context = viewHolder.itemView.context
        while (context !is LifecycleOwner) {
            context = (context as ContextWrapper).baseContext
        }
        // The observer of the holder's previous bind is removed first, so a holder keeps one.
        viewHolder.observer?.let { viewHolder.viewModel.liveData.removeObserver(it) }
        viewHolder.observer = ItemObserver(adapterPosition, viewHolder)
        viewHolder.viewModel.liveData.observe(
            context,
            viewHolder.observer!!
        )
    }
}
