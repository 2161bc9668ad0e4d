/*
 * Plain holder for one person. The two-argument constructor fills only name and mobile. The other
 * fields are set one at a time through setters, and no setter checks or changes its value. Sex and
 * age are Integer, so null stands for "not set".
 */
package com.tormemex.amway.module.customer.entity;

/**
 * One ds_person row. Sex is 1 or 2 as chosen on the edit screen; sex and age are boxed.
 */
public class Person {
	//id
	private String id;
	//姓名
	private String name;
	//顾客类型
	private String personType;
	//介绍人id
	private String introducerId;
	//介绍人
	private String introducer;
	//性别
	private Integer sex;
	//年龄
	private Integer age;
	//生日
	private String birthday;
	//地址
	private String address;
	//手机号码
	private String mobile;
	//职业
	private String job;
	//QQ
	private String qq;
	//电话
	private String telephone;
	//跟进类型
	private String followType;
	//性格
	private String nature;
	//策略
	private String policy;

	/**
	 * Leaves every field null.
	 */
	public Person() {
		super();
	}

	/**
	 * Builds a person from a phone contact. Every other field stays null.
	 */
	public Person(String name, String mobile) {
		super();
		this.name = name;
		this.mobile = mobile;
	}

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
	public String getPersonType() {
		return personType;
	}
	public void setPersonType(String personType) {
		this.personType = personType;
	}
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
	 * Returns null when unset, and unboxing that into an int throws NullPointerException. Any
	 * integer is stored as given; for example, setSex(3) is kept without a check.
	 */
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	/**
	 * The age is stored separately from the birthday, and neither is derived from the other.
	 */
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Mobile and telephone are separate text fields, and the two-argument constructor fills only
	 * mobile.
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	/**
	 * The value is stored as text, so leading zeros or other characters are kept unchanged.
	 */
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getFollowType() {
		return followType;
	}
	public void setFollowType(String followType) {
		this.followType = followType;
	}
	public String getNature() {
		return nature;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public String getPolicy() {
		return policy;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	
}
