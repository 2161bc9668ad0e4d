package com.tormemex.amway.module.customer.entity;

/**
 * Phone contact read from the contacts provider; only name and number are kept.
 */
public class Contact {
	//姓名
	private String name;
	//手机号码
	private String mobile;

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
	
}
