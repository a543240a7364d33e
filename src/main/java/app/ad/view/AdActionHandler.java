/*
 * Applies bridge commands to one ad container. Each handler is fixed to a container and a numeric
 * action, and onMessage first checks that the incoming message is addressed to that container
 * before it does anything. Action 1 moves and resizes the container, 2 shows or hides it, 0 pauses
 * it and 3 refreshes it. Action 4 seeks the player, and any other value sets the player volume and
 * replies with success. When the overlay is enabled and present, it follows the container's
 * visibility and is repositioned whenever the bounds change.
 */
package app.ad.view;

import android.view.View;
import android.widget.FrameLayout;

import adcore.AdColony;
import adjson.AdJsonUtils;

public final class AdActionHandler implements CommandHandler {

    /**
     * Picks the branch in onMessage, so one handler serves exactly one command for its whole life.
     */
    public final int actionType;
    public final AdContainer target;

    public AdActionHandler(final AdContainer target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onMessage(final BridgeMessage message) {
        SynchronizedJson json = null;

        // Each branch returns quietly when the message is for another container, so that message
        // gets no reply.
        switch (actionType) {
            case 1: // bounds
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                }

                json = message.json;

                // Missing keys read as zero, so a message without "width" collapses the container
                // to zero width.
                target.left = json.getIntOrZero("x");
                target.top = json.getIntOrZero("y");
                target.width = json.getIntOrZero("width");
                target.height = json.getIntOrZero("height");

                // The cast needs FrameLayout params on the container; the left and top margins
                // then place it at x and y.
                final FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) target.getLayoutParams();

                layoutParams.setMargins(target.left, target.top, 0, 0);
                layoutParams.width = target.width;
                layoutParams.height = target.height;
                target.setLayoutParams(layoutParams);

                // The overlay is a square 4 density units on a side: with density 2.0 it is 8 by 8
                // pixels, and its top margin is bounds.top minus 8, which puts it just above that
                // edge.
                if (target.overlayEnabled && target.overlay != null) {
                    final FrameLayout.LayoutParams overlayParams =
                            new FrameLayout.LayoutParams((int) (4 * target.density),
                                    (int) (4 * target.density));
                    overlayParams.setMargins(0, target.bounds.top - (int) (4 *
                            target.density), 0, 0);
                    overlayParams.gravity = 0;

                    target.overlay.setLayoutParams(overlayParams);
                }

                break;
            case 2: // visibility
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                }

                json = message.json;

                // INVISIBLE rather than GONE keeps the space the container takes in layout.
                if (json.getBoolean("visible")) {
                    target.setVisibility(View.VISIBLE);
                    if (target.overlayEnabled && target.overlay != null) {
                        target.overlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    target.setVisibility(View.INVISIBLE);
                    if (target.overlayEnabled && target.overlay != null) {
                        target.overlay.setVisibility(View.INVISIBLE);
                    }
                }

                break;

            case 0:
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                }

                target.pause();

                break;

            case 3:
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                }

                target.refresh();

                break;

            case 4: // seek
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                } else if (!target.ready) {
                    return;
                }

                // The flag is cleared first and set again below only when the seek lands on the
                // last whole second.
                if (target.completed) {
                    target.completed = false;
                }

                // The message is kept on the container, which is registered below as the
                // seek-complete listener, so it is still available once the seek finishes.
                target.pendingMessage = message;
                // The requested time is in seconds, the player works in milliseconds.
                final int time = message.json.getIntOrZero("time");
                // Integer division truncates: a 30,500 ms clip gives 30, so a request for time 30
                // marks the clip completed.
                final int duration = target.player.getDuration() / 1000;
                target.player.setOnSeekCompleteListener(target);
                target.player.seekTo(time * 1000);

                if (duration == time) {
                    target.completed = true;
                }

                break;

            default: // volume
                if (!AdContainer.matchesMessage(target, message)) {
                    return;
                } else if (!target.ready) {
                    return;
                }

                json = message.json;
                final double optDouble;
                // The value is read while holding the underlying object's monitor; a missing or
                // non-numeric volume becomes 0.0, which mutes the player.
                synchronized (json.jsonObject) {
                    optDouble = json.jsonObject.optDouble("volume", 0.0);
                }
                final float volume = (float) optDouble;
                final AdManager manager = AdColony.getManager();
                final AdEntry mCurrentIntersiterialEntry = manager.entry;
                // The same level is set on the left and right channels.
                target.player.setVolume(volume, volume);

                // Only this branch answers the sender, and it does so after the volume is applied.
                final SynchronizedJson result = new SynchronizedJson();
                AdJsonUtils.putBoolean(result, "success", true);
                message.reply(result).send();

                break;
        }
    }
}
