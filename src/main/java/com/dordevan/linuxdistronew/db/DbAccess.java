/*
 * Keeps the user's saved tags in one SQLite table, feeds, in userfeeds.db. Each static helper
 * opens its own DbAccess, does one query or write and closes it. Every inserted row gets feedid
 * "1", and the reads select only rows where feedid = 1, so that column acts as a fixed filter
 * rather than a key. insertTag checks isTagSaved first, so this path stores a tag at most once,
 * while removeTag deletes every row holding the tag.
 */
package com.dordevan.linuxdistronew.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class DbAccess extends SQLiteOpenHelper implements BaseColumns {
    private final static String  DB_NAME="userfeeds.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which drops every stored tag.
     */
    private final static int DB_VERSION=4;

    private final static String TABLE_NAME = "feeds";
    private final static String COLUMN_ID = "feedid";
    private final static String COLUMN_TAG = "tag";
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * _ID from BaseColumns is the integer primary key, assigned by SQLite on insert.
     */
    public static final String CREATE_TABLE_FEEDS =
            "CREATE TABLE " + TABLE_NAME + " ("+_ID+" INTEGER PRIMARY KEY," +
                    COLUMN_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_TAG + TEXT_TYPE +" )";

    public static final String DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public DbAccess(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_FEEDS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop and recreate: the schema comes out current, and all existing rows are lost.
        db.execSQL(DELETE_ENTRIES);
        onCreate(db);
    }

    public static void insertTag(Context context , String tag){
        // Skips the insert when the exact tag is already stored.
        if(!isTagSaved(context,tag)){
            DbAccess dbAccess = new DbAccess(context);
            SQLiteDatabase database =dbAccess.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Every row gets the same feedid; the reads in this class select feedid = 1 and so
            // find these rows.
            values.put(COLUMN_ID,"1");
            values.put(COLUMN_TAG,tag);

            database.insert(TABLE_NAME,"null",values);
            dbAccess.close();
        }

    }

    public static boolean isTagSaved(Context context, String tag)  {
        DbAccess dbAccess = new DbAccess(context);
        SQLiteDatabase database = dbAccess.getReadableDatabase();
        Cursor cursor;
        String [] clomns ={_ID,COLUMN_ID,COLUMN_TAG};
        try {
                // With the column order above, index 2 of each cursor row is the tag.
                cursor = database.query(TABLE_NAME
                        , clomns,COLUMN_ID +" = 1",null,null,null,null);

            if(cursor.moveToFirst()){
                do {
                    // This match is exact and case-sensitive, as is removeTag's.
                    if(cursor.getString(2).equals(tag)){
                        cursor.close();
                        dbAccess.close();
                        return true;
                    }
                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
        }
        dbAccess.close();

        // Reached when no row matches or when the query threw; either way the tag is reported as
        // not saved.
        return false;

    }

    public static void removeTag(Context context,String tag){
        DbAccess dbAccess = new DbAccess(context);

        SQLiteDatabase database =dbAccess.getWritableDatabase();
        // The parameterized delete removes every row whose tag equals the argument exactly,
        // whatever its feedid.
        database.delete(TABLE_NAME,COLUMN_TAG+" = ?", new String[]{tag});
        dbAccess.close();

    }

    /**
     * Returns the tags in the order the query yields them. The list is empty when none are stored
     * or when the query fails.
     */
    public  static List<String> getAllTags(Context context){
         DbAccess dbAccess = new DbAccess(context);
        SQLiteDatabase database =dbAccess.getReadableDatabase();
        String [] columns={_ID,COLUMN_ID,COLUMN_TAG} ;
        List<String> list = new ArrayList<String>();

        try{
            Cursor cursor =  database.query(TABLE_NAME,
                    columns,COLUMN_ID+" = 1",null,null,null,null);

            if(cursor.moveToFirst()){
                do{
                    list.add(cursor.getString(2));
                }while(cursor.moveToNext());
            }
            cursor.close();

        }catch (Exception e){

        }
        dbAccess.close();
        return list;
    }
}
