/*
 * Builds the SQLite side of the app's Room database. The open helper creates the three tables and
 * a master row holding the schema hash, and on each open checks every table's columns against the
 * entities before the database is used. The invalidation tracker watches the same three tables.
 * clearAllTables empties them in one transaction. The three DAO getters each hand out one lazily
 * made instance over this database. Room calls createOpenHelper and createInvalidationTracker
 * while the database object is set up, so the delegate's callbacks run later, when the helper
 * opens the file.
 */
package com.braritor.datastorage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dispatch.InvitedDao;
import app.dispatch.CollectionDao;
import app.dispatch.StickerDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema, its check on open,
 * the invalidation tracker over the three tables and one instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Schema version handed to the delegate; the open helper compares it with the version stored
     * in the file to choose between creating, migrating or just opening.
     */
    private static final int VERSION = 1;
    /** Stored in room_master_table when the schema is created and compared on every open. */
    private static final String IDENTITY_HASH = "8c5b3f0e2a7d41c6b9e0f3a15d2c7e84";

    /**
     * Each DAO is made at most once, on first request; volatile lets a thread that skips the lock
     * see the fully built instance.
     */
    private volatile StickerDao stickerDao;
    private volatile CollectionDao collectionDao;
    private volatile InvitedDao invitedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The same hash is given as both the current and the legacy identity hash, so the hash
        // stored in the file has to equal this one.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every statement uses IF NOT EXISTS, so running it over a file that already has
                // the table leaves the table and its rows as they are.
                db.execSQL("CREATE TABLE IF NOT EXISTS `collection_table` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `publisher` TEXT NOT NULL, `tray_image_url` TEXT NOT NULL, `tray_pack` TEXT NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
                // stickerId is the only integer column; being AUTOINCREMENT, SQLite assigns it
                // when a row arrives without one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_table` (`image_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `collection_name` TEXT NOT NULL, `stickerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `invited_collection_table` (`identifier` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE keep a single row, which later opens read
                // back and compare with IDENTITY_HASH.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the three entity tables are dropped; room_master_table stays and is
                // rewritten by the INSERT OR REPLACE when createAllTables runs.
                db.execSQL("DROP TABLE IF EXISTS `collection_table`");
                db.execSQL("DROP TABLE IF EXISTS `sticker_table`");
                db.execSQL("DROP TABLE IF EXISTS `invited_collection_table`");
                // The guard covers a missing callback list; callbacks hear of the destructive
                // migration only after all three drops.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // This runs after the tables exist, so a callback can already write rows into
                // them.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is set up and before the callbacks run, so
                // both can already query through this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Tables are checked in a fixed order, and the first mismatch is returned at once; for
            // example, if the file's collection_table lacks its version column, sticker_table and
            // invited_collection_table are never read.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> collectionColumns = new HashMap<>(6);
                // The arguments are name, SQL type, NOT NULL, position in the primary key (1 for
                // the key column, 0 for the others), no default, and entity origin.
                collectionColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                collectionColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                collectionColumns.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                collectionColumns.put("tray_image_url", new TableInfo.Column("tray_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                collectionColumns.put("tray_pack", new TableInfo.Column("tray_pack", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                collectionColumns.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets declare that the table has no foreign keys and no indices.
                RoomOpenHelper.ValidationResult result = check(db, new TableInfo("collection_table", collectionColumns, new HashSet<>(0), new HashSet<>(0)));
                if (!result.isValid) {
                    return result;
                }
                final HashMap<String, TableInfo.Column> stickerColumns = new HashMap<>(4);
                stickerColumns.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("collection_name", new TableInfo.Column("collection_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                stickerColumns.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                result = check(db, new TableInfo("sticker_table", stickerColumns, new HashSet<>(0), new HashSet<>(0)));
                if (!result.isValid) {
                    return result;
                }
                final HashMap<String, TableInfo.Column> invitedColumns = new HashMap<>(1);
                invitedColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The last table's result is returned as it is, valid or not, which ends the
                // validation.
                return check(db, new TableInfo("invited_collection_table", invitedColumns, new HashSet<>(0), new HashSet<>(0)));
            }

            /** Compares the table as the database has it with the entity's table. */
            private RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase db, TableInfo expected) {
                // Reads the named table's description from the open file, to be compared as a
                // whole with the one built from the entity.
                final TableInfo existing = TableInfo.read(db, expected.name);
                if (!expected.equals(existing)) {
                    // The message holds both descriptions, so the column that differs can be found
                    // by comparing them.
                    return new RoomOpenHelper.ValidationResult(false, expected.name + "(app.sticker.model).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper opens the file named in the builder's configuration and sends its create,
        // upgrade and open events to the callback above.
        final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        // Which SQLite implementation backs the helper is decided by the factory in the
        // configuration.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has shadow tables and no view is tracked, so only the
        // three listed tables raise invalidations.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, java.util.Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "collection_table", "sticker_table", "invited_collection_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction; if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `collection_table`");
            db.execSQL("DELETE FROM `sticker_table`");
            db.execSQL("DELETE FROM `invited_collection_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file before VACUUM shrinks it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; when the caller holds an outer transaction,
            // endTransaction has only closed the inner one, and the file is not compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking on the database object: the unlocked read serves the usual case, and
     * the second read under the lock stops two threads from each building a DAO.
     */
    @Override
    public StickerDao stickerDao() {
        if (stickerDao == null) {
            synchronized (this) {
                if (stickerDao == null) {
                    stickerDao = new StickerDao(this);
                }
            }
        }
        return stickerDao;
    }

    /**
     * Same double-checked pattern as stickerDao().
     */
    @Override
    public CollectionDao collectionDao() {
        if (collectionDao == null) {
            synchronized (this) {
                if (collectionDao == null) {
                    collectionDao = new CollectionDao(this);
                }
            }
        }
        return collectionDao;
    }

    /**
     * Same double-checked pattern as stickerDao().
     */
    @Override
    public InvitedDao invitedDao() {
        if (invitedDao == null) {
            synchronized (this) {
                if (invitedDao == null) {
                    invitedDao = new InvitedDao(this);
                }
            }
        }
        return invitedDao;
    }
}
