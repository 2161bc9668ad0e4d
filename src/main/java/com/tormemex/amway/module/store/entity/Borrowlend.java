/*
 * Plain holder for a borrow or lend record. It keeps separate count, price and net-amount totals
 * for goods in and out, plus a spread, a close flag with its date, a remark and one detail id.
 * Every field has a getter and setter pair with no logic, and no field is derived from another.
 */
package com.tormemex.amway.module.store.entity;

/**
 * One ds_borrowlend row. Totals and spread are stored as given.
 */
public class Borrowlend {
	//id
	private String id;
	//名称
	private String name;
	//顾客id
	private String personId;
	//添加日期
	private String addDate;
	//类型: 1借入 2借出 3调换
	private Integer blType;
	//借入数量合计
	private Integer in_totalCount;
	//借入金额合计
	private Double inTotalPrice;
	//借入分润合计
	private Double inTotalNetAmountPrice;
	//借出数量合计
	private Integer out_totalCount;
	//借出金额合计
	private Double outTotalPrice;
	//借出分润合计
	private Double outTotalNetAmountPrice;
	//差价
	private Double spread;
	//是否结清: 1已结清
	private Integer isClose;
	//结清日期
	private String closeDate;
	//备注
	private String remark;
	//详情id
	private String blDetailId;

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
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	/**
	 * Any integer is accepted; nothing here limits the value to the types listed on the field.
	 */
	public Integer getBlType() {
		return blType;
	}
	public void setBlType(Integer blType) {
		this.blType = blType;
	}
	/**
	 * The in and out counts are separate Integer fields. Either can be null, and unboxing a null
	 * throws NullPointerException.
	 */
	public Integer getIn_totalCount() {
		return in_totalCount;
	}
	public void setIn_totalCount(Integer in_totalCount) {
		this.in_totalCount = in_totalCount;
	}
	public Double getInTotalPrice() {
		return inTotalPrice;
	}
	public void setInTotalPrice(Double inTotalPrice) {
		this.inTotalPrice = inTotalPrice;
	}
	public Double getInTotalNetAmountPrice() {
		return inTotalNetAmountPrice;
	}
	public void setInTotalNetAmountPrice(Double inTotalNetAmountPrice) {
		this.inTotalNetAmountPrice = inTotalNetAmountPrice;
	}
	public Integer getOut_totalCount() {
		return out_totalCount;
	}
	public void setOut_totalCount(Integer out_totalCount) {
		this.out_totalCount = out_totalCount;
	}
	public Double getOutTotalPrice() {
		return outTotalPrice;
	}
	public void setOutTotalPrice(Double outTotalPrice) {
		this.outTotalPrice = outTotalPrice;
	}
	public Double getOutTotalNetAmountPrice() {
		return outTotalNetAmountPrice;
	}
	public void setOutTotalNetAmountPrice(Double outTotalNetAmountPrice) {
		this.outTotalNetAmountPrice = outTotalNetAmountPrice;
	}
	/**
	 * The spread is stored as given. Changing the in or out totals does not recompute it.
	 */
	public Double getSpread() {
		return spread;
	}
	public void setSpread(Double spread) {
		this.spread = spread;
	}
	/**
	 * isClose and closeDate are independent, so setting one does not set the other.
	 */
	public Integer getIsClose() {
		return isClose;
	}
	public void setIsClose(Integer isClose) {
		this.isClose = isClose;
	}
	public String getCloseDate() {
		return closeDate;
	}
	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Holds a single detail id as text.
	 */
	public String getBlDetailId() {
		return blDetailId;
	}
	public void setBlDetailId(String blDetailId) {
		this.blDetailId = blDetailId;
	}
	
}
