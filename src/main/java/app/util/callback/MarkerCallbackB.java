package app.util.callback;

import kotlin.Function;

/**
 * Marker type that adds no method to those of a Kotlin function.
 */
public interface MarkerCallbackB extends Function<Object> {
}
