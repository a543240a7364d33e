/*
 * Saves the composed layers as an image and counts successful saves. It turns on the rating flag
 * at the second save, then requests an in-app review after each save while the flag is set.
 */
package app.editor

import android.widget.Toast
import prefs.AppPrefs
import app.tray.TrayImageSaver
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.R
import com.braritor.editor.views.EditorFragment

suspend fun saveImage(fragment: EditorFragment) {
    try {
        val saveImage = EditorFragment.getBitmapFromView(fragment.binding.layersContainer)
        TrayImageSaver.saveBitmap(
            saveImage, fragment.binding.layersContainer.context
        )
        Toast.makeText(fragment.context, R.string.saved, Toast.LENGTH_SHORT).show()
        // For example, the first save stores 1, and the second computes 2, sets SHOW_DIALOG_RATE
        // and asks for a review in that same call.
        val size = AppPrefs.sharedPreferences.getInt("USER_ACTIONS", 0) + 1
        if(size==2){
            val editor = AppPrefs.sharedPreferences.edit()
            editor.putBoolean("SHOW_DIALOG_RATE", true)
            editor.commit()
        }
        val editor = AppPrefs.sharedPreferences.edit()
        editor.putInt("USER_ACTIONS", size)
        editor.commit()

        if(AppPrefs.sharedPreferences.getBoolean("SHOW_DIALOG_RATE", false)){
            val manager = ReviewManagerFactory.create(fragment.requireContext())
            val request = manager.requestReviewFlow()
            // The (manager, fragment) constructor leaves the editor open whatever the review does.
            request.addOnCompleteListener(ReviewCompleteListener(manager,fragment))
        }

    } catch (e: Exception) {
        // Any failure in capturing or saving only shows its message, and the save count is not
        // advanced.
        Toast.makeText(fragment.requireContext(), e.message, Toast.LENGTH_SHORT).show()

    }
}
