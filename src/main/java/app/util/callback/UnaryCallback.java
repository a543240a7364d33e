package app.util.callback;

import base.Invocable;

/**
 * One-argument form of Invocable; callers cast the returned Object.
 */
public interface UnaryCallback extends Invocable {
    Object invoke(Object obj);
}
