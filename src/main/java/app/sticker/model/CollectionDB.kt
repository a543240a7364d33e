/*
 * Room entity holding one sticker collection's descriptive fields as text columns in
 * collection_table.
 */
package app.sticker.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each row is keyed by identifier, the value StickerDB rows store in collection_name to point back
 * here.
 */
@Entity(tableName = "collection_table")
data class CollectionDB(
    @PrimaryKey val identifier: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "publisher") val publisher: String,
    @ColumnInfo(name = "tray_image_url") val trayImageUrl: String,
    @ColumnInfo(name = "tray_pack") val trayPack: String,
    @ColumnInfo(name = "version") val version: String
)
