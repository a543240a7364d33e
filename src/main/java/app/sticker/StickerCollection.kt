/*
 * Full sticker collection in which every property has a default, so an argument-free call gives
 * empty strings, version "1", premium false, type FREE and null metadata, while both gradients
 * default to a single space rather than an empty string.
 */
package app.sticker

/**
 * The stickers, tray values, type and metadata are var so they can be filled in after
 * construction, and the generated equals and hashCode include them.
 */
data class StickerCollection(
    val identifier: String = "",
    val name: String = "",
    val publisher: String = "",
    var stickers: ArrayList<PackSticker> = arrayListOf(),
    var trayWhatsapp: String = "",
    var trayPack: String = "",
    val version: String = "1",
    val premium: Boolean = false,
    val startGradient: String = " ",
    val endGradient: String = " ",
    val category: String = "",
    var type: CollectionType = CollectionType.FREE,
    val trendCover: String = "",
    var metadata: MetadataCollection? = null
) {
    // The string form is labelled "Collection"
    override fun toString(): String =
        "Collection(identifier=$identifier, name=$name, publisher=$publisher, stickers=$stickers, " +
            "trayWhatsapp=$trayWhatsapp, trayPack=$trayPack, version=$version, premium=$premium, " +
            "startGradient=$startGradient, endGradient=$endGradient, category=$category, type=$type, " +
            "trendCover=$trendCover, metadata=$metadata)"
}
