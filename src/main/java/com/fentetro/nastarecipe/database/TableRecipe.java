/*
 * Keeps recipes in a local SQLite table. Writes take ModelRecipe lists or a single model, compile
 * one INSERT OR REPLACE statement, bind each model's fields and run it inside one transaction.
 * List reads run name-ordered queries whose cursors readCursor turns back into ModelRecipe lists.
 * The two write statements differ only in aimer: insert stores the model's value, while update
 * keeps whatever the table already holds for that id.
 */
package com.fentetro.nastarecipe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.utils.CursorUtils;

import java.util.ArrayList;

/**
 * Each instance opens its own writable database, and every public method closes it, so an
 * instance serves one call.
 */
public class TableRecipe {

    private static final String TABLE_RECIPE = "german_saxon";
    public static final String COL_ID              = "_id";
    public static final String COL_NAME            = "name";
    public static final String COL_INGREDIENTS     = "ingredients";
    public static final String COL_PREPARATION     = "preparation";
    public static final String COL_TIME            = "time";
    public static final String COL_COST            = "cost";
    public static final String COL_DIFFICULTY      = "difficulty";
    public static final String COL_IMAGE           = "image";
    public static final String COL_AUTHOR          = "author";
    public static final String COL_AIMER           = "aimer";
    public static final String COL_TIMESTAMP       = "time_stamp";

    /**
     * _id is INTEGER PRIMARY KEY, so it is the SQLite rowid itself, and the value executeInsert
     * returns is the recipe id: a recipe with id 12 returns 12.
     */
    public static final String CREATE_TABLE =   "CREATE TABLE IF NOT EXISTS german_saxon" +
                                                "(" +
                                                COL_ID              + " INTEGER PRIMARY KEY, " +
                                                COL_NAME            + " TEXT, " +
                                                COL_INGREDIENTS     + " TEXT, " +
                                                COL_PREPARATION     + " TEXT, " +
                                                COL_TIME            + " TEXT, " +
                                                COL_COST            + " TEXT, " +
                                                COL_DIFFICULTY      + " TEXT, " +
                                                COL_IMAGE           + " TEXT, " +
                                                COL_AUTHOR          + " TEXT, " +
                                                COL_AIMER           + " INTEGER, " +
                                                COL_TIMESTAMP       + " INTEGER" +
                                                ")";

    /**
     * Opened in the constructor and shared by every method of the instance; each read or write
     * method closes it before returning.
     */
    private SQLiteDatabase mSqLiteDatabase;

    /**
     * Builds a new TableRecipe, with a new helper and database handle, on every call; synchronized
     * only keeps two constructions from running at once.
     */
    public static synchronized TableRecipe getInstance(Context context) {
        return new TableRecipe(context);
    }

    private TableRecipe(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The first time the database file is made, getWritableDatabase creates the table through
        // DatabaseHelper.onCreate.
        mSqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    /**
     * Eleven placeholders, which executeInsert binds in this column order. When the id already
     * exists, the whole row is replaced with the model's values, aimer included.
     */
    private String getInsertQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_RECIPE +
               "(" +
               COL_ID + ", " +
               COL_NAME + ", " +
               COL_INGREDIENTS + ", " +
               COL_PREPARATION + ", " +
               COL_TIME + ", " +
               COL_COST + ", " +
               COL_DIFFICULTY + ", " +
               COL_IMAGE + ", " +
               COL_AUTHOR + ", " +
               COL_AIMER + ", " +
               COL_TIMESTAMP + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Leaves out the server's aimer; INSERT OR REPLACE deletes and rewrites the whole row, so the
     * stored aimer is read back by the row's id (?1) to keep it.
     */
    private String getUpdateQuery() {
        return "INSERT OR REPLACE INTO " + TABLE_RECIPE +
               "(" +
               COL_ID + ", " +
               COL_NAME + ", " +
               COL_INGREDIENTS + ", " +
               COL_PREPARATION + ", " +
               COL_TIME + ", " +
               COL_COST + ", " +
               COL_DIFFICULTY + ", " +
               COL_IMAGE + ", " +
               COL_AUTHOR + ", " +
               COL_TIMESTAMP + ", " +
               COL_AIMER + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
               "(SELECT " + COL_AIMER + " FROM " + TABLE_RECIPE + " WHERE " + COL_ID + " = ?1))";
    }

    /**
     * Binds and runs every recipe with one compiled statement inside one transaction. Any
     * exception, such as a null list or a null text field, skips setTransactionSuccessful, so
     * endTransaction rolls back the whole batch. The exception is only printed, and the caller
     * gets no sign of failure. An empty list commits nothing.
     */
    public void insert(ArrayList<ModelRecipe> arrRecipes, long timeInMillis) {
        String query = getInsertQuery();
        mSqLiteDatabase.beginTransactionNonExclusive();
        try {
            SQLiteStatement insertStatement = mSqLiteDatabase.compileStatement(query);
            for (ModelRecipe model : arrRecipes) {
                executeInsert(insertStatement, model, timeInMillis);
            }

            mSqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteDatabase.close();
        }
    }

    /**
     * Rebinds all eleven parameters each time, so no value carries over from the previous row of a
     * batch. Android's bindString throws on null, so a recipe with any null text field fails here.
     * Returns the new row id, which equals recipe.getId(), or -1.
     */
    private long executeInsert(SQLiteStatement insertStatement, ModelRecipe recipe, long timeInMillis) {
        insertStatement.bindLong(1, recipe.getId());
        insertStatement.bindString(2, recipe.getName());
        insertStatement.bindString(3, recipe.getIngredients());
        insertStatement.bindString(4, recipe.getPreparation());
        insertStatement.bindString(5, recipe.getTime());
        insertStatement.bindString(6, recipe.getCost());
        insertStatement.bindString(7, recipe.getDifficulty());
        insertStatement.bindString(8, recipe.getImage());
        insertStatement.bindString(9, recipe.getAuthor());
        insertStatement.bindLong(10, recipe.getAimer());
        insertStatement.bindLong(11, timeInMillis);

        return insertStatement.executeInsert();
    }

    /**
     * Same transaction and close pattern as insert, with the statement that keeps the stored aimer.
     */
    public void update(ArrayList<ModelRecipe> arrRecipes, long timeInMillis) {
        String query = getUpdateQuery();
        mSqLiteDatabase.beginTransactionNonExclusive();
        try {
            SQLiteStatement insertStatement = mSqLiteDatabase.compileStatement(query);
            for (ModelRecipe model : arrRecipes) {
                executeUpdate(insertStatement, model, timeInMillis);
            }

            mSqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteDatabase.close();
        }

    }

    /**
     * Binds ten parameters: the ten anonymous placeholders are numbered 1 to 10, and ?1 in the
     * subquery reuses the id at index 1. For an id not yet in the table, the subquery finds no
     * row, so aimer is stored as NULL and the recipe matches neither favorite query.
     */
    private long executeUpdate(SQLiteStatement insertStatement, ModelRecipe recipe, long timeStamp) {
        insertStatement.bindLong(1, recipe.getId());
        insertStatement.bindString(2, recipe.getName());
        insertStatement.bindString(3, recipe.getIngredients());
        insertStatement.bindString(4, recipe.getPreparation());
        insertStatement.bindString(5, recipe.getTime());
        insertStatement.bindString(6, recipe.getCost());
        insertStatement.bindString(7, recipe.getDifficulty());
        insertStatement.bindString(8, recipe.getImage());
        insertStatement.bindString(9, recipe.getAuthor());
        // Index 10 is the timestamp here because the update column list puts time_stamp ahead of
        // aimer.
        insertStatement.bindLong(10, timeStamp);

        return insertStatement.executeInsert();
    }

    /**
     * Single-recipe form of the batch insert. Returns the row id, for example 7 for a recipe with
     * id 7, or -1 when the insert fails, because rowInserted keeps its initial value when the
     * exception is caught.
     */
    public long insert(ModelRecipe recipe, long timeStamp) {
        String query       = getInsertQuery();
        long   rowInserted = -1;
        mSqLiteDatabase.beginTransactionNonExclusive();
        try {
            SQLiteStatement insertStatement = mSqLiteDatabase.compileStatement(query);
            rowInserted = executeInsert(insertStatement, recipe, timeStamp);
            mSqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSqLiteDatabase.endTransaction();
            mSqLiteDatabase.close();
        }
        return rowInserted;
    }

    /**
     * Closes the cursor when a row is read, and the database either way.
     */
    public int getCount() {
        int   result = 0;
        String query = "SELECT COUNT(*) AS count FROM " + TABLE_RECIPE;
        Cursor cursor = mSqLiteDatabase.rawQuery(query, null);
        // COUNT(*) returns one row even for an empty table, so the else branch runs only when the
        // cursor is null or cannot move.
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
            mSqLiteDatabase.close();
        } else {
            mSqLiteDatabase.close();
        }
        return result;
    }

    /**
     * The cursor starts before its first row, so moveToNext visits every row once; a null cursor
     * gives an empty list. The cursor is closed here, so callers must not use it afterwards.
     */
    private ArrayList<ModelRecipe> readCursor(Cursor cursor) {
        ArrayList<ModelRecipe> arrRecipes = new ArrayList<>();
        if (cursor != null){
            while (cursor.moveToNext()) {
                ModelRecipe recipe = new ModelRecipe();
                recipe.setId(CursorUtils.getInt(cursor, COL_ID));
                recipe.setName(CursorUtils.getString(cursor, COL_NAME));
                recipe.setIngredients(CursorUtils.getString(cursor, COL_INGREDIENTS));
                recipe.setPreparation(CursorUtils.getString(cursor, COL_PREPARATION));
                recipe.setTime(CursorUtils.getString(cursor, COL_TIME));
                recipe.setCost(CursorUtils.getString(cursor, COL_COST));
                recipe.setDifficulty(CursorUtils.getString(cursor, COL_DIFFICULTY));
                recipe.setImage(CursorUtils.getString(cursor, COL_IMAGE));
                recipe.setAuthor(CursorUtils.getString(cursor, COL_AUTHOR));
                recipe.setAimer(CursorUtils.getInt(cursor, COL_AIMER));
                recipe.setTimeStamp(CursorUtils.getLong(cursor, COL_TIMESTAMP));

                arrRecipes.add(recipe);
            }
            cursor.close();
        }

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getRecipeList() {
        // Null columns select every column, and rows come back ordered by name.
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, null, null, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes =  readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getRecipeList(String filterByName) {
        String selection = COL_NAME + " LIKE ? ";
        // Wraps the filter for a substring match: "cake" becomes "%cake%" and matches
        // "Cheesecake", since SQLite LIKE ignores ASCII case. An empty filter gives "%%", which
        // matches every non-null name; a null filter becomes "%null%" through string
        // concatenation.
        String[] selectionArgs = new String[]{"%" + filterByName + "%"};
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, selection, selectionArgs, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes = readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getRecipeFavoriteList() {
        String   selection    = COL_AIMER + " = ? ";
        // The argument is bound as the text "1", but the column's INTEGER affinity makes SQLite
        // compare it as the number 1. Rows with aimer 1 match; rows with 0 or NULL do not.
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, selection, selectionArgs, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes = readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getRecipeFavoriteList(String filterByName) {
        String   selection    = COL_AIMER + " = ? and " + COL_NAME + " LIKE ? ";
        // Arguments follow the placeholder order: "1" for aimer first, then the "%name%" pattern
        // built as in getRecipeList(String).
        String[] selectionArgs = new String[]{"1", "%" + filterByName + "%"};
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, selection, selectionArgs, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes = readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getNewRecipeList(int lastId) {
        // Keeps ids strictly above lastId: lastId 40 returns ids 41 and up, and lastId 0 returns
        // every row with a positive id. Results are ordered by name, not by id.
        String selection = COL_ID + " > ? ";
        String[] selectionArgs = new String[]{String.valueOf(lastId)};
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, selection, selectionArgs, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes = readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    public ArrayList<ModelRecipe> getNewRecipeList(int lastId, String filterByName) {
        String selection = COL_ID + " > ? and " + COL_NAME + " LIKE ? ";
        // Both conditions must hold: the id is above lastId and the name contains the filter.
        String[] selectionArgs = new String[]{String.valueOf(lastId), "%" + filterByName + "%"};
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, selection, selectionArgs, null, null, COL_NAME);
        ArrayList<ModelRecipe> arrRecipes = readCursor(cursor);
        mSqLiteDatabase.close();

        return arrRecipes;
    }

    /**
     * Returns 0 when the table is empty or the cursor is null. The query has no ORDER BY, so the
     * id read is that of the final row in whatever order SQLite returns them.
     */
    public int getLastId() {
        int id = 0;
        Cursor cursor = mSqLiteDatabase.query(TABLE_RECIPE, null, null, null, null, null, null);
        if(cursor != null){
            if (cursor.moveToLast()){
                id = CursorUtils.getInt(cursor, COL_ID);
            }
            cursor.close();
        }
        mSqLiteDatabase.close();

        return id;
    }
}
