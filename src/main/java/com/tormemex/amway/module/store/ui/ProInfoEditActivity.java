/*
 * Edits one product record or creates a new one. When the launching intent carries a non-blank
 * "id" extra, initData loads that product through ProInfoDao and fills the form; otherwise the
 * form starts empty and proinfo stays null. SaveOnclick checks the name, class id and price,
 * copies every field back into proinfo, and inserts when proinfo is null or updates it otherwise.
 * The screen closes only when the DAO returns a positive result.
 */
package com.tormemex.amway.module.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateUtil;

public class ProInfoEditActivity extends BaseActivity{

	private ProInfoDao proinfoDao;
	private EditText txt_proname;
	/**
	 * Holds the chosen class id, separate from txt_proclass, which shows the class title; it is
	 * passed to the class picker at setup, and both loading and validation read the id from this
	 * view.
	 */
	private TextView txt_proclassid;
	private CustomEditText txt_proclass;
	private EditText txt_pronum;
	private EditText txt_willday;
	private EditText txt_spce;
	private EditText txt_warncount;
	private EditText txt_remark;
	private EditText txt_price;
	private EditText txt_netamountscale;
	/**
	 * A null value means a new record; after initData loads a product it is non-null and
	 * SaveOnclick updates instead of inserting.
	 */
	private ProInfo proinfo;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.proinfo_edit);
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
		txt_proname = (EditText) findViewById(R.id.txt_proname);
		txt_proclassid = (TextView) findViewById(R.id.txt_proclassid);
		txt_proclass = (CustomEditText) findViewById(R.id.txt_proclass);
		txt_proclass.setTypeDialog(Constants.PROINFO,R.string.proclass,txt_proclassid);
		txt_pronum = (EditText) findViewById(R.id.txt_pronum);
		txt_willday = (EditText) findViewById(R.id.txt_willday);
		txt_price = (EditText) findViewById(R.id.txt_price);
		txt_spce = (EditText) findViewById(R.id.txt_spce);
		txt_warncount = (EditText) findViewById(R.id.txt_warncount);
		txt_remark = (EditText) findViewById(R.id.txt_remark);
		txt_netamountscale = (EditText) findViewById(R.id.txt_netamountscale);
		initData();
	}
	
	public void initData(){
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		if(!BlankUtil.isBlank(id)){
			// The DAO is created lazily here and again in SaveOnclick, so whichever runs first
			// creates it.
			if(proinfoDao == null){
				proinfoDao = new ProInfoDao(this);
			}
			proinfo = proinfoDao.queryProInfo(id);
			// The id is set on the loaded object so that the later updateProInfo call carries the
			// same id.
			proinfo.setId(id);
			txt_proname.setText(BlankUtil.getString(proinfo.getProName()));
			txt_proclassid.setText(BlankUtil.getString(proinfo.getProClassId()));
			txt_pronum.setText(BlankUtil.getString(proinfo.getProNum()));
			txt_willday.setText(BlankUtil.getString(proinfo.getWillday()));
			txt_spce.setText(BlankUtil.getString(proinfo.getSpce()));
			txt_warncount.setText(BlankUtil.getString(proinfo.getWarnCount()));
			txt_remark.setText(BlankUtil.getString(proinfo.getRemark()));
			txt_netamountscale.setText(BlankUtil.getString(proinfo.getNetamountscale()));
			txt_price.setText(BlankUtil.getString(proinfo.getPrice()));
			// The title comes from a nested class object on the product rather than through
			// BlankUtil.getString like the other fields.
			txt_proclass.setText(proinfo.getProClass().getTitle());
		}
	}
	
	/**
	 * 保存
	 * @param v
	 */
	public void SaveOnclick(View v){
		// The checks run in order (name, class id, price), and only the first missing value is
		// reported.
		if(BlankUtil.isBlank(BlankUtil.getString(txt_proname))){
			showShortToast(R.string.input_pro_name);
		}
		else if(BlankUtil.isBlank(BlankUtil.getString(txt_proclassid))){
			showShortToast(R.string.input_pro_class);
		}
		else if(BlankUtil.isBlank(BlankUtil.getString(txt_price))){
			showShortToast(R.string.input_price);
		}
		else{
			boolean isSave = false;
			// isSave picks insert or update: true only when no product was loaded by initData.
			if(proinfo == null){
				proinfo = new ProInfo();
				isSave = true;
			}
			if(proinfoDao == null){
				proinfoDao = new ProInfoDao(v.getContext());
			}
			proinfo.setProName(BlankUtil.getString(txt_proname));
			proinfo.setProClassId(BlankUtil.getString(txt_proclassid));
			proinfo.setProNum(BlankUtil.getString(txt_pronum));
			proinfo.setWillday(BlankUtil.getInt(txt_willday));
			proinfo.setSpce(BlankUtil.getString(txt_spce));
			proinfo.setWarnCount(BlankUtil.getInt(txt_warncount));
			proinfo.setRemark(BlankUtil.getString(txt_remark));
			// The add date is overwritten with the current date on every save, updates included.
			proinfo.setAddDate(DateUtil.getNowDate());
			proinfo.setPrice(BlankUtil.getDouble(txt_price));
			proinfo.setNetamountscale(BlankUtil.getDouble(txt_netamountscale));
			
			Long reslte;
			if(isSave){
				reslte = proinfoDao.saveProInfo(proinfo);
			}
			else{
				// The int result of the update is boxed into a Long so both branches share the
				// checks below.
				reslte = Long.valueOf(proinfoDao.updateProInfo(proinfo));
			}
			// The duplicate code is tested before the positive check, so a duplicate is shown with
			// the product name instead of as success or failure.
			if(reslte== Constants.DATA_EXISTS){
				showLongToast(proinfo.getProName()+this.getText(R.string.common_data_exists));
			}
			else if(reslte > 0){
				showShortToast(R.string.save_success);
				finish();
			}
			else{
				showShortToast(R.string.save_fail);
			}
		}
	}
}
