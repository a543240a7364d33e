package com.braritor.emojiup.emoji.avatar.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Produces the view model store of the owner.
 *
 * @param ownerProducer The owner where to search the viewModel store.
 */
class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The owner is produced again on every call. Hard cast: an owner that is not a
        // ViewModelStoreOwner throws ClassCastException.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
