/*
 * Passes its argument to the superclass constructor and adds nothing else.
 */
package app.proto;

import com.google.protobuf.D_2;
import com.google.protobuf.F_2;

public final class ProtoWrapper
        extends D_2 {
    public ProtoWrapper(F_2 instance) {
        super(instance);
    }
}
