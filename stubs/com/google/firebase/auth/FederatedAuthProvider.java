// Stand-in for Firebase Authentication's FederatedAuthProvider: a sign-in provider such as Google.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    public abstract String getProviderId();
}
