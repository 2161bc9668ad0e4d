/*
 * Defines the ds_selldetail table name and its column names, and builds the SQL to create, drop
 * and index the table. SellDetailDao uses these same column constants in its queries, row mapper
 * and content values.
 */
package com.tormemex.amway.module.sell.dao;

public class SellDetailTable {

	public static final String TABLE_NAME = "ds_selldetail";

	public static class Columns {
		public static final String ID = "_id";
		public static final String SELLID = "sellid";
		public static final String PROID = "proid";
		public static final String PRONAME = "proname";
		public static final String COUNT = "count";
		public static final String PRICE = "price";
		public static final String NETAMOUNTPRICE = "netamountprice";
	}

	public static String getCreateSQL() {
		final StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
		// _id is the auto-incremented key; sellid and proid are TEXT, count is INTEGER, and price
		// and netamountprice are REAL.
		sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(Columns.SELLID).append(" TEXT, ").append(
				Columns.PROID).append(" TEXT, ").append(Columns.PRONAME).append(" TEXT, ").append(Columns.COUNT).append(
				" INTEGER, ").append(Columns.PRICE).append(" REAL,").append(Columns.NETAMOUNTPRICE).append(" REAL) ");
		return sql.toString();
	}

	public static String getDropSQL() {
		return "DROP TABLE " + TABLE_NAME;
	}

	/**
	 * Lists all columns in schema order; only element 1, sellid, is used for the index.
	 */
	public static String[] getIndexColumns() {
		return new String[] { Columns.ID, Columns.SELLID, Columns.PROID, Columns.PRONAME, Columns.COUNT, Columns.PRICE,
				Columns.NETAMOUNTPRICE };
	}

	/**
	 * Builds "CREATE INDEX ds_selldetail_idx ON ds_selldetail ( sellid );", which covers the
	 * column that queryAllSellDetail and deleteSellDetail filter on.
	 */
	public static String getCreateIndexSQL() {
		return "CREATE INDEX " + TABLE_NAME + "_idx" + " ON " + TABLE_NAME + " ( "
				+ getIndexColumns()[1] + " );";
	}

}
