/*
 * Stores, reads and searches product rows in ds_proinfo through one SQLiteTemplate built on the
 * shared DSDatabase helper. Writes turn a ProInfo into ContentValues with proinfoToContentValues,
 * and every read turns cursor rows back into ProInfo with the shared mRowMapper. The two list
 * queries first look in OdpCacheRecordStore under a key made from a prefix, the table name and the
 * search text. Only on a miss do they query the database, and then they store the result for
 * 180000 ms. saveProInfo calls isExists first, so no two rows added through it share a product
 * name.
 */
package com.tormemex.amway.module.store.dao;

import static com.tormemex.amway.module.store.dao.ProInfoTable.TABLE_NAME;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormemex.amway.Constants;
import com.tormemex.amway.cache.OdpCacheRecord;
import com.tormemex.amway.cache.OdpCacheRecordStore;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.db.SQLiteTemplate.RowMapper;
import com.tormemex.amway.module.store.dao.ProInfoTable.Columns;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.type.entity.Type;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

/**
 * 商品信息dao层
 * 
 */
public class ProInfoDao {

	/**
	 * Built once per DAO; every method here reads and writes through it.
	 */
	private SQLiteTemplate mSqlTemplate;

	public ProInfoDao(Context context) {
		this.mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context)
				.getSQLiteOpenHelper());
	}

	/**
	 * 增加商品
	 * 
	 * @param proinfo
	 * @return
	 */
	public long saveProInfo(ProInfo proinfo) {

		// Names are compared with exact equality, so "Tea" and "tea " count as different products.
		// On a match nothing is written and Constants.DATA_EXISTS is returned in place of a row
		// id.
		if (isExists(proinfo))
			return Constants.DATA_EXISTS;

		SQLiteDatabase db = mSqlTemplate.getDb(true);

		// Returns the new row id, or -1 if SQLite rejects the row. When the ProInfo has no id, _id
		// is put as null and SQLite's AUTOINCREMENT assigns the next one.
		return db.insert(TABLE_NAME, null, proinfoToContentValues(proinfo));
	}

	/**
	 * 修改商品数据
	 * 
	 * @param proinfo
	 * @return
	 */
	public int updateProInfo(ProInfo proinfo) {
		// Writes all eleven columns, _id included, onto the row whose id matches proinfo.getId().
		// Fields left null on the ProInfo are written as NULL rather than kept.
		return mSqlTemplate.updateById(TABLE_NAME, String.valueOf(proinfo.getId()),
				proinfoToContentValues(proinfo));
	}

	/**
	 * 删除商品
	 * 
	 * @param id
	 * @return
	 */
	public int deleteProInfo(String id) {
		return mSqlTemplate.deleteById(TABLE_NAME, id);
	}

	/**
	 * 查询所有商品列表
	 * 
	 * @return
	 */
	public List<ProInfo> queryAllProInfo(String proname) {

		List<ProInfo> proinfolist;

		OdpCacheRecordStore<ProInfo> cache = OdpCacheRecordStore
				.getInstance();
		String key;
		// A blank name gets a key with no third part, so the unfiltered list and each search text
		// are cached under separate keys.
		if (BlankUtil.isBlank(proname))
			key = cache.generatekey("proinfo", TABLE_NAME);
		else
			key = cache.generatekey("proinfo", TABLE_NAME, proname);
		OdpCacheRecord<ProInfo> odp = cache.getListValue(key);

		if (odp != null) {

			proinfolist = odp.getOdpListValue();

		} else {

			// The search is a substring match: "ea" is bound as "%ea%" and finds both "Tea" and
			// "Bread". Both branches list the newest _id first.
			if (BlankUtil.isBlank(proname))
				proinfolist = mSqlTemplate.queryForList(mRowMapper, TABLE_NAME,
						null, null, null, null, null, "_id DESC", null);
			else
				proinfolist = mSqlTemplate.queryForList(mRowMapper, TABLE_NAME,
						null, "proname like ?",
						new String[] { "%" + proname + "%" }, null, null,
						"_id DESC", null);

			// Cached for 180000 ms (3 minutes). Any write empties the cache through
			// SQLiteTemplate.getDb(true), so a list never trails a write.
			cache.setNewValue(key, proinfolist, 180000L);
		}

		return proinfolist;
	}

	/**
	 * 查询库存商品列表
	 * 
	 * @return
	 */
	public List<ProInfo> queryStoreProInfo(String proname) {

		List<ProInfo> proinfolist;

		OdpCacheRecordStore<ProInfo> cache = OdpCacheRecordStore
				.getInstance();
		// Unlike queryAllProInfo, the key always takes proname as a third part, even when it is
		// blank.
		String key = cache.generatekey("proinfo-store", TABLE_NAME, proname);
		OdpCacheRecord<ProInfo> odp = cache.getListValue(key);

		if (odp != null) {

			proinfolist = odp.getOdpListValue();

		} else {

			// The inner join keeps only products with at least one ds_store row, and a product
			// appears once for each such row. No title column is selected, so the mapper leaves
			// proClass unset.
			if (BlankUtil.isBlank(proname))
				proinfolist = mSqlTemplate
						.queryForList(
								"select p._id,p.proname,p.proclassid,p.pronum,p.price,p.willday,p.spce,p.warncount,p.remark,p.adddate,p.netamountscale from ds_proinfo p inner join ds_store s on s.proinfoid=p._id",
								null, mRowMapper);
			else
				proinfolist = mSqlTemplate
						.queryForList(
								"select p._id,p.proname,p.proclassid,p.pronum,p.price,p.willday,p.spce,p.warncount,p.remark,p.adddate,p.netamountscale from ds_proinfo p inner join ds_store s on s.proinfoid=p._id where p.proname like ? ",
								new String[] { "%" + proname + "%" }, mRowMapper);

			cache.setNewValue(key, proinfolist, 180000L);
		}

		return proinfolist;
	}

	/**
	 * 查询单个商品数据
	 * 
	 * @param proinfoId
	 * @return
	 */
	public ProInfo queryProInfo(String proinfoId) {

		// The join with ds_type brings in the "title" column that mRowMapper turns into a Type; only
		// that column is taken from it, so _id is the product's. A product whose proclassid has no
		// ds_type row is not returned.
		return mSqlTemplate
				.queryForObject(
						"select p.*,t.title from ds_proinfo p inner join ds_type t on p.proclassid=t._id  where  p._id=?  ",
						new String[] { proinfoId }, mRowMapper);

	}

	/**
	 * 判断商品是否存在
	 * 
	 * @param proinfo
	 * @return
	 */
	public boolean isExists(ProInfo proinfo) {
		StringBuilder sql = new StringBuilder();
		// Builds SELECT COUNT(*) FROM ds_proinfo WHERE proname =? and binds the name as an
		// argument rather than pasting it into the SQL.
		sql.append("SELECT COUNT(*) FROM ").append(TABLE_NAME).append(" WHERE ")
				.append(Columns.PRONAME).append(" =?");

		return mSqlTemplate.isExistsBySQL(sql.toString(),
				new String[] { proinfo.getProName() });
	}

	/**
	 * Maps every ProInfo field onto its column; both insert and update write this full set.
	 */
	private ContentValues proinfoToContentValues(ProInfo proinfo) {
		ContentValues v = new ContentValues();
		v.put(Columns.ID, proinfo.getId());
		v.put(Columns.PRONAME, proinfo.getProName());
		v.put(Columns.PROCLASSID, proinfo.getProClassId());
		v.put(Columns.PRONUM, proinfo.getProNum());
		v.put(Columns.REMARK, proinfo.getRemark());
		v.put(Columns.WILLDAY, proinfo.getWillday());
		v.put(Columns.SPCE, proinfo.getSpce());
		v.put(Columns.WARNCOUNT, proinfo.getWarnCount());
		v.put(Columns.ADDDATE, proinfo.getAddDate());
		v.put(Columns.PRICE, proinfo.getPrice());
		v.put(Columns.NETAMOUNTSCALE, proinfo.getNetamountscale());

		return v;
	}

	/**
	 * Stateless and shared by every query in this class. It looks each column up by name, so any
	 * query handed to it must return all eleven ds_proinfo columns; title is the only optional
	 * one.
	 */
	private static final RowMapper<ProInfo> mRowMapper = new RowMapper<ProInfo>() {

		@Override
		public ProInfo mapRow(Cursor cursor, int rowNum) {
			ProInfo proinfo = new ProInfo();
			proinfo.setId(cursor.getString(cursor.getColumnIndex(Columns.ID)));
			proinfo.setProName(cursor.getString(cursor
					.getColumnIndex(Columns.PRONAME)));
			proinfo.setProClassId(cursor.getString(cursor
					.getColumnIndex(Columns.PROCLASSID)));
			proinfo.setProNum(cursor.getString(cursor
					.getColumnIndex(Columns.PRONUM)));
			proinfo.setRemark(cursor.getString(cursor
					.getColumnIndex(Columns.REMARK)));
			proinfo.setWillday(cursor.getInt(cursor
					.getColumnIndex(Columns.WILLDAY)));
			proinfo.setSpce(cursor.getString(cursor
					.getColumnIndex(Columns.SPCE)));
			proinfo.setWarnCount(cursor.getInt(cursor
					.getColumnIndex(Columns.WARNCOUNT)));
			proinfo.setAddDate(cursor.getString(cursor
					.getColumnIndex(Columns.ADDDATE)));
			proinfo.setPrice(cursor.getDouble(cursor
					.getColumnIndex(Columns.PRICE)));
			proinfo.setNetamountscale(cursor.getDouble(cursor
					.getColumnIndex(Columns.NETAMOUNTSCALE)));

			// getColumnIndex returns -1 when the column is absent, so only queries that join
			// ds_type fill proClass, and then only with its title.
			if (cursor.getColumnIndex("title") != -1) {
				Type proClass = new Type();
				proClass.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				proinfo.setProClass(proClass);
			}

			return proinfo;

		}
	};
}
