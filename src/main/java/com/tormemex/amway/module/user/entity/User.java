/*
 * Plain holder for one user's id, name, password and security question, all Strings, with getter
 * and setter pairs and no logic.
 */
package com.tormemex.amway.module.user.entity;

/**
 * One ds_user row.
 */
public class User {
	//id
	private String id;
	//用户名
	private String userName;
	//密码
	private String password;
	//密保问题
	private String question;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * The password is returned exactly as it was set.
	 */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	
}
