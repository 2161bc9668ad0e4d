/*
 * Names the ds_storeflow log table and its columns, and builds the SQL that creates, drops and
 * indexes it; StoreDao writes and reads these rows.
 */
package com.tormemex.amway.module.store.dao;

/**
 * 流水表
 * 
 */
public class StoreFlowTable {

	public static final String TABLE_NAME = "ds_storeflow";

	public static class Columns {
		public static final String ID = "_id";// 流水id
		public static final String PROID = "proid";// 商品id(关联ds_proinfo)
		public static final String CHANGECOUNT = "changecount";// 变更数量
		public static final String REMARK = "remark";// 描述
		public static final String ADDDATE = "adddate";// 交易日期
	}

	/**
	 * 创建表sql
	 * 
	 * @return
	 */
	public static String getCreateSQL() {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
		// proid is stored as INTEGER while ds_store.proinfoid is TEXT; both hold the product _id.
		sql
				.append(Columns.ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns.PROID)
				.append(" INTEGER, ")
				.append(Columns.CHANGECOUNT)
				.append(" INTEGER, ")
				.append(Columns.REMARK)
				.append(" TEXT, ")
				.append(Columns.ADDDATE).append(" TEXT)");

		return sql.toString();
	}

	/**
	 * 删除表sql
	 * 
	 * @return
	 */
	public static String getDropSQL() {
		return "DROP TABLE " + TABLE_NAME;
	}

	/**
	 * 索引字段
	 * 
	 * @return
	 */
	public static String[] getIndexColumns() {

		// Element 1 is proid, so getCreateIndexSQL indexes the column that StoreDao filters log
		// rows by.
		return new String[] { Columns.ID, Columns.PROID, Columns.CHANGECOUNT,
				Columns.REMARK, Columns.ADDDATE, };
	}

	/**
	 * 获取建立索引sql
	 * 
	 * @return
	 */
	public static String getCreateIndexSQL() {

		// Yields CREATE INDEX ds_storeflow_idx ON ds_storeflow ( proid ); reordering
		// getIndexColumns changes which column is indexed.
		return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME
				+ " ( " + getIndexColumns()[1] + " );";

	}
}
