package onboarding

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sticker.MoodCollection
import app.sticker.TutorialPage
import app.sticker.firestore.StickerFirestoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity-scoped state of the onboarding: the tutorial pages the three "build your first emoji"
 * steps show, the part picked in each step, the mood picked in the survey and the emoji built by
 * the tutorial, which the survey and tutorial paywalls show.
 */
class MoodHost(application: Application) : AndroidViewModel(application) {

    /** The tutorial pages, in page order; loaded from the catalog when the host is created. */
    val tutorialPages: MutableLiveData<ArrayList<TutorialPage>> = MutableLiveData()

    /** The base picked in step 1, which step 2 and 3 draw under their parts. */
    val stepOneSelection: MutableLiveData<String> = MutableLiveData()

    /** The part picked in step 2. */
    val stepTwoSelection: MutableLiveData<String> = MutableLiveData()

    /** The part picked in step 3. */
    val stepThreeSelection: MutableLiveData<String> = MutableLiveData()

    /** The mood picked in the survey; its rows highlight it and the survey paywall shows it. */
    val selection: MutableLiveData<MoodCollection> = MutableLiveData()

    /** The emoji the tutorial steps built, shown by the tutorial paywall. */
    val tutorialState: MutableLiveData<Bitmap> = MutableLiveData()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                tutorialPages.postValue(StickerFirestoreRepository(1).fetchTutorialPages())
            } catch (e: Exception) {
                // The steps keep showing their empty lists.
                Log.e("MoodHost", "Tutorial pages could not be loaded", e)
            }
        }
    }
}
