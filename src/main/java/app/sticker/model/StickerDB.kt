/*
 * Room entity for one sticker image, tied to its collection by identifier string with no declared
 * foreign key.
 */
package app.sticker.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, Room assigns stickerId on insert when it is 0, so new rows pass 0.
 */
@Entity(tableName = "sticker_table")
data class StickerDB(
    @ColumnInfo(name = "image_name") val imageName: String,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "collection_name") val collectionId: String,
    @PrimaryKey(autoGenerate = true) val stickerId: Int
)
