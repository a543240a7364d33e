/*
 * Holds one sticker's id, url, optional collection type and removable-background flag, with
 * equality and hashing written by hand over id, url, isPremium and type.
 */
package app.sticker

class StickerItem(
    val id: String,
    val url: String,
    val type: CollectionType? = CollectionType.FREE,
    // True for a part drawn on a background the editor can remove (REMOVE_ELEMENT_BACKGROUND).
    val removableBackground: Boolean = false
) {
    // Always false, whatever the type.
    val isPremium: Boolean = false

    override fun toString(): String {
        return "StickerItem(id=$id, url=$url, isPremium=$isPremium, type=$type)"
    }

    /**
     * Items that differ only in removableBackground count as equal, and hashCode reads the same
     * four fields, so hashed sets and maps stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerItem) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (isPremium != other.isPremium) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + isPremium.hashCode()
        // A null type hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + type.hashCode()
        return result
    }
}
