// Stand-in for Firebase Remote Config's fetch handler under its obfuscated name: P6.i_2.j is the
// default minimum fetch interval, 12 hours in seconds.
package P6

object i_2 {
    const val j: Long = 43200L
}
