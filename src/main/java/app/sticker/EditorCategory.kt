/*
 * Editor category with dates, a localized name, two order values and a tray image; its subcategory
 * ArrayList can still be changed.
 */
package app.sticker

import java.util.Date

data class EditorCategory(
    val id:  String,
    val createdAt: Date,
    val lastUpdate: Date,
    val nameCategory: Localizations,
    val orderApp: Int,
    val orderLayer: Int,
    val subcategories: ArrayList<SubCategory>,
    val trayImageUrl: String
)
