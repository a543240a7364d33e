package com.braritor.emojiup.emoji.avatar.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Produces the default view model provider factory of the owner,
 * falling back to the one of the fragment.
 *
 * @param ownerProducer The owner where to search the viewModelFactory.
 */
class ViewModelFactoryProducer(private val ownerProducer: () -> Any, private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The as? cast yields null for owners without a default factory instead of throwing.
        val defaultFactory: ViewModelProvider.Factory? = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // The fragment's own factory covers that null case, so a factory is always returned.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
