// Stand-in for Firebase App (com.google.firebase.FirebaseApp), under the obfuscated name the app
// calls: i(Context) = initializeApp, d() = getInstance, b(Class) = get. The default app holds the
// application context and builds each component (Crashlytics, Instance ID, Functions, ...) once,
// on first request, from the component's constructor that takes the app.
package E5;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private static final Object LOCK = new Object();
    private static g_2 defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private g_2(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** initializeApp: creates the default app, or returns it when this process already has one. */
    public static g_2 i(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            // A new Application object means a new process: its app replaces the old one.
            if (defaultApp == null || defaultApp.applicationContext != appContext) {
                defaultApp = new g_2(appContext);
            }
            return defaultApp;
        }
    }

    public static g_2 initializeApp(Context context) {
        return i(context);
    }

    /** getInstance: the default app; it must have been initialized. */
    public static g_2 d() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this "
                        + "process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public static g_2 getInstance() {
        return d();
    }

    /** get: the app's component of the given type, or null when no such component exists. */
    @SuppressWarnings("unchecked")
    public <T> T b(Class<T> type) {
        synchronized (components) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    Constructor<T> constructor = type.getDeclaredConstructor(g_2.class);
                    constructor.setAccessible(true);
                    component = constructor.newInstance(this);
                } catch (NoSuchMethodException e) {
                    return null;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create component " + type.getName(), e);
                }
                components.put(type, component);
            }
            return (T) component;
        }
    }

    public <T> T get(Class<T> type) {
        return b(type);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The sender id of google-services.json (string resource gcm_defaultSenderId), if the app has one. */
    String getResourceString(String name) {
        int id = applicationContext.getResources()
                .getIdentifier(name, "string", applicationContext.getPackageName());
        return id == 0 ? null : applicationContext.getString(id);
    }

    public String getGcmSenderId() {
        return getResourceString("gcm_defaultSenderId");
    }
}
