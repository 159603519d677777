/*
 * Caches bank rows in one SQLite table, bank_master, where each row carries an integer type that
 * groups it. insertAll appends a list of banks under a type and deleteTable removes every row of
 * one type. The readers filter by type, by AEPS status or by name, and bank rows come back sorted
 * by name. getInstance hands out one shared helper. The table is made once, in onCreate, at schema
 * version 1.
 */
package com.ralvario.finosdk.models.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenverix.BankItem;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** The card SDK's cache of the host's bank master, one table per master type (48: the banks). */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Filled lazily by getInstance and shared from then on; the constructor stays public, so other
     * helpers can still be made.
     */
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // The application context keeps the helper from holding an activity. onCreate runs only
        // when the database file is first made, and onUpgrade is empty, so a column added to
        // onCreate never reaches an existing install.
        super(context.getApplicationContext(), "fino_sdk_master", null, 1);
    }

    /**
     * Synchronized so that two threads calling at once can't each build a helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans go in as INTEGER 1 or 0, and the readers turn them back by comparing with 1.
        // Rows are read by column name, so the column order here doesn't matter.
        db.execSQL("CREATE TABLE bank_master (type INTEGER, ifsc TEXT, imps_status INTEGER, default_ifsc_status INTEGER, name TEXT,"
                + " active INTEGER, verify_status INTEGER, default_ifsc_code TEXT, aeps_status INTEGER, nbin INTEGER,"
                + " nbin_status INTEGER, imps_nbin INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only rows of the given type go; other types stay. insertAll never replaces rows, so
     * refreshing a type means calling this first, or its rows are doubled.
     */
    public void deleteTable(int type) {
        getWritableDatabase().delete("bank_master", "type = ?", new String[]{String.valueOf(type)});
    }

    /** The banks of a master type. */
    public List<BankItem> getBanksByType(int type) {
        return banks("type = ?", String.valueOf(type));
    }

    /** The banks whose AEPS status is the one given ("TRUE" or "FALSE"). */
    public List<BankItem> getBanksByStatus(String aepsStatus) {
        // Any case of "TRUE" matches rows with 1, and every other string matches 0 (e.g. "yes" →
        // 0); a null status throws NullPointerException.
        return banks("aeps_status = ?", aepsStatus.equalsIgnoreCase("TRUE") ? "1" : "0");
    }

    /** The NBINs (IINs) of the banks of that name. */
    public List<String> getNbinsByBankName(String name) {
        List<String> nbins = new ArrayList<>();
        // Exact name match; the cursor is closed by try-with-resources even if reading fails. nbin
        // is stored as INTEGER and read back as text, e.g. 12 → "12".
        try (Cursor c = getReadableDatabase().query("bank_master", new String[]{"nbin"}, "name = ?", new String[]{name}, null, null, null)) {
            while (c.moveToNext()) {
                nbins.add(c.getString(0));
            }
        }
        return nbins;
    }

    private List<BankItem> banks(String where, String arg) {
        List<BankItem> banks = new ArrayList<>();
        // A null projection selects all columns, ordered by name. getColumnIndexOrThrow throws if
        // a column is missing.
        try (Cursor c = getReadableDatabase().query("bank_master", null, where, new String[]{arg}, null, null, "name")) {
            while (c.moveToNext()) {
                // active, aeps_status and nbin_status become booleans (1 → true, anything else →
                // false); the other integers pass through unchanged.
                banks.add(new BankItem(c.getString(c.getColumnIndexOrThrow("ifsc")), c.getInt(c.getColumnIndexOrThrow("imps_status")),
                        c.getInt(c.getColumnIndexOrThrow("default_ifsc_status")), c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("active")) == 1, c.getInt(c.getColumnIndexOrThrow("verify_status")),
                        c.getString(c.getColumnIndexOrThrow("default_ifsc_code")), c.getInt(c.getColumnIndexOrThrow("aeps_status")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("nbin")), c.getInt(c.getColumnIndexOrThrow("nbin_status")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("imps_nbin"))));
            }
        }
        return banks;
    }

    public void insertAll(int type, List<BankItem> banks) {
        // Each row is inserted on its own, outside a transaction, so a failure partway leaves the
        // earlier rows in place. insert's -1 on failure is not checked.
        SQLiteDatabase db = getWritableDatabase();
        for (BankItem bank : banks) {
            ContentValues row = new ContentValues();
            row.put("type", type);
            row.put("ifsc", bank.ifsc);
            row.put("imps_status", bank.impsStatus);
            row.put("default_ifsc_status", bank.defaultIfscStatus);
            row.put("name", bank.name);
            row.put("active", bank.active);
            row.put("verify_status", bank.verifyStatus);
            row.put("default_ifsc_code", bank.defaultIfscCode);
            row.put("aeps_status", bank.aepsStatus);
            row.put("nbin", bank.nbin);
            row.put("nbin_status", bank.nbinStatus);
            row.put("imps_nbin", bank.impsNbin);
            db.insert("bank_master", null, row);
        }
    }
}
