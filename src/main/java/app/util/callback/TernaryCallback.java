package app.util.callback;

import kotlin.jvm.functions.Function3;

/**
 * Three-argument form of a Kotlin function; callers cast the returned Object.
 */
public interface TernaryCallback extends Function3<Object, Object, Object, Object> {
    Object invoke(Object obj, Object obj2, Object obj3);
}
