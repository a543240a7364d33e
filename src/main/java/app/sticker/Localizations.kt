/*
 * One optional string per language code, and any may be null.
 */
package app.sticker

data class Localizations(
    val it: String?,
    val en: String?,
    val es: String?,
    val fr: String?,
    val de: String?
)
