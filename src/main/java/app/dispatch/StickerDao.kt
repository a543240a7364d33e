package app.dispatch

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.sticker.model.StickerDB

/**
 * DAO of sticker_table. Inserts run through DaoTask: kind 2 for one row, kind 3 for a list.
 */
class StickerDao(@JvmField val database: RoomDatabase) {

    /** Inserts one sticker row; a stickerId of 0 lets SQLite assign the id. */
    @JvmField
    val insertionAdapter: InsertionAdapter<StickerDB> = object : InsertionAdapter<StickerDB>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `sticker_table` (`image_name`,`image_url`,`collection_name`,`stickerId`) VALUES (?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: StickerDB) {
            statement.bindString(1, entity.imageName)
            statement.bindString(2, entity.imageUrl)
            statement.bindString(3, entity.collectionId)
            statement.bindLong(4, entity.stickerId.toLong())
        }
    }

    suspend fun insertSticker(sticker: StickerDB) {
        CoroutinesRoom.execute(database, true, DaoTask(2, this, sticker))
    }

}
