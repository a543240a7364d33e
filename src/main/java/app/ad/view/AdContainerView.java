/*
 * Reports touches on an image view to its video container as bridge messages. Each supported touch
 * action is sent with the view and session ids and with the touch point, both relative to the view
 * and offset by the player's position. A press maps to touch-began and a move to touch-moved. A
 * release maps to touch-ended, or to touch-cancelled when it falls outside the view's width and
 * height; a system cancel also gives touch-cancelled. On release, the manager's current entry may
 * be switched to this session's entry. A static check tells whether a bridge message addresses
 * this view and its container.
 */
package app.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import adcore.AdColony;
import adjson.AdJsonUtils;
import adsession.AdSession;

public final class AdContainerView extends ImageView {

    public String adSessionId;
    /**
     * These are the bounds a release is tested against, compared with coordinates relative to the
     * view.
     */
    public int width;
    public int height;
    /**
     * This is the player offset added to view coordinates to give container coordinates: with
     * playerX 40 and a touch at x 10, container_x is 50.
     */
    public int playerX;
    public int playerY;
    public String sessionToken;
    /**
     * Sent as "view_id"; matchesMessage requires an incoming message's "id" to equal it.
     */
    public int viewId;
    public AdVideoView container;
    public boolean pressed;
    public boolean cancelled;
    public boolean dragging;

    public AdContainerView(final Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final AdManager manager = AdColony.getManager();
        final AdSession session = manager.getSession();
        // Masking drops the pointer-index bits: for a second finger going down, getAction() 0x0105
        // gives action 5 (ACTION_POINTER_DOWN) and pointer index 1.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Index of the pointer that went down or up in a multi-touch event
        int pointerId = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>
                MotionEvent.ACTION_POINTER_ID_SHIFT;

        // Any other action, such as hover or scroll, is left unconsumed by returning false.
        if (action != MotionEvent.ACTION_UP &&
                action != MotionEvent.ACTION_DOWN &&
                action != MotionEvent.ACTION_CANCEL &&
                action != MotionEvent.ACTION_MOVE &&
                action != MotionEvent.ACTION_POINTER_UP &&
                action != MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }

        final int rootX = (int) event.getX();
        final int rootY = (int) event.getY();

        // One message is built with the primary pointer's coordinates; the pointer branches below
        // overwrite the four coordinate keys with the pointer that changed.
        final SynchronizedJson message = new SynchronizedJson();

        AdJsonUtils.putInt(viewId, message, "view_id");
        AdJsonUtils.putString(message, "ad_session_id", adSessionId);
        AdJsonUtils.putInt(playerX + ((int) event.getX()), message,
                "container_x");
        AdJsonUtils.putInt(playerY + ((int) event.getY()), message,
                "container_y");
        AdJsonUtils.putInt(rootX, message, "view_x");
        AdJsonUtils.putInt(rootY, message, "view_y");
        // "id" carries the container's own view id, not viewId.
        AdJsonUtils.putInt(container.getId(), message, "id");

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                new BridgeMessage(container.sink, message,
                        "AdContainer.on_touch_began").send();
                break;
            case MotionEvent.ACTION_MOVE:
                new BridgeMessage(container.sink, message,
                        "AdContainer.on_touch_moved").send();
                break;
            case MotionEvent.ACTION_UP:
                // Unless the container keeps its entry, the manager's current entry becomes this
                // session's entry before any message goes out.
                if (!container.keepEntry) {
                    manager.currentEntry = session.entries.get(adSessionId);
                }

                // A touch released outside the view's bounds counts as cancelled.
                if (rootX <= 0 || rootX >= width || rootY <= 0 || rootY >= height) {
                    new BridgeMessage(container.sink, message,
                            "AdContainer.on_touch_cancelled").send();
                } else {
                    new BridgeMessage(container.sink, message,
                            "AdContainer.on_touch_ended").send();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                new BridgeMessage(container.sink, message,
                        "AdContainer.on_touch_cancelled").send();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Coordinates are taken from the pointer that went down, so a second finger is
                // reported as a touch-began of its own.
                AdJsonUtils.putInt((int) event.getX(pointerId) + playerX, message,
                        "container_x");
                AdJsonUtils.putInt((int) event.getY(pointerId) + playerY, message,
                        "container_y");
                AdJsonUtils.putInt((int) event.getX(pointerId), message,
                        "view_x");
                AdJsonUtils.putInt((int) event.getY(pointerId), message,
                        "view_y");
                new BridgeMessage(container.sink, message,
                        "AdContainer.on_touch_began").send();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerX = (int) event.getX(pointerId);
                final int pointerY = (int) event.getY(pointerId);
                AdJsonUtils.putInt((int) event.getX(pointerId) + playerX, message,
                        "container_x");
                AdJsonUtils.putInt((int) event.getY(pointerId) + playerY, message,
                        "container_y");
                AdJsonUtils.putInt((int) event.getX(pointerId), message,
                        "view_x");
                AdJsonUtils.putInt((int) event.getY(pointerId), message,
                        "view_y");

                if (!container.keepEntry) {
                    manager.currentEntry = session.entries.get(adSessionId);
                }

                // A pointer lifted outside the view's bounds counts as cancelled.
                if (pointerX <= 0 || pointerX >= width || pointerY <= 0 || pointerY >= height) {
                    new BridgeMessage(container.sink, message,
                            "AdContainer.on_touch_cancelled").send();
                } else {
                    new BridgeMessage(container.sink, message,
                            "AdContainer.on_touch_ended").send();
                }
                break;
            }

            default:
                return false;
        }

        // Returning true consumes the event, so Android keeps delivering the rest of the gesture
        // to this view.
        return true;
    }

    /**
     * True only when the message's "id", "container_id" and "ad_session_id" equal this view's id
     * and its container's id and session; a missing "id" reads as zero, which matches only a view
     * whose id is zero.
     */
    public static boolean matchesMessage(final AdContainerView view, final BridgeMessage message) {
        final SynchronizedJson json = message.json;

        if (json.getIntOrZero("id") != view.viewId ||
                json.getIntOrZero("container_id") != view.container.containerId ||
                !json.getStringOrEmpty("ad_session_id")
                        .equals(view.container.adSessionId)) {
            return false;
        }

        return true;
    }
}
