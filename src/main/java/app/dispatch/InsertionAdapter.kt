package app.dispatch

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Insertion adapter of the app's DAOs. bind is public, so a batch insert can take the shared
 * statement with acquire and bind and run it for every row (DaoTask kind 3).
 */
abstract class InsertionAdapter<T>(database: RoomDatabase) : EntityInsertionAdapter<T>(database) {

    public abstract override fun bind(statement: SupportSQLiteStatement, entity: T)
}
