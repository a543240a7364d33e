package prefs;

import android.content.SharedPreferences;

/** The app's one "EmojiUpPref" store, opened by EmojiMakerApp.onCreate and read everywhere else. */
public final class AppPrefs {
    public static SharedPreferences sharedPreferences;

    private AppPrefs() {
    }
}
