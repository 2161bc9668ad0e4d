/*
 * Shows one store record read-only. The "id" extra selects the record through StoreDao in
 * initData, which init calls after binding the views; with a blank id every field keeps its layout
 * text. AddOnclick opens StoreEditActivity without an id, so that screen starts a new record.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.util.BlankUtil;

public class StoreDetailActivity extends BaseActivity {

	private TextView txt_storetype;
	private TextView txt_buyprice;
	private TextView txt_count;
	private TextView txt_warncount;
	private TextView txt_sellprice;
	private TextView txt_totalprice;
	private TextView txt_netamountprice;
	private TextView txt_adddate;
	private TextView txt_remark;
	private TextView txt_proname;
	
	
	@Override
	public void setContentView() {
		setContentView(R.layout.store_detail);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		txt_storetype = (TextView) findViewById(R.id.txt_storetype);
		txt_buyprice = (TextView) findViewById(R.id.txt_buyprice);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_warncount = (TextView) findViewById(R.id.txt_warncount);
		txt_sellprice = (TextView) findViewById(R.id.txt_sellprice);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_netamountprice = (TextView) findViewById(R.id.txt_netamountprice);
		txt_adddate = (TextView) findViewById(R.id.txt_adddate);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		txt_proname = (TextView) findViewById(R.id.txt_proname);
		initData();
	}
	
	public void initData(){
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		if(!BlankUtil.isBlank(id)){
			// A DAO is made for this one load and not kept; the activity holds no record state in
			// fields.
			StoreDao storeDao = new StoreDao(this);
			Store store = storeDao.queryStore(id);
			
			// Every value, numeric and date fields included, passes through BlankUtil.getString
			// before it is shown.
			txt_storetype.setText(BlankUtil.getString(store.getStoreType()));
			txt_buyprice.setText(BlankUtil.getString(store.getBuyPrice()));
			txt_count.setText(BlankUtil.getString(store.getCount()));
			txt_warncount.setText(BlankUtil.getString(store.getWarnCount()));
			txt_sellprice.setText(BlankUtil.getString(store.getSellPrice()));
			txt_totalprice.setText(BlankUtil.getString(store.getTotalPrice()));
			txt_netamountprice.setText(BlankUtil.getString(store.getNetAmountPrice()));
			txt_adddate.setText(BlankUtil.getString(store.getAddDate()));
			txt_remark.setText(BlankUtil.getString(store.getRemark()));
			txt_proname.setText(BlankUtil.getString(store.getProName()));
		}
	}
	
	/**
	 * 增加
	 * @param v
	 */
	public void AddOnclick(View v){
		// No "id" extra is added, so StoreEditActivity opens in create mode rather than editing
		// this record.
		Intent intent = new Intent();
		intent.setClass(v.getContext(), StoreEditActivity.class);
		startActivity(intent);
	}
}
