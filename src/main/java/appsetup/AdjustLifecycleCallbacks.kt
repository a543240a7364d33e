/*
 * Forwards activity pause and resume events to the Adjust SDK, one call per event; every other
 * lifecycle event is ignored.
 */
package appsetup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    /**
     * Creation, start, stop, state saving and destruction need no handling here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
