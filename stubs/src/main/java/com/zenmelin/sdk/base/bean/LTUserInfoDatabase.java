// Stand-in for the host SDK's saved-users store: users kept in SQLite by user id, listed newest
// saved first.
package com.zenmelin.sdk.base.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.List;

public class LTUserInfoDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "users";

    private LTUserInfoDatabase(Context context) {
        super(context.getApplicationContext(), "sollafen_users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (userId text primary key, info text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the user under its id; a user without an id is not saved. */
    public static void save(Context context, LTUserInfo user) {
        if (user == null || user.getUserID() == null || user.getUserID().length() == 0) {
            Logs.i("SollaFenSDKLog", "LTUserInfoDatabase save skipped, no user id");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserID());
        values.put("info", user.toString());
        try (LTUserInfoDatabase helper = new LTUserInfoDatabase(context)) {
            // REPLACE deletes the old row and inserts a new one, so the rowid orders users by save.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The saved users, newest saved first; accountOnly leaves out tourists (user type 1) and
     * ltUserOnly leaves out users the user centre has not verified.
     */
    public static List<LTUserInfo> getUserInfoList(Context context, boolean accountOnly, boolean ltUserOnly) {
        List<LTUserInfo> list = new ArrayList<>();
        try (LTUserInfoDatabase helper = new LTUserInfoDatabase(context);
             Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"info"}, null, null, null, null, "rowid desc")) {
            while (cursor.moveToNext()) {
                LTUserInfo user = new LTUserInfo();
                user.praseToBaseInfo_Server(cursor.getString(0));
                if ((accountOnly && user.getUserType() == 1) || (ltUserOnly && user.getUserIsLTUser() != 1)) continue;
                list.add(user);
            }
        }
        return list;
    }
}
