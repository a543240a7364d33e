/*
 * Holds a collection's start and end gradient values and tray pack.
 */
package app.sticker

data class CollectionBase(
    val startGradient: String,
    val endGradient: String,
    val trayPack: String
)
