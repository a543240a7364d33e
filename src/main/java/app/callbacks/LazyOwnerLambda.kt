package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the ViewModelStore of the lazily resolved owner.
internal class LazyOwnerLambda(private val lazyOwner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    /**
     * The owner is resolved on the first call, not at construction, and lazy reuses it afterwards.
     */
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}

// Supplies the owner's default CreationExtras, or empty extras when it has no default factory.
internal class LazyExtrasOwnerLambda(private val lazyOwner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {

    /**
     * The owner is resolved here too, on first use, through the same Lazy.
     */
    override fun invoke(): CreationExtras =
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
