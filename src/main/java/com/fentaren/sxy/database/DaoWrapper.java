/*
 * Stores one JSON-serialized object per class in the SQLite table bean_row, keyed by the class's
 * fully qualified name. Each wrapper builds its own SQLiteOpenHelper on the application context.
 * query, replace and deleteAll each open the database and close the helper again, so no connection
 * stays open between calls. Every operation touches only the row for cls.
 */
package com.fentaren.sxy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

/**
 * 本地库：每个类只存一条记录，以类名为键、json 为值
 */
public class DaoWrapper<T> {

    private static final String DB_NAME = "sxy.db";
    private static final String TABLE = "bean_row";

    private final SQLiteOpenHelper helper;
    private final Class<T> cls;

    public DaoWrapper(Context context, Class<T> cls) {
        this.cls = cls;
        // The version is 1 and onUpgrade is empty. A schema change therefore needs a higher
        // version and real upgrade code, or existing databases keep the old table.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The name primary key is what lets replace overwrite: SQLite's REPLACE removes
                // the row that clashes on name, then inserts the new one.
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 取出该类的记录，没有时返回 null
     */
    public T query() {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT json FROM " + TABLE + " WHERE name = ?", new String[]{cls.getName()});
        try {
            // moveToFirst is false when no row matches, which gives null. Otherwise fastjson turns
            // the stored text back into an instance of cls.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), cls) : null;
        } finally {
            cursor.close();
            // Closing happens in finally, so a parse failure still releases both the cursor and
            // the helper.
            helper.close();
        }
    }

    /**
     * 保存（覆盖）该类的记录
     */
    public void replace(T bean) {
        ContentValues values = new ContentValues();
        // getName gives the fully qualified name, such as com.fentaren.sxy.bean.user.Login, so any
        // two wrappers for the same class read and write one shared row.
        values.put("name", cls.getName());
        values.put("json", JSON.toJSONString(bean));
        helper.getWritableDatabase().replace(TABLE, null, values);
        helper.close();
    }

    /**
     * 删除该类的记录
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{cls.getName()});
        helper.close();
    }
}
