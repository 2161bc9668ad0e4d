package com.tormemex.amway.module.type.entity;

/**
 * One ds_type row: a title within a module.
 */
public class Type {
	//id
	private String id;
	//类别名称
	private String title;
	//所属模块
	private Integer module;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getModule() {
		return module;
	}
	public void setModule(Integer module) {
		this.module = module;
	}
	
}
