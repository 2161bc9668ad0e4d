/*
 * Plain holder for one visit record. All fields are Strings with getters and setters and no logic.
 * The date and time of this visit are stored in separate fields, and so are the date and time of
 * the next one.
 */
package com.tormemex.amway.module.customer.entity;

/**
 * One ds_visit row. Every column is text.
 */
public class Visit {
	//id
	private String id;
	//拜访名称
	private String name;
	//顾客id
	private String personId;
	//拜访日期
	private String visitDate;
	//拜访时间
	private String visittime;
	//拜访地址
	private String address;
	//拜访内容
	private String visitcontent;
	//达成情况
	private String realize;
	//下次拜访日期
	private String nextDate;
	//下次拜访时间
	private String nextTime;
	//拜访类型
	private String visitType;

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
	/**
	 * Holds the person's id as text. Nothing here checks that a person with that id exists.
	 */
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
	public String getVisittime() {
		return visittime;
	}
	public void setVisittime(String visittime) {
		this.visittime = visittime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getVisitcontent() {
		return visitcontent;
	}
	public void setVisitcontent(String visitcontent) {
		this.visitcontent = visitcontent;
	}
	public String getRealize() {
		return realize;
	}
	public void setRealize(String realize) {
		this.realize = realize;
	}
	/**
	 * The next date and time are independent text fields. Nothing here compares them with the
	 * current visit's date and time.
	 */
	public String getNextDate() {
		return nextDate;
	}
	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}
	public String getNextTime() {
		return nextTime;
	}
	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}
	public String getVisitType() {
		return visitType;
	}
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}
	
}
