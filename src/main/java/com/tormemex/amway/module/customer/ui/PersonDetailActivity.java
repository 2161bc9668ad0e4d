/*
 * Shows one stored person (a prospective customer) read-only in fourteen text views. The person is
 * loaded by the "id" extra through PersonDao. AddOnclick opens PersonEditActivity without an id to
 * add a new person.
 */
package com.tormemex.amway.module.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.util.BlankUtil;

/**
 * 潜在客户详情界面
 * 
 */
public class PersonDetailActivity extends BaseActivity {

	private TextView txt_name;//潜在客户
	private TextView txt_persontype;//客户类型
	private TextView txt_introducer;//介绍人
	private TextView txt_sex;//性别
	private TextView txt_age;//年龄
	private TextView txt_birthday;//生日
	private TextView txt_address;//地址
	private TextView txt_mobile;//手机号码
	private TextView txt_job;//工作
	private TextView txt_qq;//QQ号
	private TextView txt_telephone;//固定电话
	private TextView txt_followtype;//追踪类型
	private TextView txt_nature;//兴趣爱好
	private TextView txt_policy;//保单信息

	@Override
	public void setContentView() {
		setContentView(R.layout.person_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * Each view is looked up before initData is called, since initData writes into all fourteen
	 * fields right away.
	 */
	private void init() {
		// 潜在客户
		txt_name = (TextView) findViewById(R.id.txt_name);
		// 客户类型
		txt_persontype = (TextView) findViewById(R.id.txt_persontype);
		// 介绍人
		txt_introducer = (TextView) findViewById(R.id.txt_introducer);
		// 性别
		txt_sex = (TextView) findViewById(R.id.txt_sex);
		// 年龄
		txt_age = (TextView) findViewById(R.id.txt_age);
		// 生日
		txt_birthday = (TextView) findViewById(R.id.txt_birthday);
		// 地址
		txt_address = (TextView) findViewById(R.id.txt_address);
		// 手机号码
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		// 工作
		txt_job = (TextView) findViewById(R.id.txt_job);
		// QQ号
		txt_qq = (TextView) findViewById(R.id.txt_qq);
		// 固定电话
		txt_telephone = (TextView) findViewById(R.id.txt_telephone);
		// 追踪类型
		txt_followtype = (TextView) findViewById(R.id.txt_followtype);
		// 兴趣爱好
		txt_nature = (TextView) findViewById(R.id.txt_nature);
		// 保单信息
		txt_policy = (TextView) findViewById(R.id.txt_policy);
		
		//显示数据
		initData();
	}
	
	/**
	 * Nothing is loaded when the "id" extra is missing or blank, and the views keep their layout
	 * contents.
	 */
	public void initData(){
		String id = getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			PersonDao personDao = new PersonDao(this);
			Person person = personDao.queryPerson(id);
			
			// Every field, age included, goes through BlankUtil.getString before it is shown.
			txt_name.setText(BlankUtil.getString(person.getName()));
			txt_persontype.setText(BlankUtil.getString(person.getPersonType()));
			txt_introducer.setText(BlankUtil.getString(person.getIntroducer()));
			txt_sex.setText(BlankUtil.getString(person.getSex()));
			txt_age.setText(BlankUtil.getString(person.getAge()));
			txt_birthday.setText(BlankUtil.getString(person.getBirthday()));
			txt_address.setText(BlankUtil.getString(person.getAddress()));
			txt_mobile.setText(BlankUtil.getString(person.getMobile()));
			txt_job.setText(BlankUtil.getString(person.getJob()));
			txt_qq.setText(BlankUtil.getString(person.getQq()));
			txt_telephone.setText(BlankUtil.getString(person.getTelephone()));
			txt_followtype.setText(BlankUtil.getString(person.getFollowType()));
			txt_nature.setText(BlankUtil.getString(person.getNature()));
			txt_policy.setText(BlankUtil.getString(person.getPolicy()));
			
		}
	}

	/**
	 * Public with a View parameter, as Android requires for a handler named in a layout's onClick
	 * attribute. No id is passed, so the edit screen opens blank.
	 */
	public void AddOnclick(View v) {
		// 跳转到添加潜在客户页面
		Intent intent = new Intent();
		intent.setClass(v.getContext(), PersonEditActivity.class);
		startActivity(intent);
	}
}
