package app.util.callback;

import base.Invocable;

/**
 * Two-argument form of Invocable; callers cast the returned Object.
 */
public interface BinaryCallback extends Invocable {
    Object invoke(Object obj, Object obj2);
}
