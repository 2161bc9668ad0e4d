/*
 * Holds one stock record as plain fields: a link to a product (proinfoId, proinfo, proName), buy
 * and sell prices, a count, a warning level and stored totals. Each getter returns its field as
 * set, with nothing derived. totalPrice and netAmountPrice are kept exactly as given, unlike
 * ProInfo, which computes its totals.
 */
package com.tormemex.amway.module.store.entity;

public class Store {
	//id
	private String id;
	private String storeType;
	/**
	 * StoreTabListener uses this, not id, as the key for the detail, flow and edit screens and for
	 * deletion.
	 */
	private String proinfoId;
	//采购价格
	private Double buyPrice;
	//销售价格
	private Double sellPrice;
	//数量
	private Integer count;
	//备注
	private String remark;
	//预警
	private Integer warnCount;
	//添加日期
	private String addDate;
	/**
	 * Not computed from buyPrice, sellPrice or count here; it holds whatever was last set.
	 */
	private Double totalPrice;
	private Double netAmountPrice;
	//货品信息
	private ProInfo proinfo;
	/**
	 * Kept beside proinfo; no code here keeps the two in step.
	 */
	private String proName;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStoreType() {
		return storeType;
	}
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Double getNetAmountPrice() {
		return netAmountPrice;
	}
	
	public void setNetAmountPrice(Double netAmountPrice) {
		this.netAmountPrice = netAmountPrice;
	}
	public String getProinfoId() {
		return proinfoId;
	}
	public void setProinfoId(String proinfoId) {
		this.proinfoId = proinfoId;
	}
	public Double getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(Double buyPrice) {
		this.buyPrice = buyPrice;
	}
	public Double getSellPrice() {
		return sellPrice;
	}
	public void setSellPrice(Double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getWarnCount() {
		return warnCount;
	}
	public void setWarnCount(Integer warnCount) {
		this.warnCount = warnCount;
	}
	public ProInfo getProinfo() {
		return proinfo;
	}
	public void setProinfo(ProInfo proinfo) {
		this.proinfo = proinfo;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	
}
