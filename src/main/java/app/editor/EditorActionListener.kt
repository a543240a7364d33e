/*
 * Turns taps on editor controls into editor actions, and the action code fixed at construction
 * picks the branch. Code 0 saves the composed image, 1 leaves the editor, 2 undoes the last placed
 * element, and 3 or any other code pops the navigation back stack. Saving runs saveImage in the
 * fragment's lifecycleScope. Leaving hands off to ReviewCompleteListener once saveImage has set
 * the rate flag. Undo changes the view model's recentElements and elementsByLayer together while
 * holding a lock on the view model.
 */
package app.editor

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.editor.model.ElementModel
import prefs.AppPrefs
import app.sticker.StickerItem
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.R
import com.braritor.editor.views.EditorFragment
import kotlinx.coroutines.launch

class EditorActionListener(private val fragment: EditorFragment, private val action:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Since && binds tighter than ||, API 29 and above saves without any check, while
                // older versions need both the write and the read storage permission already
                // granted.
                if ((Build.VERSION.SDK_INT >= 29) || ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.lifecycleScope.launch {
                        saveImage(fragment)
                    }

                } else {
                    // With no rationale to show, the system request is made at once. Otherwise an
                    // explanatory dialog comes first and its OK button makes the same request.
                    // Either way the result reaches the fragment under permissionRequestCode, and
                    // nothing is saved here.
                    if (!fragment.shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        fragment.requestPermissions(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), fragment.permissionRequestCode
                        )
                    } else {
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            this.setTitle(fragment.resources.getString(R.string.permission))
                            this.setMessage(fragment.resources.getString(R.string.permission_message))
                            this.setPositiveButton(fragment.resources.getString(R.string.ok_message)) { _, _ ->
                                fragment.requestPermissions(
                                    arrayOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ), fragment.permissionRequestCode
                                )
                            }
                        }.create().show()
                    }
                }
            }
            1 -> {
                // saveImage sets SHOW_DIALOG_RATE on the second save, and until then the editor
                // closes directly. Once the flag is set, the (fragment, manager) constructor makes
                // ReviewCompleteListener close the editor after the review request fails or its
                // flow completes.
                if(AppPrefs.sharedPreferences.getBoolean("SHOW_DIALOG_RATE", false)){
                    val manager = ReviewManagerFactory.create(fragment.requireContext())
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener(ReviewCompleteListener(fragment,manager))
                }else{
                    fragment.closeEditor()
                }
            }
            2 ->{
                // Locking on the view model stops other code that locks on the same object from
                // seeing or changing the two undo structures halfway through.
                synchronized(fragment.editorViewModel) {
                    // At least two entries are needed, so the earliest one can never be undone.
                    // With one or none, only the "nothing to undo" message is posted.
                    if (fragment.editorViewModel.recentElements.size > 1) {
                        val lastModel = fragment.editorViewModel.recentElements.removeAt(
                            fragment.editorViewModel.recentElements.size - 1
                        )
                        val lastLayer = lastModel.layerID
                        val layer = fragment.editorViewModel.elementsByLayer.get(lastLayer)
                        // The layer's own list is popped in step with recentElements. For example,
                        // with recentElements [A on bases, B on hair] and hair holding [B], B is
                        // dropped from both lists and the now empty hair layer gets a blank
                        // element. If the layer has no list or an empty one, only recentElements
                        // shrinks.
                        if(!layer.isNullOrEmpty()){
                            layer.removeAt(layer.size-1)
                            if(layer.isNotEmpty()){
                                val elem = layer.get(layer.size-1)
                                fragment.editorViewModel.updateElement(elem.layerID,elem)
                            }else{
                                fragment.editorViewModel.updateElement(
                                    lastLayer,
                                    ElementModel("",
                                        item = StickerItem("", ""),
                                        layerID = lastModel.layerID)
                                )
                            }
                        }

                    } else {
                        // postValue lets the message be delivered from any thread.
                        fragment.editorViewModel.messageLiveData.postValue(fragment.editorViewModel.getApplication<Application>().resources.getString(R.string.nothing_to_undo))
                    }
                }
            }
            3 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            else -> {
                NavHostFragment.findNavController(fragment).popBackStack()

            }
        }
    }

}
