/*
 * Keeps the downloaded draws in a single SQLite table, so the screens can read them without the
 * network. insertResults writes a batch in one transaction and skips ids that are already present.
 * getResults reads back the newest rows as Result objects. The table's column order matches the
 * argument order of the Result constructor, and getResults relies on this because it reads the
 * columns by index.
 */
package com.valrotia.powerballgenerator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the downloaded draws, one row a draw, keyed by the draw's id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "results.db";
    /**
     * Raising this makes onUpgrade drop the table and every stored draw, then recreate the table
     * empty.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RESULTS = "results";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // number6 holds the extra number. These eight columns, in this order, are read by position
        // in getResults.
        db.execSQL("CREATE TABLE " + TABLE_RESULTS + " (id INTEGER PRIMARY KEY, date TEXT, number1 INTEGER, "
                + "number2 INTEGER, number3 INTEGER, number4 INTEGER, number5 INTEGER, number6 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);
        onCreate(db);
    }

    // A draw already stored (same id) is left as it is
    public void insertResults(ArrayList<Result> results) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes the batch all or nothing. If anything in the loop throws,
        // endTransaction runs without setTransactionSuccessful and rolls back every row of this
        // call.
        db.beginTransaction();
        try {
            for (Result result : results) {
                ContentValues values = new ContentValues();
                values.put("id", result.getResultId());
                values.put("date", result.getResultDate());
                values.put("number1", result.getResultNumber1());
                values.put("number2", result.getResultNumber2());
                values.put("number3", result.getResultNumber3());
                values.put("number4", result.getResultNumber4());
                values.put("number5", result.getResultNumber5());
                values.put("number6", result.getResultNumber6());
                // CONFLICT_IGNORE keeps the first row stored for an id, so a re-downloaded draw
                // with changed data is not updated. An empty list commits nothing.
                db.insertWithOnConflict(TABLE_RESULTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // The newest count draws, newest first
    public ArrayList<Result> getResults(int count) {
        ArrayList<Result> results = new ArrayList<>();
        // Rows are sorted by the date column as text, then by id, so dates come out in time order
        // only when their text sorts that way. The fragments pass Integer.MAX_VALUE as the count
        // to read every row.
        Cursor cursor = getReadableDatabase().query(TABLE_RESULTS, null, null, null, null, null,
                "date DESC, id DESC", String.valueOf(count));
        while (cursor.moveToNext()) {
            // Indexes 0 to 7 follow the CREATE TABLE order, because the null column list selects
            // every column.
            results.add(new Result(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)));
        }
        cursor.close();
        return results;
    }

}
