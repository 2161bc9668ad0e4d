/*
 * Creates or edits a visit record. init binds the fields and attaches pickers: PersonDialog fills
 * the visitor's name and hidden person id, date and time dialogs fill the visit and next-visit
 * fields, and the visit date starts at today. initData then overwrites the form from the visit
 * whose id is in the intent extra "id", if there is one. SaveOnclick requires a name and a visit
 * date, copies the form into the shared visit object, and inserts or updates it through VisitDao,
 * reporting a duplicate, success or failure.
 */
package com.tormemex.amway.module.customer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.VisitDao;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.customer.entity.Visit;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;
import com.tormemex.amway.util.DateUtil;

/**
 * 拜访编辑
 * 
 */
public class VisitEditActivity extends BaseActivity {
	/**
	 * Created when initData loads a visit, otherwise on the first save.
	 */
	private VisitDao visitDao;
	/**
	 * Null until a record is loaded or a save creates one; a non-blank id selects the update path.
	 */
	private Visit visit;
	/**
	 * Holds the id of the person picked in PersonDialog, which is saved as the visit's person id.
	 */
	private TextView textview_personid;
	// 姓名
	private CustomEditText edittxt_name;
	// 拜访日期
	private CustomEditText edittxt_visitdate;
	// 拜访时间
	private CustomEditText edittxt_visittime;
	// 地点
	private EditText edittxt_address;
	// 重点
	private EditText edittxt_visitcontent;
	// 实现
	private EditText edittxt_realize;
	// 下次拜访日期
	private CustomEditText edittxt_nextdate;
	// 下次拜访时间
	private CustomEditText edittxt_nexttime;
	// 拜访类型
	private CustomEditText edittxt_visittype;


	/**
	 * Copies the picked person's id into the hidden view and the name into the name field; only
	 * these two arguments are used.
	 */
	private PersonDialog.PersonRefreshListener personNameRefreshListener = new PersonDialog.PersonRefreshListener() {

		@Override
		public void refresh(String id, String name, String mobile) {
			textview_personid.setText(id);

			edittxt_name.setText(name);
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.visit_edit);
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

		textview_personid = (TextView) findViewById(R.id.textview_personid);

		edittxt_name = (CustomEditText) findViewById(R.id.edittxt_name);
		// The name field is filled only by picking a person, so touching it opens PersonDialog.
		edittxt_name.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						PersonDialog personDialog = new PersonDialog(
								VisitEditActivity.this,
								personNameRefreshListener);
						personDialog.show();
					}
				}, false);

		edittxt_visitdate = (CustomEditText) findViewById(R.id.edittxt_visitdate);
		edittxt_visitdate.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						DateDialogUtil.showDatePickerDialog(
								VisitEditActivity.this, edittxt_visitdate);
					}
				}, R.drawable.calendar);

		edittxt_visittime = (CustomEditText) findViewById(R.id.edittxt_visittime);
		// The time fields open the time picker while the date fields open the date picker,
		// although all four show the calendar drawable.
		edittxt_visittime.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						DateDialogUtil.showTimerPickerDialog(
								VisitEditActivity.this, edittxt_visittime);

					}
				}, R.drawable.calendar);

		edittxt_address = (EditText) findViewById(R.id.edittxt_address);
		edittxt_visitcontent = (EditText) findViewById(R.id.edittxt_visitcontent);
		edittxt_realize = (EditText) findViewById(R.id.edittxt_realize);

		edittxt_nextdate = (CustomEditText) findViewById(R.id.edittxt_nextdate);
		edittxt_nextdate.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						DateDialogUtil.showDatePickerDialog(
								VisitEditActivity.this, edittxt_nextdate);
					}
				}, R.drawable.calendar);
		edittxt_nexttime = (CustomEditText) findViewById(R.id.edittxt_nexttime);
		edittxt_nexttime.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						DateDialogUtil.showTimerPickerDialog(
								VisitEditActivity.this, edittxt_nexttime);

					}
				}, R.drawable.calendar);


		edittxt_visittype = (CustomEditText) findViewById(R.id.edittxt_visittype);
		edittxt_visittype.setTypeDialog(Constants.VISIT,
				R.string.visittype);

		// Set before initData, so a new visit defaults to today's date while a loaded record
		// replaces it with its stored date.
		edittxt_visitdate.setText(DateUtil.getNowDate());

		initData();
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
		String id = this.getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			visitDao = new VisitDao(this);
			visit = visitDao.queryVisit(id);
			// Setting the id from the extra makes SaveOnclick take the update branch for this
			// record.
			visit.setId(id);
			edittxt_name.setText(visit.getName());
			textview_personid.setText(visit.getPersonId());
			edittxt_visitdate
					.setText(BlankUtil.getString(visit.getVisitDate()));
			edittxt_visittime
					.setText(BlankUtil.getString(visit.getVisittime()));
			edittxt_address.setText(BlankUtil.getString(visit.getAddress()));
			edittxt_visitcontent.setText(BlankUtil.getString(visit
					.getVisitcontent()));
			edittxt_realize.setText(BlankUtil.getString(visit.getRealize()));
			edittxt_nextdate.setText(BlankUtil.getString(visit.getNextDate()));
			edittxt_nexttime.setText(BlankUtil.getString(visit.getNextTime()));
			edittxt_visittype
					.setText(BlankUtil.getString(visit.getVisitType()));
		}
	}

	/**
	 * 保存按钮
	 * 
	 */
	public void SaveOnclick(View v) {
		if (BlankUtil.isBlank(BlankUtil.getString(edittxt_name))) {
			showShortToast(R.string.input_name);
			return;
		}
		// Name and visit date are required; the first blank one shows its prompt and stops the
		// save.
		if (BlankUtil.isBlank(BlankUtil.getString(edittxt_visitdate))) {
			showShortToast(R.string.input_visitdate);
			return;
		}
		boolean isSave = false;
		// isSave is true when no record was loaded; a visit an earlier tap failed to insert has no
		// id and is inserted again.
		if (null == visit || BlankUtil.isBlank(visit.getId())) {
			visit = new Visit();
			isSave = true;
		}

		// On the new-visit path initData never created the DAO, so it is made here.
		if (null == visitDao) {
			visitDao = new VisitDao(v.getContext());
		}
		visit.setName(edittxt_name.getText().toString());
		visit.setVisitDate(BlankUtil.getString(edittxt_visitdate));
		visit.setPersonId(BlankUtil.getString(textview_personid));
		visit.setVisittime(BlankUtil.getString(edittxt_visittime));
		visit.setAddress(BlankUtil.getString(edittxt_address));
		visit.setVisitcontent(BlankUtil.getString(edittxt_visitcontent));
		visit.setRealize(BlankUtil.getString(edittxt_realize));
		visit.setNextDate(BlankUtil.getString(edittxt_nextdate));
		visit.setNextTime(BlankUtil.getString(edittxt_nexttime));
		visit.setVisitType(BlankUtil.getString(edittxt_visittype));

		Long reslte = Long.valueOf(0);
		if (isSave) {
			reslte = visitDao.saveVisit(visit);
		} else {
			reslte = Long.valueOf(visitDao.updateVisit(visit));
		}
		// The duplicate code is tested before the sign check, so it gets its own long message
		// naming the visit instead of the generic success or failure toast, and the form stays
		// open.
		if (reslte == Constants.DATA_EXISTS) {
			showLongToast(visit.getName() + getText(R.string.common_data_exists));
		} else if (reslte > 0) {
			showShortToast(R.string.save_success);
			finish();
		} else {
			showShortToast(R.string.save_fail);
		}
	}

	/**
	 * 取消按钮
	 * 
	 */
	public class CancelOnclick implements View.OnClickListener {
		/**
		 * Closes the screen without saving; nothing in the form is written.
		 */
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
