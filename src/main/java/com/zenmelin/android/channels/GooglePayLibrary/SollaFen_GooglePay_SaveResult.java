/*
 * Holds one Google Pay purchase record and stores such records in a local SQLite table. Each bean
 * field matches one column name in Columns: build reads the current Cursor row into a bean, and
 * compactValue turns a bean into ContentValues stamped with the current time. SaveSQl creates and
 * migrates the table. getSaveResult, save and delete each open their own helper, perform one
 * operation and close it again. Rows are keyed by other_ssid, which the schema requires to be
 * non-null and unique.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zenmelin.sdk.utils.Log.Logs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SollaFen_GooglePay_SaveResult {
	/**
	 * Used in every statement here; renaming it would leave rows already stored under the old name
	 * unreachable.
	 */
	public final static String TABLE_NAME = "googlepaly";
	/**
	 * Shared log tag, also used by the pre-registration request code.
	 */
	public final static String LOG_TAG = "lt_GooglePay";
	public final static String DEFAULT_SORT_ORDER = "sort asc";

	private String ssid;
	private String result;
	/**
	 * Unique key of the stored row; delete matches on this column, not on ssid.
	 */
	private String other_ssid;
	private String goodid;
	private String sign;
	private String purchase_Info;
	private String purchase_sign;
	private String synok_url;
	private String price;
	private String currency;//货币单位
	private String showPrice;//显示的价格

	public String getssid() {
		return ssid;
	}

	public void setssid(String ssid) {
		this.ssid = ssid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOther_ssid() {
		return other_ssid;
	}

	public void setOther_ssid(String other_ssid) {
		this.other_ssid = other_ssid;
	}

	public String getGoodid() {
		return goodid;
	}

	public void setGoodid(String goodid) {
		this.goodid = goodid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPurchase_Info() {
		return purchase_Info;
	}

	public void setPurchase_Info(String purchase_Info) {
		this.purchase_Info = purchase_Info;
	}

	public String getPurchase_sign() {
		return purchase_sign;
	}

	public void setPurchase_sign(String purchase_sign) {
		this.purchase_sign = purchase_sign;
	}

	public String getSynok_url() {
		return synok_url;
	}

	public void setSynok_url(String synok_url) {
		this.synok_url = synok_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrency() {
		return currency;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	/**
	 * Column names shared by the schema, build and compactValue, plus _ID from BaseColumns.
	 * UPDATETIME has no bean field and is written only by compactValue.
	 */
	public class Columns implements BaseColumns {
		private Columns() {
		}

		public static final String SSID = "ssid";
		public static final String RESULT = "result";
		public static final String OTHER_SSID = "other_ssid";
		public static final String GOODID = "goodid";
		public static final String SIGN = "sign";
		public static final String PURCHASE_INFO = "purchase_Info";
		public static final String PURCHASE_SIGN = "purchase_sign";
		public static final String SYNOK_URL = "synok_url";
		public static final String PRICE = "price";
		public static final String UPDATETIME = "updatetime";
		public static final String PRICE_CURRENCY = "currency";
		public static final String PRICE_SHOWPRICE = "showprice";
	}

	/**
	 * The caller must first move the cursor onto a row. getColumnIndex returns -1 for a column the
	 * cursor lacks, and getString does not accept -1. The cursor must therefore include all eleven
	 * bean columns, as select * provides.
	 */
	public static SollaFen_GooglePay_SaveResult build(final Cursor cursor) {
		final int idxssid_id = cursor.getColumnIndex(Columns.SSID);
		final int idxresult_id = cursor.getColumnIndex(Columns.RESULT);
		final int idxother_ssid_id = cursor.getColumnIndex(Columns.OTHER_SSID);
		final int idxgoodid_id = cursor.getColumnIndex(Columns.GOODID);
		final int idxsign_id = cursor.getColumnIndex(Columns.SIGN);
		final int idxpurchase_Info_id = cursor.getColumnIndex(Columns.PURCHASE_INFO);
		final int idxpurchase_sign_id = cursor.getColumnIndex(Columns.PURCHASE_SIGN);
		final int idxsynok_url = cursor.getColumnIndex(Columns.SYNOK_URL);
		final int idxprice = cursor.getColumnIndex(Columns.PRICE);
		final int idxcurrency = cursor.getColumnIndex(Columns.PRICE_CURRENCY);
		final int idxshowPrice = cursor.getColumnIndex(Columns.PRICE_SHOWPRICE);

		SollaFen_GooglePay_SaveResult saveresult = new SollaFen_GooglePay_SaveResult();
		saveresult.setssid(cursor.getString(idxssid_id));
		saveresult.setResult(cursor.getString(idxresult_id));
		saveresult.setOther_ssid(cursor.getString(idxother_ssid_id));
		saveresult.setGoodid(cursor.getString(idxgoodid_id));
		saveresult.setSign(cursor.getString(idxsign_id));
		saveresult.setPurchase_Info(cursor.getString(idxpurchase_Info_id));
		saveresult.setPurchase_sign(cursor.getString(idxpurchase_sign_id));
		saveresult.setSynok_url(cursor.getString(idxsynok_url));
		saveresult.setPrice(cursor.getString(idxprice));
		saveresult.setCurrency(cursor.getString(idxcurrency));
		saveresult.setShowPrice(cursor.getString(idxshowPrice));
		return saveresult;
	}

	/**
	 * Produces a row for insert and leaves _ID to autoincrement. updatetime is taken from the
	 * device clock at call time, as text in the pattern yyyy-MM-dd hh:mm:ss.
	 */
	public static ContentValues compactValue(SollaFen_GooglePay_SaveResult saveresult) {
		ContentValues values = new ContentValues();
		values.put(Columns.SSID, saveresult.getssid());
		values.put(Columns.GOODID, saveresult.getGoodid());
		values.put(Columns.OTHER_SSID, saveresult.getOther_ssid());
		values.put(Columns.PURCHASE_INFO, saveresult.getPurchase_Info());
		values.put(Columns.PURCHASE_SIGN, saveresult.getPurchase_sign());
		values.put(Columns.RESULT, saveresult.getResult());
		values.put(Columns.SIGN, saveresult.getSign());
		values.put(Columns.SYNOK_URL, saveresult.getSynok_url());
		values.put(Columns.PRICE, saveresult.getPrice());

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date = sDateFormat.format(new Date());
		values.put(Columns.UPDATETIME, date);

		values.put(Columns.PRICE_CURRENCY, saveresult.getCurrency());
		values.put(Columns.PRICE_SHOWPRICE, saveresult.getShowPrice());
		return values;
	}

	/**
	 * The single-argument constructor opens sollafen_googlepay.db at version 5 and is the one
	 * every static helper here uses. The four-argument form lets a caller choose another name or
	 * version.
	 */
	public static class SaveSQl extends SQLiteOpenHelper {
		private static final int DATABASE_VERSION = 5;
		private static final String DATABASE_NAME = "sollafen_googlepay.db";

		public SaveSQl(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public SaveSQl(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Creates the full current schema, including currency and showprice, so a fresh install
		 * needs no upgrade step. Because other_ssid is NOT NULL UNIQUE, a row with a null or
		 * repeated other_ssid is rejected. The statement is committed only if execSQL returns
		 * normally.
		 */
		@Override
		public void onCreate(final SQLiteDatabase db) {
			db.beginTransaction();
			try {
				StringBuilder sb = new StringBuilder("");
				sb.append("create table if not exists ").append(TABLE_NAME).append("(").append(BaseColumns._ID).append(" integer primary key autoincrement,")

						.append(Columns.OTHER_SSID).append(" text not null unique,").append(Columns.RESULT).append(" text ,")
						.append(Columns.SSID).append(" text ,")
						.append(Columns.GOODID).append(" text ,").append(Columns.SIGN).append(" text ,").append(Columns.PURCHASE_INFO).append(" text ,")
						.append(Columns.PURCHASE_SIGN).append(" text ,").append(Columns.SYNOK_URL)
						.append(" text ,").append(Columns.PRICE).append(" text ,").append(Columns.PRICE_CURRENCY)
						.append(" text ,").append(Columns.PRICE_SHOWPRICE)
						.append(" text ,").append(Columns.UPDATETIME).append(" text );");

				Logs.i(LOG_TAG, " ===     " + sb.toString());
				db.execSQL(sb.toString());
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		/**
		 * Applies a single step chosen by oldVersion alone: from 3 it adds currency, from 4 it
		 * adds showprice, and any other old version changes nothing.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion == 3) {
				String sql1 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN currency text";
				db.execSQL(sql1);
			} else if (oldVersion == 4) {
				String sql1 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN showprice text";
				db.execSQL(sql1);
			}
		}
	}

	/**
	 * Returns the row whose updatetime text sorts highest, or null when the table is empty. Rows
	 * are ordered by comparing the stored strings. The cursor and helper are closed in finally,
	 * even if the query throws.
	 */
	public static SollaFen_GooglePay_SaveResult getSaveResult(Context context) {
		SollaFen_GooglePay_SaveResult data = null;
		SaveSQl helper = new SaveSQl(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();

			StringBuffer sb = new StringBuffer();
			sb.append("select * from ").append(TABLE_NAME);
			sb.append(" order by ").append(SollaFen_GooglePay_SaveResult.Columns.UPDATETIME).append(" desc ");

			cursor = db.rawQuery(sb.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				data = SollaFen_GooglePay_SaveResult.build(cursor);
			}
			db.close();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}
		return data;
	}

	/**
	 * Inserts one row built by compactValue. SQLiteDatabase.insert reports a constraint failure,
	 * such as a duplicate other_ssid, by returning -1 instead of throwing. Since that value is
	 * discarded, the caller gets no sign of whether the row was stored.
	 */
	public static void save(Context context, SollaFen_GooglePay_SaveResult data) {
		SaveSQl helper = new SaveSQl(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("select * from ").append(TABLE_NAME);
			cursor = db.rawQuery(sb.toString(), null);

			db.insert(TABLE_NAME, null, SollaFen_GooglePay_SaveResult.compactValue(data));

		} finally {
			if (cursor != null) {
				cursor.close();
			}

			db.close();
			helper.close();
		}
	}

	/**
	 * Matches the argument against other_ssid despite the parameter name. A null argument deletes
	 * nothing but still opens and closes the database. Because other_ssid is unique, deleteflag
	 * ends up as 0 or 1.
	 */
	public static void delete(Context context, String ssid) {
		Logs.i(SollaFen_GooglePay_SaveResult.LOG_TAG, "delete ssid = " + ssid);
		SaveSQl helper = new SaveSQl(context);
		int deleteflag = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (ssid != null) {
			String where = SollaFen_GooglePay_SaveResult.Columns.OTHER_SSID + " = ?";
			deleteflag = db.delete(TABLE_NAME, where, new String[] { ssid });
			Logs.i(SollaFen_GooglePay_SaveResult.LOG_TAG, "delete deleteflag = " + deleteflag);
		}
		db.close();
		helper.close();
	}
}
