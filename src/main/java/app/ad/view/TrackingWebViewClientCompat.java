/*
 * Request-based counterpart of the same page hooks for a MessageModule: a page start clears
 * pageLoaded, override decisions for a WebResourceRequest go to a JsonArray built around the
 * module, and a finished page starts event messaging for its URL.
 */
package app.ad.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.sticker.firestore.StickerFirestoreRepository;
import json.JsonArray;

public class TrackingWebViewClientCompat extends BaseWebViewClientCompat {
    public final MessageModule owner;

    public TrackingWebViewClientCompat(MessageModule module) {
        super(module, 0);
        this.owner = module;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return new JsonArray(owner, 22).shouldOverrideRequest(request);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.pageLoaded = false;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // As in the string-URL client, the base handling runs first.
        super.onPageFinished(view, url);
        new StickerFirestoreRepository(owner, 17).initializeEventMessaging(url);
    }
}
