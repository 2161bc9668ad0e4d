/*
 * Plain holder for one line of a sale, linked to the sale by sellId. It has an empty constructor
 * and a constructor that fills every field except id.
 */
package com.tormemex.amway.module.sell.entity;

/**
 * One ds_selldetail line of a sell, linked by sellId.
 */
public class SellDetail {
	//id
	private String id;
	//销售id
	private String sellId;
	//货品id
	private String proId;
	//货品名称
	private String proName;
	//数量
	private Integer count;
	//单价
	private Double price;
	//分润合计
	private Double netamountprice;

	/**
	 * Leaves every field, id included, null.
	 */
	public SellDetail() {
		super();
	}

	/**
	 * Leaves id null until setId is called. price and netamountprice are both Double, so passing
	 * them in swapped order still compiles.
	 */
	public SellDetail(String sellId, String proId, String proName, Integer count, Double price,
			Double netamountprice) {
		super();
		this.sellId = sellId;
		this.proId = proId;
		this.proName = proName;
		this.count = count;
		this.price = price;
		this.netamountprice = netamountprice;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSellId() {
		return sellId;
	}
	public void setSellId(String sellId) {
		this.sellId = sellId;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	/**
	 * count and price are boxed and may be null. This class computes no line total from them.
	 */
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Double getNetamountprice() {
		return netamountprice;
	}
	public void setNetamountprice(Double netamountprice) {
		this.netamountprice = netamountprice;
	}
	
}
