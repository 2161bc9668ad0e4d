/*
 * Names the ds_proinfo table and its columns, and builds the SQL that creates, drops and indexes
 * it. The Columns constants are the names ProInfoDao uses in its ContentValues, selections and row
 * mapping.
 */
package com.tormemex.amway.module.store.dao;

/**
 * 商品列表
 * 
 */
public class ProInfoTable {

	public static final String TABLE_NAME = "ds_proinfo";

	public static class Columns {
		public static final String ID = "_id";// 商品id
		public static final String PRONAME = "proname";// 商品名称
		public static final String PROCLASSID = "proclassid";// 商品分类,类型(关联ds_type)
		public static final String PRONUM = "pronum";// 商品编号
		public static final String PRICE = "price";// 商品单价
		public static final String WILLDAY = "willday";// 商品有效期(天)
		public static final String SPCE = "spce";// 商品规格
		public static final String WARNCOUNT = "warncount";// 警戒值
		public static final String REMARK = "remark";// 备注(备用)
		public static final String ADDDATE = "adddate";// 入册日期
		public static final String NETAMOUNTSCALE = "netamountscale";// 净货额比例

	}

	/**
	 * 创建表sql
	 * 
	 * @return
	 */
	public static String getCreateSQL() {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");

		// _id is an autoincrementing integer key, and proclassid is stored as INTEGER; ProInfoDao
		// joins proclassid to ds_type._id.
		sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(Columns.PRONAME).append(" TEXT, ")
				.append(Columns.PROCLASSID).append(" INTEGER, ")
				.append(Columns.PRONUM).append(" TEXT, ")
				.append(Columns.PRICE).append(" REAL, ")
				.append(Columns.WILLDAY).append(" INTEGER, ")
				.append(Columns.SPCE).append(" TEXT, ")
				.append(Columns.WARNCOUNT).append(" INTEGER, ")
				.append(Columns.REMARK).append(" TEXT, ")
				.append(Columns.ADDDATE).append(" TEXT, ")
				.append(Columns.NETAMOUNTSCALE).append(" REAL)");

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

		// Position matters: getCreateIndexSQL takes element 1, which is proname.
		return new String[] { Columns.ID, Columns.PRONAME, Columns.PROCLASSID,
				Columns.PRONUM, Columns.PRICE, Columns.WILLDAY, Columns.SPCE,
				Columns.WARNCOUNT, Columns.REMARK, Columns.ADDDATE,
				Columns.NETAMOUNTSCALE, };
	}

	/**
	 * 获取建立索引sql
	 * 
	 * @return
	 */
	public static String getCreateIndexSQL() {

		// Yields CREATE INDEX ds_proinfo_idx ON ds_proinfo ( proname ); the index covers the name
		// column that ProInfoDao.isExists compares with equality.
		return "CREATE INDEX " + TABLE_NAME + "_idx ON " + TABLE_NAME
				+ " ( " + getIndexColumns()[1] + " );";

	}
}
