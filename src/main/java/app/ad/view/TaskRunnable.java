/*
 * Runnable that does one of several unrelated jobs chosen by kind, casting its four Object fields
 * to whatever that job needs. Kinds 0 to 2 attach views to an OMID manager, run stored SQL queries
 * into a result store, or open the events database and register a schema. Kind 3 calls T1.c and
 * drops only missing-WebView failures. Kind 4 updates a menu, and kinds 5 to 7 pass a status,
 * response and request context to a handler. Any other kind runs a queued work item and shuts the
 * queue's executor down once the queue is empty.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.recyclerview.widget.u0_2;

import com.google.android.material.datepicker.h_2;
import com.onesignal.T1;
import com.onesignal.h1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

import menu.MenuHelper;
import menu.MenuHost;
import menu.MenuItemImpl;
import menu.MenuPresenter;
import rpc.RequestContext;
import rpc.StatusCode;
import sdk.AdController;
import session.AdSession;
import table.Callback;
import tracking.OmidPartner;
import transport.DelayedHandler;
import transport.HandlerHolder;
import transport.ObserverState;
import transport.RequestDispatcher;
import transport.ResponseInfo;
import transport.WorkItem;
import transport.WorkQueue;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public final Object data;

    public final Object extra;

    public final Object owner;

    public final Object source;

    /**
     * The caller chooses kind and must pass objects of the types that run() casts to for that
     * kind, or run() throws ClassCastException.
     */
    public TaskRunnable(Object source, Object data, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
    }

    /**
     * Kind 1 task: schema with the queries, database to run them on, store that receives the
     * results, and a latch counted down once every query has run.
     */
    public TaskRunnable(EventSchema data, SQLiteDatabase extra, QueryResultStore owner, CountDownLatch source) {
        this.kind = 1;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
        this.source = source;
    }

    /**
     * Kind 3 task.
     */
    public TaskRunnable(T1 extra, Activity owner, String data, u0_2 source) {
        this.kind = 3;
        this.extra = extra;
        this.owner = owner;
        this.data = data;
        this.source = source;
    }

    /**
     * Kind 2 job: parses data into an EventSchema, makes sure the holder has an open database,
     * decides readiness, and registers the schema with the partner only when ready. A JSON parse
     * failure skips all of this silently.
     */
    private final void saveEventToDb() {
        EventSchema schema = null;
        SynchronizedJson json = (SynchronizedJson) this.data;
        try {
            schema = new EventSchema(json);
        }
        catch(JSONException ignored) {
        }

        if(schema == null) {
            return;
        }

        ConfigHolder holder = (ConfigHolder) this.source;
        OmidPartner partner = (OmidPartner) this.extra;
        Context context = (Context) this.owner;
        // Locking on the holder makes the reopen and the ready update one step for each thread.
        synchronized(holder) {
            try {
                SQLiteDatabase db = (SQLiteDatabase) holder.database;
                // Reopens when no database was kept yet or the kept one has been closed.
                if(db == null || !db.isOpen()) {
                    holder.database = context.openOrCreateDatabase("adc_events_db", 0, null);
                }

                // needUpgrade is true when the database version is below schema.version. Readiness
                // then needs a valid schema and a session, and a ready result clears the message
                // builder's ready flag.
                if(((SQLiteDatabase) holder.database).needUpgrade(schema.version)) {
                    boolean ready = false;
                    if(holder.isValid(schema) && holder.session != null) {
                        ready = true;
                    }

                    holder.ready = ready;
                    if(ready) {
                        MessageBuilder.getInstance().ready = false;
                    }
                }
                else {
                    // A database that is already current counts as ready with no further checks.
                    holder.ready = true;
                }

                if(holder.ready) {
                    partner.register(schema);
                }
            }
            catch(SQLiteException error) {
                // Open failures are logged, not rethrown, and holder.ready keeps its previous
                // value.
                StringBuilder builder = new StringBuilder();
                builder.append("Database cannot be opened");
                builder.append(error.toString());
                AdController.getAdSdk().getLogger().logEvent(true, builder.toString(), 0, 1);
            }
        }
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                String eventId = (String) data;
                AdSession adSession = (AdSession) source;
                try {
                    // The manager comes from the entry map first, with the session entry as
                    // fallback. Views are attached only when a manager is found and its state is
                    // 2.
                    AdEntry entry = (AdEntry) ((ConcurrentHashMap) adSession.entriesById).get(eventId);
                    AdSessionEntry sessionEntry = (AdSessionEntry) ((Map) adSession.sessionEntriesById).get(eventId);
                    OmidManager omidManager = entry == null ? null : (OmidManager) entry.omidManager;
                    if((omidManager == null) && (sessionEntry != null)) {
                        omidManager = sessionEntry.getOmidManager();
                    }

                    // -1 stands for no manager, so the state test below fails.
                    int omidState = omidManager == null ? -1 : omidManager.state;
                    if((omidManager) != null && omidState == 2) {
                        omidManager.setWebView((WebViewModule) this.extra);
                        omidManager.setVideoView((AdVideoView) this.owner);
                    }
                }
                catch(IllegalArgumentException e2) {
                    // Failures while creating the session are logged and dropped, so the task ends
                    // normally.
                    StringBuilder builder = new StringBuilder();
                    builder.append("IllegalArgumentException when creating omid session");
                    SdkLog.logEvent(true, builder.toString(), 0, 0);
                }
                return;
            }
            // Runs each query of each spec. A query that fails or returns no rows is skipped;
            // otherwise its rows are stored under the spec name, tagged with the query's map key.
            case 1: {
                QueryResultStore store = (QueryResultStore) this.owner;
                for(Object event : ((EventSchema) this.data).specs) {
                    for(Object entry2 : ((EventSpec) event).entries.entrySet()) {
                        String query = (String) ((Map.Entry) entry2).getValue();
                        SQLiteDatabase db = (SQLiteDatabase) this.extra;
                        Callback result = null;
                        try {
                            // try-with-resources closes the cursor on every path, including
                            // exceptions.
                            try(Cursor cursor = db.rawQuery(query, null)) {
                                // moveToFirst is false for an empty result, so result stays null
                                // and the query is skipped below.
                                if(cursor != null && cursor.moveToFirst()) {
                                    // rows read before a failure are still kept
                                    result = new Callback(7, ((byte) 0));
                                    // Column names and types are read once, before the rows.
                                    for(int i = 0; i < cursor.getColumnCount(); ++i) {
                                        String columnName = cursor.getColumnName(i);
                                        int columnType = cursor.getType(i);
                                        ((ArrayList) result.columns).add(new ColumnInfo(i, columnName, columnType));
                                    }

                                    // do-while because moveToFirst has already placed the cursor
                                    // on the first row.
                                    do {
                                        Callback.addRow(result, cursor);
                                    }
                                    while(cursor.moveToNext());
                                }
                            }
                        }
                        catch(SQLException e) {
                            SdkLog.logEvent(true, "SQLException on execute query: " + e.toString(), 0, 0);
                        }
                        catch(Throwable e) {
                            SdkLog.logEvent(true, "Error on execute query: " + e.toString(), 0, 0);
                        }

                        if(result == null) {
                            continue;
                        }

                        NamedCallback namedCallback = new NamedCallback((String) ((Map.Entry) entry2).getKey(), result);
                        ConcurrentHashMap entriesByKey = store.entriesByKey;
                        String name = ((EventSpec) event).name;
                        // Appends to the spec's existing list, or starts a new one. The ArrayList
                        // copy matters because singletonList can't be added to.
                        ArrayList list = entriesByKey.containsKey(name) ? (ArrayList) entriesByKey.get(name) : null;
                        if(list != null) {
                            list.add(namedCallback);
                        }
                        else {
                            entriesByKey.put(name, new ArrayList(Collections.singletonList(namedCallback)));
                        }
                    }
                }

                // The store is published and ready is set only after every query has run. Then the
                // latch is released, so a waiting thread sees the full results.
                MessageBuilder builder = MessageBuilder.getInstance();
                builder.queryResults = store;
                builder.ready = true;
                ((CountDownLatch) this.source).countDown();
                return;
            }
            case 2: {
                this.saveEventToDb();
                return;
            }
            case 3: {
                try {
                    T1.c((T1) this.extra, (Activity) this.owner, (String) this.data, ((u0_2) this.source).c);
                }
                catch(Exception e) {
                    // Only a failure whose message mentions no WebView installed is logged and
                    // dropped; any other exception is rethrown. The null check keeps a
                    // message-less exception from causing a NullPointerException here.
                    if(e.getMessage() != null && e.getMessage().contains("No WebView installed")) {
                        h1_2.a(3, "Error setting up WebView: ", e);
                    }
                    else {
                        throw e;
                    }
                }

                return;
            }
            case 4: {
                MenuHelper helper = (MenuHelper) this.data;
                if(helper != null) {
                    // host.c is marked busy only while setCloseEnabled(false) runs; a null helper
                    // skips this step.
                    h_2 host = (h_2) this.source;
                    ((MenuHost) host.c).busy = true;
                    helper.presenter.setCloseEnabled(false);
                    ((MenuHost) host.c).busy = false;
                }

                MenuItemImpl item = (MenuItemImpl) this.extra;
                // The item is opened only when it is enabled and has a submenu.
                if(item.isEnabled() && item.hasSubMenu()) {
                    ((MenuPresenter) this.owner).openItem(item, null, 4);
                }

                return;
            }
            case 5: {
                ((RequestDispatcher) this.source).dispatch((StatusCode) this.data, (ResponseInfo) this.extra, (RequestContext) this.owner);
                return;
            }
            case 6: {
                ((HandlerHolder) this.source).handler.deliver((StatusCode) this.data, (ResponseInfo) this.extra, (RequestContext) this.owner);
                return;
            }
            // Unlike kind 6, this sets pending before delivering, so the flag is already true
            // while deliver runs.
            case 7: {
                ((DelayedHandler) this.source).pending = true;
                ((DelayedHandler) this.source).handler.deliver((StatusCode) this.data, (ResponseInfo) this.extra, (RequestContext) this.owner);
                return;
            }
            default: {
                // Holding the queue's lock for the whole run makes items of one queue run one at a
                // time. An item whose observer state is not 0 is neither run nor removed from
                // tasks.
                synchronized((WorkQueue) this.source) {
                    if(((ObserverState) this.data).state == 0) {
                        // The finally block removes the item even if execute throws.
                        try {
                            ((WorkItem) this.extra).execute(this.owner);
                        }
                        finally {
                            ((WorkQueue) this.source).tasks.remove((WorkItem) this.extra);
                            // Removing the last item shuts the executor down and sets it to null.
                            if(((WorkQueue) this.source).tasks.isEmpty()) {
                                ((WorkQueue) this.source).executor.shutdown();
                                ((WorkQueue) this.source).executor = null;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
