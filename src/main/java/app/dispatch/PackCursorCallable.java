/*
 * Loads collections together with their stickers from a Room query, returning all rows as a list
 * for kind 0 and only the first row, or null, for any other kind. Each branch runs in one
 * transaction. It scans the cursor once to build an empty sticker list for each distinct
 * collection identifier, then rewinds and lets the DAO's attachStickers work on that map. It then
 * scans again to pair each CollectionDB row with the list for its identifier. Kind 0 keeps its
 * query until finalize, so repeated calls reuse it, while other kinds release the query at the end
 * of the call.
 */
package app.dispatch;

import android.database.Cursor;

import app.sticker.model.CollectionDB;
import app.sticker.model.CollectionWithSticker;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PackCursorCallable implements Callable {
    public final CollectionDao dao;
    public final RoomSQLiteQuery query;
    /**
     * 0 selects the list form; every other value selects the single-row form.
     */
    public final int kind;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                CollectionDao collectionDao = this.dao;
                RoomDatabase database = collectionDao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, this.query, true);
                    try {
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int publisherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publisher");
                        int trayImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image_url");
                        int trayPackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_pack");
                        // Each lookup throws if the result lacks that column, so a schema mismatch
                        // fails before any row is read.
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        // One sticker list per collection identifier, filled by the DAO before the rows are mapped.
                        ArrayMap stickersByCollection = new ArrayMap(0);
                        // The first pass only collects keys; rows that repeat an identifier share
                        // one list, so two rows of the same collection receive the same list
                        // instance.
                        while (cursor.moveToNext()) {
                            String identifier = cursor.getString(identifierIndex);
                            if (!stickersByCollection.containsKey(identifier)) {
                                stickersByCollection.put(identifier, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the mapping pass starts at row 0;
                        // without it the next moveToNext would find no rows left.
                        cursor.moveToPosition(-1);
                        // Must run after the map holds every key and before the mapping pass,
                        // because that pass hands out the very list objects stored in the map.
                        collectionDao.attachStickers(stickersByCollection);
                        // Sized to the row count: 3 rows give 3 CollectionWithSticker entries,
                        // even when two of them share an identifier.
                        ArrayList collections = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The identifier is read again from the current row to fetch the list
                            // the first pass created for it.
                            collections.add(new CollectionWithSticker(new CollectionDB(cursor.getString(identifierIndex), cursor.getString(nameIndex), cursor.getString(publisherIndex), cursor.getString(trayImageUrlIndex), cursor.getString(trayPackIndex), cursor.getString(versionIndex)), (ArrayList) stickersByCollection.get(cursor.getString(identifierIndex))));
                        }
                        database.setTransactionSuccessful();
                        return collections;
                    } finally {
                        // Only the cursor is closed here; the query stays usable for later calls
                        // and is released in finalize.
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                RoomSQLiteQuery sqlQuery = this.query;
                CollectionDao collectionDao = this.dao;
                RoomDatabase database = collectionDao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, sqlQuery, true);
                    try {
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int publisherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publisher");
                        int trayImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image_url");
                        int trayPackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_pack");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        ArrayMap stickersByCollection = new ArrayMap(0);
                        // Every row is still scanned for keys, although only the first row is
                        // mapped below.
                        while (cursor.moveToNext()) {
                            String identifier = cursor.getString(identifierIndex);
                            if (!stickersByCollection.containsKey(identifier)) {
                                stickersByCollection.put(identifier, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        collectionDao.attachStickers(stickersByCollection);
                        CollectionWithSticker collectionWithSticker = null;
                        // An empty result skips mapping and returns null.
                        if (cursor.moveToFirst()) {
                            collectionWithSticker = new CollectionWithSticker(new CollectionDB(cursor.getString(identifierIndex), cursor.getString(nameIndex), cursor.getString(publisherIndex), cursor.getString(trayImageUrlIndex), cursor.getString(trayPackIndex), cursor.getString(versionIndex)), (ArrayList) stickersByCollection.get(cursor.getString(identifierIndex)));
                        }
                        database.setTransactionSuccessful();
                        return collectionWithSticker;
                    } finally {
                        cursor.close();
                        // The query is released after this single use, which is why finalize does
                        // not release it for these kinds.
                        sqlQuery.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                // Releases the query that kind 0 kept across calls, at the point the collector
                // finalizes this object.
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    public PackCursorCallable(CollectionDao collectionDao, RoomSQLiteQuery sqlQuery, int kind) {
        this.kind = kind;
        this.query = sqlQuery;
        this.dao = collectionDao;
    }
}
