/*
 * Hooks page loads in a WebView for a MessageModule: a page start clears its pageLoaded flag, URL
 * overrides are decided by a TaggedWrapper, and a finished page starts event messaging for its
 * URL.
 */
package app.ad.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.sticker.firestore.StickerFirestoreRepository;
import app.tagged.TaggedWrapper;

public class TrackingWebViewClient extends BaseWebViewClient {
    public final MessageModule owner;

    public TrackingWebViewClient(MessageModule module) {
        super(module, 0);
        this.owner = module;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.pageLoaded = false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return new TaggedWrapper(owner, 16).shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base client's finish handling runs before event messaging starts.
        super.onPageFinished(view, url);
        new StickerFirestoreRepository(owner, 17).initializeEventMessaging(url);
    }
}
