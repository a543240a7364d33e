/*
 * Turns a finished instance-ID task into one log line under the FIREBASE_INSTANCE_ID tag;
 * onComplete does not read kind.
 */
package app.sticker

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

/** Logs the Firebase instance token once EmojiMakerApp's request for it completes. */
class InstanceIdCompleteListener(val kind: Int) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (task.isSuccessful) {
            Log.d("FIREBASE_INSTANCE_ID", "token: ${task.result?.token}")
        } else {
            // Also reached when the task was cancelled, in which case the exception is null and so
            // its message prints as null.
            Log.w("FIREBASE_INSTANCE_ID", "getInstanceId failed: ${task.exception?.message}")
        }
    }
}
