/*
 * Dialog button handler that turns a Google Play services error into a resolution request. On
 * click it dismisses the dialog, asks for the error's resolution PendingIntent, and passes its
 * IntentSender to the callback; when no intent exists, it returns without calling back.
 */
package app.playservices

import android.app.Activity
import android.content.DialogInterface
import com.google.android.gms.common.GoogleApiAvailability
import result.IntentSenderRequest
import result.ResolutionCallback

internal class ErrorResolutionListener(
    val apiAvailability: GoogleApiAvailability,
    val activity: Activity,
    val errorCode: Int,
    val callback: ResolutionCallback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent =
            apiAvailability.getErrorResolutionPendingIntent(
                activity,
                errorCode,
                /* requestCode= */ 0,
            ) ?: return
        callback.invoke(IntentSenderRequest(intent.intentSender, null, 0, 0))
    }
}
