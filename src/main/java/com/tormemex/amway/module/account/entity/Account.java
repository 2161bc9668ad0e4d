/*
 * Holds one ds_account row; AccountDao's row mapper fills it, and AccountDao turns it back into
 * ContentValues on writes. The two total fields have no column: only the statistics mapper sets
 * them, together with type and balance, and it leaves id, date, modtype and remark null. Boxed
 * types let each field be null.
 */
package com.tormemex.amway.module.account.entity;

public class Account {

    private String id;

    private String type;

    private String addDate;

    /**
     * In rows from queryStat this holds the balance summed over one type, not a single row's
     * balance.
     */
    private Double balance;

    private Integer modtype;

    private String remark;
    
    /**
     * Set only by queryStat's mapper, and equal on every row it returns, because it is the
     * table-wide sum for the in modtype.
     */
    private Double tatolInBalance;
    
    private Double tatolOutBalance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getModtype() {
        return modtype;
    }

    public void setModtype(Integer modtype) {
        this.modtype = modtype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

	public Double getTatolInBalance() {
		return tatolInBalance;
	}

	public void setTatolInBalance(Double tatolInBalance) {
		this.tatolInBalance = tatolInBalance;
	}

	public Double getTatolOutBalance() {
		return tatolOutBalance;
	}

	public void setTatolOutBalance(Double tatolOutBalance) {
		this.tatolOutBalance = tatolOutBalance;
	}

    
}
