// Stand-in for LitePal's crud.DataSupport: a model class extends it to be stored in SQLite. Each object is one
// row (its class name and its fields as JSON, written and read with Gson) in the table "rows" of org.litepal.LitePal's database.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

public class DataSupport {
    private static final Gson GSON = new Gson();
    /** Row id once saved, 0 before; transient so Gson neither stores nor reads it. */
    private transient long baseObjId;

    /** The first stored object of the class (oldest row), or null. */
    public static <T extends DataSupport> T findFirst(Class<T> modelClass) {
        try (Cursor cursor = LitePal.getDatabase().query("rows", new String[]{"id", "json"}, "class = ?",
                new String[]{modelClass.getName()}, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = GSON.fromJson(cursor.getString(1), modelClass);
            ((DataSupport) model).baseObjId = cursor.getLong(0);
            return model;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId == 0) {
            return 0;
        }
        int count = LitePal.getDatabase().delete("rows", "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }

    /** Inserts this object, or updates its row if it was saved or found before. */
    public boolean saveFast() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = new ContentValues();
        values.put("class", getClass().getName());
        // Stores every non-transient field as JSON, where LitePal writes mapped fields to their
        // own columns.
        values.put("json", GSON.toJson(this));
        if (baseObjId != 0 && db.update("rows", values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert("rows", null, values);
        baseObjId = Math.max(id, 0);
        return id != -1;
    }
}
