/*
 * Sets up web view tracking once per process and inserts a script into an HTML document.
 * initialize is guarded by the static WaitGate flag. It registers a HandlerTimer, lifecycle
 * callbacks, display metrics and the application context in shared singletons. injectScript wraps
 * the script in a script tag and records the offsets of every HTML comment. It then tries seven
 * Logger2 patterns in a fixed order, alternating insert-after and insert-before, and the first
 * match produces the result. If no pattern matches, the tag is placed before the whole document.
 */
package webview;

import common.Log2;

import partner.OmidPartner;

import support.WaitGate;

import tracking.Dispatcher;
import tracking.LifecycleTracker;
import tracking.Registry;

import timers.HandlerTimer;

import display.DisplayState;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class ScriptInjector {
    /**
     * Static, so the initialized flag is shared by every caller in the process and the setup below
     * runs only on the first call.
     */
    public static final WaitGate state = new WaitGate();

    public static void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();
        Log2.checkNotNull(applicationContext, "Application Context cannot be null");
        if (!state.initialized) {
            // The flag is set before any setup step runs.
            state.initialized = true;
            Dispatcher dispatcher = Dispatcher.getInstance();
            OmidPartner partner = new OmidPartner(13);
            dispatcher.timer = new HandlerTimer(new Handler(), applicationContext, partner, dispatcher);
            LifecycleTracker lifecycleTracker = LifecycleTracker.INSTANCE;
            // Activity lifecycle callbacks are registered only when the application context is an
            // Application; any other context skips this step.
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleTracker);
            }
            DisplayState.density = applicationContext.getResources().getDisplayMetrics().density;
            DisplayState.windowManager = (WindowManager) applicationContext.getSystemService("window");
            Registry.INSTANCE.context = applicationContext.getApplicationContext();
        }
    }

    /**
     * str is the script body and str2 is the HTML. The HTML is checked for emptiness only after
     * the script tag has been built.
     */
    public static String injectScript(String str, String str2) {
        String str3;
        Pattern pattern = Logger2.SECOND_PATTERN;
        str3 = "<script type=\"text/javascript\">" + str + "</script>";
        Log2.checkNotEmpty(str2, "HTML is null or empty");
        // Start and end offsets of every HTML comment in the document
        ArrayList arrayList = new ArrayList();
        int length = str2.length();
        int i = 0;
        // For example, in a<!--x-->b the comment opens at 1 and --> starts at 6, so {1, 6} is
        // stored and the scan resumes at 9. The stored end is the start of -->, and a comment that
        // is never closed runs to the end of the document.
        while (i < length) {
            int indexOf = str2.indexOf("<!--", i);
            if (indexOf >= 0) {
                int indexOf2 = str2.indexOf("-->", indexOf);
                if (indexOf2 >= 0) {
                    arrayList.add(new int[]{indexOf, indexOf2});
                    i = indexOf2 + 3;
                } else {
                    arrayList.add(new int[]{indexOf, length});
                    i = length;
                }
            } else {
                i = length;
            }
        }
        int[][] iArr = (int[][]) arrayList.toArray(new int[0][]);
        // The capacity allows for the HTML, the script tag and 16 extra characters.
        StringBuilder sb = new StringBuilder(str2.length() + str3.length() + 16);
        // The patterns are tried in a fixed order, and the first helper that reports success ends
        // the chain with its output in sb.
        if (!Logger2.injectAfter(str2, sb, Logger2.FIRST_PATTERN, str3, iArr)) {
            if (!Logger2.injectBefore(str2, sb, Logger2.SECOND_PATTERN, str3, iArr)) {
                if (!Logger2.injectAfter(str2, sb, Logger2.THIRD_PATTERN, str3, iArr)) {
                    if (!Logger2.injectBefore(str2, sb, Logger2.FOURTH_PATTERN, str3, iArr)) {
                        if (!Logger2.injectAfter(str2, sb, Logger2.FIFTH_PATTERN, str3, iArr)) {
                            if (!Logger2.injectBefore(str2, sb, Logger2.SIXTH_PATTERN, str3, iArr)) {
                                if (Logger2.injectBefore(str2, sb, Logger2.SEVENTH_PATTERN, str3, iArr)) {
                                    return sb.toString();
                                }
                                // When no pattern matches, the script tag is placed before the
                                // entire document.
                                return str3.concat(str2);
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }
}
