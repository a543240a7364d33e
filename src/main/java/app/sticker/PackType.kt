package app.sticker

/**
 * Where a pack or sticker is exported to; it picks the tutorial shown first and is passed between
 * screens by name (`tutorialTypeArg`), so value and key are the name.
 */
enum class PackType {
    WHATSAPP,
    TIKTOK_STICKER,
    TIKTOK_PACK,
    SNAPCHAT;

    val value: String get() = name
    val key: String get() = name
}
