/*
 * Keeps stock levels in ds_store and a movement log in ds_storeflow, and reports stock totals.
 * saveStore (stock in) and updateStore (stock change) each pair a ds_store write with a
 * ds_storeflow row inside one SQLite transaction. They commit only when every insert succeeded.
 * Before inserting, stock-in deletes the product's existing stock rows through deleteStore, so it
 * replaces stock instead of adding to it. isExistsStore checks whether enough stock exists for an
 * outbound amount, and the list queries cache their results in OdpCacheRecordStore for 180000 ms.
 */
package com.tormemex.amway.module.store.dao;

import static com.tormemex.amway.module.store.dao.StoreTable.TABLE_NAME;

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
import com.tormemex.amway.db.SQLiteTemplate.RowMapper;
import com.tormemex.amway.module.store.dao.StoreTable.Columns;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.module.store.entity.StoreFlow;
import com.tormemex.amway.util.DateUtil;

import java.util.List;

/**
 * 库存信息dao层
 * 
 */
public class StoreDao {

	/**
	 * Used only to load the stock messages and the stock-in log remark from string resources.
	 */
	private Context context;
	private SQLiteTemplate mSqlTemplate;

	public StoreDao(Context context) {
		this.context = context;
		this.mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context)
				.getSQLiteOpenHelper());
	}

	/**
	 * 入库
	 * 
	 * @param store
	 * @param proinfoList
	 * @return
	 */
	public long saveStore(Store store, List<ProInfo> proinfoList) {

		SQLiteDatabase db = mSqlTemplate.getDb(true);
		db.beginTransaction();
		Long result = 0L;
		try {
			int size = proinfoList.size();
			// Counts the products whose stock row and log row both went in. With 3 products where
			// the second log insert fails, it ends at 2, below size, so -1 is returned. An empty
			// list gives 0 == 0 and returns 1.
			int totalResult = 0;

			for (ProInfo proinfo : proinfoList) {
				// The same Store object is refilled for each product. Fields that intoStore does
				// not set (id, storetype, warncount, adddate, remark) therefore carry the caller's
				// values into every row.
				intoStore(store, proinfo);
				result = db.insert(TABLE_NAME, null, storeToContentValues(store));

				// A log row is written only after the stock row went in; its change count is the
				// product's incoming count.
				if (result > 0) {
					// 库存流水
					StoreFlow storeflow = new StoreFlow();
					storeflow.setProid(proinfo.getId());
					storeflow.setChangeCount(proinfo.getCount());
					storeflow.setAddDate(DateUtil.getNowDate());
					storeflow.setRemark(context.getString(R.string.store_edit));
					result = db.insert(StoreFlowTable.TABLE_NAME, null,
							storeflowToContentValues(storeflow));
					if (result > 0)
						totalResult++;
				}
			}

			// On a partial failure the transaction is rolled back and -1 is returned.
			if (size == totalResult) {
				result = 1L;
				db.setTransactionSuccessful();
			} else {
				result = -1L;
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
	 * Copies the product's id, name, count, total and net amount onto the Store, and uses the unit
	 * price for both buy and sell price. It then deletes the product's existing stock rows, and
	 * through deleteStore their log rows, before saveStore inserts the new row.
	 */
	private void intoStore(Store store, ProInfo proinfo) {
		store.setProinfoId(proinfo.getId());
		store.setProName(proinfo.getProName());
		store.setCount(proinfo.getCount());
		store.setTotalPrice(proinfo.getTotalprice());
		store.setNetAmountPrice(proinfo.getNetamountprice());
		store.setSellPrice(proinfo.getPrice());
		store.setBuyPrice(proinfo.getPrice());

		deleteStore(proinfo.getId());
	}

	/**
	 * 出库前验证库存
	 * 
	 * @param proid
	 * @param proname
	 * @param count
	 */
	public String isExistsStore(String proid, String proname, Integer count) {

		// 验证库存
		Store store = queryStore(proid);
		String error = "";
		// Returns an empty string when stock suffices; otherwise it returns the product name
		// followed by a localized message. A count equal to the stock passes, and only a larger
		// count is short. count must not be null, since it is unboxed for the comparison.
		if (store == null)
			error = proname + context.getString(R.string.nostore);
		else {
			if (count > store.getCount())
				error = proname + context.getString(R.string.shortstore);
		}
		return error;
	}

	/**
	 * 修改库存
	 * 
	 * @param proinfoid
	 * @param count
	 * @param remark
	 * @param type 库存类型 2:出库
	 * @param totalPrice
	 * @return
	 */
	public Long updateStore(String proinfoid, Integer count, String remark,
			Integer type, Double totalPrice) {

		SQLiteDatabase db = mSqlTemplate.getDb(true);
		db.beginTransaction();
		Long result = 0L;
		try {
			// Commits only when the flow insert succeeded; -1 rolls the stock change back. An
			// exception leaves the result at 0.
			result = updateStore(db, proinfoid, count, remark, type, totalPrice);
			if (result > 0) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * 修改库存(SQLiteDatabase类型为db)
	 * 
	 * @param proinfoid
	 * @param count
	 * @param remark
	 * @param totalPrice
	 * @param type
	 * @return
	 */
	public Long updateStore(SQLiteDatabase db, String proinfoid, Integer count,
			String remark, Integer type, Double totalPrice) {

		// 出库时数量和总价取负
		if (type == Constants.STORE_OUT) {
			// Negates by putting a minus sign in front of the text, so count 3 and totalPrice 30.0
			// become -3 and -30.0. The values must be non-null and not already negative: -3 gives
			// "--3", which parseInt rejects, and a null total gives "-null", which parseDouble
			// rejects.
			count = Integer.parseInt("-" + count);
			totalPrice = Double.parseDouble("-" + totalPrice);
		}

		// Adds the signed amounts to every ds_store row of the product, so an outbound 3 at 30.0
		// turns count 10 and total 100.0 into 7 and 70.0. netamountprice is left unchanged, and if
		// no row matches, the log insert below still runs.
		db.execSQL(
				"update ds_store set count=count+(?),totalprice=totalprice+(?) where proinfoid=? ",
				new String[] { String.valueOf(count),
						String.valueOf(totalPrice), proinfoid });

		// 库存流水
		StoreFlow storeflow = new StoreFlow();
		storeflow.setProid(proinfoid);
		storeflow.setChangeCount(count);
		storeflow.setAddDate(DateUtil.getNowDate());
		storeflow.setRemark(remark);
		// Returns the log row id, or -1 on failure. This overload opens no transaction, so the
		// update and its log are atomic only inside a transaction the caller has opened on db.
		return db.insert(StoreFlowTable.TABLE_NAME, null,
				storeflowToContentValues(storeflow));

	}

	/**
	 * 删除库存
	 * 
	 * @param proid
	 * @return
	 */
	public int deleteStore(String proid) {
		SQLiteDatabase db = mSqlTemplate.getDb(true);
		db.beginTransaction();
		int result = 0;
		try {
			// Log rows are removed only when at least one stock row was, and result then becomes
			// the number of log rows deleted. With no stock row, the log is kept and 0 is
			// returned.
			result = mSqlTemplate.deleteByField(TABLE_NAME, Columns.PROINFOID,
					proid);
			if (result > 0)
				result = mSqlTemplate.deleteByField(StoreFlowTable.TABLE_NAME,
						StoreFlowTable.Columns.PROID, proid);

			// Marked successful even when nothing was deleted; only an exception rolls back and
			// returns 0.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			db.endTransaction();
		}

		return result;
	}

	/**
	 * 查询库存信息
	 * 
	 * @return
	 */
	public List<Store> queryAllStore() {

		OdpCacheRecordStore<Store> cache = OdpCacheRecordStore.getInstance();
		String key = cache.generatekey("store", TABLE_NAME);
		OdpCacheRecord<Store> odp = cache.getListValue(key);
		List<Store> storelist;
		if (odp != null) {
			storelist = odp.getOdpListValue();
		} else {
			// All stock rows share one key and are cached for 3 minutes. Any write empties the
			// cache through SQLiteTemplate.getDb(true).
			storelist = mSqlTemplate.queryForList(mRowMapper, TABLE_NAME,
					null, null, null, null, null, "_id DESC", null);
			cache.setNewValue(key, storelist, 180000L);
		}

		return storelist;
	}

	/**
	 * 查询单个库存
	 * 
	 * @param proid
	 * @return
	 */
	public Store queryStore(String proid) {

		// Limited to one row with no ORDER BY, so when a product has several stock rows, which one
		// comes back is not fixed. isExistsStore treats a null result as no stock.
		return mSqlTemplate.queryForObject(mRowMapper, TABLE_NAME, null,
				Columns.PROINFOID + " = ?", new String[] { proid }, null, null,
				null, "1");
	}

	/**
	 * 查询库存流水信息
	 * 
	 * @param proid
	 * @return
	 */
	public List<StoreFlow> queryAllStoreFlow(String proid) {

		OdpCacheRecordStore<StoreFlow> cache = OdpCacheRecordStore
				.getInstance();
		// Each product id gets its own key, so the cached logs of different products stay apart;
		// rows come newest _id first.
		String key = cache.generatekey("storeflow", StoreFlowTable.TABLE_NAME,
				proid);
		OdpCacheRecord<StoreFlow> odp = cache.getListValue(key);
		List<StoreFlow> storeflowlist;
		if (odp != null) {
			storeflowlist = odp.getOdpListValue();
		} else {
			storeflowlist = mSqlTemplate.queryForList(storeflowRowMapper,
					StoreFlowTable.TABLE_NAME, null, StoreFlowTable.Columns.PROID
							+ " = ?", new String[] { proid }, null, null,
					"_id DESC", null);
			cache.setNewValue(key, storeflowlist, 180000L);
		}

		return storeflowlist;
	}

	/**
	 * 查询库存统计
	 * 
	 * @return
	 */
	public Double[] queryStat() {

		// Sums across every stock row of every product.
		String sql = "select sum(count),sum(totalprice),sum(netamountprice) from "
				+ TABLE_NAME;

		return mSqlTemplate.queryForObject(sql, null, StatMapper);
	}

	private ContentValues storeToContentValues(Store store) {
		ContentValues v = new ContentValues();
		v.put(Columns.ID, store.getId());
		v.put(Columns.STORETYPE, store.getStoreType());
		v.put(Columns.PROINFOID, store.getProinfoId());
		v.put(Columns.BUYPRICE, store.getBuyPrice());
		v.put(Columns.COUNT, store.getCount());
		v.put(Columns.WARNCOUNT, store.getWarnCount());
		v.put(Columns.SELLPRICE, store.getSellPrice());
		v.put(Columns.TOTALPRICE, store.getTotalPrice());
		v.put(Columns.NETAMOUNTPRICE, store.getNetAmountPrice());
		v.put(Columns.ADDDATE, store.getAddDate());
		v.put(Columns.REMARK, store.getRemark());
		// proinfoname copies the product name into the stock row, so stock rows carry the name
		// without a join to ds_proinfo.
		v.put(Columns.PROINFONAME, store.getProName());

		return v;
	}

	private ContentValues storeflowToContentValues(StoreFlow storeflow) {
		ContentValues v = new ContentValues();
		v.put(StoreFlowTable.Columns.ID, storeflow.getId());
		v.put(StoreFlowTable.Columns.PROID, storeflow.getProid());
		v.put(StoreFlowTable.Columns.CHANGECOUNT, storeflow.getChangeCount());
		v.put(StoreFlowTable.Columns.REMARK, storeflow.getRemark());
		v.put(StoreFlowTable.Columns.ADDDATE, storeflow.getAddDate());

		return v;
	}

	/**
	 * Stateless mapper that looks columns up by name, so any query given to it must return all
	 * twelve ds_store columns.
	 */
	private static final RowMapper<Store> mRowMapper = new RowMapper<Store>() {

		@Override
		public Store mapRow(Cursor cursor, int rowNum) {
			Store store = new Store();
			store.setId(cursor.getString(cursor.getColumnIndex(Columns.ID)));
			store.setStoreType(cursor.getString(cursor
					.getColumnIndex(Columns.STORETYPE)));
			store.setProinfoId(cursor.getString(cursor
					.getColumnIndex(Columns.PROINFOID)));
			store.setBuyPrice(cursor.getDouble(cursor
					.getColumnIndex(Columns.BUYPRICE)));
			store.setCount(cursor.getInt(cursor.getColumnIndex(Columns.COUNT)));
			store.setWarnCount(cursor.getInt(cursor
					.getColumnIndex(Columns.WARNCOUNT)));
			store.setSellPrice(cursor.getDouble(cursor
					.getColumnIndex(Columns.SELLPRICE)));
			store.setTotalPrice(cursor.getDouble(cursor
					.getColumnIndex(Columns.TOTALPRICE)));
			store.setNetAmountPrice(cursor.getDouble(cursor
					.getColumnIndex(Columns.NETAMOUNTPRICE)));
			store.setAddDate(cursor.getString(cursor
					.getColumnIndex(Columns.ADDDATE)));
			store.setRemark(cursor.getString(cursor
					.getColumnIndex(Columns.REMARK)));

			store.setProName(cursor.getString(cursor
					.getColumnIndex(Columns.PROINFONAME)));

			return store;

		}
	};

	/**
	 * Reads the five ds_storeflow columns by name.
	 */
	private static final RowMapper<StoreFlow> storeflowRowMapper = new RowMapper<StoreFlow>() {
		@Override
		public StoreFlow mapRow(Cursor cursor, int rowNum) {
			StoreFlow storeflow = new StoreFlow();
			storeflow.setId(cursor.getString(cursor
					.getColumnIndex(StoreFlowTable.Columns.ID)));
			storeflow.setProid(cursor.getString(cursor
					.getColumnIndex(StoreFlowTable.Columns.PROID)));
			storeflow.setChangeCount(cursor.getInt(cursor
					.getColumnIndex(StoreFlowTable.Columns.CHANGECOUNT)));
			storeflow.setRemark(cursor.getString(cursor
					.getColumnIndex(StoreFlowTable.Columns.REMARK)));
			storeflow.setAddDate(cursor.getString(cursor
					.getColumnIndex(StoreFlowTable.Columns.ADDDATE)));
			return storeflow;
		}
	};

	// 库存统计
	private static final RowMapper<Double[]> StatMapper = new RowMapper<Double[]>() {

		@Override
		public Double[] mapRow(Cursor cursor, int rowNum) {
			// Reads by position, so slot 0 is the total count, 1 the total price and 2 the total
			// net amount, in the order of the select in queryStat.
			Double[] stat = new Double[3];
			stat[0] = cursor.getDouble(0);
			stat[1] = cursor.getDouble(1);
			stat[2] = cursor.getDouble(2);

			return stat;

		}
	};

}
