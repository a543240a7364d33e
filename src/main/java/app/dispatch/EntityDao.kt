package app.dispatch

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Insertion adapter of the app's DAOs. bind is public and the shared statement can be taken with
 * createStatement, so a batch insert binds and runs one statement for every row (DaoTask kind 3).
 */
abstract class EntityDao<T>(database: RoomDatabase) : EntityInsertionAdapter<T>(database) {

    /** The shared insert statement; give it back with release when done. */
    fun createStatement(): SupportSQLiteStatement = acquire()

    public abstract override fun bind(statement: SupportSQLiteStatement, entity: T)
}
