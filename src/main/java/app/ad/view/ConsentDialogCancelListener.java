/*
 * When the consent dialog is cancelled, clears the dialog from the shared view state and sends a
 * bridge message with positive set to false, just as a negative button does.
 */
package app.ad.view;

import android.content.DialogInterface;

import app.media.view.MediaViewState;

import util.AdJsonUtils;

public final class ConsentDialogCancelListener implements DialogInterface.OnCancelListener {
    public final BridgeMessage presenter;
    public final MediaViewState state;

    public ConsentDialogCancelListener(MediaViewState state, BridgeMessage presenter) {
        this.state = state;
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface host) {
        MediaViewState state = this.state;
        // The state is cleared before the reply is sent, so it no longer refers to the closed
        // dialog when the message goes out.
        state.dialog = null;
        state.showing = false;
        SynchronizedJson json = new SynchronizedJson();
        AdJsonUtils.putBoolean(json, "positive", false);
        this.presenter.createMessage(json).send();
    }
}
