package com.ralvario.finosdk.models.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenverix.BankItem;

import java.util.List;

/** The card SDK's cache of the host's bank master, one table per master type (48: the banks). */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context.getApplicationContext(), "fino_sdk_master", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bank_master (type INTEGER, ifsc TEXT, imps_status INTEGER, default_ifsc_status INTEGER, name TEXT,"
                + " active INTEGER, verify_status INTEGER, default_ifsc_code TEXT, aeps_status INTEGER, nbin INTEGER,"
                + " nbin_status INTEGER, imps_nbin INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteTable(int type) {
        getWritableDatabase().delete("bank_master", "type = ?", new String[]{String.valueOf(type)});
    }

    public void insertAll(int type, List<BankItem> banks) {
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
