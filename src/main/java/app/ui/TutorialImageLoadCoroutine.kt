package app.ui

import android.graphics.Bitmap
import androidx.navigation.fragment.findNavController
import app.paywall.ImageSaveViewModel
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.TutorialFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the captured bitmap and opens the output screen; any failure is handed to the main thread.
class TutorialImageLoadCoroutine(val fragment: TutorialFragment, val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    /**
     * Saving and navigating share one try, so navigation happens only after saveBitmap returns
     * normally. Any Exception from either step goes to TutorialErrorCoroutine on the main
     * dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (fragment.viewModel.value as ImageSaveViewModel).saveBitmap(bitmap)
            fragment.findNavController().navigate(R.id.action_tutorialFragment_to_outputGIFFragment, null, null)
        } catch (e: Exception) {
            withContext(Dispatchers.Main, TutorialErrorCoroutine(fragment))
        }
    }
}
