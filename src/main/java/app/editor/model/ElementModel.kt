package app.editor.model

import app.sticker.StickerItem

/**
 * One part placed on (or offered for) a layer of the emoji editor: [id] identifies the part, [item]
 * is its image, [layerID] the category (layer) it belongs to.
 */
data class ElementModel(
    val id: String,
    val item: StickerItem,
    val layerID: String
) {
    /** The layer this part belongs to (the key of the editor's layer map). */
    val key: String get() = layerID

    /** The part's own id, compared with the part selected on its layer. */
    val partId: String get() = id

    /** The part's image. */
    val sticker: StickerItem get() = item
    val element: StickerItem get() = item
}
