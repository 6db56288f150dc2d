/*
 * Keeps the app's local SQLite store: four tables are created on first open, and callers pass a
 * table name plus Android ContentValues or a where clause to insert, delete, update or query rows.
 * The three product tables (Stock, ShopCart, Indent) share one column layout and are read into
 * mDataBase objects by serachDB, while the tips table holds integer counters read into mTips by
 * SearchTips. Every method opens the writable database, does one operation and closes it, so no
 * connection is held between calls. The column-name constants tie the SQL schema to the cursor
 * readers.
 */
package com.syteza.oms.pos.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syteza.oms.pos.client.model.mDataBase;

import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {
	

	private static String name = "mood2.db"; // 数据库名称
	private static SQLiteDatabase.CursorFactory factory = null;
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * and recreates every table.
	 */
	private static int version = 2; // 数据库版本
	/**
	 * Table names; any of the first three can be given to serachDB, since they share identical
	 * columns.
	 */
	public static String KEY_TABNAME = "Stock";
	public static String KEY_TABNAME2 = "ShopCart";
	public static String KEY_TABNAME3 = "Indent";
	public static String KEY_TABNAME_TIPS = "tips";
	
	/**
	 * Column names used both in the CREATE statements and in the cursor lookups, so renaming one
	 * changes the schema and the reads together; existing databases keep the old names until a
	 * version bump rebuilds them.
	 */
	public static String KEY_StoreId = "StoreId";
	public static String KEY_TenantId = "TenantId";
	public static String KEY_ProName = "ProName";
	public static String KEY_ProImage = "ProImage";
	public static String KEY_Price = "Price";
	public static String KEY_Freight = "Freight";
	public static String KEY_ReceiveMethod = "ReceiveMethod";
	public static String KEY_Total = "Total";
	public static String KEY_PID = "PID";
	public static String KEY_SellerType = "SellerType";
	public static String KEY_NewTrade = "NewTrade";
	public static String KEY_NewIndent = "NewIndent";
	public static String KEY_NewStock = "NewStock";
	public static String KEY_NewGoods = "NewGoods";
	public static String KEY_Uid = "Uid";
	private Context context;


	/**
	 * The file is not opened here; SQLiteOpenHelper creates or upgrades it lazily on the first
	 * getWritableDatabase call.
	 */
	public DBhelper(Context context) {

		super(context, name, factory, version);
		this.context = context;
	}




	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * Runs once, when the database file does not yet exist; Total is an integer column while the
	 * other product fields are stored as text.
	 */
	public void onCreate(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		String sql = "create table  " + KEY_TABNAME
				+ "( _id integer primary key autoincrement, " + KEY_StoreId
				+ " varchar(10)," + KEY_TenantId + " varchar(10)," + KEY_SellerType + " varchar(10)," +
				KEY_ProName + " varchar(50)," + KEY_ProImage + " varchar(50),"
				+ KEY_Price + " varchar(10)," + KEY_Freight + " varchar(10)," +
				KEY_ReceiveMethod  + " varchar(10)," + KEY_Total + " integer, " + KEY_PID + " varchar(20), " 
				+ KEY_Uid + " varchar(20));";
		
		String sql2 = "create table  " + KEY_TABNAME2
				+ "( _id integer primary key autoincrement, " + KEY_StoreId
				+ " varchar(10)," + KEY_TenantId + " varchar(10)," + KEY_SellerType + " varchar(10)," +
				KEY_ProName + " varchar(50)," + KEY_ProImage + " varchar(50),"
				+ KEY_Price + " varchar(10)," + KEY_Freight + " varchar(10)," +
				KEY_ReceiveMethod  + " varchar(10)," + KEY_Total + " integer, " + KEY_PID + " varchar(20), " 
				+ KEY_Uid + " varchar(20));";
		
		String sql3 = "create table  " + KEY_TABNAME3
				+ "( _id integer primary key autoincrement, " + KEY_StoreId
				+ " varchar(10)," + KEY_TenantId + " varchar(10)," + KEY_SellerType + " varchar(10)," +
				KEY_ProName + " varchar(50)," + KEY_ProImage + " varchar(50),"
				+ KEY_Price + " varchar(10)," + KEY_Freight + " varchar(10)," +
				KEY_ReceiveMethod  + " varchar(10)," + KEY_Total + " integer, " + KEY_PID+ " varchar(20), " 
				+ KEY_Uid + " varchar(20));";
		
		// The tips table holds four integer counters per StoreId, TenantId, SellerType and Uid
		// instead of product fields.
		String sql4 = "create table  " + KEY_TABNAME_TIPS
				+ "( _id integer primary key autoincrement, " + KEY_StoreId
				+ " varchar(10)," + KEY_TenantId + " varchar(10)," + KEY_SellerType + " varchar(10)," +
				KEY_NewTrade + " integer,"  + KEY_NewIndent + " integer," +
				KEY_NewStock  + " integer," + KEY_NewGoods + " integer, "  
				+ KEY_Uid + " varchar(20));";
		
		db.execSQL(sql);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
	}
	

	
	/**
	 * The result is true when no exception is thrown; the row id that insert returns is not
	 * examined.
	 */
	public boolean insertDB(String TabName,ContentValues values) {
		Log.d("insertDB", "&&&&&&&");
		boolean bRet=false;
		SQLiteDatabase conn = this.getWritableDatabase();
		try {
			conn.insert(TabName, null, values);
			bRet=true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			// Closing in finally releases the connection whether or not the insert succeeded; the
			// next call reopens it.
			conn.close();
		}
		return bRet;
	}
	
	/**
	 * whereArgs fill the ? placeholders in whereClause in order; a null whereClause deletes every
	 * row of the table.
	 */
	public boolean deleteDB(String TabName, String whereClause,
			String[] whereArgs){
		boolean bRet=false;
		SQLiteDatabase conn = this.getWritableDatabase();
		try {
			conn.delete(TabName, whereClause, whereArgs);
			bRet=true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
		}
		return bRet;
	}
		
	/**
	 * Only the columns present in values are changed, in every row matching whereClause; a null
	 * whereClause updates all rows.
	 */
	public boolean updateDB(String TabName,ContentValues values, String whereClause,
			String[] whereArgs){
		boolean bRet=false;
		SQLiteDatabase conn = this.getWritableDatabase();
		try {
			conn.update(TabName, values, whereClause, whereArgs);
			bRet=true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.close();
		}
		return bRet;
	}
	
	/**
	 * Passing null columns to query selects all columns, so the getColumnIndex lookups below find
	 * each product field by name; SellerType and Uid exist in the table but are not copied.
	 */
	public ArrayList<mDataBase> serachDB(String TabName,String whereClause,
			String[] whereArgs) {
		SQLiteDatabase conn = this.getWritableDatabase();
		Cursor cursor = conn.query(TabName, null, whereClause,
				whereArgs, null, null, null);
		ArrayList<mDataBase> mDataBases=new ArrayList<mDataBase>();
		
		// An empty result leaves the list empty rather than returning null.
		while(cursor.moveToNext()){
			mDataBase oDataBase=new mDataBase();
			oDataBase.setFreight(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Freight)));
			oDataBase.setPrice(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Price)));
			oDataBase.setProImage(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ProImage)));
			oDataBase.setProName(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ProName)));
			oDataBase.setReceiveMethod(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ReceiveMethod)));
			oDataBase.setStoreId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_StoreId)));
			oDataBase.setTenantId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_TenantId)));
			// Total is stored as an integer but read with getString, which SQLite converts, e.g. 3
			// becomes "3".
			oDataBase.setTotal(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Total)));
			oDataBase.setPID(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_PID)));
			mDataBases.add(oDataBase);
		}
		
		cursor.close();
		conn.close();
		return mDataBases;

	}
	
	/**
	 * Same mapping as the filtered overload but with no where clause, so every row of the table is
	 * returned.
	 */
	public ArrayList<mDataBase> serachDB(String TabName) {
		ArrayList<mDataBase> mDataBases=new ArrayList<mDataBase>();
		SQLiteDatabase conn = this.getWritableDatabase();
		Cursor cursor = conn.query(TabName, null, null,
				null, null, null, null);
		while(cursor.moveToNext()){
			mDataBase oDataBase=new mDataBase();
			oDataBase.setFreight(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Freight)));
			oDataBase.setPrice(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Price)));
			oDataBase.setProImage(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ProImage)));
			oDataBase.setProName(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ProName)));
			oDataBase.setReceiveMethod(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_ReceiveMethod)));
			oDataBase.setPID(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_PID)));
			oDataBase.setStoreId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_StoreId)));
			oDataBase.setTenantId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_TenantId)));
			oDataBase.setTotal(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Total)));
			mDataBases.add(oDataBase);
		}
		
		cursor.close();
		conn.close();
		return mDataBases;

	}
	
	/**
	 * Returns one mTips for the matching rows, or null when none match.
	 */
	public mTips SearchTips(String TabName,String whereClause,
			String[] whereArgs) {
		mTips oTips=null;
		SQLiteDatabase conn = this.getWritableDatabase();
		Cursor cursor = conn.query(TabName, null, whereClause,
				whereArgs, null, null, null);
		mTips mTips=new com.syteza.oms.pos.client.db.mTips();
		Log.e("SearchTips-*", "*-----e----*");
		if(cursor.getCount()!=0){
			// All rows are written into the same object, so with several matches the last row's
			// values win, e.g. rows with NewIndent 2 then 5 yield 5.
			while(cursor.moveToNext()){
				mTips.setTenantId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_TenantId)));
				mTips.setStoreId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_StoreId)));
				mTips.setSellerType(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_SellerType)));
				mTips.setNewGoods(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewGoods)));
				mTips.setNewIndent(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewIndent)));
				mTips.setNewStock(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewStock)));
				mTips.setNewTrade(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewTrade)));
				mTips.setUid(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Uid)));
				Log.e("SearchTips-*", cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewIndent))+"");
			}
			
			// Both return paths close the cursor and connection before returning.
			cursor.close();
			conn.close();
			return mTips;
		}
		Log.e("SearchTips-*", "*----------*");
		cursor.close();
		conn.close();
		return oTips;

	}
	
	/**
	 * Unlike the filtered overload, builds a fresh mTips per row and returns an empty list, not
	 * null, for an empty table.
	 */
	public ArrayList<mTips> SearchTips(String TabName){
		ArrayList<mTips> mTipsList=new ArrayList<com.syteza.oms.pos.client.db.mTips>();
		SQLiteDatabase conn = this.getWritableDatabase();
		Cursor cursor = conn.query(TabName, null, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			mTips mTips=new com.syteza.oms.pos.client.db.mTips();
			mTips.setTenantId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_TenantId)));
			mTips.setStoreId(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_StoreId)));
			mTips.setSellerType(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_SellerType)));
			mTips.setNewGoods(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewGoods)));
			mTips.setNewIndent(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewIndent)));
			mTips.setNewStock(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewStock)));
			mTips.setNewTrade(cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewTrade)));
			mTips.setUid(cursor.getString(cursor.getColumnIndex(DBhelper.KEY_Uid)));
			Log.e("SearchTips", cursor.getString(cursor.getColumnIndex(DBhelper.KEY_TenantId)));
			Log.e("SearchTips", cursor.getString(cursor.getColumnIndex(DBhelper.KEY_StoreId)));
			Log.e("SearchTips", cursor.getInt(cursor.getColumnIndex(DBhelper.KEY_NewIndent))+"");
			mTipsList.add(mTips);
		}
		cursor.close();
		conn.close();
		return mTipsList;
	}

	/**
	 * Ignores both version numbers: any upgrade discards all stored rows in the four tables and
	 * rebuilds the empty schema through onCreate.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME2);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME3);
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME_TIPS);
		onCreate(db);
	}

}
