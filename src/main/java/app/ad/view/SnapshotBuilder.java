/*
 * Turns per-key groups of queried rows into a nested JSON object: a version field, then for each
 * key an object holding one array per named callback, with one string per row. Each row is joined
 * column by column with commas, and columns of type 3 are quoted.
 */
package app.ad.view;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonArray;
import jsonutil.AdJsonUtils;
import support.Callback;

/**
 * Builds a JSON snapshot of stored rows, grouped by key.
 */
public final class SnapshotBuilder {

    public final int version;
    /**
     * Maps each key string to an ArrayList of NamedCallback; both casts in toJson rely on that.
     */
    public final ConcurrentHashMap entriesByKey = new ConcurrentHashMap<>();

    public SnapshotBuilder(int version) {
        this.version = version;
    }

    /**
     * Converts the stored rows to JSON, one comma-separated string per row.
     */
    public final SynchronizedJson toJson() {
        SynchronizedJson root = new SynchronizedJson();
        AdJsonUtils.putInt(this.version, root, "version");

        for (Map.Entry e : (Set<Map.Entry>) entriesByKey.entrySet()) {
            SynchronizedJson entryContainer = new SynchronizedJson();
            ArrayList<NamedCallback> streams = (ArrayList<NamedCallback>) e.getValue();

            for (NamedCallback nc : streams) {
                Callback callback = nc.callback;
                Character separator = ',';
                ArrayList<String> rows = new ArrayList<>();
                for (int rowIndex = 0; rowIndex < ((ArrayList) callback.rows).size(); rowIndex++) {
                    ArrayList rowList = (ArrayList) callback.rows;
                    String line;
                    if (rowIndex >= 0 && rowIndex < rowList.size()) {
                        ContentValues rowValues = (ContentValues) rowList.get(rowIndex);
                        StringBuilder builder = new StringBuilder();
                        for (int columnIndex = 0; columnIndex < ((ArrayList) callback.columns).size(); columnIndex++) {
                            ArrayList columns = (ArrayList) callback.columns;
                            // A column index with no ColumnInfo gets type -1 and so is written
                            // unquoted.
                            int type = columnIndex >= 0 && columnIndex < columns.size()
                                    ? ((ColumnInfo) columns.get(columnIndex)).type
                                    : -1;
                            // columns of type 3 are wrapped in quotes
                            if (type == 3) {
                                builder.append("\"");
                                // Quoted columns append the raw value, others the string form from
                                // getAsString; a missing value appends the text null either way,
                                // as StringBuilder does for null.
                                builder.append(rowValues.get(callback.getColumnName(columnIndex)));
                                builder.append("\"");
                            } else {
                                builder.append(rowValues.getAsString(callback.getColumnName(columnIndex)));
                            }
                            // No comma follows the last column: a type 3 column holding x and
                            // another column holding 5 give the row "x",5.
                            builder.append(columnIndex == columns.size() - 1 ? "" : (Object) separator);
                        }
                        line = builder.toString();
                    } else {
                        line = null;
                    }
                    rows.add(line);
                }
                JsonArray jsonArray = new JsonArray();
                for (String row : rows) {
                    jsonArray.add(row);
                }
                // Each callback's rows go into an array named after it inside the key's object,
                // and that object is then stored under the key.
                AdJsonUtils.putArray(entryContainer, nc.name, jsonArray);
            }

            AdJsonUtils.putJson(root, (String) e.getKey(), entryContainer);
        }
        return root;
    }
}
