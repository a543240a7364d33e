package rateapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Buttons of the rate-app dialog: action 0 opens the app's store page so the user can rate it,
 * any other action closes the dialog. Both close the dialog.
 */
class RateAppClickListener(private val dialog: DialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            val packageName = view.context.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            try {
                dialog.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("RateAppClickListener", "No app can open the store page", e)
            }
        }
        dialog.dismiss()
    }
}
