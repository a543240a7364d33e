/*
 * Reads and writes collection_table and sticker_table through Room's lower-level statement and
 * cursor API. insertionAdapter binds a collection's six columns to an INSERT OR REPLACE.
 * updateVersion runs one shared UPDATE statement inside a transaction on Room's coroutine
 * executor. attachStickers fills a map, built by the caller, from collection name to sticker list
 * by querying sticker_table in chunks of bind parameters. The caller must put the keys and their
 * empty lists in the map before the call, because rows are only added to lists that already exist.
 */
package app.dispatch

import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.sticker.model.CollectionDB
import app.sticker.model.StickerDB
import java.util.concurrent.Callable

/**
 * DAO of collection_table: inserts collection rows, bumps their version, and fills the sticker
 * lists of the collections the collection queries (PackCursorCallable) read.
 */
class CollectionDao(@JvmField val database: RoomDatabase) {

    /** Inserts one collection row; a row with the same identifier is replaced. */
    @JvmField
    val insertionAdapter: InsertionAdapter<CollectionDB> = object : InsertionAdapter<CollectionDB>(database) {
        // When a row clashes on a unique column, OR REPLACE deletes the old row and inserts the
        // new one instead of failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `collection_table` (`identifier`,`name`,`publisher`,`tray_image_url`,`tray_pack`,`version`) VALUES (?,?,?,?,?,?)"

        // Parameter indexes start at 1 and follow the column order named in the INSERT above.
        override fun bind(statement: SupportSQLiteStatement, entity: CollectionDB) {
            statement.bindString(1, entity.identifier)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.publisher)
            statement.bindString(4, entity.trayImageUrl)
            statement.bindString(5, entity.trayPack)
            statement.bindString(6, entity.version)
        }
    }

    /**
     * The UPDATE is compiled once and handed out through acquire. Every acquire therefore has to
     * be paired with a release, as the finally block below does.
     */
    private val updateVersionStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE collection_table SET version=? WHERE identifier=?"
    }

    /** Sets the version of one collection, so observers of the table see the pack changed. */
    suspend fun updateVersion(version: String, identifier: String) {
        // The true argument marks the work as transactional, so Room runs the Callable on its
        // transaction executor.
        CoroutinesRoom.execute(database, true, Callable {
            val statement = updateVersionStatement.acquire()
            statement.bindString(1, version)
            statement.bindString(2, identifier)
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the update back. The finally block still returns the statement.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                updateVersionStatement.release(statement)
            }
        })
    }

    /**
     * Adds to each list of the map the sticker rows whose collection_name is the list's key. Keys
     * are bound as parameters, at most MAX_BIND_PARAMETER_CNT per query.
     */
    fun attachStickers(stickersByCollection: ArrayMap<String, ArrayList<StickerDB>>) {
        val keys = ArrayList(stickersByCollection.keys)
        // For example, 1500 keys with Room's limit of 999 bind parameters give two queries, one
        // with 999 placeholders and one with 501. An empty map gives no chunks and runs no query.
        for (chunk in keys.chunked(RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
            val builder = StringUtil.newStringBuilder()
            builder.append("SELECT `image_name`,`image_url`,`collection_name`,`stickerId` FROM `sticker_table` WHERE `collection_name` IN (")
            StringUtil.appendPlaceholders(builder, chunk.size)
            builder.append(")")
            val query = RoomSQLiteQuery.acquire(builder.toString(), chunk.size)
            chunk.forEachIndexed { index, key -> query.bindString(index + 1, key) }
            // Columns are looked up by name, so their order in the SELECT does not matter.
            val cursor = DBUtil.query(database, query, false, null)
            try {
                val imageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_name")
                val imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url")
                val collectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name")
                val stickerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerId")
                while (cursor.moveToNext()) {
                    val collectionName = cursor.getString(collectionIndex)
                    // A row whose collection_name is not a key of the map is dropped.
                    stickersByCollection[collectionName]?.add(
                        StickerDB(
                            cursor.getString(imageNameIndex),
                            cursor.getString(imageUrlIndex),
                            collectionName,
                            cursor.getInt(stickerIdIndex)
                        )
                    )
                }
            } finally {
                // The cursor is closed and the pooled query released even when a column lookup
                // throws.
                cursor.close()
                query.release()
            }
        }
    }
}
