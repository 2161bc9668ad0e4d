/*
 * Shows one visit read-only. onCreate binds the text views in init, and initData loads the visit
 * whose id is in the intent extra "id" through VisitDao and copies each field into its view.
 * AddOnclick opens VisitEditActivity to record another visit.
 */
package com.tormemex.amway.module.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.VisitDao;
import com.tormemex.amway.module.customer.entity.Visit;
import com.tormemex.amway.util.BlankUtil;

/**
 * 拜访详情
 * 
 */
public class VisitDetailActivity extends BaseActivity {
	private TextView txt_name;
	private TextView txt_visitdate;
	private TextView txt_visittime;
	private TextView txt_address;
	private TextView txt_visitcontent;
	private TextView txt_realize;
	private TextView txt_nextdate;
	private TextView txt_nexttime;
	private TextView txt_visittype;


	@Override
	public void setContentView() {
		setContentView(R.layout.visit_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * 初始化界面数据
	 * 
	 */
	private void init() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_visitdate = (TextView) findViewById(R.id.txt_visitdate);
		txt_visittime = (TextView) findViewById(R.id.txt_visittime);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_visitcontent = (TextView) findViewById(R.id.txt_visitcontent);
		txt_realize = (TextView) findViewById(R.id.txt_realize);
		txt_nextdate = (TextView) findViewById(R.id.txt_nextdate);
		txt_nexttime = (TextView) findViewById(R.id.txt_nexttime);
		txt_visittype = (TextView) findViewById(R.id.txt_visittype);

		// Runs after every view is bound, because it writes into all of them.
		initData();
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
		String id = this.getIntent().getStringExtra("id");
		// When the id extra is missing (getStringExtra returns null) or blank, nothing is loaded
		// and the views keep their layout text.
		if (!BlankUtil.isBlank(id)) {
			// The DAO is only needed for this one query, so it stays local and is not a field.
			VisitDao visitDao = new VisitDao(this);
			Visit visit = visitDao.queryVisit(id);
			txt_name.setText(BlankUtil.getString(visit.getName()));
			txt_visitdate.setText(BlankUtil.getString(visit.getVisitDate()));
			txt_visittime.setText(BlankUtil.getString(visit.getVisittime()));
			txt_address.setText(BlankUtil.getString(visit.getAddress()));
			txt_visitcontent.setText(BlankUtil.getString(visit.getVisitcontent()));
			txt_realize.setText(BlankUtil.getString(visit.getRealize()));
			txt_nextdate.setText(BlankUtil.getString(visit.getNextDate()));
			txt_nexttime.setText(BlankUtil.getString(visit.getNextTime()));
			txt_visittype.setText(BlankUtil.getString(visit.getVisitType()));
		}
	}


	/**
	 * 继续添加按钮
	 * 
	 */
	public void AddOnclick(View v) {
		// No "id" extra is put on the intent, so VisitEditActivity's initData skips loading and
		// the form opens as a new visit with today's date.
		Intent intent = new Intent();
		intent.setClass(v.getContext(), VisitEditActivity.class);
		startActivity(intent);
	}

}
