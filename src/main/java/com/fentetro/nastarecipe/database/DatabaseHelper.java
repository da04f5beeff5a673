/*
 * Opens the db_recipe SQLite database at schema version 4 and runs TableRecipe's CREATE TABLE
 * statement when the file is first made. onUpgrade does nothing, so a device coming from an older
 * version keeps its existing table as it is.
 */
package com.fentetro.nastarecipe.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName    = "db_recipe";
    private static final int version            = 4;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(TableRecipe.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
