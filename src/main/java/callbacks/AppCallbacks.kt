package callbacks

import android.content.Context
import android.content.Intent
import com.braritor.emojiup.emoji.avatar.MainActivity
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * The app's push callbacks: kind 7 is the OneSignal handler for a tapped notification, which brings
 * the app to the front at MainActivity.
 */
class AppCallbacks(val context: Context, val kind: Int) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
