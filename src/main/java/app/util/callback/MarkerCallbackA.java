package app.util.callback;

import base.Invocable;

/**
 * Marker type that adds no method to those of Invocable.
 */
public interface MarkerCallbackA extends Invocable {
}
