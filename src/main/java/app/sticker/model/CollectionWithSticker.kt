/*
 * Pairs a collection row with its stickers as a Room relation result.
 */
package app.sticker.model

import androidx.room.Embedded
import androidx.room.Relation
import java.util.ArrayList

/**
 * stickers holds each StickerDB whose collection_name equals the embedded identifier, and is empty
 * when none match.
 */
data class CollectionWithSticker(

    @Embedded val collectionDB: CollectionDB,
    @Relation(parentColumn = "identifier", entityColumn = "collection_name")
    val stickers: ArrayList<StickerDB>
)
