/*
 * Supplies one input of lazy ViewModel creation, chosen by kind. Listed kinds return the owner's
 * ViewModelStore, and kind 14 returns source itself. Other kinds return the owner's default
 * CreationExtras, or CreationExtras.Empty when the owner provides no default factory.
 */
package app.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyViewModelProvider(
    val source: Any,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0, 2, 4, 6, 8, 10, 12, 15, 17, 19, 21, 23, 25, 27 -> ((source as Lazy<ViewModelStoreOwner>).value as ViewModelStoreOwner).viewModelStore
        14 -> source
        else -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
