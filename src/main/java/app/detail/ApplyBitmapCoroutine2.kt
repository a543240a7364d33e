package app.detail

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.sticker.Sticker2
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment

suspend fun PersonalDetailFragment.applyBitmap(sticker: Sticker2) {
    val bitmap = loadBitmap(sticker.imageUrl)
    // The bitmap is stored before either navigation, so both editor routes see it. The pending
    // flag only picks the route.
    editorViewModelStore.setBitmap(bitmap)
    if (isRequestPending) {
        findNavController().navigate(R.id.nav_personal_detail_to_editor_pending, Bundle(), null)
    }  else {
        findNavController().navigate(R.id.nav_personal_detail_to_editor, Bundle(), null)
    }
}
