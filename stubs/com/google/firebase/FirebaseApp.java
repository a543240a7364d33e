// Stand-in for Firebase App (com.google.firebase.FirebaseApp): initializeApp(Context), getInstance()
// and get(Class). The default app holds the application context and builds each component
// (Crashlytics, Instance ID, Functions, ...) once, on first request, from the component's
// constructor that takes the app.
package com.google.firebase;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app, or returns it when this process already has one. */
    public static FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            // A new Application object means a new process: its app replaces the old one.
            if (defaultApp == null || defaultApp.applicationContext != appContext) {
                defaultApp = new FirebaseApp(appContext);
            }
            return defaultApp;
        }
    }

    /** The default app; it must have been initialized. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this "
                        + "process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** The app's component of the given type, or null when no such component exists. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        synchronized (components) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    Constructor<T> constructor = type.getDeclaredConstructor(FirebaseApp.class);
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
