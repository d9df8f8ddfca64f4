/*
 * Stores OCR results in an ocr_store table of a version-1 database and loads them as OcrEntry
 * objects, newest id first. Columns are read by position, so the column order in onCreate and the
 * argument order of the OcrEntry constructor must stay aligned. Any exception while loading is
 * swallowed, and the entries added before it are still returned.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import model.OcrEntry;

import runtime.Support;

public final class OcrDatabaseHelper extends SQLiteOpenHelper {
    public OcrDatabaseHelper(Context context) {
        super(context, "ocr_data", (SQLiteDatabase.CursorFactory) null, 1);
        Support.checkParameter("context", context);
    }

    public final ArrayList getOcrHistory() {
        ArrayList arrayList = null;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        try {
            // Created before the query, so entries added before a failure survive the catch.
            arrayList = new ArrayList();
            Support.checkNotNull(readableDatabase);
            Cursor cursorRawQuery = readableDatabase.rawQuery("SELECT * FROM ocr_store ORDER BY id DESC", null);
            Support.checkNotNull(cursorRawQuery);
            cursorRawQuery.moveToFirst();
            // An empty table makes the first getString throw, yielding an empty list; a null
            // column, such as a row without an image, fails its check and ends loading at that
            // row, dropping it and all older rows.
            do {
                // By the table layout in onCreate: 0 id, 1 source_language, 2 sourcetext, 3
                // target_language, 4 targettext, 5 image, 6 datetime.
                String string = cursorRawQuery.getString(0);
                Support.checkExpression("getString(...)", string);
                String string2 = cursorRawQuery.getString(1);
                Support.checkExpression("getString(...)", string2);
                String string3 = cursorRawQuery.getString(2);
                Support.checkExpression("getString(...)", string3);
                String string4 = cursorRawQuery.getString(3);
                Support.checkExpression("getString(...)", string4);
                String string5 = cursorRawQuery.getString(4);
                Support.checkExpression("getString(...)", string5);
                byte[] blob = cursorRawQuery.getBlob(5);
                Support.checkExpression("getBlob(...)", blob);
                String string6 = cursorRawQuery.getString(6);
                Support.checkExpression("getString(...)", string6);
                Log.d("nepali: ID_COL", string);
                Log.d("nepali: word", string3);
                Log.d("nepali: meaning", blob.toString());
                arrayList.add(new OcrEntry(string, string2, string3, string4, string5, blob, string6));
            } while (cursorRawQuery.moveToNext());
            cursorRawQuery.close();
            Log.d("nepali: size", String.valueOf(arrayList.size()));
        } catch (Exception unused) {
        }
        if (arrayList == null) {
            Support.throwUninitialized("list_data");
            throw null;
        }
        return arrayList;
    }

    @Override
    public final void onCreate(SQLiteDatabase db2) {
        Support.checkNotNull(db2);
        db2.execSQL("CREATE TABLE ocr_store (id INTEGER PRIMARY KEY, source_language VARCHAR,sourcetext VARCHAR,target_language VARCHAR,targettext VARCHAR,image BLOB,datetime VARCHAR)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db2, int oldVersion, int newVersion) {
        Support.checkNotNull(db2);
        // Any version change drops the table, so all saved OCR history is lost.
        db2.execSQL("DROP TABLE IF EXISTS ocr_store");
        onCreate(db2);
    }
}
