package base

import androidx.fragment.app.DialogFragment
import com.braritor.emojiup.R

/** Common base of the app's dialogs: a dialog in the app's dialog theme. */
open class BaseDialogFragment : DialogFragment() {
    override fun getTheme(): Int = R.style.DialogTheme
}
