package app.util.callback;

import kotlin.jvm.functions.Function1;

/**
 * One-argument form of a Kotlin function; callers cast the returned Object.
 */
public interface UnaryCallback extends Function1<Object, Object> {
    Object invoke(Object obj);
}
