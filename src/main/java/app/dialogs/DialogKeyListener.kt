package app.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

/** Keeps a required dialog open: the back key is consumed instead of closing it. */
class DialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
