package app.dispatch

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.sticker.model.InvitedFriendCollectionDB

/**
 * DAO of invited_collection_table: DaoTask kind 0 inserts a row, kind 1 looks one up by identifier.
 */
class InvitedDao(@JvmField val database: RoomDatabase) {

    /** Inserts one invited identifier; inviting again for the same pack replaces the row. */
    @JvmField
    val insertionAdapter: InsertionAdapter<InvitedFriendCollectionDB> = object : InsertionAdapter<InvitedFriendCollectionDB>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `invited_collection_table` (`identifier`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InvitedFriendCollectionDB) {
            statement.bindString(1, entity.identifier)
        }
    }
}
