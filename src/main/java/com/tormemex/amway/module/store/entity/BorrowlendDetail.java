package com.tormemex.amway.module.store.entity;

/**
 * One ds_borrowlendDetail line. modtype 1 is borrowed in, 2 is lent out.
 */
public class BorrowlendDetail {
	//id
	private String id;
	//货品id
	private String proId;
	//借用id
	private String borrowId;
	//货品名称
	private String proName;
	//数量
	private Integer count;
	//单价
	private Double price;
	//借用类型
	private Integer bltype;
	//借入或借出
	private Integer modtype;
	//分润合计
	private Double netamountprice;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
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
	public Integer getBltype() {
		return bltype;
	}
	public void setBltype(Integer bltype) {
		this.bltype = bltype;
	}
	public Integer getModtype() {
		return modtype;
	}
	public void setModtype(Integer modtype) {
		this.modtype = modtype;
	}
	public Double getNetamountprice() {
		return netamountprice;
	}
	public void setNetamountprice(Double netamountprice) {
		this.netamountprice = netamountprice;
	}

	public Double getTotalprice(){
		// Unboxes price and count, so a null in either throws NullPointerException, as in
		// ProInfo. For example, 10.0 x 3 gives 30.0.
		return this.price*count;
	}
	
}
