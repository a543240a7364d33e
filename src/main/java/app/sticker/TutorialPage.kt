/*
 * One tutorial page: its localized texts, a name, an order value and sticker item strings.
 */
package app.sticker

data class TutorialPage(
    val localizations: TutorialTexts,
    val name: String,
    val order: Int,
    val stickerItems: ArrayList<String>
)
