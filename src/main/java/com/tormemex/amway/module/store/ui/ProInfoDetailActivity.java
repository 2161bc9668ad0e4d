/*
 * A read-only product detail screen. init binds nine text views, and initData loads the ProInfo
 * named by the "id" intent extra and shows each field as text through BlankUtil.getString. A blank
 * id leaves every field as the layout defines it. AddOnclick opens ProInfoEditActivity with the
 * same id.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.util.BlankUtil;

/**
 * 产品库存详细信息页
 * 
 * 
 */
public class ProInfoDetailActivity extends BaseActivity {

	private TextView txt_proname;
	private TextView txt_pronum;
	private TextView txt_price;
	private TextView txt_willday;
	private TextView txt_spce;
	private TextView txt_warncount;
	private TextView txt_remark;
	private TextView txt_adddate;
	private TextView txt_netamountscale;

	@Override
	public void setContentView() {
		setContentView(R.layout.proinfo_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// 页面控件初始化
		txt_proname = (TextView) findViewById(R.id.txt_proname);
		txt_pronum = (TextView) findViewById(R.id.txt_pronum);
		txt_price = (TextView) findViewById(R.id.txt_price);
		txt_willday = (TextView) findViewById(R.id.txt_willday);
		txt_spce = (TextView) findViewById(R.id.txt_spce);
		txt_warncount = (TextView) findViewById(R.id.txt_warncount);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		txt_adddate = (TextView) findViewById(R.id.txt_adddate);
		txt_netamountscale = (TextView) findViewById(R.id.txt_netamountscale);
		// 数据初始化
		initData();
	}

	public void initData() {
		// 获取编辑的信息ID
		Intent intent = getIntent();
		// The same extra is read again by AddOnclick, so both use the id this screen was started
		// with.
		String id = intent.getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			ProInfoDao proinfoDao = new ProInfoDao(this);
			ProInfo proinfo = proinfoDao.queryProInfo(id);
			txt_proname.setText(BlankUtil.getString(proinfo.getProName()));
			txt_pronum.setText(BlankUtil.getString(proinfo.getProNum()));
			txt_price.setText(BlankUtil.getString(proinfo.getPrice()));
			txt_willday.setText(
					BlankUtil.getString(proinfo.getWillday()));
			txt_spce.setText(
					BlankUtil.getString(proinfo.getSpce()));
			txt_warncount.setText(
					BlankUtil.getString(proinfo.getWarnCount()));
			txt_remark.setText(
					BlankUtil.getString(proinfo.getRemark()));
			txt_adddate.setText(
					BlankUtil.getString(proinfo.getAddDate()));
			txt_netamountscale.setText(
					BlankUtil.getString(proinfo.getNetamountscale()));
		}
	}

	// 编辑按钮
	public void AddOnclick(View v) {
		// Passes the id on unchanged. If the extra is absent, null is put under "id".
		Intent intent = new Intent();
		intent.setClass(v.getContext(), ProInfoEditActivity.class);
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivity(intent);
	}

}
