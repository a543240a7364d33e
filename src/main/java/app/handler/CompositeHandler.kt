/*
 * Serves as one object for many single-method callback interfaces, from reflective extractor
 * lookup to task listeners, preference writes and a monitoring switch. The constructor's kind
 * value picks the branch in createExtractor, apply, invoke and onComplete. The other methods
 * ignore kind. The only state is that value, so no call order is required.
 */
package app.handler

import action.PendingAction
import android.util.Log
import com.facebook.internal.n_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirestoreRegistrar
import components.Success
import events.Invoker
import extractor.Extractor
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import matching.Matcher
import media.Releasable
import metadata.Consumer
import monitor.Monitor
import prefs.AppPrefs
import registry.Container
import result.Toggle
import safety.CrashGuard
import settings.AdSettings
import source.LoadData
import source.LoadInfo
import transform.Transform
import values.AdValue
import video.AdVideoView

class CompositeHandler(
    val kind: Int
) : Transform, OnCompleteListener<Any?>, Toggle, Releasable, Invoker, Consumer, OnFailureListener, n_2, OnSuccessListener<Any?>, Success, Matcher {

    /**
     * Ignores every argument and delegates with kind 0, so invoke sets eventState to 1 on
     * instances built this way.
     */
    constructor(
        eventInfo: EventInfo,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        canceled: Boolean
    ) : this(0)

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * For kind 23, returns FlacExtractor's single-int constructor only when
     * FlacLibrary.isAvailable() reports true, else null. Any other kind returns MidiExtractor's
     * no-argument constructor. A missing class throws ClassNotFoundException instead of yielding
     * null.
     */
    fun createExtractor(): Constructor<*>? {
        val name = "com.google.android.exoplayer2.ext.flac.FlacExtractor"
        val name2 = "com.google.android.exoplayer2.ext.flac.FlacLibrary"
        return when (kind) {
            23 -> {
                // Comparing true == result treats a null or non-Boolean return as unavailable.
                val isAvailable = true == Class.forName(name2).getMethod("isAvailable").invoke(null)
                if (isAvailable) {
                    Class.forName(name).asSubclass(Extractor::class.java).getConstructor(Integer.TYPE)
                } else null
            }
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java).getConstructor()
        }
    }

    /**
     * Kind 17 wraps the AdSettings in a new AdVideoView. Other kinds cast param to AdValue?, so
     * null passes through and any other type throws ClassCastException.
     */
    override fun apply(param: Any?): Any? {
        return when (kind) {
            17 -> {
                AdVideoView(param as AdSettings)
            }
            else -> param as AdValue?
        }
    }

    /**
     * Sets Monitor.enabled to bl unless CrashGuard has disabled Monitor. Any Throwable from the
     * set is reported to CrashGuard and does not propagate.
     */
    override fun b(bl: Boolean) {
        if (!bl) {
            if (!CrashGuard.isDisabled(Monitor::class.java)) {
                try {
                    Monitor.enabled.set(false)
                } catch (e: Throwable) {
                    CrashGuard.report(Monitor::class.java, e)
                }
            }
        } else {
            if (!CrashGuard.isDisabled(Monitor::class.java)) {
                try {
                    Monitor.enabled.set(true)
                } catch (e: Throwable) {
                    CrashGuard.report(Monitor::class.java, e)
                }
            }
        }
    }

    // Accepts "COMM" and "MLLT" frames; for major version 2 the fourth id byte is not checked.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }

    override fun onResult(param: Any?) {
        param as Boolean
    }

    /**
     * The cast runs for every kind, so a wrong type throws even when kind is not 0 and nothing
     * would be set.
     */
    override fun invoke(param: Any?) {
        val listener = param as PlaybackEventListener
        when (kind) {
            0 -> listener.eventState = 1
            else -> {}
        }
    }

    /**
     * Every kind stores SHOW_DIALOG_RATE as false with commit, which writes synchronously, and
     * never inspects the task's result.
     */
    override fun onComplete(task: Task<Any?>) {
        if (kind == 13) {
            val editor = AppPrefs.sharedPreferences.edit()
            editor.putBoolean("SHOW_DIALOG_RATE", false)
            editor.commit()
            return
        }
        val editor = AppPrefs.sharedPreferences.edit()
        editor.putBoolean("SHOW_DIALOG_RATE", false)
        editor.commit()
    }

    override fun onFailure(e: Exception) {
        Log.d("FIREBASE_INSTANCE_ID", "Failed with error: $e")
    }

    /**
     * A null result throws, because the cast target is non-nullable.
     */
    override fun onSuccess(result: Any?) {
        (result as PendingAction).execute()
    }

    /**
     * Delegates component creation to FirestoreRegistrar with the given container.
     */
    override fun create(param: Container): Any? {
        return FirestoreRegistrar.a(param)
    }

    override fun release() {
    }
}
