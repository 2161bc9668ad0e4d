/*
 * Shows one stored customer read-only. The record is found by the "id" string extra in the
 * launching Intent and loaded through CustomerDao. Its fields are written into seven text views.
 * AddOnclick opens CustomerEditActivity without an id, so the edit screen starts as a new, empty
 * customer.
 */
package com.tormemex.amway.module.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.CustomerDao;
import com.tormemex.amway.module.customer.entity.Customer;
import com.tormemex.amway.util.BlankUtil;

/**
 * 顾客详情
 */
public class CustomerDetailActivity extends BaseActivity {

	private TextView txt_name;
	private TextView txt_mobile;
	private TextView txt_card;
	private TextView txt_custype;
	private TextView txt_introducer;
	private TextView txt_joindate;
	private TextView txt_duedate;

	@Override
	public void setContentView() {
		setContentView(R.layout.customer_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * All seven views must be looked up before initData runs, because initData writes straight
	 * into these fields.
	 */
	private void init() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		txt_card = (TextView) findViewById(R.id.txt_card);
		txt_custype = (TextView) findViewById(R.id.txt_custype);
		txt_introducer = (TextView) findViewById(R.id.txt_introducer);
		txt_joindate = (TextView) findViewById(R.id.txt_joindate);
		txt_duedate = (TextView) findViewById(R.id.txt_duedate);

		//显示数据
		initData();

	}
	
	/**
	 * If the "id" extra is missing or blank, nothing is loaded and the text views keep whatever
	 * the layout gives them.
	 */
	public void initData(){
		String id = getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			CustomerDao customerDao = new CustomerDao(this);
			Customer customer = customerDao.queryCustomer(id);
			
			// Every value is passed through BlankUtil.getString before display, in the same way
			// for all seven fields.
			txt_name.setText(BlankUtil.getString(customer.getName()));
			txt_mobile.setText(BlankUtil.getString(customer.getMobile()));
			txt_card.setText(BlankUtil.getString(customer.getCard()));
			txt_custype.setText(BlankUtil.getString(customer.getCusType()));
			txt_introducer.setText(BlankUtil.getString(customer.getIntroducer()));
			txt_joindate.setText(BlankUtil.getString(customer.getJoinDate()));
			txt_duedate.setText(BlankUtil.getString(customer.getDueDate()));
		}
	}
	
	/**
	 * Public with a single View parameter, the form Android needs for a handler named in a
	 * layout's onClick attribute. The Intent carries no "id", so the edit screen opens blank.
	 */
	public void AddOnclick(View v) {
		// 跳转到添加客户页面
		Intent intent = new Intent();
		intent.setClass(v.getContext(), CustomerEditActivity.class);
		startActivity(intent);
	}
}
