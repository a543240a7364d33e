package app.ui

import android.graphics.Bitmap
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.TutorialFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the captured bitmap and opens the output screen; any failure is handed to the main thread.
class TutorialImageLoadCoroutine(val fragment: TutorialFragment, val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    /**
     * Saving and navigating share one try, so navigation happens only after saveBitmap returns
     * normally. Navigation and the error toast run on the main dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.viewModel.saveBitmap(bitmap)
            withContext(Dispatchers.Main) {
                fragment.findNavController().navigate(R.id.action_tutorialFragment_to_outputGIFFragment, null, null)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(fragment.context, "Error", Toast.LENGTH_LONG).show()
            }
        }
    }
}
