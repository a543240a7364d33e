/*
 * Immutable summary of one collection with its order index and type; hasCustomInterface defaults
 * to false.
 */
package app.sticker

data class CollectionSmall(
    val identifier: String,
    val name: String,
    val index: Int,
    val startGradient: String,
    val endGradient: String,
    val type: CollectionType,
    val trayPack: String,
    val trendCover: String,
    val hasCustomInterface: Boolean = false,
)
