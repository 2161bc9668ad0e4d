/*
 * Provides a form that creates or updates a customer record. When the launching Intent has an "id"
 * extra, initData loads that record into the form. Otherwise only the join date is pre-filled,
 * with the current date. Two PersonDialog listeners fill in the chosen customer (id, name, mobile)
 * or introducer (id, name). SaveOnclick copies every field into the shared customer field. It then
 * inserts or updates depending on whether that object has an id, and finishes the screen only on
 * success.
 */
package com.tormemex.amway.module.customer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.CustomerDao;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.customer.entity.Customer;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;

/**
 * 编辑顾客
 * 
 */
public class CustomerEditActivity extends BaseActivity {

	/**
	 * These two hidden ids come from PersonDialog picks or from the stored record. SaveOnclick
	 * stores both.
	 */
	private TextView textview_introducerid;// 介绍人id
	private TextView textview_personid;//顾客id
	private CustomEditText edittxt_name;//顾客
	private EditText edittxt_mobile;//手机号码
	private EditText edittxt_card;//卡号
	private CustomEditText edittxt_custype;//类型
	private CustomEditText edittxt_introducer;//介绍人
	private CustomEditText edittxt_joindate;//开卡日期
	private CustomEditText edittxt_duedate;//到期时间

	/**
	 * Holds the record loaded in initData or the new one built by SaveOnclick. A non-blank id on
	 * it is what makes a save an update rather than an insert.
	 */
	private Customer customer;
	/**
	 * Created lazily: in initData when an id is given, otherwise on the first save.
	 */
	private CustomerDao customerDao;

	@Override
	public void setContentView() {
		setContentView(R.layout.customer_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		textview_introducerid = (TextView) findViewById(R.id.textview_introducerid);
		textview_personid = (TextView) findViewById(R.id.textview_personid);
		
		//顾客
		edittxt_name = (CustomEditText) findViewById(R.id.edittxt_name);
		// Touching the name field opens a person picker instead of editing. The picked person
		// comes back through personNameRefreshListener.
		edittxt_name.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
			@Override
			public void onTouchEvent() {
				final PersonDialog dialog = new PersonDialog(
						CustomerEditActivity.this, personNameRefreshListener);
				dialog.show();
			}
		}, false);
		edittxt_mobile = (EditText) findViewById(R.id.edittxt_mobile);
		edittxt_card = (EditText) findViewById(R.id.edittxt_card);
		edittxt_custype = (CustomEditText) findViewById(R.id.edittxt_custype);
		edittxt_custype.setTypeDialog(Constants.CUSTOMER,
				R.string.custype);
		
		//介绍人
		edittxt_introducer = (CustomEditText) findViewById(R.id.edittxt_introducer);
		// Introducer picks go through personIntroducerRefreshListener, which fills only the
		// introducer's id and name.
		edittxt_introducer.setOnTouchListener(new CustomEditText.CustomOnTouchListener() {
			@Override
			public void onTouchEvent() {
				final PersonDialog dialog = new PersonDialog(
						CustomerEditActivity.this, personIntroducerRefreshListener);
				dialog.show();
			}
		}, false);
		//开卡日期
		edittxt_joindate = (CustomEditText) findViewById(R.id.edittxt_joindate);
		// Each date field opens a date picker that writes the chosen date back into that same
		// field.
		edittxt_joindate
				.setOnTouchListener(
						new CustomEditText.CustomOnTouchListener() {
							@Override
							public void onTouchEvent() {
								DateDialogUtil.showDatePickerDialog(
										CustomerEditActivity.this, edittxt_joindate);
							}
						}, R.drawable.calendar);
		//到期时间
		edittxt_duedate = (CustomEditText) findViewById(R.id.edittxt_duedate);
		edittxt_duedate
				.setOnTouchListener(
						new CustomEditText.CustomOnTouchListener() {
							@Override
							public void onTouchEvent() {
								DateDialogUtil.showDatePickerDialog(
										CustomerEditActivity.this, edittxt_duedate);
							}
						}, R.drawable.calendar);

		//显示页面内容
		initData();

	}

	/** 介绍人的刷新 */
	private PersonDialog.PersonRefreshListener personIntroducerRefreshListener = new PersonDialog.PersonRefreshListener() {
		// These listeners are field initializers, which run when the activity is constructed,
		// before onCreate. Both therefore exist by the time init passes them to PersonDialog.
		@Override
		public void refresh(String id, String name, String mobile) {
			// The picked mobile is ignored here; only the introducer's id and name are kept.
			textview_introducerid.setText(id);
			edittxt_introducer.setText(name);
			
		}
	};

	/** 顾客的刷新 */
	private PersonDialog.PersonRefreshListener personNameRefreshListener = new PersonDialog.PersonRefreshListener() {
		@Override
		public void refresh(String id, String name, String mobile) {
			// Picking a customer also overwrites the mobile field, replacing anything typed there.
			textview_personid.setText(id);
			edittxt_name.setText(name);
			edittxt_mobile.setText(mobile);
		}
	};
	
	/**
	 * The join date is first set to now. When a record is loaded, the stored join date then
	 * replaces it, so the default only shows for new customers.
	 */
	public void initData() {
		//设置时间框的默认日期
		edittxt_joindate.setText(DateUtil.getNowDate());
		
		String id = getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			customerDao = new CustomerDao(this);
			customer = customerDao.queryCustomer(id);
			// Stamps the Intent id onto the loaded object, so SaveOnclick later sees a non-blank
			// id and updates instead of inserting.
			customer.setId(id);
			
			textview_personid.setText(customer.getPersonId());
			edittxt_name.setText(customer.getName());
			edittxt_mobile.setText(BlankUtil.getString(customer.getMobile()));
			edittxt_card.setText(BlankUtil.getString(customer.getCard()));
			edittxt_custype.setText(BlankUtil.getString(customer.getCusType()));
			textview_introducerid.setText(BlankUtil.getString(customer.getIntroducerId()));
			edittxt_introducer.setText(BlankUtil.getString(customer.getIntroducer()));
			edittxt_joindate.setText(BlankUtil.getString(customer.getJoinDate()));
			edittxt_duedate.setText(BlankUtil.getString(customer.getDueDate()));
		}
	}

	public class CancelOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CustomerEditActivity.this.finish();
		}
	}

	/**
	 * Name is the only required field. With a blank name, a toast is shown and nothing else
	 * happens.
	 */
	public void SaveOnclick(View v) {
		if (BlankUtil.isBlank(BlankUtil.getString(edittxt_name))) {
			showShortToast(R.string.input_name);
		} else {
			// 默认为添加
			boolean isSave = false;
			// No record was loaded in initData, or an earlier tap left an unsaved one without an
			// id, so this save creates a new customer.
			if (customer == null || BlankUtil.isBlank(customer.getId())) {
				customer = new Customer();
				isSave = true;
			}

			// When the screen was opened without an id, initData never created the DAO, so it is
			// made here on first save.
			if (customerDao == null)
				customerDao = new CustomerDao(v.getContext());
			
			// Every field is copied from the views, overwriting anything loaded earlier. The
			// hidden id views supply the person and introducer ids.
			customer.setPersonId(BlankUtil.getString(textview_personid));// 顾客id
			customer.setName(BlankUtil.getString(edittxt_name));// 姓名
			customer.setMobile(BlankUtil.getString(edittxt_mobile));// 手机
			customer.setCard(BlankUtil.getString(edittxt_card));// 卡号
			customer.setCusType(BlankUtil.getString(edittxt_custype));// 客户类型
			customer.setIntroducerId(BlankUtil
					.getString(textview_introducerid));// 介绍人id
			customer.setIntroducer(BlankUtil.getString(edittxt_introducer));// 介绍人
			customer.setJoinDate(BlankUtil.getString(edittxt_joindate));// 开卡日期
			customer.setDueDate(BlankUtil.getString(edittxt_duedate));// 到期时间
			
			// The update result is converted to Long, so both branches feed the same comparison
			// below.
			Long reslte = 0l;
			if (isSave) {//添加操作
				reslte = customerDao.saveCustomer(customer);
			} else {//更新操作
				reslte = Long.valueOf(customerDao.updateCustomer(customer));
			}
			// DATA_EXISTS is checked first and keeps the screen open with the customer's name in
			// the message. Any other positive result counts as success and closes the screen. For
			// example, saveCustomer returning 7 shows save_success and finishes. Zero or any other
			// value shows save_fail, and the form stays open for another try.
			if (reslte == Constants.DATA_EXISTS) {// 存在相关信息的提示
				showLongToast(customer.getName() + getText(R.string.common_data_exists));
			} else if (reslte > 0) {// 保存成功
				showShortToast(R.string.save_success);
				finish();
			} else {// 保存失败
				showShortToast(R.string.save_fail);
			}
		}
	}

}
