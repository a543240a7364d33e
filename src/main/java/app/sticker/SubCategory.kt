/*
 * Groups sticker items under a localized name with creation and update dates, and toString labels
 * its output SubCategoryEditor.
 */
package app.sticker

import java.util.Date

data class SubCategory(
    val id: String,
    val name: Localizations,
    val createdAt: Date,
    val items: ArrayList<StickerItem>,
    val lastUpdate: Date
) {
    override fun toString(): String {
        return "SubCategoryEditor(id=$id, name=$name, createdAt=$createdAt, items=$items, lastUpdate=$lastUpdate)"
    }
}
