/*
 * Stores favorites in one SQLite table whose rows pair an item index (fav_arr_id) with a type
 * string; "word" is the type the word screens use. Each read method returns a raw cursor over
 * fav_arr_id only, and the caller must close it, as WordActivity does. The word-specific methods
 * are the typed methods with the type fixed to "word". Nothing enforces uniqueness, so adding the
 * same id and type twice stores two rows, and one remove then deletes both.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class FavoritesDbHelper extends SQLiteOpenHelper {

    // The name and version arguments are ignored; a fixed database file and version are used.
    public FavoritesDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The file name and version 3 are fixed here; onCreate builds the table only when the file
        // does not yet exist.
        super(context, "favorites.db", factory, 3);
    }

    // Reads the ids of all favorite words.
    public Cursor getWordFavorites() {
        // The writable handle is opened even for reads, and the caller owns the cursor that
        // rawQuery returns.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select fav_arr_id from favorites where fav_type = 'word'";

        return db.rawQuery(selectQuery, null);
    }

    public Cursor getFavoritesByType(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select fav_arr_id from favorites where fav_type = ?";

        return db.rawQuery(selectQuery, new String[]{type});
    }

    public Cursor getWordFavoritesInRange(int startIndex, int endIndex) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The int bounds are concatenated into the SQL, and BETWEEN includes both ends, so
        // startIndex 300 and endIndex 400 match ids 300 through 400.
        String selectQuery = "select fav_arr_id from favorites where fav_type = 'word'"+" and fav_arr_id between "+startIndex+" and "+endIndex;

        return db.rawQuery(selectQuery, null);
    }

    public Cursor getFavoritesInRange(int startIndex, int endIndex, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The type goes through the ? binding, while the integer bounds are concatenated as in the
        // word-only variant.
        String selectQuery = "select fav_arr_id from favorites where fav_type = ?"+" and fav_arr_id between "+startIndex+" and "+endIndex;

        return db.rawQuery(selectQuery, new String[]{type});
    }

    // Adds a word to the favorites table.
    public void addWordFavorite(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("fav_arr_id", id);
        values.put("fav_type", "word");

        db.insert("favorites", null, values);
    }

    public void addFavorite(int id, String type) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("fav_arr_id", id);
        values.put("fav_type", type);

        db.insert("favorites", null, values);
    }
public  void  removeWordFavorite(int id) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Deletes every row that matches both the id and the type, and does nothing if none match.
    db.delete("favorites", "fav_arr_id = ? and fav_type = ?", new String[] { String.valueOf(id),"word" });
}


public  void  removeFavorite(int id, String type) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("favorites", "fav_arr_id = ? and fav_type = ?", new String[] { String.valueOf(id),type });
    }


    public void onCreate(SQLiteDatabase db) {
        // _id is an autoincrement key, so rows with the same fav_arr_id can coexist; the type
        // column receives strings such as "word".
        String query = "CREATE TABLE favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT ,fav_arr_id INTEGER, fav_type INTEGER );";

        db.execSQL(query);

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

    }
}
