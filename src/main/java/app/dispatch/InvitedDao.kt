package app.dispatch

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.sticker.model.InvitedFriendCollectionDB

/**
 * DAO of invited_collection_table (Dispatcher kind 0 of the first commit, which merged it with
 * unrelated classes): DaoTask kind 0 inserts a row, kind 1 looks one up by identifier.
 */
class InvitedDao(@JvmField val database: RoomDatabase) {

    /** Inserts one invited identifier; inviting again for the same pack replaces the row. */
    @JvmField
    val insertionAdapter: EntityDao<InvitedFriendCollectionDB> = object : EntityDao<InvitedFriendCollectionDB>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `invited_collection_table` (`identifier`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InvitedFriendCollectionDB) {
            statement.bindString(1, entity.identifier)
        }
    }
}
