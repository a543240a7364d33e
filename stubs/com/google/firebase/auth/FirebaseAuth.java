// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth) of the default
// Firebase app. Signing in needs Firebase's auth back end, which the stand-in cannot reach: no user
// is ever signed in, and a provider sign-in fails with a FirebaseException (listeners hear of it
// on the main thread).
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import E5.g_2;

public class FirebaseAuth {
    private final g_2 app;
    private FirebaseUser currentUser;

    FirebaseAuth(g_2 app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return g_2.d().b(FirebaseAuth.class);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        return Tasks.forException(new FirebaseException("Sign-in with " + provider.getProviderId()
                + " failed: the auth back end of " + app.getApplicationContext().getPackageName()
                + " cannot be reached."));
    }
}
