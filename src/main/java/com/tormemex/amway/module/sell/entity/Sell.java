/*
 * Plain holder for a sale's header: customer, date, item count, price totals and remark. The
 * totals are separate fields and are not computed from the sale's lines here.
 */
package com.tormemex.amway.module.sell.entity;

/**
 * One ds_sell row. Totals are stored as given, never recalculated here.
 */
public class Sell {
	//id
	private String id;
	//客户名称
	private String name;
	//客户id
	private String personId;
	//创建日期
	private String addDate;
	//品项总和
	private Integer totalCount;
	//售价总和
	private Double totalPrice;
	//净金额总和
	private Double totalNetAmountPrice;
	//备注
	private String remark;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	/**
	 * Returns null when unset, and unboxing null into an int throws NullPointerException.
	 */
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * The totals are Double, so sums built from them carry binary floating-point rounding; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Double getTotalNetAmountPrice() {
		return totalNetAmountPrice;
	}
	public void setTotalNetAmountPrice(Double totalNetAmountPrice) {
		this.totalNetAmountPrice = totalNetAmountPrice;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
