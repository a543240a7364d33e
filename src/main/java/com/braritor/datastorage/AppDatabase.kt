package com.braritor.datastorage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.dispatch.CollectionDao
import app.dispatch.InvitedDao
import app.dispatch.StickerDao
import app.sticker.model.CollectionDB
import app.sticker.model.InvitedFriendCollectionDB
import app.sticker.model.StickerDB

/**
 * The app's Room database: the user's packs (collection_table), their stickers (sticker_table) and
 * the packs unlocked by inviting a friend (invited_collection_table). AppDatabase_Impl is its
 * implementation.
 */
@Database(
    entities = [CollectionDB::class, StickerDB::class, InvitedFriendCollectionDB::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun stickerDao(): StickerDao
    abstract fun collectionDao(): CollectionDao
    abstract fun invitedDao(): InvitedDao

    companion object {
        @Volatile
        var instance: AppDatabase? = null
        val lock = Any()

        /** The one database of the app, built on first use from the application context. */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(lock) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "emojiup_database")
                    .build()
                    .also { instance = it }
            }
        }
    }
}
