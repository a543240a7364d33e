/*
 * A view model holding one untyped MutableLiveData, empty until something posts to it.
 */
package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val liveData = MutableLiveData<Any?>()
}
