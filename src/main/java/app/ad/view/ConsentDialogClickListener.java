/*
 * Handles a button press on the consent dialog and sends the answer as a bridge message with a
 * positive flag. Mode 0 reports true and any other mode reports false. Both paths clear the stored
 * dialog, dismiss it and mark it as not showing before sending.
 */
package app.ad.view;

import android.content.DialogInterface;

import app.media.view.MediaViewState;

import util.AdJsonUtils;

public final class ConsentDialogClickListener implements DialogInterface.OnClickListener {
    public final BridgeMessage presenter;
    public final MediaViewState state;
    public final int mode;

    public ConsentDialogClickListener(MediaViewState state, BridgeMessage presenter, int mode) {
        this.mode = mode;
        this.state = state;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface host, int index) {
        // The clicked button index is ignored, so the answer depends only on the mode fixed at
        // construction.
        if (mode == 0) {
            MediaViewState state = this.state;
            state.dialog = null;
            host.dismiss();
            SynchronizedJson json = new SynchronizedJson();
            AdJsonUtils.putBoolean(json, "positive", true);
            state.showing = false;
            this.presenter.createMessage(json).send();
        } else {
            MediaViewState state = this.state;
            state.dialog = null;
            host.dismiss();
            SynchronizedJson json = new SynchronizedJson();
            AdJsonUtils.putBoolean(json, "positive", false);
            state.showing = false;
            this.presenter.createMessage(json).send();
        }
    }
}
