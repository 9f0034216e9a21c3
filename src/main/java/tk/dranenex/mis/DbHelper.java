/*
 * Keeps one row of saved login and user fields, plus an integer dialog flag, in a SQLite table
 * named login in Cookie.db. setDB writes with an update over every row, so it first calls init
 * when the table is empty; init clears the table and inserts one row of empty strings with dialog
 * 0. Each getter reads one column across all rows and returns the last non-null value, or "" (0
 * for the int getters) when there is none. Every public method closes the helper before returning,
 * so each call reopens the database.
 */
package tk.dranenex.mis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * Version 1 of Cookie.db; raising this number makes onUpgrade run.
	 */
	public DbHelper(Context context) {
		super(context, "Cookie.db", null, 1);
	}
	
	/**
	 * Called by SQLiteOpenHelper when the database file is first created.
	 */
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE login ( " +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"id TEXT, " +
				"pwd TEXT, " +
				"misid TEXT, " +
				"misname TEXT, " +
				"misteam TEXT, " +
				"misgrade TEXT, " +
				"misbusenm TEXT, " +
				"misbuse TEXT, " +
				"petsawon TEXT, " +
				"custid TEXT, " +
				"custcd TEXT, " +
				"custnm TEXT, " +
				"dialog INTEGER " +
				");";
		
		db.execSQL(sql);
	}
	
	/**
	 * Drops the table and rebuilds it, so all saved values are lost on a version change.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		db.execSQL("DROP TABLE IF EXISTS login");
		onCreate(db);
	}
	
	/**
	 * Resets the table to exactly one row, so the updates in setDB always touch a single row.
	 */
	public void init() {
		SQLiteDatabase dbWrite = this.getWritableDatabase();   
		dbWrite.execSQL("DELETE FROM login;");
		ContentValues row = new ContentValues();
		row.put("id", "");
		row.put("pwd", "");
		row.put("misid", "");
		row.put("misname", "");
		row.put("misteam", "");
		row.put("misgrade", "");
		row.put("misbusenm", "");
		row.put("misbuse", "");
		row.put("petsawon", "");
		row.put("custid", "");
		row.put("custcd", "");
		row.put("custnm", "");
		// The text "0" is stored as integer 0 because the column has INTEGER affinity.
		row.put("dialog", "0");
		dbWrite.insert("login", null, row);
		// close() closes the open database; the next call reopens it.
		close();

	}
	
	/**
	 * If several rows exist, the last one read wins, and a NULL cell keeps the previous value.
	 */
	public String getID() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT id FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		// The query has no ORDER BY, so "last" follows SQLite's scan order.
		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getPWD() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT pwd FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	/**
	 * This getter and the ones below follow the same pattern as getID, each for its own column.
	 */
	public String getMISID() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misid FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getMISNAME() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misname FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getMISTEAM() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misteam FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getMISGRADE() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misgrade FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getMISBUSENM() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misbusenm FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getMISBUSE() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT misbuse FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getPETSAWON() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT petsawon FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getCUSTID() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT custid FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getCUSTCD() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT custcd FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	public String getCUSTNM() {
		String data = "";
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT custnm FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getString(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	/**
	 * ar must hold at least 13 values in column order from id to dialog. A shorter list throws
	 * IndexOutOfBoundsException, after init may already have run.
	 */
	public void setDB(ArrayList<String> ar) {
		if (this.getCOUNT() == 0)
			init();
		
		// getCOUNT and init both close the database, so the writable handle is obtained only after
		// them.
		SQLiteDatabase dbWrite = this.getWritableDatabase();   
		ContentValues row = new ContentValues();
		row.put("id", ar.get(0));
		row.put("pwd", ar.get(1));
		row.put("misid", ar.get(2));
		row.put("misname", ar.get(3));
		row.put("misteam", ar.get(4));
		row.put("misgrade", ar.get(5));
		row.put("misbusenm", ar.get(6));
		row.put("misbuse", ar.get(7));
		row.put("petsawon", ar.get(8));
		row.put("custid", ar.get(9));
		row.put("custcd", ar.get(10));
		row.put("custnm", ar.get(11));
		row.put("dialog", ar.get(12));
		// A null where clause updates every row; after init there is exactly one.
		dbWrite.update("login", row, null, null);
		close();
	}
	
	/**
	 * Changes only the dialog column and leaves the other fields as they are.
	 */
	public void setDB(int check) {
		if (this.getCOUNT() == 0)
			init();
		
		SQLiteDatabase dbWrite = this.getWritableDatabase();   
		ContentValues row = new ContentValues();
		row.put("dialog", check);
		dbWrite.update("login", row, null, null);
		close();
	}

	/**
	 * Reads the dialog value as an int; returns 0 when the table is empty.
	 */
	public int getCHECK() {
		int data = 0;
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT dialog FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getInt(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
	
	/**
	 * count(*) always yields one row, so the loop runs once.
	 */
	public int getCOUNT() {
		int data = 0;
		SQLiteDatabase dbRead = this.getReadableDatabase(); 
		String sql = "SELECT count(*) FROM login";
	    Cursor cursor = dbRead.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			if (!cursor.isNull(0))
				data = cursor.getInt(0);
	    }
		cursor.close();
		
		close();
		return data;
	}
}
