/*
 * Makes sure a bundled SQLite dictionary file exists at a fixed path and offers static queries and
 * updates over its dict_chinese table. The constructor compares the app's version code with the
 * one saved under the preference key db. It copies the asset over the file when the versions
 * differ or the file does not open as a database. Every static method reads the static database
 * field and checks it for null first, and this class never assigns that field, so it must already
 * hold an open database before any of them runs.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

import appstate.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import runtime.Support;

public final class DictionaryDatabase {
    /**
     * Shared by all static methods.
     */
    public static SQLiteDatabase database;
    public final Context context;

    public DictionaryDatabase(Context context) {
        this.context = context;
        // Set true only when the existing file opens read-write.
        boolean databaseOpens = false;
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            Context myContext = AppGlobals.myContext;
            // AppGlobals.myContext must be initialized before construction; the package name is
            // taken from it, not from the passed context.
            if (myContext == null) {
                Support.throwUninitialized("myContext");
                throw null;
            }
            packageInfo = packageManager.getPackageInfo(myContext.getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup is only printed, so this check then fails on the null
        // packageInfo and construction stops.
        Support.checkNotNull(packageInfo);
        int versionCode = packageInfo.versionCode;
        // A missing key reads as 0; with versionCode 5 and no key, the values differ and the asset
        // is copied even if the existing file opens.
        int storedVersion = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("db", 0);
        SQLiteDatabase sQLiteDatabase = null;
        try {
            System.out.println("PATH : /data/data/com.teltator.chinesedictionary/databases/dict_chinese.sqlite");
            // This only checks that the file opens as a database, and it
            // is closed at once. An SQLiteException counts as missing.
            sQLiteDatabase = SQLiteDatabase.openDatabase("/data/data/com.teltator.chinesedictionary/databases/dict_chinese.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (sQLiteDatabase != null) {
            sQLiteDatabase.close();
            databaseOpens = true;
        }
        // Copy the bundled database when it is missing or the app version changed
        if (databaseOpens && versionCode == storedVersion) {
            return;
        }
        try {
            // The version is saved only after the copy completes without an IOException, so a
            // failed copy is tried again on the next construction.
            copyDatabaseFromAssets();
            SharedPreferences.Editor editorEdit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            editorEdit.putInt("db", versionCode);
            editorEdit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets ch_fav to 1 for the matching id; the queried cursor is only moved and closed and does
     * not affect the update, and an id with no row updates nothing.
     */
    public static void addFavorite(String id) {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        Cursor cursorQuery = sQLiteDatabase.query("dict_chinese", new String[]{"id", "ch_word", "ch_meaning", "ch_fav"}, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursorQuery.moveToFirst();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ch_fav", (Integer) 1);
        SQLiteDatabase sQLiteDatabase2 = database;
        Support.checkNotNull(sQLiteDatabase2);
        sQLiteDatabase2.update("dict_chinese", contentValues, "id = ?", new String[]{String.valueOf(id)});
        cursorQuery.close();
    }

    /**
     * Returns an open cursor with all columns for the id, placed on the first row when one exists
     * and left before it when there are none; the caller must close it.
     */
    public static Cursor findById(String id) {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        Cursor cursorRawQuery = sQLiteDatabase.rawQuery("select * from dict_chinese where id = ?", new String[]{String.valueOf(id)});
        Support.checkExpression("rawQuery(...)", cursorRawQuery);
        if (cursorRawQuery.getCount() > 0) {
            cursorRawQuery.moveToFirst();
        }
        return cursorRawQuery;
    }

    /**
     * rowid is aliased as _id, the column name Android cursor adapters require; the cursor starts
     * on the first row and the caller must close it.
     */
    public static Cursor getAll() {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        Cursor cursorQuery = sQLiteDatabase.query("dict_chinese", new String[]{"rowid _id", "id", "ch_word", "ch_meaning", "ch_fav"}, null, null, null, null, null);
        if (cursorQuery != null) {
            cursorQuery.moveToFirst();
        }
        return cursorQuery;
    }

    public static Cursor getFavorites() {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        // Rows whose ch_fav equals '1', ordered by ch_history ascending; the row count is printed
        // before positioning.
        Cursor cursorQuery = sQLiteDatabase.query("dict_chinese", new String[]{"rowid _id", "id", "ch_word", "ch_meaning"}, "ch_fav='1' ", null, null, null, "ch_history");
        if (cursorQuery != null) {
            int count = cursorQuery.getCount();
            System.out.println(count);
            cursorQuery.moveToFirst();
        }
        return cursorQuery;
    }

    public static Cursor getHistory() {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        // Rows with ch_history greater than '0', in ascending ch_history order.
        Cursor cursorQuery = sQLiteDatabase.query("dict_chinese", new String[]{"rowid _id", "id", "ch_word", "ch_meaning"}, "ch_history>'0' ", null, null, null, "ch_history");
        if (cursorQuery != null) {
            cursorQuery.moveToFirst();
        }
        return cursorQuery;
    }

    /**
     * Same steps as addFavorite but sets ch_fav to 0, which takes the row out of getFavorites.
     */
    public static void removeFavorite(String id) {
        SQLiteDatabase sQLiteDatabase = database;
        Support.checkNotNull(sQLiteDatabase);
        Cursor cursorQuery = sQLiteDatabase.query("dict_chinese", new String[]{"id", "ch_word", "ch_meaning", "ch_fav"}, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursorQuery.moveToFirst();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ch_fav", (Integer) 0);
        SQLiteDatabase sQLiteDatabase2 = database;
        Support.checkNotNull(sQLiteDatabase2);
        sQLiteDatabase2.update("dict_chinese", contentValues, "id = ?", new String[]{String.valueOf(id)});
        cursorQuery.close();
    }

    public final void copyDatabaseFromAssets() throws IOException {
        // Creates the databases directory when absent; the result is ignored, and an existing
        // directory is fine.
        new File("/data/data/com.teltator.chinesedictionary/databases/").mkdirs();
        InputStream inputStreamOpen = this.context.getAssets().open("dict_chinese.sqlite");
        Support.checkExpression("open(...)", inputStreamOpen);
        FileOutputStream fileOutputStream = new FileOutputStream("/data/data/com.teltator.chinesedictionary/databases/dict_chinese.sqlite");
        // Copies in 1024-byte chunks until read returns a count that is not positive.
        byte[] bArr = new byte[1024];
        while (true) {
            int read = inputStreamOpen.read(bArr);
            if (read > 0) {
                fileOutputStream.write(bArr, 0, read);
            } else {
                // An IOException from read or write propagates to the constructor, which prints it
                // and leaves the stored version unchanged.
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStreamOpen.close();
                return;
            }
        }
    }
}
