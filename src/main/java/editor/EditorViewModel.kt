package editor

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider

/**
 * Activity-scoped store of the emoji being exported: the pack and sticker screens put the bitmap
 * here before opening the save, rewarded-ad and editor-paywall screens, which read it back. It also
 * carries the ids of the editor parts the emoji was made of (for analytics) and the editor
 * paywall's login and purchase events.
 */
class EditorViewModel(application: Application) : AndroidViewModel(application) {

    /** The bitmap being exported. */
    val bitmap: MutableLiveData<Bitmap> = MutableLiveData()

    /** Ids of the editor parts the exported emoji is made of. */
    val stickers: MutableLiveData<List<String>> = MutableLiveData()

    /** Login, purchase and customer-center events of the editor paywall. */
    val updates: MutableLiveData<UiUpdate> = MutableLiveData()

    fun setBitmap(bitmap: Bitmap) {
        publish(bitmap)
    }

    fun updateBitmap(bitmap: Bitmap) {
        publish(bitmap)
    }

    // Set at once on the main thread, so a screen opened right after sees the new bitmap; posted
    // from any other thread.
    private fun publish(newBitmap: Bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bitmap.value = newBitmap
        } else {
            bitmap.postValue(newBitmap)
        }
    }

    fun isUserLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

    /**
     * Signs the user in with their Google account from the activity that shows [view]; a
     * successful sign-in posts [UiUpdate.LoginComplete].
     */
    fun googleLogin(view: View) {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        val activity = context as? Activity ?: return
        FirebaseAuth.getInstance()
            .startActivityForSignInWithProvider(activity, OAuthProvider.newBuilder("google.com").build())
            .addOnSuccessListener { updates.postValue(UiUpdate.LoginComplete) }
            .addOnFailureListener { Log.e("EditorViewModel", "Google login failed", it) }
    }
}
