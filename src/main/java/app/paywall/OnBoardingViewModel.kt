package app.paywall

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of one tutorial step screen: the page its snapping list shows (which the list cells
 * highlight), the part picked on it and the emoji preview it built.
 */
class OnBoardingViewModel(application: Application) : AndroidViewModel(application) {

    /** Position of the page the list has snapped to. */
    val selectedPage: MutableLiveData<Int> = MutableLiveData()
    val liveData: MutableLiveData<Int> get() = selectedPage

    /** Image URL of the part on the selected page. */
    val currentUrl: MutableLiveData<String> = MutableLiveData()

    /** Snapshot of the emoji built on the step. */
    val previewBitmap: MutableLiveData<Bitmap> = MutableLiveData()
}
