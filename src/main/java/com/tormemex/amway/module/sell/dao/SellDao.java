/*
 * Reads and writes sells through a SQLiteTemplate. saveSell writes the sell, one SellDetail line
 * per product, a stock-out update per product through StoreDao and an income Account entry through
 * AccountDao, all on one database handle inside one transaction. queryAllSell caches the full list
 * for three minutes in OdpCacheRecordStore, while querySell and queryStat read the database
 * directly. Mapping between rows and Sell objects goes through a static RowMapper and
 * sellToContentValues.
 */
package com.tormemex.amway.module.sell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.module.sell.entity.SellDetail;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.util.DateUtil;

import java.util.List;

public class SellDao {

	private Context context;
	private SQLiteTemplate mSqlTemplate;

	public SellDao(Context mContext) {
		context = mContext;
		mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
	}

	/**
	 * Saves a sell and its lines in one transaction. The old row with the same id and its details
	 * are removed first, so saving again replaces the sell rather than duplicating it. Any failed
	 * write rolls it all back and returns -1.
	 */
	public long saveSell(Sell sell, List<ProInfo> proinfoList) {
		SQLiteDatabase db = mSqlTemplate.getDb(true);
		db.beginTransaction();
		Long result = 0L;
		try {
			// The delete runs inside the transaction, so a later failure rolls it back and the old
			// sell stays.
			deleteSell(db, sell.getId());
			// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive
			// value counts as written.
			result = db.insert(SellTable.TABLE_NAME, null, sellToContentValues(sell));
			if (result > 0) {
				// Detail lines are keyed by the new row id as a string.
				String sellId = result.toString();
				SellDetailDao sdDao = new SellDetailDao(context);
				sdDao.deleteSellDetail(db, sellId);
				StoreDao storeDao = new StoreDao(context);
				// Counts products whose detail insert and stock update both succeeded.
				int totalresult = 0;
				for (ProInfo proInfo : proinfoList) {
					result = sdDao.saveSellDetail(db, new SellDetail(sellId, proInfo.getId(), proInfo
							.getProName(), proInfo.getCount(), proInfo.getPrice(), proInfo.getNetamountprice()));
					if (result > 0) {
						result = storeDao.updateStore(db, proInfo.getId(), proInfo.getCount(),
								context.getString(R.string.sell_info) + context.getString(R.string.store_out),
								Constants.STORE_OUT, proInfo.getTotalprice());
						if (result > 0) {
							totalresult++;
						}
					}
				}
				// E.g. 3 products with 2 successes gives 2 ≠ 3, so result is -1 and nothing is
				// committed; an empty product list gives 0 = 0 and the account entry is still
				// written.
				if(proinfoList.size() == totalresult){
					Account account = new Account();
					account.setAddDate(DateUtil.getNowDate());
					account.setType(context.getString(R.string.sell_info) + context.getString(R.string.account_in));
					account.setModtype(Constants.ACCOUNT_IN);
					// The income entry's amount is the sell's total price.
					account.setBalance(sell.getTotalPrice());
					result = new AccountDao(context).saveAccount(db, account);
				}else{
					result = -1L;
				}
			}
			// At this point result is the account insert's id, or -1 or the failed sell insert's
			// value, so only a full chain of successes commits.
			if (result > 0) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1L;
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Updates only the sell row, outside any transaction; its detail lines are left untouched.
	 */
	public int updateSell(Sell sell) {
		return mSqlTemplate.updateById(SellTable.TABLE_NAME, String.valueOf(sell.getId()), sellToContentValues(sell));
	}

	public int deleteSell(String id) {
		SQLiteDatabase db = mSqlTemplate.getDb(true);
		db.beginTransaction();
		int result = 0;
		try {
			// If the delete throws, result stays 0 and nothing is committed.
			result = deleteSell(db, id);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Details are deleted only when the sell row was deleted, and the detail count is returned, so
	 * a sell with no lines yields 0 even though its row is gone.
	 */
	private int deleteSell(SQLiteDatabase db, String id) {
		int result = mSqlTemplate.deleteById(db, SellTable.TABLE_NAME, id);
		if (result > 0) {
			result = new SellDetailDao(context).deleteSellDetail(db, id);
		}
		return result;
	}

	public List<Sell> queryAllSell() {
		OdpCacheRecordStore<Sell> cache = OdpCacheRecordStore.getInstance();
		// One key covers all sells, so for 3 × 60 × 1000 = 180000 ms callers get the cached list
		// as it was stored.
		String key = cache.generatekey("sell", SellTable.TABLE_NAME);
		OdpCacheRecord<Sell> odp = cache.getListValue(key);
		List<Sell> selllist;
		if (odp != null) {
			selllist = odp.getOdpListValue();
		} else {
			// No filter; newest first by descending id.
			selllist = mSqlTemplate.queryForList(mRowMapper, SellTable.TABLE_NAME, null, null, null, null, null,
					SellTable.Columns.ID + " DESC", null);
			cache.setNewValue(key, selllist, 3 * 60 * 1000L);
		}
		return selllist;
	}

	public Sell querySell(String sellId) {
		// The "1" limit returns at most one row, matched by id.
		return mSqlTemplate.queryForObject(mRowMapper, SellTable.TABLE_NAME, null, SellTable.Columns.ID + " = ?",
				new String[] { sellId }, null, null, null, "1");
	}

	/**
	 * A null moth sums all sells; otherwise only those from DateUtil.getMothOneDay() to today,
	 * compared as yyyy-mm-dd strings. The result is {sum of totalprice, sum of
	 * totalnetamountprice}.
	 */
	public Double[] queryStat(Integer moth) {
		StringBuilder sql = new StringBuilder("select sum(totalprice),sum(totalnetamountprice) from ds_sell");
		String[] arg = null;
		if (moth != null) {
			sql.append(" where strftime('%Y-%m-%d',adddate)>=? and strftime('%Y-%m-%d',adddate)<=?");
			arg = new String[] { DateUtil.getMothOneDay(), DateUtil.getNowDate() };
		}
		return mSqlTemplate.queryForObject(sql.toString(), arg, StatMapper);
	}

	private static final SQLiteTemplate.RowMapper<Sell> mRowMapper = new SQLiteTemplate.RowMapper<Sell>() {
		@Override
		public Sell mapRow(Cursor cursor, int rowNum) {
			Sell sell = new Sell();
			sell.setId(cursor.getString(cursor.getColumnIndex(SellTable.Columns.ID)));
			sell.setName(cursor.getString(cursor.getColumnIndex(SellTable.Columns.NAME)));
			sell.setPersonId(cursor.getString(cursor.getColumnIndex(SellTable.Columns.PERSONID)));
			sell.setAddDate(cursor.getString(cursor.getColumnIndex(SellTable.Columns.ADDDATE)));
			sell.setTotalCount(cursor.getInt(cursor.getColumnIndex(SellTable.Columns.TOTALCOUNT)));
			sell.setTotalPrice(cursor.getDouble(cursor.getColumnIndex(SellTable.Columns.TOTALPRICE)));
			sell.setTotalNetAmountPrice(cursor.getDouble(cursor.getColumnIndex(SellTable.Columns.TOTALNETAMOUNTPRICE)));
			sell.setRemark(cursor.getString(cursor.getColumnIndex(SellTable.Columns.REMARK)));
			return sell;
		}
	};

	private static final SQLiteTemplate.RowMapper<Double[]> StatMapper = new SQLiteTemplate.RowMapper<Double[]>() {
		@Override
		public Double[] mapRow(Cursor cursor, int rowNum) {
			// Columns are read by position, in the select's order: price sum first, net amount sum
			// second.
			return new Double[] { cursor.getDouble(0), cursor.getDouble(1) };
		}
	};

	private ContentValues sellToContentValues(Sell sell) {
		ContentValues v = new ContentValues();
		v.put(SellTable.Columns.ID, sell.getId());
		v.put(SellTable.Columns.NAME, sell.getName());
		v.put(SellTable.Columns.PERSONID, sell.getPersonId());
		v.put(SellTable.Columns.ADDDATE, sell.getAddDate());
		v.put(SellTable.Columns.TOTALCOUNT, sell.getTotalCount());
		v.put(SellTable.Columns.TOTALPRICE, sell.getTotalPrice());
		v.put(SellTable.Columns.TOTALNETAMOUNTPRICE, sell.getTotalNetAmountPrice());
		v.put(SellTable.Columns.REMARK, sell.getRemark());
		return v;
	}

}
