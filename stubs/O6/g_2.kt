// Stand-in for Firebase Remote Config's settings builder and settings under the obfuscated name
// MainActivity uses: O6.g_2() is the builder, O6.g_2(builder) the settings built from it, and `a` the
// minimum fetch interval in seconds.
package O6

class g_2 {
    @JvmField
    var a: Long = P6.i_2.j

    constructor()

    constructor(builder: g_2) {
        a = builder.a
    }
}
