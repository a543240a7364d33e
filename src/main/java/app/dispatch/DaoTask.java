/*
 * Runs one of four Room database jobs, chosen by kind, as a Callable. The owner is cast to that
 * kind's DAO and the argument to that job's input. Kinds 0 and 2 insert one entity, kind 1 reads
 * at most one row from a query, and kind 3 inserts a list through one reused statement. Each job
 * runs in its own transaction, which is marked successful only after the work completes, so a
 * throw leaves it unmarked and endTransaction rolls it back.
 */
package app.dispatch;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sticker.model.InvitedFriendCollectionDB;
import app.sticker.model.StickerDB;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DaoTask implements Callable {
    /**
     * The entity, query or list the branch consumes; kind 1 releases its query when it finishes.
     */
    public final Object argument;
    /**
     * Must be an InvitedDao for kinds 0 and 1 and a StickerDao for kinds 2 and 3, or the cast
     * throws ClassCastException.
     */
    public final Object owner;
    /**
     * Only 0 to 3 are handled; any other value throws IllegalArgumentException, which leaves
     * call() unwrapped through the catch below.
     */
    public final int kind;

    @Override
    public final Object call() {
        try {
            Object argument = this.argument;
            switch (this.kind) {
                case 0: {
                    InvitedDao dispatcher = (InvitedDao) this.owner;
                    RoomDatabase database = dispatcher.database;
                    database.beginTransaction();
                    try {
                        dispatcher.insertionAdapter.insert((InvitedFriendCollectionDB) argument);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 1: {
                    RoomSQLiteQuery sqlQuery = (RoomSQLiteQuery) argument;
                    RoomDatabase database = ((InvitedDao) this.owner).database;
                    database.beginTransaction();
                    try {
                        // The read happens inside the transaction begun above, so it sees the same
                        // database state as any write in that transaction.
                        Cursor cursor = DBUtil.query(database, sqlQuery, false);
                        try {
                            int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                            InvitedFriendCollectionDB invitedFriendCollectionDB = null;
                            // Only the first row is mapped: an empty result returns null and any
                            // further rows are ignored.
                            if (cursor.moveToFirst()) {
                                invitedFriendCollectionDB = new InvitedFriendCollectionDB(cursor.getString(identifierIndex));
                            }
                            database.setTransactionSuccessful();
                            return invitedFriendCollectionDB;
                        } finally {
                            // Cursor close and query release run even when mapping throws, and
                            // both come before the transaction is ended by the outer finally.
                            cursor.close();
                            sqlQuery.release();
                        }
                    } finally {
                        database.endTransaction();
                    }
                }
                case 2: {
                    StickerDao stickerDao = (StickerDao) this.owner;
                    RoomDatabase database = stickerDao.database;
                    database.beginTransaction();
                    try {
                        stickerDao.insertionAdapter.insert((StickerDB) argument);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 3: {
                    StickerDao stickerDao = (StickerDao) this.owner;
                    RoomDatabase database = stickerDao.database;
                    database.beginTransaction();
                    try {
                        InsertionAdapter adapter = stickerDao.insertionAdapter;
                        ArrayList entities = (ArrayList) argument;
                        // One compiled statement is acquired for the whole list and rebound for
                        // each entity instead of being prepared per row; the finally makes release
                        // run even if an execute throws.
                        SupportSQLiteStatement statement = adapter.acquire();
                        try {
                            // An empty list executes nothing but still commits, while a throw on
                            // any row skips setTransactionSuccessful, so rows already executed are
                            // rolled back.
                            for (Object entity : entities) {
                                adapter.bind(statement, entity);
                                statement.execute();
                            }
                        } finally {
                            adapter.release(statement);
                        }
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                default:
                    throw new IllegalArgumentException("Unknown DaoTask kind " + this.kind);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves call() as the same object rather than
            // wrapped; the throw keyword only satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public DaoTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    // Lets call() pass on checked throwables without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, without a
        // checked-exception declaration.
        throw (T) thrown;
    }
}
