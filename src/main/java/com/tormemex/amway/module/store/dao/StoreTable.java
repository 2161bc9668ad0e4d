/*
 * Names the ds_store stock table and its columns, and builds the SQL that creates, drops and
 * indexes it. Each row holds a product's quantity, buy and sell prices and running totals, looked
 * up by proinfoid. StoreDao maps these columns in and out, and queryStat sums count, totalprice
 * and netamountprice across all rows.
 */
package com.tormemex.amway.module.store.dao;

/**
 * 库存主表
 * 
 */
public class StoreTable {

	public static final String TABLE_NAME = "ds_store";

	public static class Columns {
		public static final String ID = "_id";// 库存表id
		public static final String STORETYPE = "storetype";// 商品所在库
		public static final String PROINFOID = "proinfoid";// 商品id(关联ds_proinfo)
		public static final String PROINFONAME = "proinfoname";// 商品name冗余(方便查询,注意同步)
		public static final String BUYPRICE = "buyprice";// 买入单价
		public static final String COUNT = "count";// 库存数量
		public static final String WARNCOUNT = "warncount";// 警戒值(冗余)
		public static final String SELLPRICE = "sellprice";// 卖出单价
		public static final String TOTALPRICE = "totalprice";// 总价
		public static final String NETAMOUNTPRICE = "netamountprice";// 净货额价
		public static final String ADDDATE = "adddate";// 入库日期
		public static final String REMARK = "remark";// 描述

	}

	/**
	 * 创建表sql
	 * 
	 * @return
	 */
	public static String getCreateSQL() {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
		// proinfoid is TEXT holding the product _id. count and warncount are INTEGER and the
		// prices and totals are REAL, which StoreDao reads with getInt and getDouble.
		sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns.STORETYPE).append(" TEXT, ")
				.append(Columns.PROINFOID).append(" TEXT, ")
				.append(Columns.PROINFONAME).append(" TEXT, ")
				.append(Columns.BUYPRICE).append(" REAL, ")
				.append(Columns.COUNT).append(" INTEGER, ")
				.append(Columns.WARNCOUNT).append(" INTEGER, ")
				.append(Columns.SELLPRICE).append(" REAL, ")
				.append(Columns.TOTALPRICE).append(" REAL, ")
				.append(Columns.NETAMOUNTPRICE).append(" REAL, ")
				.append(Columns.ADDDATE).append(" TEXT, ")
				.append(Columns.REMARK).append(" TEXT)");

		return sql.toString();
	}

	/**
	 * 删除表sql
	 * 
	 * @return
	 */
	public static String getDropSQL() {
		// Has no IF EXISTS, so the table must exist when this runs.
		return "DROP TABLE " + TABLE_NAME;
	}

	/**
	 * 索引字段
	 * 
	 * @return
	 */
	public static String[] getIndexColumns() {

		// Position matters: getCreateIndexSQL takes element 1, which here is storetype.
		return new String[] { Columns.ID, Columns.STORETYPE,
				Columns.PROINFOID, Columns.PROINFONAME, Columns.BUYPRICE,
				Columns.COUNT, Columns.WARNCOUNT, Columns.SELLPRICE,
				Columns.TOTALPRICE, Columns.NETAMOUNTPRICE, Columns.ADDDATE,
				Columns.REMARK, };
	}

	/**
	 * 获取建立索引sql
	 * 
	 * @return
	 */
	public static String getCreateIndexSQL() {

		// Yields CREATE INDEX ds_store_idx ON ds_store ( storetype ); the proinfoid lookups in
		// StoreDao are not covered by this index.
		return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME
				+ " ( " + getIndexColumns()[1] + " );";

	}
}
