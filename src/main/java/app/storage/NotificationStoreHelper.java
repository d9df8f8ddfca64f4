/*
 * Keeps notification rows in a notification_store table of a version-1 database and reads them
 * back newest id first. getNotifications also refills the shared NotificationCache lists with each
 * row's id and word, so after a full read those lists mirror the table in the same order. An
 * upgrade drops and recreates the table, discarding every stored row.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import runtime.Support;

import state.NotificationCache;

public final class NotificationStoreHelper extends SQLiteOpenHelper {
    public NotificationStoreHelper(Context ctx) {
        super(ctx, "Notification_data", (SQLiteDatabase.CursorFactory) null, 1);
        Support.checkParameter("context", ctx);
    }

    public final Cursor getNotifications() {
        // On first use this creates the database and calls onCreate to build the table.
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursorQuery = null;
        try {
            Support.checkNotNull(readableDatabase);
            cursorQuery = readableDatabase.query("notification_store", new String[]{"rowid _id", "id", "word", "meaning", "datetime"}, null, null, null, null, "id DESC");
            Support.checkNotNull(cursorQuery);
            cursorQuery.moveToFirst();
            // The cache is refilled from the table, not appended to.
            NotificationCache.ids.clear();
            NotificationCache.words.clear();
            // The loop reads the current row before advancing; on an empty table moveToFirst fails
            // and the first getString throws, which the catch swallows, leaving both cache lists
            // empty.
            do {
                NotificationCache.ids.add(cursorQuery.getString(cursorQuery.getColumnIndex("id")));
                NotificationCache.words.add(cursorQuery.getString(cursorQuery.getColumnIndex("word")));
                Log.d("nepali: date", cursorQuery.getString(cursorQuery.getColumnIndex("datetime")));
                Log.d("nepali: word", cursorQuery.getString(cursorQuery.getColumnIndex("word")));
                Log.d("nepali: meaning", cursorQuery.getString(cursorQuery.getColumnIndex("meaning")));
            } while (cursorQuery.moveToNext());
        } catch (Exception unused) {
        }
        // After a full read the cursor sits past the last row and the caller must close it; it is
        // null only when the failure happened before the query returned.
        return cursorQuery;
    }

    @Override
    public final void onCreate(SQLiteDatabase db2) {
        Support.checkNotNull(db2);
        db2.execSQL("CREATE TABLE notification_store (id INTEGER PRIMARY KEY, word TEXT,meaning TEXT,datetime VARCHAR)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db2, int oldVersion, int newVersion) {
        Support.checkNotNull(db2);
        db2.execSQL("DROP TABLE IF EXISTS notification_store");
        onCreate(db2);
    }
}
