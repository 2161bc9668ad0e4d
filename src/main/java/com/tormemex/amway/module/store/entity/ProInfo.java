/*
 * Holds one product record as plain fields with getters and setters. Only two values are computed.
 * getTotalprice multiplies price by count. getNetamountprice returns that total times
 * netamountscale when a scale is set, and the stored netamountprice otherwise.
 */
package com.tormemex.amway.module.store.entity;

import com.tormemex.amway.module.type.entity.Type;

public class ProInfo {
	//货品id
	private String id;
	//货品名称
	private String proName;
	//货品编号
	private String proNum;
	//货品类别id
	private String proClassId;
	//备注
	private String remark;
	//单价
	private Double price;
	//保质期
	private Integer willday;
	//规格(计量单位)
	private String spce;
	//最低预警数
	private Integer warnCount;
	//添加日期
	private String addDate;
	//所属货品类别
	private Type proClass;
	//分润比例
	private Double netamountscale;
	//新增时出入库数量
	private Integer count;
	//分润合计
	private Double netamountprice;
	
	/**
	 * Leaves netamountscale null, so getNetamountprice returns the netamountprice given here
	 * unchanged.
	 */
	public ProInfo(String id, String proName, Double price, Integer count,Double netamountprice) {
		super();
		this.id = id;
		this.proName = proName;
		this.price = price;
		this.count=count;
		this.netamountprice=netamountprice;
	}

	public ProInfo() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getProClassId() {
		return proClassId;
	}
	public void setProClassId(String proClassId) {
		this.proClassId = proClassId;
	}
	public String getProNum() {
		return proNum;
	}
	public void setProNum(String proNum) {
		this.proNum = proNum;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Integer getWillday() {
		return willday;
	}
	public void setWillday(Integer willday) {
		this.willday = willday;
	}
	public String getSpce() {
		return spce;
	}
	public void setSpce(String spce) {
		this.spce = spce;
	}
	public Integer getWarnCount() {
		return warnCount;
	}
	public void setWarnCount(Integer warnCount) {
		this.warnCount = warnCount;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public Type getProClass() {
		return proClass;
	}
	public void setProClass(Type proClass) {
		this.proClass = proClass;
	}

	public Double getNetamountscale() {
		return netamountscale;
	}

	public void setNetamountscale(Double netamountscale) {
		this.netamountscale = netamountscale;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getNetamountprice() {
		// A set scale wins over any stored value: price 12.5, count 4 and scale 0.1 give a total
		// of 50.0 and a result of 5.0, whatever setNetamountprice stored.
		return netamountscale == null ?this.netamountprice: Double.valueOf(getTotalprice()*netamountscale);
	}

	/**
	 * This value is read back only while netamountscale is null.
	 */
	public void setNetamountprice(Double netamountprice) {
		this.netamountprice = netamountprice;
	}

	public Double getTotalprice(){
		// Both price and count must be non-null, since unboxing a null throws
		// NullPointerException; for example, 12.5 times 4 gives 50.0.
		return this.price*count;
	}
	
}
