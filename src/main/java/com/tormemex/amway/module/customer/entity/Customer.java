/*
 * Plain holder for one customer record: every field is a String with a getter and setter pair,
 * with no parsing, validation or links between fields.
 */
package com.tormemex.amway.module.customer.entity;

/**
 * One ds_customer row. Every column is text.
 */
public class Customer {
	//id
	private String id;
	//顾客id
	private String personId;
	//顾客姓名
	private String name;
	//手机号码
	private String mobile;
	//卡号
	private String card;
	//客户类型
	private String cusType;
	//介绍人id
	private String introducerId;
	//介绍人
	private String introducer;
	//开卡日期
	private String joinDate;
	//到期时间
	private String dueDate;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getCusType() {
		return cusType;
	}
	public void setCusType(String cusType) {
		this.cusType = cusType;
	}
	/**
	 * The introducer's id and name are separate fields, so setting one leaves the other unchanged.
	 */
	public String getIntroducerId() {
		return introducerId;
	}
	public void setIntroducerId(String introducerId) {
		this.introducerId = introducerId;
	}
	public String getIntroducer() {
		return introducer;
	}
	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}
	/**
	 * The join and due dates are kept as text. Nothing here parses them or checks that the due
	 * date comes after the join date.
	 */
	public String getJoinDate() {
		return joinDate;
	}
	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	
}
