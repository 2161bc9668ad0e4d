/*
 * Stores the product lines of a sell in ds_selldetail. Save and delete take the caller's
 * SQLiteDatabase so they join the caller's transaction, as SellDao.saveSell does; update and the
 * queries use this DAO's own SQLiteTemplate. queryAllSellDetail caches each sell's lines for three
 * minutes under a key built from the sell id, and querySellDetail reads one line by id directly. A
 * static RowMapper and selldetailToContentValues convert between rows and SellDetail.
 */
package com.tormemex.amway.module.sell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.sell.entity.SellDetail;

import java.util.List;

public class SellDetailDao {

	private SQLiteTemplate mSqlTemplate;

	public SellDetailDao(Context context) {
		mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
	}

	/**
	 * Returns the new row id, or -1 on failure; SellDao treats only a positive value as success.
	 */
	public long saveSellDetail(SQLiteDatabase db, SellDetail selldetail) {
		return db.insert(SellDetailTable.TABLE_NAME, null, selldetailToContentValues(selldetail));
	}

	public int updateSellDetail(SellDetail selldetail) {
		return mSqlTemplate.updateById(SellDetailTable.TABLE_NAME, String.valueOf(selldetail.getId()),
				selldetailToContentValues(selldetail));
	}

	/**
	 * Matches on the sellid column, so every line of the given sell is deleted in one call.
	 */
	public int deleteSellDetail(SQLiteDatabase db, String sellId) {
		return mSqlTemplate.deleteByField(db, SellDetailTable.TABLE_NAME, SellDetailTable.Columns.SELLID, sellId);
	}

	public List<SellDetail> queryAllSellDetail(String sellId) {
		OdpCacheRecordStore<SellDetail> cache = OdpCacheRecordStore.getInstance();
		// the cache key is per sell, so details of one sell are never served for another
		String key = cache.generatekey("selldetail" + sellId, SellDetailTable.TABLE_NAME);
		OdpCacheRecord<SellDetail> odp = cache.getListValue(key);
		List<SellDetail> selldetaillist;
		if (odp != null) {
			selldetaillist = odp.getOdpListValue();
		} else {
			// Lines are ordered newest first by descending id and then kept for 3 × 60 × 1000 =
			// 180000 ms.
			selldetaillist = mSqlTemplate.queryForList(mRowMapper, SellDetailTable.TABLE_NAME, null,
					SellDetailTable.Columns.SELLID + " = ?", new String[] { sellId }, null, null, SellDetailTable.Columns.ID
							+ " DESC", null);
			cache.setNewValue(key, selldetaillist, 3 * 60 * 1000L);
		}
		return selldetaillist;
	}

	public SellDetail querySellDetail(String selldetailId) {
		// The "1" limit returns at most one line, matched by its own id.
		return mSqlTemplate.queryForObject(mRowMapper, SellDetailTable.TABLE_NAME, null, SellDetailTable.Columns.ID + " = ?",
				new String[] { selldetailId }, null, null, null, "1");
	}

	private static final SQLiteTemplate.RowMapper<SellDetail> mRowMapper = new SQLiteTemplate.RowMapper<SellDetail>() {
		@Override
		public SellDetail mapRow(Cursor cursor, int rowNum) {
			SellDetail selldetail = new SellDetail();
			selldetail.setId(cursor.getString(cursor.getColumnIndex(SellDetailTable.Columns.ID)));
			selldetail.setSellId(cursor.getString(cursor.getColumnIndex(SellDetailTable.Columns.SELLID)));
			selldetail.setProId(cursor.getString(cursor.getColumnIndex(SellDetailTable.Columns.PROID)));
			selldetail.setProName(cursor.getString(cursor.getColumnIndex(SellDetailTable.Columns.PRONAME)));
			selldetail.setCount(cursor.getInt(cursor.getColumnIndex(SellDetailTable.Columns.COUNT)));
			selldetail.setPrice(cursor.getDouble(cursor.getColumnIndex(SellDetailTable.Columns.PRICE)));
			selldetail.setNetamountprice(cursor.getDouble(cursor.getColumnIndex(SellDetailTable.Columns.NETAMOUNTPRICE)));
			return selldetail;
		}
	};

	private ContentValues selldetailToContentValues(SellDetail selldetail) {
		ContentValues v = new ContentValues();
		// A null id lets SQLite assign the next key, since _id is INTEGER PRIMARY KEY
		// AUTOINCREMENT.
		v.put(SellDetailTable.Columns.ID, selldetail.getId());
		v.put(SellDetailTable.Columns.SELLID, selldetail.getSellId());
		v.put(SellDetailTable.Columns.PROID, selldetail.getProId());
		v.put(SellDetailTable.Columns.PRONAME, selldetail.getProName());
		v.put(SellDetailTable.Columns.COUNT, selldetail.getCount());
		v.put(SellDetailTable.Columns.PRICE, selldetail.getPrice());
		v.put(SellDetailTable.Columns.NETAMOUNTPRICE, selldetail.getNetamountprice());
		return v;
	}

}
