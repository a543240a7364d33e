package app.util.callback;

import base.Invocable;

/**
 * Three-argument form of Invocable; callers cast the returned Object.
 */
public interface TernaryCallback extends Invocable {
    Object invoke(Object obj, Object obj2, Object obj3);
}
