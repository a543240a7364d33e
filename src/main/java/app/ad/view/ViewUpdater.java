/*
 * Applies bridge messages to one AdContainerView, with kind choosing the handler: 0 toggles
 * visibility, 1 sets position and size, and any other kind loads an image file. Each handler acts
 * only when matchesMessage accepts the message for this view, and ignores it otherwise.
 */
package app.ad.view;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import sdk.SdkRuntime;

public final class ViewUpdater implements AdMessageListener {
    public final AdContainerView view;
    public final int kind;

    public ViewUpdater(AdContainerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onMessage(final BridgeMessage bridgeMessage) {
        switch (this.kind) {
            case 0:
                AdContainerView adContainerView = this.view;
                if (AdContainerView.matchesMessage(adContainerView, bridgeMessage)) {
                    if (bridgeMessage.payload.getBoolean("visible")) {
                        adContainerView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // INVISIBLE rather than GONE keeps the view's space in the layout.
                        adContainerView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                return;
            case 1:
                AdContainerView adContainerView2 = this.view;
                if (AdContainerView.matchesMessage(adContainerView2, bridgeMessage)) {
                    SynchronizedJson synchronizedJson = bridgeMessage.payload;
                    // Missing keys read as zero.
                    adContainerView2.containerX = synchronizedJson.getIntOrZero("x");
                    adContainerView2.containerY = synchronizedJson.getIntOrZero("y");
                    adContainerView2.width = synchronizedJson.getIntOrZero("width");
                    adContainerView2.height = synchronizedJson.getIntOrZero("height");
                    if (adContainerView2.dragging) {
                        SdkRuntime.getSession().getDisplay().getClass();
                        float pixelDensity = DisplayUtils.getDensity();
                        // Scale the drawable to the requested height and anchor it at its bottom-right corner
                        float height = (adContainerView2.height * pixelDensity) / adContainerView2.getDrawable().getIntrinsicHeight();
                        // Example: height 50, density 2 and intrinsic height 100 give scale 1.0,
                        // so height becomes 100 and an intrinsic width of 80 gives width 80; x 300
                        // becomes 220, and y 400 becomes 300. The casts truncate fractions.
                        adContainerView2.height = (int) (adContainerView2.getDrawable().getIntrinsicHeight() * height);
                        int intrinsicWidth = (int) (adContainerView2.getDrawable().getIntrinsicWidth() * height);
                        adContainerView2.width = intrinsicWidth;
                        adContainerView2.containerX -= intrinsicWidth;
                        adContainerView2.containerY -= adContainerView2.height;
                    }
                    // The cast requires a FrameLayout parent; the left and top margins place the
                    // view's top-left corner at containerX and containerY.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContainerView2.getLayoutParams();
                    layoutParams.setMargins(adContainerView2.containerX, adContainerView2.containerY, 0, 0);
                    layoutParams.width = adContainerView2.width;
                    layoutParams.height = adContainerView2.height;
                    adContainerView2.setLayoutParams(layoutParams);
                    return;
                }
                return;
            default:
                AdContainerView adContainerView3 = this.view;
                if (AdContainerView.matchesMessage(adContainerView3, bridgeMessage)) {
                    // The path is kept in sessionToken before it is loaded as a file URI.
                    adContainerView3.sessionToken = bridgeMessage.payload.getStringOrEmpty("filepath");
                    adContainerView3.setImageURI(Uri.fromFile(new File(adContainerView3.sessionToken)));
                    return;
                }
                return;
        }
    }
}
