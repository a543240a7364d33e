package app.paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** State of the emoji story screen; the stories themselves come from ActivityViewModel. */
class EmojiStoryViewModel(application: Application) : AndroidViewModel(application)
