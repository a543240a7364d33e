package app.sticker

/**
 * The export the user asked for, kept while a permission, an ad or a tutorial runs first and passed
 * between screens by name (`exportTypeArg`).
 */
enum class ExportType {
    WHATSAPP,
    TIKTOK_STICKER,
    TIKTOK_PACK,
    SNAPCHAT,
    GALLERY_PACK,
    GALLERY_STICKER,
    INSTAGRAM_STICKER,
    ADD_TO_PACK;

    val value: String get() = name
}
