package app.util.callback;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument form of a Kotlin function; callers cast the returned Object.
 */
public interface BinaryCallback extends Function2<Object, Object, Object> {
    Object invoke(Object obj, Object obj2);
}
