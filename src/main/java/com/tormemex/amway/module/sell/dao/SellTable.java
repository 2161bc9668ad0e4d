/*
 * Holds the schema for the ds_sell table: its name, the column-name constants, and builders for
 * the CREATE TABLE, DROP TABLE and CREATE INDEX statements. getCreateSQL lays out the columns in
 * the same order as getIndexColumns, and getCreateIndexSQL picks its column from that array by
 * position.
 */
package com.tormemex.amway.module.sell.dao;

public class SellTable {
	public static final String 	TABLE_NAME	="ds_sell";

	public static class Columns {
		public static final String ID = "_id";//id

		public static final String NAME = "name";//客户名称

		public static final String PERSONID = "personid";//客户ID

		public static final String ADDDATE = "adddate";//创建日期

		public static final String TOTALCOUNT = "totalcount";//品项总和

		public static final String TOTALPRICE = "totalprice";//售价总和

		public static final String TOTALNETAMOUNTPRICE = "totalnetamountprice";//净金额总和

		public static final String REMARK = "remark";//备注

	}
	
	
	public static String getCreateSQL() {
		final StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");

		sql.append(Columns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sql.append(Columns.NAME).append(" TEXT, ");
		sql.append(Columns.PERSONID).append(" TEXT, ");
		sql.append(Columns.ADDDATE).append(" TEXT, ");
		sql.append(Columns.TOTALCOUNT).append(" INTEGER, ");
		sql.append(Columns.TOTALPRICE).append(" REAL, ");
		sql.append(Columns.TOTALNETAMOUNTPRICE).append(" REAL, ");
		// REMARK is the last column and has no trailing comma, so a column added after it must
		// also add ", " here.
		sql.append(Columns.REMARK).append(" TEXT");

		sql.append(")");
		return sql.toString();
	}

	public static String getDropSQL() {
		final StringBuilder sql = new StringBuilder();
		sql.append("DROP TABLE ").append(TABLE_NAME);
		return sql.toString();
	}
	
	public static String[] getIndexColumns(){
		return new String[]{Columns.ID,Columns.NAME,Columns.PERSONID,Columns.ADDDATE,Columns.TOTALCOUNT,Columns.TOTALPRICE,Columns.TOTALNETAMOUNTPRICE,Columns.REMARK};
	}

    public  static String  getCreateIndexSQL(){
           // Produces "CREATE INDEX ds_sell_idx ON ds_sell ( name );" because entry 1 of
           // getIndexColumns is NAME. Reordering that array silently changes which column gets
           // indexed.
           return "CREATE INDEX " +TABLE_NAME+"_idx"+" ON "+TABLE_NAME+" ( "+getIndexColumns()[1]+" );";



    }




	
}
