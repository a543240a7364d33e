/*
 * Bundles the localized title, subtitle and description text that a TutorialPage holds.
 */
package app.sticker

data class TutorialTexts(
    val description: Localizations,
    val subtitle: Localizations,
    val title: Localizations
)
