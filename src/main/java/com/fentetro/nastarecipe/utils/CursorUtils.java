/*
 * Static helpers that hide the column-index lookup.
 */
package com.fentetro.nastarecipe.utils;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name.
 */
public class CursorUtils {

    public static int getInt(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a name that is not among the query's columns, so every name
        // used must be selected.
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
