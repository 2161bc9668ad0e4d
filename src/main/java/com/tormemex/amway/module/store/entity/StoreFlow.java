/*
 * Plain holder for one stock movement: product id, signed change count, remark and date, each with
 * a getter and setter.
 */
package com.tormemex.amway.module.store.entity;

/**
 * One ds_storeflow row. changeCount is negative for stock going out.
 */
public class StoreFlow {
	//流水id
	private String id;
	//货品id
	private String proid;
	//变更数量
	private Integer changeCount;
	//描述
	private String remark;
	//交易日期
	private String addDate;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProid() {
		return proid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
	/**
	 * The value is stored with the sign it is given; nothing here checks the sign. It returns null
	 * if the count was never set.
	 */
	public Integer getChangeCount() {
		return changeCount;
	}
	public void setChangeCount(Integer changeCount) {
		this.changeCount = changeCount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * The date is kept as text and never parsed here.
	 */
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	
}
