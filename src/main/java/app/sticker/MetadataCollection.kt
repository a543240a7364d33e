/*
 * Reassignable display settings for a collection; description color and text default to null.
 */
package app.sticker

data class MetadataCollection(
    var backgroundImageUrl: String,
    var descriptionColor: String? = null,
    var descriptionText: Localizations? = null,
    var exportButtonColor: String,
    var exportButtonTextColor: String,
    var titleImageUrl: String
)
