package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Trace;

import app.sticker.model.InvitedFriendCollectionDB;
import app.sticker.model.StickerDB;

import appinfo.ApplicationInfoHolder;

import base.Unit;

import billing.BillingConnection;
import billing.BillingResponseListener;
import billing.BillingResults;

import com.facebook.appevents.f_2;
import com.facebook.appevents.h_2;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.braritor.datastorage.AppDatabase_Impl;
import com.revenuecat.purchases.google.usecase.b_2;

import flutterloader.InitPaths;
import flutterloader.NativeLibraryLoader;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import sqlite.SqlStatement;

import storage.SqlQuery;

import tasks.CallbackRunnable;

import tracing.TraceSection;

import util.DrawableUtils;

import work.WorkQueryDao;

/**
 * Runs the task picked by kind. Owner and argument are cast per kind, so a pair that doesn't match
 * that kind fails with ClassCastException when call runs.
 */
public final class DaoTask implements Callable {
    public final Object argument;
    public final Object owner;
    public final int kind;

    @Override
    public final Object call() {
        try {
            Object argument = this.argument;
            switch (this.kind) {
                case 0: {
                    Dispatcher dispatcher = (Dispatcher) this.owner;
                    AppDatabase_Impl database = (AppDatabase_Impl) dispatcher.first;
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the insert back.
                    database.beginTransaction();
                    try {
                        ((EntityDao) dispatcher.second).insert((InvitedFriendCollectionDB) argument);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 1: {
                    SqlQuery sqlQuery = (SqlQuery) argument;
                    AppDatabase_Impl database = (AppDatabase_Impl) ((Dispatcher) this.owner).first;
                    database.beginTransaction();
                    try {
                        // Only the first row is read, and no rows gives null. The query is
                        // released in the finally, even on failure.
                        Cursor cursor = h_2.p(database, sqlQuery, false);
                        try {
                            int identifierIndex = f_2.j(cursor, "identifier");
                            InvitedFriendCollectionDB invitedFriendCollectionDB = null;
                            if (cursor.moveToFirst()) {
                                invitedFriendCollectionDB = new InvitedFriendCollectionDB(cursor.getString(identifierIndex));
                            }
                            database.setTransactionSuccessful();
                            return invitedFriendCollectionDB;
                        } finally {
                            cursor.close();
                            sqlQuery.release();
                        }
                    } finally {
                        database.endTransaction();
                    }
                }
                case 2: {
                    StickerDaoHolder stickerDaoHolder = (StickerDaoHolder) this.owner;
                    AppDatabase_Impl database = (AppDatabase_Impl) stickerDaoHolder.database;
                    database.beginTransaction();
                    try {
                        ((EntityDao) stickerDaoHolder.dao).insert((StickerDB) argument);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 3: {
                    StickerDaoHolder stickerDaoHolder = (StickerDaoHolder) this.owner;
                    AppDatabase_Impl database = (AppDatabase_Impl) stickerDaoHolder.database;
                    database.beginTransaction();
                    try {
                        EntityDao entityDao = (EntityDao) stickerDaoHolder.dao;
                        ArrayList entities = (ArrayList) argument;
                        // One statement is reused for every entity, and all inserts commit
                        // together or not at all. An empty list commits nothing. The statement is
                        // released even if bind or execute throws.
                        SqlStatement statement = entityDao.createStatement();
                        try {
                            for (Object entity : entities) {
                                entityDao.bind(statement, entity);
                                statement.execute();
                            }
                        } finally {
                            entityDao.release(statement);
                        }
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 4: {
                    BillingConnection connection = (BillingConnection) argument;
                    b_2 listener = (b_2) this.owner;
                    try {
                        zzan service;
                        // Only the read of the service field is done under the lock. The remote
                        // call below runs after the lock is let go.
                        synchronized (connection.lock) {
                            service = connection.service;
                        }
                        // A null service is reported as disconnected and no request is sent.
                        if (service == null) {
                            connection.reportFailure(listener, BillingResults.SERVICE_DISCONNECTED, 119, null);
                        } else {
                            String packageName = connection.context.getPackageName();
                            String clientVersion = connection.clientVersion;
                            long clientConfigId = connection.clientConfigId;
                            Bundle bundle = new Bundle();
                            zze.zzc(bundle, clientVersion, clientConfigId);
                            service.zzp(18, packageName, bundle, new BillingResponseListener(listener, connection.responseHandler, connection.connectionId));
                        }
                    } catch (DeadObjectException e) {
                        connection.reportFailure(listener, BillingResults.SERVICE_DISCONNECTED, 62, e);
                    } catch (Exception e) {
                        connection.reportFailure(listener, BillingResults.SERVICE_ERROR, 62, e);
                    }
                    return null;
                }
                case 5: {
                    Context context = (Context) argument;
                    NativeLibraryLoader nativeLoader = (NativeLibraryLoader) this.owner;
                    TraceSection.begin("FlutterLoader initTask");
                    InitPaths initPaths;
                    try {
                        FlutterJNI flutterJNI = (FlutterJNI) nativeLoader.flutterJNI;
                        try {
                            flutterJNI.loadLibrary(context);
                        } catch (UnsatisfiedLinkError e) {
                            // Only the two missing-libflutter messages are rewritten. Any other
                            // link error is rethrown unchanged.
                            boolean contains = e.toString().contains("couldn't find \"libflutter.so\"");
                            boolean contains2 = e.toString().contains("dlopen failed: library \"libflutter.so\" not found");
                            if (!contains && !contains2) {
                                throw e;
                            }
                            String property = System.getProperty("os.arch");
                            ApplicationInfoHolder applicationInfo = (ApplicationInfoHolder) nativeLoader.applicationInfo;
                            String nativeLibraryDir = (String) applicationInfo.nativeLibraryDir;
                            File file = new File(nativeLibraryDir);
                            // list() can be null. The message reads it only when the directory
                            // exists, and otherwise states that it does not exist.
                            String[] list = file.list();
                            // The original error is kept as the cause. The message adds the CPU
                            // architecture and the native library directory contents.
                            throw new UnsupportedOperationException("Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\nApp is using cpu architecture: " + property + ", and the native libraries directory (with path " + file.getAbsolutePath() + ") " + (file.exists() ? "contains the following files: " + Arrays.toString(list) : "does not exist."), e);
                        }
                        flutterJNI.updateRefreshRate();
                        ((ExecutorService) nativeLoader.executorService).execute(new CallbackRunnable(this, 3));
                        // Each directory has a fallback. Files dir falls back to data dir plus
                        // "files". Code cache falls back to cache dir, then to data dir plus
                        // "cache". The flutter dir falls back to data dir plus "app_flutter".
                        File filesDir = context.getFilesDir();
                        if (filesDir == null) {
                            filesDir = new File(DrawableUtils.getDataDirPath(context), "files");
                        }
                        String path = filesDir.getPath();
                        File codeCacheDir = context.getCodeCacheDir();
                        if (codeCacheDir == null) {
                            codeCacheDir = context.getCacheDir();
                        }
                        if (codeCacheDir == null) {
                            codeCacheDir = new File(DrawableUtils.getDataDirPath(context), "cache");
                        }
                        String cachePath = codeCacheDir.getPath();
                        File dir = context.getDir("flutter", 0);
                        if (dir == null) {
                            dir = new File(DrawableUtils.getDataDirPath(context), "app_flutter");
                        }
                        dir.getPath();
                        // Only the files and cache paths go into the result.
                        initPaths = new InitPaths(path, cachePath);
                    } catch (Throwable failure) {
                        // The trace section is closed on failure too; an error while closing it is kept as suppressed.
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            failure.addSuppressed(suppressed);
                        }
                        throw failure;
                    }
                    // Closes the trace section on success. The catch above closes it on failure.
                    Trace.endSection();
                    return initPaths;
                }
                default: {
                    // Runs without a transaction. It reads column 0 of the first row as a boolean,
                    // nonzero being true, and an empty result gives false. The cursor is closed
                    // here, and the query is left to finalize.
                    WorkQueryDao workQueryDao = (WorkQueryDao) this.owner;
                    SqlQuery sqlQuery = (SqlQuery) argument;
                    Cursor cursor = h_2.p(workQueryDao.database, sqlQuery, false);
                    try {
                        return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Throws the original throwable unchanged, checked ones included, without wrapping.
            throw rethrow(thrown);
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            // Only kind 6 releases its argument query when finalized.
            case 6:
                ((SqlQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Billing task; always kind 4.
     */
    public DaoTask(BillingConnection connection, b_2 listener) {
        this.kind = 4;
        this.argument = connection;
        this.owner = listener;
    }

    /**
     * Kind selects the call branch and must match the owner and argument types.
     */
    public DaoTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    // Lets call() pass on checked throwables without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
