// Stand-in for Firebase Authentication's OAuthProvider and its Builder: an OAuth sign-in provider
// named by its provider id (e.g. "google.com").
package com.google.firebase.auth;

public class OAuthProvider extends FederatedAuthProvider {
    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
