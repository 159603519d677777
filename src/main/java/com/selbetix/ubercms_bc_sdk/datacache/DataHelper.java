/*
 * Declares the schema of a local SQLite database as string constants and builds it through
 * Android's SQLiteOpenHelper. Callers construct the helper with a Context. The framework calls
 * onCreate the first time the database is opened, and calls onUpgrade when the stored version is
 * below DATABASE_VERSION. onCreate executes the key-value and manufacturer CREATE statements.
 * onUpgrade drops those two tables and hands back to onCreate, so they come back empty. The table
 * and column names are public constants so other code can build queries against the same names.
 */
package com.selbetix.ubercms_bc_sdk.datacache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

	/**
	 * File name passed to SQLiteOpenHelper; changing it makes the app open a new, empty database
	 * file rather than renaming the existing one.
	 */
	public static final String DATABASE_NAME = "fingpay_microatm";
	/**
	 * Raising this number makes the framework call onUpgrade on devices holding an older version,
	 * which wipes the two tables that onCreate builds.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String SHARED_PREF_TABLE_NAME = "sharedpreferences";
	/**
	 * The KEY column carries no UNIQUE constraint, so nothing in the schema stops one key from
	 * appearing on several rows.
	 */
	public static final String SHARED_PREF_KEY_ID = "SHARED_PREF_KEY_ID";
	public static final String SHARED_PREF_COLUMN_KEY = "KEY";
	public static final String SHARED_PREF_COLUMN_VALUE = "VALUE";

	public static final String MICROATM_MANUFACTURER_TABLE_NAME = "MICROATM_MANUFACTURER";
	public static final String MICROATM_MANUFACTURER_KEY_ID = "MICROATM_MANUFACTURER_KEY_ID";
	public static final String MICROATM_MANUFACTURER_COLUMN_ID = "MICROATM_MANUFACTURER_COLUMN_ID";
	public static final String MICROATM_MANUFACTURER_COLUMN_NAME = "MICROATM_MANUFACTURER_COLUMN_NAME";

	public static final String DEMANDS_TABLE_NAME = "demands";
	public static final String DEMANDS_KEY_ID = "DEMANDS_KEY_ID";
	public static final String DEMANDS_COLUMN_BRANCHCODE = "DEMANDS_COLUMN_BRANCHCODE";
	public static final String DEMANDS_COLUMN_EMPLOYEECODE = "DEMANDS_COLUMN_EMPLOYEECODE";
	public static final String DEMANDS_COLUMN_GROUPCODE = "DEMANDS_COLUMN_GROUPCODE";
	public static final String DEMANDS_COLUMN_SUBVILLAGECODE = "DEMANDS_COLUMN_SUBVILLAGECODE";
	public static final String DEMANDS_COLUMN_CUSTOMERCODE = "DEMANDS_COLUMN_CUSTOMERCODE";
	public static final String DEMANDS_COLUMN_LOANACCOUNTNO = "DEMANDS_COLUMN_LOANACCOUNTNO";
	public static final String DEMANDS_COLUMN_LOANAPPLICATIONNO = "DEMANDS_COLUMN_LOANAPPLICATIONNO";
	public static final String DEMANDS_COLUMN_OVERDUEAMOUNT = "DEMANDS_COLUMN_OVERDUEAMOUNT";
	public static final String DEMANDS_COLUMN_EMIAMOUNT = "DEMANDS_COLUMN_EMIAMOUNT";
	public static final String DEMANDS_COLUMN_TOTALDEMANDAMOUNT = "DEMANDS_COLUMN_TOTALDEMANDAMOUNT";
	public static final String DEMANDS_COLUMN_EMINO = "DEMANDS_COLUMN_EMINO";
	public static final String DEMANDS_COLUMN_DUEDATE = "DEMANDS_COLUMN_DUEDATE";
	public static final String DEMANDS_COLUMN_EXPIRYDATE = "DEMANDS_COLUMN_EXPIRYDATE";
	public static final String DEMANDS_COLUMN_ACTIVEFLAG = "DEMANDS_COLUMN_ACTIVEFLAG";
	public static final String DEMANDS_COLUMN_TARGETUSERTYPE = "DEMANDS_COLUMN_TARGETUSERTYPE";
	public static final String DEMANDS_COLUMN_BATCHID = "DEMANDS_COLUMN_BATCHID";
	public static final String DEMANDS_COLUMN_UPLOADEDBY = "DEMANDS_COLUMN_UPLOADEDBY";
	public static final String DEMANDS_COLUMN_UPLOADEDTIMESTAMP = "DEMANDS_COLUMN_UPLOADEDTIMESTAMP";
	public static final String DEMANDS_COLUMN_UPLOADEDVIA = "DEMANDS_COLUMN_UPLOADEDVIA";
	public static final String DEMANDS_COLUMN_UPLOADEDREMARKS = "DEMANDS_COLUMN_UPLOADEDREMARKS";
	public static final String DEMANDS_COLUMN_BRANCHNAME = "DEMANDS_COLUMN_BRANCHNAME";
	public static final String DEMANDS_COLUMN_GROUPNAME = "DEMANDS_COLUMN_GROUPNAME";
	public static final String DEMANDS_COLUMN_CUSTOMERNAME = "DEMANDS_COLUMN_CUSTOMERNAME";
	public static final String DEMANDS_COLUMN_SUBVILLAGENAME = "DEMANDS_COLUMN_SUBVILLAGENAME";
	public static final String DEMANDS_COLUMN_REMARKS = "DEMANDS_COLUMN_REMARKS";
	public static final String DEMANDS_COLUMN_SUPER_MERCHID = "DEMANDS_COLUMN_SUPER_MERCHID";
	public static final String DEMANDS_COLUMN_PRIMARY_ID = "DEMANDS_COLUMN_PRIMARY_ID";
	public static final String DEMANDS_COLUMN_AMOUNTTOBEPAID = "DEMANDS_COLUMN_AMOUNTTOBEPAID";
	public static final String DEMANDS_COLUMN_PAIDAMOUNT = "DEMANDS_COLUMN_PAIDAMOUNT";

	/**
	 * Projection holding only the key and value columns, leaving out the autoincrement row id.
	 */
	public static final String[] SHARED_PREF_COLUMNS = { SHARED_PREF_COLUMN_KEY, SHARED_PREF_COLUMN_VALUE };

	// Database creation sql statement
	public static final String SHARED_PREF_DATABASE_CREATE = "create table " + SHARED_PREF_TABLE_NAME + "("
			+ SHARED_PREF_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + SHARED_PREF_COLUMN_KEY + " text not null, "
			+ SHARED_PREF_COLUMN_VALUE + " text not null);";

	/**
	 * The manufacturer id is a plain INTEGER separate from the autoincrement row id, and neither
	 * it nor the name is declared NOT NULL.
	 */
	public static final String MICROATM_MANUFACTURER_DATABASE_CREATE = "create table " + MICROATM_MANUFACTURER_TABLE_NAME + "("
			+ MICROATM_MANUFACTURER_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + MICROATM_MANUFACTURER_COLUMN_ID + " INTEGER, "
			+ MICROATM_MANUFACTURER_COLUMN_NAME + " TEXT );";

	/**
	 * Under SQLite's type-name rules, columns typed LONG get NUMERIC affinity because LONG matches
	 * none of the INT, TEXT, REAL or BLOB patterns. Whole numbers such as epoch milliseconds are
	 * still stored as integers. Amount columns are REAL, so they hold floating-point values.
	 */
	public static final String DEMANDS_DATABASE_CREATE = "create table " + DEMANDS_TABLE_NAME + "("
			+ DEMANDS_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + DEMANDS_COLUMN_BRANCHCODE + " TEXT, "
			+ DEMANDS_COLUMN_EMPLOYEECODE + " TEXT, "
			+ DEMANDS_COLUMN_GROUPCODE + " TEXT, "
			+ DEMANDS_COLUMN_SUBVILLAGECODE + " TEXT, "
			+ DEMANDS_COLUMN_CUSTOMERCODE + " TEXT, "
			+ DEMANDS_COLUMN_LOANACCOUNTNO + " TEXT, "
			+ DEMANDS_COLUMN_LOANAPPLICATIONNO + " TEXT, "
			+ DEMANDS_COLUMN_OVERDUEAMOUNT + " REAL, "
			+ DEMANDS_COLUMN_EMIAMOUNT + " REAL, "
			+ DEMANDS_COLUMN_TOTALDEMANDAMOUNT + " REAL, "
			+ DEMANDS_COLUMN_EMINO + " TEXT, "
			+ DEMANDS_COLUMN_DUEDATE + " LONG, "
			+ DEMANDS_COLUMN_EXPIRYDATE + " LONG, "
			+ DEMANDS_COLUMN_ACTIVEFLAG + " INTEGER , "
			+ DEMANDS_COLUMN_TARGETUSERTYPE + " TEXT, "
			+ DEMANDS_COLUMN_BATCHID + " TEXT, "
			+ DEMANDS_COLUMN_UPLOADEDBY + " TEXT, "
			+ DEMANDS_COLUMN_UPLOADEDTIMESTAMP + " LONG, "
			+ DEMANDS_COLUMN_UPLOADEDVIA + " TEXT, "
			+ DEMANDS_COLUMN_UPLOADEDREMARKS + " TEXT, "
			+ DEMANDS_COLUMN_BRANCHNAME + " TEXT, "
			+ DEMANDS_COLUMN_GROUPNAME + " TEXT, "
			+ DEMANDS_COLUMN_CUSTOMERNAME + " TEXT, "
			+ DEMANDS_COLUMN_SUBVILLAGENAME + " TEXT, "
			+ DEMANDS_COLUMN_REMARKS + " TEXT, "
			+ DEMANDS_COLUMN_SUPER_MERCHID + " TEXT, "
			+ DEMANDS_COLUMN_PRIMARY_ID + " INTEGER, "
			+ DEMANDS_COLUMN_AMOUNTTOBEPAID + " REAL, "
			+ DEMANDS_COLUMN_PAIDAMOUNT + " REAL );";


	/**
	 * A null cursor factory gives the default SQLite cursor; the database file is not opened until
	 * getReadableDatabase or getWritableDatabase is first called.
	 */
	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The framework wraps onCreate in a transaction, so if the second statement fails, the
		// first table is rolled back as well.
		database.execSQL(SHARED_PREF_DATABASE_CREATE);
		database.execSQL(MICROATM_MANUFACTURER_DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps the drop from failing when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS " + SHARED_PREF_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + MICROATM_MANUFACTURER_TABLE_NAME);
		// Recreates the dropped tables with the current schema; the rows they held are not carried
		// over.
		onCreate(db);
	}
}
