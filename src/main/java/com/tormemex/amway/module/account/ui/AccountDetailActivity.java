/*
 * Shows one account's balance, type, date and remark read-only, looked up through AccountDao by
 * the string "id" extra, and has a handler that opens the editor empty.
 */
package com.tormemex.amway.module.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.util.BlankUtil;

public class AccountDetailActivity extends BaseActivity {

	private TextView txt_balance;
	private TextView txt_type;
	private TextView txt_adddate;
	private TextView txt_remark;

	@Override
	public void setContentView() {
		setContentView(R.layout.account_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		txt_balance = (TextView) findViewById(R.id.txt_balance);
		txt_type = (TextView) findViewById(R.id.txt_type);
		txt_adddate = (TextView) findViewById(R.id.txt_adddate);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		initData();
	}

	public void initData() {
		String id = getIntent().getStringExtra("id");
		// A blank or absent id skips the lookup and leaves the text views as the layout defines
		// them.
		if (!BlankUtil.isBlank(id)) {
			AccountDao accountDao = new AccountDao(this);
			Account account = accountDao.queryAccount(id);
			txt_balance.setText(BlankUtil.getPrice(account.getBalance()));
			txt_type.setText(BlankUtil.getString(account.getType()));
			txt_adddate.setText(BlankUtil.getString(account.getAddDate()));
			txt_remark.setText(BlankUtil.getString(account.getRemark()));
		}
	}
	
	public void AddOnclick(View v){
		// No "id" extra is set, so AccountEditActivity opens to add a new account rather than edit
		// this one.
		Intent intent = new Intent();
		intent.setClass(v.getContext(), AccountEditActivity.class);
		startActivity(intent);
	}

}
