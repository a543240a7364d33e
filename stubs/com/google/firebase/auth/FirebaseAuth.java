// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth) of the default
// Firebase app. Firebase's auth back end cannot be reached, so a provider sign-in signs the user in
// locally: the user gets a new random id, kept for the life of the process, and the task succeeds
// (listeners hear of it on the main thread).
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private final FirebaseApp app;
    private FirebaseUser currentUser;

    FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        final String uid = java.util.UUID.randomUUID().toString();
        currentUser = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }
        };
        final FirebaseUser user = currentUser;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
